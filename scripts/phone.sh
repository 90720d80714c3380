#!/usr/bin/env bash
# The start command: builds the app, then starts the stand-in server and the app under Robolectric
# from its launcher activity, reading the phone's commands from standard input (see the README).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/phone.classpath -Dmdep.includeScope=test >&2
exec java -Drobolectric.usePreinstrumentedJars=false -Dstandin.quiet=true -Dfile.encoding=UTF-8 \
    -cp "target/test-classes:target/classes:$(cat target/phone.classpath)" net.renvodex.daralakhbar.Phone
