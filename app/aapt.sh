#!/bin/bash
# Builds the resource table with Debian's aapt: the manifest and src/main/res over the libraries' res/
# (unpacked by the aars module). Writes R for the app's packages and each library's package to
# target/generated-sources/r, the table to target/resources.ap_, and Robolectric's test_config.properties.
set -e
root="$1"
target="$root/target"
libs="$root/aars/target"
gen="$target/generated-sources/r"
rm -rf "$gen"
mkdir -p "$gen" "$target/classes/com/android/tools" "$target/assets"
packages="com.valdara.wuradar:com.valdara.android.radar:com.valdara.android.radar.commons:com.weather.airlock.sdk:com.weather.privacy"
for p in $(sort -u "$libs/packages.txt"); do packages="$packages:$p"; done
resdirs=()
for d in "$libs"/res/*; do resdirs+=(-S "$d"); done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${resdirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$packages" -J "$gen" -F "$target/resources.ap_"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$target/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.twc.radar
PROPS
