<?php
// Stand-in for the app's server: image posts (type 2), paged, newest first, filtered by language.
require __DIR__ . '/db.php';
paged('s.type = 2', []);
