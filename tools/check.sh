#!/usr/bin/env bash
# Compile check for the whole tree into a private folder (does not touch target/):
# aapt makes R from src/main/res, stubs/res and the unpacked AARs' res, then javac compiles
# src/main/java, stubs/src/main/java and stubs/backend/java. Usage: tools/check.sh OUTDIR
set -u
top=$(cd "$(dirname "$0")/.." && pwd)
out=${1:?usage: tools/check.sh OUTDIR}
cd "$top"
[ -f target/aar/res-dirs.txt ] && [ -f target/classpath.txt ] || { echo "run 'mvn -B generate-sources' first"; exit 2; }
rm -rf "$out/gen" "$out/classes"; mkdir -p "$out/gen" "$out/classes" "$out/sym"
manifest=src/main/AndroidManifest.xml
if [ ! -f "$manifest" ]; then
  manifest=$out/AndroidManifest.xml
  printf '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="com.belmenix.meidiyuan"><application/></manifest>\n' > "$manifest"
fi
args=()
for d in src/main/res stubs/res; do [ -d "$d" ] && args+=(-S "$d"); done
while read -r d; do case "$d" in "$top"/src/*|"$top"/stubs/*) ;; *) args+=(-S "$d");; esac; done < target/aar/res-dirs.txt
/usr/bin/aapt package -f -m --auto-add-overlay --no-version-vectors -M "$manifest" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/gen" --output-text-symbols "$out/sym" "${args[@]}" 2>&1 \
  | grep -v 'iCCP' || true
[ -f "$out/gen/com/belmenix/meidiyuan/R.java" ] || { echo "aapt failed"; exit 1; }
rm -f "$out/gen/com/belmenix/meidiyuan/Manifest.java"
mkdir -p "$out/gen/com/quavifen/module"
sed 's/^package com.belmenix.meidiyuan;/package com.quavifen.module;/' "$out/gen/com/belmenix/meidiyuan/R.java" > "$out/gen/com/quavifen/module/R.java"
find src/main/java stubs/src/main/java stubs/backend/java "$out/gen" -name '*.java' 2>/dev/null > "$out/sources.txt"
find target/generated-sources/r -name R.java | grep -v -e 'com/belmenix/meidiyuan/' -e 'com/quavifen/module/' >> "$out/sources.txt"
javac -encoding UTF-8 -nowarn -proc:none -Xmaxerrs 5000 -d "$out/classes" \
  -cp "target/classes:$(cat target/classpath.txt)" @"$out/sources.txt" > "$out/javac.txt" 2>&1
n=$(grep -c ': error:' "$out/javac.txt")
echo "javac errors: $n (full output in $out/javac.txt)"
grep ': error:' "$out/javac.txt" | sed 's/:[0-9]*: error:/: error:/' | sort | uniq -c | sort -rn | head -${CHECK_LINES:-60}
