#!/usr/bin/env bash
# Starts the app under Robolectric, its host, from a clean checkout: the local backend stand-in
# (stubs/server) on 127.0.0.1, the Application from the manifest, then the launcher activity. Prints
# what the first screens show and saves a screenshot of each under target/screenshots/.
#   ./start.sh            (extra arguments go to mvn)
set -euo pipefail
cd "$(dirname "$0")"
exec ./build.sh -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false "$@"
