#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AndroidX AARs and jars that the dependency plugin
# copied to target/aar (main ones into target/classes, test ones into target/test-classes), makes
# the resource table and the libraries' R classes with Debian's aapt, and writes Robolectric's
# test config.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/classes" "$t/test-classes/com/android/tools" "$t/assets" "$t/generated-sources/r"
res=() pkgs=()
for f in "$t"/aar/main/* "$t"/aar/test/*; do
  case $f in */aar/test/*) out=$t/test-classes ;; *) out=$t/classes ;; esac
  case $f in *.jar) unzip -qo "$f" -d "$out"; continue ;; esac
  d=$t/aar-x/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi; done
  if [ "$out" = "$t/classes" ] && [ -d "$d/res" ]; then
    # aapt v1 reads neither AAPT2's <id name=".."/> nor the API 31 attribute android:lStar.
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' -e 's#<attr name="android:lStar"/>#<attr format="float" name="android_lStar"/>#g' {} +
    res+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
done
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" -F "$t/resources.ap_" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)"
# src/main/java/com/braribex/R.java is the app's R, with its fixed ids.
rm "$t/generated-sources/r/com/braribex/R.java"
printf '%s\n' "android_merged_manifest=$PWD/src/main/AndroidManifest.xml" "android_resource_apk=$t/resources.ap_" \
  "android_merged_assets=$t/assets" "android_custom_package=com.braribex" > "$t/test-classes/com/android/tools/test_config.properties"
