#!/usr/bin/env bash
# Unpacks each AAR that maven-dependency-plugin copied into target/aar: its classes go to target/classes
# and its res/ to aapt, which generates R (the app's package and every library package) from src/main/res,
# the libraries' resources and src/main/AndroidManifest.xml, and packs the resources Robolectric reads.
set -euo pipefail
target="$1"; framework="$2"
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/res-apk" "$target/aar-unpacked"
res_args=(); pkgs=()
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar); dir="$target/aar-unpacked/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
  fi
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*' || [ $? -eq 11 ]; fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -I "$framework" \
  -J "$target/generated-sources/r" -F "$target/res-apk/resources.ap_"
