<?php
// Stand-in for the app's server: sets a post's share (what 0) or like (what 1) total, or stores a report (what 2); replies the JSON string "ok".
require __DIR__ . '/db.php';
$id = (int) ($_GET['id'] ?? 0);
$count = (int) ($_GET['count'] ?? 0);
switch ((int) ($_GET['what'] ?? -1)) {
    case 0:
        $db->prepare('UPDATE statuses SET sharecount = ? WHERE id = ?')->execute([$count, $id]);
        break;
    case 1:
        $db->prepare('UPDATE statuses SET likecount = ? WHERE id = ?')->execute([$count, $id]);
        break;
    case 2:
        $db->prepare('INSERT INTO reports (status, time) VALUES (?, ?)')->execute([$id, now()]);
        break;
}
reply('ok');
