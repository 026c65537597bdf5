#!/bin/sh
# Android resources for the Maven build, with Debian's aapt (v1). Run by exec-maven-plugin
# in generate-sources, from the project directory, after maven-dependency-plugin copied the
# AARs to target/aar/main (app) and target/aar/test (test-only). Writes:
#   target/generated-sources/r/**/R.java  app R + one R per AAR package (same ids)
#   target/resources.ap_                  binary resource table + manifest, for Robolectric
#   target/classes, target/test-classes   classes.jar of each AAR, unpacked
#   target/test-classes/com/android/tools/test_config.properties  tells Robolectric where they are
set -eu
T=target X=target/aar-x GEN=target/generated-sources/r
FW=/usr/share/android-framework-res/framework-res.apk  # Debian android-framework-res (API 29)
command -v aapt >/dev/null && [ -f $FW ] || { echo "need: apt-get install aapt android-framework-res" >&2; exit 1; }
rm -rf $X $GEN && mkdir -p $X $GEN $T/classes $T/test-classes/com/android/tools
res="" pkgs=":com.stt"
for aar in $T/aar/main/*.aar; do
  d=$X/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d" classes.jar 'res/*' AndroidManifest.xml R.txt >/dev/null 2>&1 || [ $? -eq 11 ]
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $T/classes; fi
  if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
  if [ -s "$d/R.txt" ]; then pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"; fi
done
for aar in $T/aar/test/*.aar; do
  rm -f $X/classes.jar; unzip -qo "$aar" classes.jar -d $X >/dev/null 2>&1 || [ $? -eq 11 ]
  if [ -f $X/classes.jar ]; then unzip -qo $X/classes.jar -d $T/test-classes; fi
done
# aapt2-only shorthand <id name="x"/> (lifecycle, savedstate, activity) -> <item type="id" .../>
find $X -path '*/res/values*' -name '*.xml' \
  -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
# framework attrs newer than API 29 used by androidx (core >= 1.6: android:lStar, API 31):
# a stub "android" package with the same public id, given to aapt as a second -I.
mkdir -p $X/stub/res/values
echo '<manifest package="android"/>' > $X/stub/AndroidManifest.xml
cat > $X/stub/res/values/public.xml <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
aapt package -f -x -M $X/stub/AndroidManifest.xml -S $X/stub/res -F $X/stub.apk
opt=""; if [ -d src/main/assets ]; then opt="-A src/main/assets"; fi
if [ -n "$pkgs" ]; then opt="$opt --extra-packages ${pkgs#:}"; fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW -I $X/stub.apk \
  -S src/main/res $res $opt -J $GEN -F $T/resources.ap_ \
  2>$X/aapt.log || { cat $X/aapt.log >&2; exit 1; }
grep -v '^ResourceType W .*entry' $X/aapt.log >&2 || true  # the stub's ids are past API 29's
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF2
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
EOF2
