#!/usr/bin/env bash
# Build step (generate-sources): puts the unpacked AARs' classes on the class paths and runs
# Debian's aapt, which writes the R classes (final ids) and the resource apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
gen=$1
mkdir -p "$gen" target/classes target/test-classes
res=() packages=com.nileshp.multiphotopicker
for file in target/aars/*.aar; do
  name=$(basename "$file" .aar)
  aar=target/aars/$name/
  [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
  case "$name" in androidx.test.*) out=target/test-classes ;; *) out=target/classes ;; esac
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && unzip -qqo "$jar" -d "$out" -x 'META-INF/*'
  done
  if [ "$out" = target/classes ] && [ -n "$(ls -A "$aar"res 2>/dev/null)" ]; then
    res+=(-S "$aar"res)
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -n 1)
  fi
done
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay \
  --extra-packages "$packages" -J "$gen" -F target/resources.ap_
