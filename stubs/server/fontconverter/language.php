<?php
// Stand-in for the app's server: the post languages.
require __DIR__ . '/db.php';
reply(['results' => $db->query('SELECT id, name FROM languages ORDER BY id')->fetchAll()]);
