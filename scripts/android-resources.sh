#!/usr/bin/env bash
# Build step run by Maven at generate-sources: unpacks the AARs that Maven copied to target/aar
# (their classes go into target/classes), makes R and the resource apk with Debian's aapt from the
# app's and the libraries' resources, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
out=target/aar-unpacked
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$out" target/r
mkdir -p "$out" target/r target/classes target/test-classes/com/android/tools

resources=()
packages=()
for aar in target/aar/*.aar; do
    dir="$out/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qqo "$dir/classes.jar" -d target/classes -x 'META-INF/*'
        unzip -qo "$dir/classes.jar" 'META-INF/*.kotlin_module' -d target/classes 2>/dev/null || true
    fi
    if [ -d "$dir/res" ]; then
        # aapt v1 takes neither <id name=".."/> nor a format on an android: attr
        find "$dir/res" -name '*.xml' -path '*values*' -exec perl -pi -e \
            's{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
             s{(<attr [^>]*name="android:[^"]*")\s+format="[^"]*"}{$1}g;
             s{<attr format="[^"]*"\s+(name="android:[^"]*")}{<attr $1}g' {} +
        resources+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resources[@]}" \
    -A src/main/assets -I "$framework" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J target/r -F target/resources.apk
javac -nowarn -d target/classes $(find target/r -name R.java)

cat > target/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$top/target/resources.apk
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=m0d.monster.newaddonss
EOF
