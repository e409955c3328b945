#!/usr/bin/env bash
# Build step that Maven runs once the AARs are copied (pom.xml, generate-sources): unpacks them, puts
# the classes of each AAR on the class paths, makes R for the app and every library with Debian's aapt,
# and tells Robolectric where the resource package and the manifest are.
set -eu
t=target
unpack() {
  for aar in "$1"/*.aar; do
    unzip -qo "$aar" -d "${aar%.aar}"
  done
  for jar in "$1"/*/classes.jar "$1"/*/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
  done
}
unpack $t/aar $t/classes
if [ -d $t/aar-test ]; then unpack $t/aar-test $t/test-classes; fi

res=() packages=()
for aar in $t/aar/*/; do
  [ -d "$aar/res" ] || continue
  res+=(-S "$aar/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml")")
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_

mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.player.simple
END
