#!/usr/bin/env bash
set -e
b=build l=$b/lib c=node_modules/@capacitor/android/capacitor/src/main
npm i -s
for a in org.apache.ivy:ivy:2.5.3 org.robolectric:android-all:15-robolectric-14663667-2 org.robolectric:android-all-instrumented:14-robolectric-10818077-i7; do
mvn -q dependency:copy -Dartifact=$a -DoutputDirectory=$b -Dmdep.stripVersion; done
java -jar $b/ivy.jar -retrieve "$l/[artifact]-[revision].[ext]" -warn
aapt2 compile --dir $c/res -o $b/capacitor.zip
for a in $l/*.aar; do
d=${a%.aar}; unzip -qo $a -d $d; cp $d/classes.jar $d.jar
[ -d $d/res ] && aapt2 compile --dir $d/res -o $d.zip
p=$p:$(grep -oP 'package="\K[^"]*' $d/AndroidManifest.xml); done
aapt2 link -I $b/android-all-instrumented.jar --manifest src/main/AndroidManifest.xml -A src/main/assets -A $c/assets \
--java $b/gen --custom-package com.getcapacitor.android --extra-packages ${p:1} -o $b/app.apk $b/*.zip $l/*.zip
j=$(echo $b/android-all.jar $l/*.jar | tr ' ' :)
javac -d $b/classes -cp $j $(find src/*/java $c/java $b/gen -name '*.java')
java -cp $b/classes:src/test/resources:$j org.junit.runner.JUnitCore nz.co.norrezo.payease.MainActivityTest
