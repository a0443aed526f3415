#!/bin/sh
# Run by Maven: unpacks the AARs, links all resources with aapt (R classes, target/app.apk).
set -e
t=target
a=$t/dependency
cp -rT node_modules/react-native-bootsplash/android/src/main $a/bootsplash
rm -rf $a/bootsplash/res/values/public.xml $a/bootsplash/res/values-v3?
for f in $a/*.aar; do
  unzip -qo $f -x 'jni/*' 'prefab/*' -d ${f%.aar} 2>/dev/null
  unzip -qo ${f%.aar}/classes.jar -d $t/classes
done
sed -i 's/<id name=/<item type="id" name=/;/android:lStar/d' $a/*/res/values/values.xml
mkdir -p $t/r
aapt package -fm --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $(printf -- '-S %s ' $a/*/res) \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/r -F $t/app.apk \
  --extra-packages $(sed -n 's/.*package="\([^"]*\)".*/\1/p' $a/*/AndroidManifest.xml | paste -sd:)
echo 'package com.zoontek.rnbootsplash; public class BuildConfig { public static boolean IS_NEW_ARCHITECTURE_ENABLED; }' > $t/r/BuildConfig.java
javac -nowarn -d $t/classes $(find $t/r -name '*.java')
