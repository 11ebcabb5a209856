<?php
// Stand-in for the app's server: stores an image post (multipart: JSON part "postdata", file part "uploaded_file"); "message" is a string holding JSON.
require __DIR__ . '/db.php';
$post = json_decode($_POST['postdata'] ?? '', true);
$file = $_FILES['uploaded_file'] ?? ['name' => '', 'error' => UPLOAD_ERR_NO_FILE];
$image = upload(time() . '_' . preg_replace('/[^\w.-]/', '', basename($file['name'])));
if (!$post || $file['error'] !== UPLOAD_ERR_OK || !move_uploaded_file($file['tmp_name'], "$root/$image")) {
    reply(['success' => false, 'message' => json_encode(['status' => 0, 'msg' => 'Upload failed'])]);
    exit;
}
$db->prepare('INSERT INTO statuses (cat, type, status, uid, language, time) VALUES (?, ?, ?, ?, ?, ?)')
    ->execute([(int) ($post['cat'] ?? 0), (int) ($post['type'] ?? 2), $image, $post['uid'] ?? '', language($post['language'] ?? ''), now()]);
reply(['success' => true, 'message' => json_encode(['status' => 1, 'msg' => 'Uploaded', 'image' => url($image)], JSON_UNESCAPED_SLASHES)]);
