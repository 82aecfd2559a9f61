#!/usr/bin/env bash
# Starts the app on the local score service: builds if needed, serves stubs/data from
# stubs/server.py on a free local port, opens the home screen in Robolectric (StartMain) pointed at
# it, prints the text the screen shows and saves target/start-screen.png, then stops the server.
# The server's request log goes to target/start-server.log.
set -euo pipefail
cd "$(dirname "$0")/.."

if [ ! -d target/classes ] || [ ! -d target/test-classes ]; then
    mvn -B -q -DskipTests test-compile
fi

PORT=$(python3 -c 'import socket; s = socket.socket(); s.bind(("127.0.0.1", 0)); print(s.getsockname()[1])')
python3 stubs/server.py "$PORT" stubs/data 2>target/start-server.log &
SERVER=$!
trap 'kill "$SERVER" 2>/dev/null || true' EXIT
for _ in $(seq 50); do
    (exec 3<>"/dev/tcp/127.0.0.1/$PORT") 2>/dev/null && break
    sleep 0.1
done

rm -f target/start-screen.txt target/start-screen.png
status=0
SCORE_SERVER="http://127.0.0.1:$PORT" mvn -B test -Dtest=StartMain || status=$?
if [ -f target/start-screen.txt ]; then
    echo "---- the home screen (target/start-screen.txt, screenshot target/start-screen.png) ----"
    cat target/start-screen.txt
fi
exit "$status"
