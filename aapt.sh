#!/usr/bin/env bash
# Unpacks each AAR dependency (target/aars/NAME.aar -> target/aars/NAME/), puts its classes on the
# class path (target/classes), then runs Debian's aapt: R for the app and its libraries, and the
# resource apk that Robolectric reads.  Usage: aapt.sh TARGET_DIR FRAMEWORK_RES_APK
set -e
target=$1; framework=$2; top=$(dirname "$0")
mkdir -p "$target/classes" "$target/generated-sources/r"
res=(); pkgs=()
for aar in "$target"/aars/*.aar; do
  dir=${aar%.aar}
  [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qn "$dir/classes.jar" -d "$target/classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m -J "$target/generated-sources/r" -M "$top/src/main/AndroidManifest.xml" \
  -S "$top/src/main/res" "${res[@]}" --auto-add-overlay --extra-packages "$extra" \
  -I "$framework" -A "$top/src/main/assets" -F "$target/resources.ap_"
