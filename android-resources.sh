#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into TARGET/aars, puts their classes on the
# class paths, makes R with Debian's aapt and writes Robolectric's test_config.properties.
# Usage: android-resources.sh TARGET   (run by Maven in generate-sources, from the project root)
set -euo pipefail
target=$1
for scope in compile test; do
    out=$target/classes
    [ "$scope" = test ] && out=$target/test-classes
    mkdir -p "$out"
    for aar in "$target/aars/$scope"/*.aar; do
        [ -f "$aar" ] || continue
        dir=$target/aar/$scope/$(basename "$aar" .aar)
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
        done
    done
done

resdirs=()
packages=()
for dir in "$target"/aar/compile/*/; do
    [ -d "$dir/res" ] && resdirs+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${resdirs[@]}" \
    -A src/main/assets -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.telvavex.photoframetext
PROPS
