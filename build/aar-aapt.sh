#!/bin/sh
# Run by Maven (generate-sources) in target/: unpacks the AARs that Maven copied, puts the classes
# of main ones into classes/ and of test-only ones into test-classes/, and has aapt build R (in
# com.quamenia.wifipartner, the package the code imports) and the resource package that
# Robolectric reads, from src/main/res and the AARs' res folders, with the app's assets and the
# ad stand-ins' (stubs/assets).
set -e
base=$1
# one run at a time: concurrent builds share target/
exec 9>aapt.lock
flock 9
mkdir -p classes test-classes/com/android/tools generated-sources/r
for f in aar-all/*.aar; do
  n=$(basename "$f" .aar)
  [ -d "aar/$n" ] || { mkdir -p "aar/$n" && (cd "aar/$n" && jar xf "../../$f"); }
  if [ -f "aar-main/$n.aar" ]; then out=classes; else out=test-classes; fi
  if [ -f "aar/$n/classes.jar" ]; then (cd "$out" && jar xf "../aar/$n/classes.jar"); fi
done
res=; pk=
for f in aar-main/*.aar; do
  n=$(basename "$f" .aar)
  [ -d "aar/$n/res" ] || continue
  res="$res -S aar/$n/res"
  pk="$pk:$(sed -n 's/.*package="\([a-zA-Z0-9_.]*\)".*/\1/p' "aar/$n/AndroidManifest.xml" | head -1)"
done
rm -rf generated-sources/r.new && mkdir -p generated-sources/r.new
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $res \
  -A "$base/src/main/assets" -A "$base/stubs/assets" -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r.new \
  --custom-package com.quamenia.wifipartner --extra-packages "${pk#:}" -F app.ap_
rm -rf generated-sources/r && mv generated-sources/r.new generated-sources/r
cat > test-classes/com/android/tools/test_config.properties <<EOT
android_resource_apk=$PWD/app.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.quamenia.wifipartner
EOT
