<?php
// Stand-in for the app's server: posts of one user (all types), paged, newest first, filtered by language.
require __DIR__ . '/db.php';
paged("s.uid <> '' AND s.uid = ?", [$_GET['uid'] ?? '']);
