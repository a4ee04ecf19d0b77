#!/usr/bin/env bash
# The Android steps that Maven has no plugin for, run by the pom at generate-sources:
# unpacks the AARs that Maven copied to <android dir>/aars, puts their classes on the class path,
# runs Debian's aapt over the app's and the AARs' resources (R for every package, the resource apk),
# writes BuildConfig, and tells Robolectric where the resource apk and the manifest are.
set -euo pipefail
out=$1 classes=$2 test_classes=$3
base=$(cd "$(dirname "$0")" && pwd)
gen=$out/gen
mkdir -p "$out/libs" "$gen" "$classes" "$test_classes/com/android/tools"

res_args=() packages=()
for aar in "$out"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    lib=$out/libs/$name
    rm -rf "$lib" && mkdir -p "$lib" && unzip -q -o "$aar" -d "$lib"
    # Test-only AARs (androidx.test) go to the test class path alone.
    target=$classes
    [[ $name == androidx.test* ]] && target=$test_classes
    for jar in "$lib"/classes.jar "$lib"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -x 'META-INF/*' -d "$target"
    done
    if [ -d "$lib/res" ] && [ "$target" = "$classes" ]; then
        res_args+=(-S "$lib/res")
        packages+=("$(grep -o 'package="[^"]*"' "$lib/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -J "$gen" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    --auto-add-overlay --extra-packages "$extra" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$out/resources.ap_"

mkdir -p "$gen/com/norrorel/vkfbcontacts"
cat > "$gen/com/norrorel/vkfbcontacts/BuildConfig.java" <<'EOF'
/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.norrorel.vkfbcontacts;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.norrorel.vkfbcontacts";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
EOF

mkdir -p "$out/assets"
cat > "$test_classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$out/assets
android_custom_package=com.norrorel.vkfbcontacts
EOF
