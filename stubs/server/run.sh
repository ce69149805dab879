#!/usr/bin/env bash
# Starts the stand-in server (stubs/server) on localhost:8099: compiles its sources with javac into
# target/server and runs it with the seed file stubs/server/seed.json. Usage: stubs/server/run.sh [port]
set -euo pipefail
cd "$(dirname "$0")/../.."
out=target/server
mkdir -p "$out"
javac -nowarn -encoding UTF-8 -d "$out" $(find stubs/server/java -name '*.java')
exec java -cp "$out" standin.StandInServer "${1:-8099}" stubs/server/seed.json
