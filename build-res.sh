#!/bin/sh
# AAR の classes.jar を target/classes に展開し、aapt で R.java とリソースパッケージを作る
set -e
cd target
res= pk=
for f in aar/*.aar; do
    a=${f%.aar}
    unzip -qo $f -d $a
    [ -f $a/classes.jar ] && unzip -qo $a/classes.jar -d classes
    [ -d $a/res ] && res="$res -S $a/res"
    pk="$pk:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $a/AndroidManifest.xml)"
done
mkdir -p gen
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${pk#:} -J gen -F mydeaino2.ap_
