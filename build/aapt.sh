#!/bin/bash
# Unpacks the AARs that dependency:build-classpath listed (classes into target/classes), then has
# Debian's aapt make R and the resource apk, and writes the config that Robolectric reads.
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aars $T/generated-sources/r
mkdir -p $T/aars $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res=(-S src/main/res -S stubs/res)
pkgs=
for aar in $(tr ':' ' ' < $T/aars.txt); do
    d=$T/aars/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes -x 'META-INF/*'
    done
    [ -d "$d/res" ] && res+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -s "$d/R.txt" ] && [ "$p" != androidx.cardview ] && pkgs="$pkgs:$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "${pkgs#:}"
cat > $T/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.cyrovio.al_quranoffline
END
