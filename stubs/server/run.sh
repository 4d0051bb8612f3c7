#!/bin/bash
# Stand-in API server for local runs: compiles the test sources (the server is among them) and
# runs it on 127.0.0.1.  usage: stubs/server/run.sh [port]   (default 18765; the app's env
# "localhost" reads the same port from -Devleno.localhost.port). Extra args go to Maven.
cd "$(dirname "$0")/../.." || exit 1
PORT="${1:-18765}"
[ $# -gt 0 ] && shift
# The port goes as the system property (exec.args would also reach the build's own exec step).
exec mvn -q test-compile exec:java -Dexec.classpathScope=test \
    -Dexec.mainClass=com.evleno.stubserver.StubServer -Devleno.localhost.port="$PORT" "$@"
