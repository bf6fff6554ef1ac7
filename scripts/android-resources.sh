#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, compiles the app's resources with Debian's aapt into R.java
# (for the app, each library package and the stand-ins of stubs/) and resources.ap_, and writes
# the config that tells Robolectric where they are.
set -euo pipefail
target=$1; framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
rm -rf "$target/aars" "$target/generated-sources/r" "$target/android"
mkdir -p "$target/generated-sources/r" "$target/android" "$target/test-classes/com/android/tools" "$target/empty-assets"
pkgs=()
for scope in main test; do
  for aar in "$target/aar-files/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$target/aars/$scope/$(basename "$aar" .aar)"
    mkdir -p "$dir"
    (cd "$dir" && { unzip -qo "$aar" 2>/dev/null || jar xf "$aar"; })
  done
done
res=(-S "$base/src/main/res")
for d in "$base"/stubs/*/res; do
  [ -d "$d" ] || continue
  res+=(-S "$d")
done
for dir in "$target"/aars/main/*/; do
  # aapt2-built AARs put format= on android: attrs inside declare-styleable, which aapt v1 refuses
  for f in "$dir"res/values*/*.xml; do
    [ -e "$f" ] || continue
    sed -i -E 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g; s/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' "$f"
  done
  [ -d "${dir}res" ] && [ -n "$(ls -A "${dir}res")" ] && res+=(-S "${dir}res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${dir}AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ] && [ -f "${dir}classes.jar" ]; then
    n=$(unzip -p "${dir}classes.jar" 2>/dev/null | grep -a -c "${pkg//.//}/R\\$" || true)
    [ "$n" -gt 0 ] && pkgs+=("$pkg")
  fi
done
# stand-ins whose code reads their own R
for f in "$base"/stubs/*/r-package; do [ -f "$f" ] && pkgs+=($(cat "$f")); done
assets="$base/src/main/assets"; [ -d "$assets" ] || assets="$target/empty-assets"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" -A "$assets" \
  -I "$framework" --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/android/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/android/resources.ap_
android_custom_package=com.solvano.xqzxapp
PROPS
