<?php
// Stand-in for the app's server: stores the profile (POST form); replies in plain text the picture URL, or exactly "error".
require __DIR__ . '/db.php';
$uid = $_POST['uid'] ?? '';
$change = ($_POST['imgchange'] ?? '') == 1;
$data = base64_decode($_POST['image'] ?? '', true);
if ($uid === '' || $change && !$data) {
    exit('error');
}
if ($change) {
    $image = upload(preg_replace('/[^\w-]/', '', $uid) . '_' . time() . '.jpg');
    file_put_contents("$root/$image", $data);
} else {
    $image = $_POST['firstimage'] ?? '';
}
$db->prepare('INSERT INTO users (uid, name, image, ustatus, mobile, fcmid) VALUES (?, ?, ?, ?, ?, ?)
    ON CONFLICT (uid) DO UPDATE SET name = excluded.name, image = excluded.image, ustatus = excluded.ustatus, mobile = excluded.mobile, fcmid = excluded.fcmid')
    ->execute([$uid, $_POST['name'] ?? '', $image, $_POST['status'] ?? '', $_POST['mobile'] ?? '', $_POST['fcmid'] ?? '']);
echo url($image);
