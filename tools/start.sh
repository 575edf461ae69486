#!/usr/bin/env bash
# Starts the app: the stand-in server (stubs/server) on 127.0.0.1:8765, the address the app's
# default setting (R.string.server_url) names, then the manifest's launcher Activity in its host,
# Robolectric (LaunchTest with -Dapp.start=true). Prints the texts on the screen and writes
# target/screenshots/launcher.png.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
java -cp "target/classes:$(cat target/classpath.txt)" stubserver.StubServer 8765 > target/stub-server.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for _ in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/8765) 2>/dev/null && break; sleep 0.2; done
mvn -B -q surefire:test -Dtest=LaunchTest -Dapp.start=true -Dsurefire.failIfNoSpecifiedTests=false
cat target/screen.txt
echo "screenshot: target/screenshots/launcher.png"
