<?php
// Stand-in for the app's server: stores a support message (POST email, name, message).
require __DIR__ . '/db.php';
$db->prepare('INSERT INTO support (email, name, message, time) VALUES (?, ?, ?, ?)')
    ->execute([$_POST['email'] ?? '', $_POST['name'] ?? '', $_POST['message'] ?? '', now()]);
reply(['success' => true, 'message' => 'Thanks']);
