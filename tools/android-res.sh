#!/bin/bash
# generate-sources step. maven-dependency-plugin copied the main AARs to target/aar-files/main and
# Robolectric's test AARs to target/aar-files/test. This script unpacks them, puts their classes.jar
# contents into target/classes (main) / target/test-classes (test), compiles res/ with aapt v1
# (Debian package aapt) into R.java (app package + one R per library package) and a binary
# resources apk, and writes the test_config.properties through which Robolectric finds them.
set -euo pipefail
T=${1:?target dir}; M=${2:?main folder}; PKG=${3:?app package}; FRAMEWORK=${4:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
S=(-S "$M/res"); P=(); A=(); [ -d "$M/assets" ] && A=(-A "$M/assets")
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for aar in "$T"/aar-files/$scope/*.aar; do
    [ -f "$aar" ] || continue
    d=$T/aar/$(basename "$aar" .aar)
    if [ ! -d "$d" ]; then   # unpacked once per clean build
      mkdir -p "$d"; (cd "$d" && jar xf "$aar")
      for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$out" && jar xf "$j"); done
    fi
    [ $scope = main ] || continue
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && S+=(-S "$d/res")
    [ -s "$d/R.txt" ] && P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  done
done
rm -rf "$T/classes/META-INF" "$T/test-classes/META-INF"
EXTRA=$(IFS=:; echo "${P[*]:-}")
aapt package -f -m --auto-add-overlay -M "$M/AndroidManifest.xml" "${S[@]}" "${A[@]}" -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" ${EXTRA:+--extra-packages "$EXTRA"} -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/$M/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
PROPS
