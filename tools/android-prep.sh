#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after dependency:copy-dependencies. usage: <basedir> <build-dir>
#  1. unpack each AAR to target/aars/<group.artifact-version>/; its classes.jar (+ libs/*.jar) into
#     target/classes (test AARs: target/test-aars/, target/test-classes)
#  2. aapt: R.java for the app package + every AAR package that has res/, and the resource apk
set -euo pipefail
base=$1; out=$2
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$fw" ]; then
  echo "android-prep: run: apt-get install -y aapt android-framework-res unzip" >&2; exit 1
fi
unpack_classes() {  # <aar> <unpack-dir> <classes-dir>
  rm -rf "$2"; mkdir -p "$2" "$3"
  unzip -q -o "$1" -d "$2"
  for j in "$2/classes.jar" "$2"/libs/*.jar; do [ -f "$j" ] && unzip -qq -o "$j" -d "$3"; done
  rm -f "$3/META-INF/MANIFEST.MF"
}
for aar in "$out"/aar-files/main/*.aar; do unpack_classes "$aar" "$out/aars/$(basename "$aar" .aar)" "$out/classes"; done
for aar in "$out"/aar-files/test/*.aar; do
  [ -f "$aar" ] && unpack_classes "$aar" "$out/test-aars/$(basename "$aar" .aar)" "$out/test-classes"
done
args=(-S "$base/src/main/res")      # the app's res first: first -S wins over the libraries'
pkgs=()
for d in "$out"/aars/*/; do
  [ -d "$d/res" ] || continue         # no res/ -> the library's code uses no R class
  args+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
done
[ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")
pkgs+=(com.zaldefen.ulifeplus)   # three own views read R.styleable through this package
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
gen=$out/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$fw" \
  "${args[@]}" -J "$gen" --extra-packages "$extra" -F "$out/resources.ap_"
echo "android-prep: R.java for $(find "$gen" -name R.java | wc -l) packages; resource apk $out/resources.ap_"
