<?php
// Stand-in for the app's server: the 10 most liked posts of one category and type, filtered by language.
require __DIR__ . '/db.php';
reply(['results' => posts('s.cat = ? AND s.type = ?', [(int) ($_GET['cat'] ?? 0), (int) ($_GET['type'] ?? 0)], 's.likecount DESC, s.time DESC')]);
