#!/bin/bash
# Starts the app: the server stand-in on 127.0.0.1:$PORT, then the app in its host, Robolectric, from
# SplashActivity to MainActivity (screenshots under target/screenshots/).
cd "$(dirname "$0")"
PORT=${PORT:-8765}
php -S 127.0.0.1:$PORT -t stubs/server > /dev/null 2>&1 &
trap 'kill $!' EXIT
sleep 1
mvn -B -q test -Dtest=AppStart -Dfontconverter.server=http://127.0.0.1:$PORT/fontconverter/
