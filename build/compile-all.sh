#!/usr/bin/env bash
# Compiles every Java file of src/main/java and stubs/ (the exclusion list of pom.xml ignored)
# and prints the number of errors per folder. Never fails. Run after `mvn generate-sources`
# (or any build), which makes R and unpacks the AARs.
# Usage: build/compile-all.sh [DEPTH]   (folder depth below com/elmenix/growthbox or com/pririfen; default 2)
set -uo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
depth=${1:-2}
cd "$root"
out=$(mktemp -d)
mvn -B -q dependency:build-classpath -Dmdep.outputFile="$out/cp.txt" >/dev/null 2>&1
find src/main/java stubs target/generated-sources/aapt -name '*.java' 2>/dev/null > "$out/files.txt"
javac -proc:none -nowarn -encoding UTF-8 -Xmaxerrs 100000 -d "$out/classes" \
  -cp "target/classes:$(cat "$out/cp.txt")" @"$out/files.txt" > "$out/log.txt" 2>&1
grep -E '^[^ ].*\.java:[0-9]+: error:' "$out/log.txt" | sed -E 's/:[0-9]+: error:.*//' > "$out/errors.txt"
echo "javac errors per folder (full log: $out/log.txt)"
sed -E "s#^(src/main/java|stubs)/##; s#^com/elmenix/growthbox/##" "$out/errors.txt" \
  | awk -F/ -v d="$depth" '{ p=$1; for (i = 2; i <= d && i < NF; i++) p = p "/" $i; print p }' \
  | sort | uniq -c | sort -k2
echo "total: $(wc -l < "$out/errors.txt") errors in $(sort -u "$out/errors.txt" | wc -l) files"
