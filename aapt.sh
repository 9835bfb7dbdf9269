#!/bin/bash
# Builds the Android side for Maven (run by the pom in generate-sources): unpacks the AARs that
# maven-dependency-plugin copied to target/aars, puts their classes into target/classes, compiles
# the app's and the AARs' res/ with Debian's aapt into target/resources.apk and the libraries' R
# classes, and writes the config by which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/assets" "$T/test-classes/com/android/tools"
res=()
packages=()
for aar in "$T"/aars/*.aar; do
  dir=$T/aar/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes"
  done
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
# aapt v1 does not know aapt2's <id name="x"/>.
grep -rl '<id ' "$T"/aar/*/res/values* | xargs -r sed -i 's#<id name="\([^"]*\)"[^>]*/>#<item type="id" name="\1"/>#g'
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$T/resources.apk"
# The committed R classes stay the app's and Play core-common's.
rm -f "$T/generated-sources/r/com/galrotec/app/weather/R.java" "$T/generated-sources/r/com/google/android/play/corecommon/R.java"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<END
android_resource_apk=$T/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
android_custom_package=com.galrotec.app.weather
END
