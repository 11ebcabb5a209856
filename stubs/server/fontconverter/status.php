<?php
// Stand-in for the app's server: text posts (type 1), paged, newest first, filtered by language.
require __DIR__ . '/db.php';
paged('s.type = 1', []);
