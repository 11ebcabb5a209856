<?php
// Stand-in for the app's server: name, picture URL and status line of one user (empty strings if unknown); "current" is ignored.
require __DIR__ . '/db.php';
$q = $db->prepare('SELECT name, image, ustatus FROM users WHERE uid = ?');
$q->execute([$_GET['uid'] ?? '']);
$user = $q->fetch() ?: ['name' => '', 'image' => '', 'ustatus' => ''];
$user['image'] = url($user['image']);
reply($user);
