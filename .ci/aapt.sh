#!/usr/bin/env bash
# Unzips the AARs that Maven copied into target/ onto the class path; for "main", also runs Debian's aapt
# to make R and the resource APK from src/main/res and each AAR's resources.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
if [ "$1" = test ]; then src=$t/test-aar; classes=$t/test-classes; else src=$t/aar; classes=$t/classes; fi
mkdir -p "$classes" $t/exploded
res=(-S src/main/res)
pkgs=()
while IFS= read -r aar; do
  dir=$t/exploded/${aar#$src/}
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*'
  done
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done < <(find "$src" -name '*.aar' | sort)
[ "$1" = test ] && exit 0
mkdir -p $t/generated-sources/r
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$extra"
