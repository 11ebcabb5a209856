<?php
// Stand-in for the app's server: home page lists (newest, most liked of the first two categories, most shared images) and the config.
require __DIR__ . '/db.php';
$category = categories();
$config = $db->query('SELECT * FROM config')->fetchAll();
foreach ($config as &$c) {
    $c['image'] = url($c['image']);
    $c['adimage'] = url($c['adimage']);
}
reply([
    'category' => $category,
    'lateststatus' => posts('1', [], 's.time DESC, s.id DESC'),
    'trendcatone' => posts('s.cat = ?', [$category[0]['id']], 's.likecount DESC, s.time DESC'),
    'trendcattwo' => posts('s.cat = ?', [$category[1]['id']], 's.likecount DESC, s.time DESC'),
    'trendvideostatus' => posts('s.type = 2', [], 's.sharecount DESC, s.time DESC'),
    'allconfig' => $config,
]);
