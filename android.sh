#!/bin/bash
# Android part of the Maven build; exec-maven-plugin runs it in generate-sources, after
# maven-dependency-plugin has copied every AAR to target/aar/{compile,test}/<group>.<artifact>.aar.
#  1. each AAR's classes.jar (+ libs/*.jar) is unzipped into target/classes (test AARs: target/test-classes)
#  2. aapt merges app + AAR resources into target/android/resources.ap_ and writes R.java for the app
#     and for every AAR package that has resources (target/generated-sources/r)
#  3. merged manifest (app + the AARs' <activity> entries) and com/android/tools/test_config.properties,
#     which Robolectric reads to find the manifest and the resource apk (binary resources mode)
set -euo pipefail; shopt -s nullglob
B=$(cd "${1:-.}" && pwd); T=$B/target; A=$T/aar; O=$T/android; GEN=$T/generated-sources/r
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f $FW ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi
rm -rf "$O" "$GEN"; mkdir -p "$O" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"
RES=(-S "$B/src/main/res"); PKGS=(); ACTS=$O/activities.xml; : > "$ACTS"
for aar in "$A"/compile/*.aar "$A"/test/*.aar; do
  d=${aar%.aar}; rm -rf "$d"; unzip -qo "$aar" -d "$d"
  dest=$T/classes; [[ $aar == "$A"/test/* ]] && dest=$T/test-classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$dest"; done
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  [ -s "$d/R.txt" ] && PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  awk '/<activity([ >]|$)/{on=1;tag=1} on{print} on&&tag&&/\/>/{on=0;next} on&&tag&&/>/{tag=0}
       on&&!tag&&/<\/activity>/{on=0}' "$d/AndroidManifest.xml" >> "$ACTS"
done
rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"
# AAR values are written for aapt2: turn <id name=".."/> into the aapt 1 form. android:lStar (API 31)
# is unknown to the API 29 framework-res.apk: a local attr android_lStar keeps R's field name
# (ColorStateListItem_android_lStar, read by androidx.core's ColorStateListInflaterCompat)
{ grep -rlE '<id name=|"android:lStar"' "$A" --include='*.xml' || true; } |
  xargs -r sed -i -e 's#<id name=#<item type="id" name=#' -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#'
awk -v f="$ACTS" '/<\/application>/{while((getline l < f)>0) print l} {print}' "$B/src/main/AndroidManifest.xml" |
  sed 's#<manifest #<manifest xmlns:tools="http://schemas.android.com/tools" #' > "$O/AndroidManifest.xml"
IFS=:; EXTRA="${PKGS[*]}"; unset IFS
aapt package -f -m --auto-add-overlay -M "$O/AndroidManifest.xml" -I $FW "${RES[@]}" \
     -J "$GEN" -F "$O/resources.ap_" ${EXTRA:+--extra-packages "$EXTRA"}
PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$B/src/main/AndroidManifest.xml" | head -1)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$O/AndroidManifest.xml" "$O/resources.ap_" "$PKG" > "$T/test-classes/com/android/tools/test_config.properties"
