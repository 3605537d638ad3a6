#!/usr/bin/env bash
# Unpacks each Android library (.aar) that Maven copied into BUILD/aars: its classes go into
# BUILD/classes, its resources stay under BUILD/aars/NAME/ for aapt.
set -euo pipefail
cd "${1:-$(dirname "$0")/../target}"
mkdir -p classes
for aar in aars/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir"
  (cd "$dir" && jar xf "../$(basename "$aar")")
  if [[ -f $dir/classes.jar ]]; then (cd classes && jar xf "../$dir/classes.jar"); fi
done
