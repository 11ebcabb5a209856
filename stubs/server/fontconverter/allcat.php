<?php
// Stand-in for the app's server: all categories in sort order.
require __DIR__ . '/db.php';
reply(['category' => categories()]);
