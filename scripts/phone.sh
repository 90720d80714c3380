#!/usr/bin/env bash
# The start command: builds the app, then starts the stand-in server and the app under Robolectric
# from its launcher activity, reading the phone's commands from standard input (see the README).
# BUILD_DIR picks another build directory than target.
set -euo pipefail
cd "$(dirname "$0")/.."
b=${BUILD_DIR:-$PWD/target}
mvn -q -B test-compile dependency:build-classpath -Dbuild.dir="$b" -Dmdep.outputFile="$b/phone.classpath" -Dmdep.includeScope=test >&2
exec java -Drobolectric.usePreinstrumentedJars=false -Dstandin.quiet=true -Dfile.encoding=UTF-8 \
    -cp "$b/test-classes:$b/classes:$(cat "$b/phone.classpath")" net.renvodex.daralakhbar.Phone
