<?php
// Stand-in for the app's server: shared include (SQLite database seeded from ../seed.sql, URLs, paged post lists, JSON replies).
$root = dirname(__DIR__);
$db = new PDO('sqlite:' . (getenv('FONTCONVERTER_DB') ?: "$root/data/app.sqlite"));
$db->setAttribute(PDO::ATTR_ERRMODE, PDO::ERRMODE_EXCEPTION);
$db->setAttribute(PDO::ATTR_DEFAULT_FETCH_MODE, PDO::FETCH_ASSOC);
if (!$db->query("SELECT 1 FROM sqlite_master WHERE name = 'statuses'")->fetch()) {
    $db->exec(file_get_contents("$root/seed.sql"));
}

// stored paths are relative to the server root; replies carry absolute URLs on the request's own host
function url($path) {
    return $path === '' || preg_match('#^https?://#', $path) ? $path : 'http://' . $_SERVER['HTTP_HOST'] . '/' . $path;
}

function reply($data) {
    header('Content-Type: application/json; charset=utf-8');
    echo json_encode($data, JSON_UNESCAPED_UNICODE | JSON_UNESCAPED_SLASHES);
}

function now() {
    return (int) (microtime(true) * 1000);
}

// relative path of a new file under data/uploads/
function upload($name) {
    global $root;
    is_dir("$root/data/uploads") || mkdir("$root/data/uploads", 0777, true);
    return 'data/uploads/' . $name;
}

// language of a new post: the first id in the value sent ("2,5"), else the first language ("null", "")
function language($value) {
    global $db;
    return (int) $value ?: (int) $db->query('SELECT MIN(id) FROM languages')->fetchColumn();
}

function categories() {
    global $db;
    $rows = $db->query('SELECT id, name, sort, image, shareurl FROM categories ORDER BY sort')->fetchAll();
    foreach ($rows as &$r) {
        $r['image'] = url($r['image']);
    }
    return $rows;
}

// adds the filter by the query's language ids (comma-separated; none = all languages)
function languages($where, $params) {
    $ids = array_values(array_filter(explode(',', $_GET['language'] ?? ''), 'is_numeric'));
    if (!$ids) {
        return [$where, $params];
    }
    return [$where . ' AND s.language IN (' . implode(',', array_fill(0, count($ids), '?')) . ')', array_merge($params, array_map('intval', $ids))];
}

// up to 10 posts with their user's fields ("" for category posts)
function posts($where, $params, $order, $offset = 0) {
    global $db;
    [$where, $params] = languages($where, $params);
    $q = $db->prepare("SELECT s.id, s.cat, s.type, s.status, s.likecount, s.sharecount, s.uid, COALESCE(u.name, '') AS name,
        COALESCE(u.image, '') AS image, COALESCE(u.ustatus, '') AS ustatus, s.time
        FROM statuses s LEFT JOIN users u ON s.uid <> '' AND u.uid = s.uid WHERE $where ORDER BY $order LIMIT 10 OFFSET ?");
    $q->execute(array_merge($params, [$offset]));
    $rows = $q->fetchAll();
    foreach ($rows as &$r) {
        $r['status'] = $r['type'] == 2 ? url($r['status']) : $r['status'];
        $r['image'] = url($r['image']);
    }
    return $rows;
}

// replies one page (query "page" from 1) of the newest posts matching $where
function paged($where, $params) {
    global $db;
    [$w, $p] = languages($where, $params);
    $q = $db->prepare("SELECT COUNT(*) FROM statuses s WHERE $w");
    $q->execute($p);
    $total = (int) $q->fetchColumn();
    $page = max(1, (int) ($_GET['page'] ?? 1));
    reply(['results' => posts($where, $params, 's.time DESC, s.id DESC', ($page - 1) * 10), 'total_pages' => (int) ceil($total / 10), 'total_posts' => $total]);
}
