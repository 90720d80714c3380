#!/usr/bin/env bash
# Unpacks the AARs and the ViewPagerIndicator apklib that Maven copied to the build directory
# (argument 1, default target), puts the AARs' classes into its classes/, and generates R (app and
# libraries) and the resource package (app.ap_) with Debian's aapt.
# The apklib's sources are compiled as they come, but for one rename (below).
set -euo pipefail
t=${1:-target}
aars=$t/aars apklib=$t/apklib gen=$t/generated-sources/r
mkdir -p "$aars" "$gen" "$t/classes" src/main/assets
res=() pkgs=com.renvodex.pushinbox:com.viewpagerindicator
for f in "$t"/aar-files/*.aar; do
    d="$aars/$(basename "$f" .aar)"
    [ -d "$d" ] || unzip -qo "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes"
    [ -d "$d/res" ] && res+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
        pkgs+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    fi
done
if [ ! -d "$apklib" ]; then
    unzip -qo "$t"/aar-files/library-*.apklib -d "$apklib"
    # its private hasDividerBeforeChildAt clashes with the protected one of later SDKs' LinearLayout
    sed -i 's/hasDividerBeforeChildAt/hasIcsDividerBeforeChildAt/g' "$apklib/src/com/viewpagerindicator/IcsLinearLayout.java"
fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -S "$apklib/res" -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" -F "$t/app.ap_" --extra-packages "$pkgs"
