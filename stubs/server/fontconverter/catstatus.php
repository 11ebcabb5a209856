<?php
// Stand-in for the app's server: posts of one category and type, paged, newest first, filtered by language.
require __DIR__ . '/db.php';
paged('s.cat = ? AND s.type = ?', [(int) ($_GET['cat'] ?? 0), (int) ($_GET['type'] ?? 0)]);
