#!/bin/bash
# Run by the build (pom.xml, generate-sources): unpacks the classes of the AARs that Maven copied to
# target/aar, makes R and the resource apk with aapt, and tells Robolectric where they are.
set -e
T=$PWD/target; A=$T/aar
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
for f in $A/*.aar; do
    d=$A/$(basename $f .aar); rm -rf $d; unzip -qo $f -d $d
    case $(basename $f) in androidx.test*) out=$T/test-classes;; *) out=$T/classes;; esac
    if [ -f $d/classes.jar ]; then unzip -qo $d/classes.jar -d $out -x 'META-INF/*'; fi
done
aapt package -f -m --auto-add-overlay --extra-packages android.support.v7.recyclerview \
    -M src/main/AndroidManifest.xml -S src/main/res -S $A/com.android.support.recyclerview-v7-28.0.0/res \
    -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
    $PWD/src/main/AndroidManifest.xml $T/resources.ap_ com.prireria.photo.selfie360 \
    > $T/test-classes/com/android/tools/test_config.properties
