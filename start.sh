#!/bin/bash
# Starts the program: the stand-in API server (stubs/server) and the app under Robolectric, from
# its launcher SplashActivity with env localhost. Prints the first screen's visible text and
# leaves a picture of it in target/first-screen.png.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test -Dtest=FirstScreen -Dsurefire.failIfNoSpecifiedTests=false "$@"
cat target/first-screen.txt
echo "(picture: target/first-screen.png)"
