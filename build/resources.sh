#!/usr/bin/env bash
# Unpacks every aar that Maven copied to target/aars and puts their classes into target/classes, then makes every R and the
# resource apk with Debian's aapt, and tells Robolectric where the app's manifest and resources are.
set -e
cd "$(dirname "$0")/.."
top=$PWD; out=$top/target; res=(); packages=co.telridor.richpushsdk
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
for file in "$out"/aars/*.aar; do
  aar=${file%.aar}
  [ -d "$aar" ] || (mkdir "$aar" && cd "$aar" && jar xf "$file")
  for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$out/classes" && jar xf "$jar")
  done
  if [ -d "$aar/res" ]; then
    # Debian's aapt (v1) rejects <id name="x"/> in values files.
    grep -rl '<id ' "$aar/res" | xargs -r sed -i 's/<id /<item type="id" /g; s/<\/id>/<\/item>/g'
    res+=(-S "$aar/res")
  fi
  if [ -s "$aar/R.txt" ]; then
    packages+=:$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | cut -d'"' -f2)
  fi
done
aapt package -f -m -J "$out/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay \
  --extra-packages "$packages" -F "$out/libra.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$out/libra.ap_
android_custom_package=com.evnelor.libra
PROPS
