#!/usr/bin/env bash
# Puts the AARs' classes on the class path and links the app's resources with aapt (generate-sources).
set -euo pipefail
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes/com/android/tools $t/generated-sources/r
res=()
pkgs=
for a in $t/aars/*.aar; do
    d=$t/aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $t/classes; fi
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r --extra-packages "${pkgs#:}" \
    -F $t/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.news.in.english\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.ap_" > $t/classes/com/android/tools/test_config.properties
