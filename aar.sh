#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar, their classes into target/classes, and makes
# R.java (target/gen) and the resource apk (target/res.apk) with Debian's aapt.
set -e
cd target
mkdir -p classes gen
res= pkgs=com.lorrivan.fish
for a in aar/*.aar; do
    d=${a%.aar}
    rm -rf "$d"
    unzip -qo "$a" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -x 'META-INF/*' -d classes; fi
    if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
    if [ -s "$d/R.txt" ]; then
        pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
    fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res $res \
    --extra-packages $pkgs -J gen -F res.apk
