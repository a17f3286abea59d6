#!/bin/bash
# Build step that Maven runs in generate-sources (see pom.xml): puts the AARs' classes on the class
# paths, compiles the app's and the libraries' resources with Debian's aapt into the resource APK
# that Robolectric reads, and writes one R class per library from the ids that aapt gave.
set -euo pipefail
shopt -s nullglob
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/lstar $T/r-src $T/r-java
mkdir -p $T/aar $T/lstar/res/values $T/r-src $T/r-java $T/classes $T/test-classes/com/android/tools
libs=()

unpack() { # $1: AAR, $2: where its classes go
    local dir=$T/aar/$(basename "$1" .aar)
    unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do unzip -qo "$jar" -d "$2"; done
    if [ -d "$dir/res" ]; then
        # aapt 1 reads neither <id name=""/> nor a format on an android: attribute.
        find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]+)" */>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' {} +
        libs+=(-S "$dir/res")
    fi
}
for aar in $T/aars/*.aar; do unpack "$aar" $T/classes; done
for aar in $T/test-aars/*.aar; do unpack "$aar" $T/test-classes; done

# android:lStar (API 31) is missing from framework-res API 29: a tiny package declares it.
echo '<manifest package="android"/>' > $T/lstar/AndroidManifest.xml
cat > $T/lstar/res/values/attrs.xml <<'EOF'
<resources>
    <attr name="lStar" format="float"/>
    <public type="attr" name="lStar" id="0x01010647"/>
</resources>
EOF
aapt package -f -x -M $T/lstar/AndroidManifest.xml -S $T/lstar/res -I $FRAMEWORK -F $T/lstar/lstar.apk 2>/dev/null

aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${libs[@]}" \
    -I $T/lstar/lstar.apk -I $FRAMEWORK -F $T/app.apk -J $T/r-java --output-text-symbols $T

# Each library's R holds the symbols of its own R.txt with the ids of the app's R.txt.
for txt in $T/aar/*/R.txt; do
    [ -s "$txt" ] || continue
    pkg=$(grep -o 'package="[^"]*"' "$(dirname "$txt")/AndroidManifest.xml" | cut -d'"' -f2)
    mkdir -p "$T/r-src/${pkg//.//}"
    awk -v pkg="$pkg" '
        NR == FNR { key = $2 " " $3; value = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", value); ids[key] = value; next }
        ($2 " " $3) in ids { fields[$2] = fields[$2] "        public static " $1 " " $3 " = " ids[$2 " " $3] ";\n" }
        END {
            print "package " pkg ";\n\npublic final class R {"
            for (type in fields) print "    public static final class " type " {\n" fields[type] "    }"
            print "}"
        }' $T/R.txt "$txt" > "$T/r-src/${pkg//.//}/R.java"
done

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.apk
android_custom_package=com.zenledex.iptvplayer
EOF
