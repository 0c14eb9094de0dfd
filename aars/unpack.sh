#!/bin/bash
# Unpacks every AAR that copy-dependencies put in $1/aar: classes.jar and libs/*.jar merge into
# $1/aars-classes.jar, res/ goes to $1/res/NAME, and each library's package goes to $1/packages.txt.
set -e
out="$1"
rm -rf "$out/classes" "$out/res" "$out/tmp"
mkdir -p "$out/classes" "$out/res" "$out/tmp"
: > "$out/packages.txt"
for aar in "$out"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  tmp="$out/tmp/$name"
  mkdir -p "$tmp"
  unzip -q -o "$aar" -d "$tmp"
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$out/classes"
    # Kotlin finds a library's top-level functions (e.g. core-ktx's toUri) through its .kotlin_module
    [ -f "$jar" ] && { unzip -q -o "$jar" 'META-INF/*.kotlin_module' -d "$out/classes" 2>/dev/null || true; }
  done
  if [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ]; then
    mv "$tmp/res" "$out/res/$name"
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -1 >> "$out/packages.txt"
  fi
done
rm -rf "$out/tmp"
(cd "$out/classes" && jar cf "$out/aars-classes.jar" .)
