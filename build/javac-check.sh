#!/bin/bash
# Compiles the whole tree into a scratch folder and prints javac's errors (for checking work
# without touching target/classes). Needs one `mvn generate-sources` first.
cd "$(dirname "$0")/.."
out=$(mktemp -d)
[ -f target/cp.txt ] || mvn -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test >/dev/null
javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 -proc:none -d "$out" -cp "target/classes:$(cat target/cp.txt)" \
    $(find src/main/java stubs target/generated-sources/r -name '*.java' 2>/dev/null) 2>&1
rm -rf "$out"
