#!/usr/bin/env bash
# Compiles the app's resources with those of its Android libraries into BUILD/resources.ap_,
# writes R for the app, for com.tracks.search.client and for each library package, and tells
# Robolectric where the compiled resources are.
set -euo pipefail
root="$(cd "$(dirname "$0")/.." && pwd)"
build="$(cd "${1:-$root/target}" && pwd)"
cd "$root"
gen=$build/generated-sources/r
mkdir -p "$gen" "$build/test-classes/com/android/tools"
libs=() pkgs=(com.tracks.search.client)
for m in "$build"/aars/*/AndroidManifest.xml; do
  d=$(dirname "$m")
  [[ -d $d/res ]] && libs+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${libs[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
  -F "$build/resources.ap_"
printf 'android_resource_apk=%s\nandroid_custom_package=%s\n' "$build/resources.ap_" com.yanks.zoologically.ediles \
  > "$build/test-classes/com/android/tools/test_config.properties"
