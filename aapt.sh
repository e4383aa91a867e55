#!/usr/bin/env bash
# Called by the build with every AAR: unpacks each into its own folder, puts its classes in
# target/classes, then has aapt make R for the app and each AAR, and the resource apk.
set -eu
rm -rf target/aar
mkdir -p target/aar target/classes target/generated-sources/r
n=0; res=(); packages=()
for aar in "$@"; do
  n=$((n + 1)); dir=target/aar/$n
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J target/generated-sources/r -F target/resources.ap_
