#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars, puts their classes into target/classes,
# links src/main/res with each AAR's res/ through Debian's aapt into R.java (app + every library
# package) and target/resources.ap_, and writes Robolectric's test_config.properties.
set -euo pipefail
root=$(pwd)
t=$root/target
aars=$t/aars
out=$t/unpacked
gen=$t/generated-sources/r
mkdir -p "$out" "$gen" "$t/classes/com/android/tools" "$t/test-classes/com/android/tools"
stamp=$t/.prepared
newest=$(find src/main/res src/main/AndroidManifest.xml "$aars" "$t/aars-test" build/prepare.sh -newer "$stamp" 2>/dev/null | head -1 || true)
if [ -f "$stamp" ] && [ -z "$newest" ] && [ -f "$t/resources.ap_" ]; then
  echo "prepare.sh: up to date"; exit 0
fi
framework=/usr/share/android-framework-res/framework-res.apk
[ -f "$framework" ] || { echo "prepare.sh: $framework missing (apt-get install aapt android-framework-res)"; exit 1; }
resargs=()
pkgs=()
for aar in "$aars"/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  d=$out/$name
  if [ ! -d "$d" ]; then
    mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    # aapt1 can't read <id name="x"/> in newer AARs' values
    if [ -d "$d/res" ]; then
      find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    fi
    if [ -f "$d/classes.jar" ]; then (cd "$t/classes" && unzip -q -o "$d/classes.jar" -x 'META-INF/*' || [ $? -eq 11 ]); fi
    if [ -d "$d/libs" ]; then for j in "$d"/libs/*.jar; do [ -e "$j" ] && (cd "$t/classes" && unzip -q -o "$j" -x 'META-INF/*' || [ $? -eq 11 ]); done; fi
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then resargs+=(-S "$d/res"); fi
done
# test-only AARs (Robolectric's androidx.test): classes only, into the test output
for aar in "$t"/aars-test/*.aar; do
  [ -e "$aar" ] || continue
  d=$out/test-$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" "$t/test-aar-classes"; unzip -q -o "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then (cd "$t/test-aar-classes" && unzip -q -o "$d/classes.jar" -x 'META-INF/*' || [ $? -eq 11 ]); fi
  fi
done
# the SmartRefreshLayout AARs name support-library classes: map them to AndroidX (as Jetifier does)
[ -d "$t/classes/com/scwang" ] && python3 "$root/build/jetify.py" "$t/classes/com/scwang"
extra=$(IFS=:; echo "${pkgs[*]:-}")
rm -rf "$gen.tmp"; mkdir -p "$gen.tmp"
# Debian's framework-res is older than some AARs: drop their uses of framework attributes it lacks
for try in $(seq 1 30); do
  if aapt package -f -m -J "$gen.tmp" -M src/main/AndroidManifest.xml -S src/main/res "${resargs[@]}" \
      -I "$framework" --auto-add-overlay ${extra:+--extra-packages "$extra"} -F "$t/resources.ap_.tmp" 2> "$t/aapt.log"; then
    break
  fi
  attr=$(grep -o 'unable to find attribute android:[A-Za-z]*' "$t/aapt.log" | head -1 | sed 's/.*android://')
  if [ -z "$attr" ]; then
    attr=$(grep -oE "No resource found that matches the given name: attr 'android:[A-Za-z]*'" "$t/aapt.log" | head -1 | sed "s/.*android://; s/'//")
  fi
  [ -n "$attr" ] || { cat "$t/aapt.log"; exit 1; }
  echo "prepare.sh: dropping android:$attr from the AARs' resources"
  grep -rlE "android:$attr\b" "$out"/*/res | xargs -r sed -i -E "/<(attr|item) name=\"android:$attr\"/d; s/ android:$attr=\"[^\"]*\"//g"
done
mv -f "$t/resources.ap_.tmp" "$t/resources.ap_"
rm -rf "$gen.old"; [ -d "$gen" ] && mv "$gen" "$gen.old"; mv "$gen.tmp" "$gen"; rm -rf "$gen.old"
for dir in "$t/classes/com/android/tools" "$t/test-classes/com/android/tools"; do
  cat > "$dir/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.pelnotra.youngtunes
PROPS
done
touch "$stamp"
echo "prepare.sh: linked ${#pkgs[@]} AAR packages"
