<?php
// Stand-in for the app's server: stores a text post (POST form cat, type, uid, status, color, pattern, language); replies "ok".
require __DIR__ . '/db.php';
$db->prepare('INSERT INTO statuses (cat, type, status, uid, language, time, color, pattern) VALUES (?, ?, ?, ?, ?, ?, ?, ?)')
    ->execute([(int) ($_POST['cat'] ?? 0), (int) ($_POST['type'] ?? 1), $_POST['status'] ?? '', $_POST['uid'] ?? '',
        language($_POST['language'] ?? ''), now(), (int) ($_POST['color'] ?? 0), (int) ($_POST['pattern'] ?? 0)]);
echo 'ok';
