#!/usr/bin/env bash
# Maven's initialize phase runs this after copying the AAR dependencies into target/aar/main and
# target/aar/test. It explodes each AAR, puts its classes on the class path (main AARs into
# target/classes, test AARs into target/test-classes), and has Debian's aapt make the resource
# apk and every R class from the app's manifest, assets and res with the main AARs' res.
set -euo pipefail
t=target
res=() pkgs=()
for kind in main test; do
  out=$t/classes; [ "$kind" = test ] && out=$t/test-classes
  mkdir -p "$out"
  for aar in "$t/aar/$kind"/*.aar; do
    [ -f "$aar" ] || continue
    d=$t/aar/x-$kind/$(basename "$aar" .aar)
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/MANIFEST.MF' '*module-info.class'
    done
    [ "$kind" = main ] || continue
    if [ -d "$d/res" ]; then
      # aapt (Android 10) reads neither <id name="x"/> nor android:lStar in values XML.
      find "$d/res" -path '*/values*/*.xml' -exec sed -i \
        -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item name="\1" type="id"/>#g' \
        -e '/<attr name="android:lStar"[[:space:]]*\/>/d' {} +
      res+=(-S "$d/res")
    fi
    if [ -s "$d/R.txt" ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
  done
done

gen=$t/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
[ -d src/main/res ] && res=(-S src/main/res "${res[@]}")
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_" -A src/main/assets \
  "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
javac -nowarn -encoding UTF-8 -d "$t/classes" $(find "$gen" -name R.java)

# Robolectric reads the manifest and the resource apk from this file on the test class path.
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=kr.norriria.premiere
PROPS
