#!/usr/bin/env bash
# Unpacks the AAR and apklib dependencies (Maven puts none on a class path) and runs Debian's aapt
# to make R for the app and for each library that has resources. Called by the pom at generate-sources
# with the target folder and the class path.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars; out=$target/aar; gen=$target/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out" "$gen" "$target/classes"
if [ ! -f "$out/.done" ] || [ "$base/pom.xml" -nt "$out/.done" ]; then
  for f in "$aars"/*.aar "$aars"/*.apklib; do
    [ -e "$f" ] || continue
    name=$(basename "$f"); name=${name%.*}
    rm -rf "$out/$name"; mkdir -p "$out/$name"
    unzip -qo "$f" -d "$out/$name"
    case "$f" in
      *.apklib) cp -r "$out/$name/src/." "$gen/" ;;
      *androidx.test.monitor.aar) mkdir -p "$out/androidx.test-monitor"; cp "$out/$name/classes.jar" "$out/androidx.test-monitor/classes.jar" ;;
      *androidx.test.*) ;;
      *) for j in "$out/$name/classes.jar" "$out/$name"/libs/*.jar; do
           [ -f "$j" ] || continue
           unzip -qo "$j" -x 'META-INF/*' -d "$target/classes" >/dev/null 2>&1 || [ $? -eq 11 ]
         done ;;
    esac
  done
  touch "$out/.done"
fi
res=(-S "$base/src/main/res"); pkgs=()
for d in "$out"/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  case "$d" in *androidx.test*) continue ;; esac
  res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
# An Android build puts a jar's assets/ among the app's: the AMap 2D map opens its ap2d.data there.
IFS=: read -ra cp <<< "${2:-}"
for j in "${cp[@]}"; do
  case "$j" in */map2d-*.jar) rm -rf "$target/map2d"; unzip -qo "$j" 'assets/*' -d "$target/map2d"; assets+=(-A "$target/map2d/assets") ;; esac
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I "$framework" -J "$gen" -F "$target/resources.ap_" \
  --custom-package com.smart.community.cloudtalk --extra-packages "$extra"
# The tree keeps its own Manifest.java for the custom permissions: build one copy.
rm -f "$gen/com/smart/community/cloudtalk/Manifest.java"
