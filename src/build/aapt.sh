#!/bin/bash
# Run by Maven (exec-maven-plugin, generate-sources). Args: BASEDIR TARGETDIR
# Inputs : TARGET/aar-files/*.aar (copied by maven-dependency-plugin:copy), src/build/aar-order.txt
#          (AAR folders, dependents first: aapt's -S priority order), src/main/{AndroidManifest.xml,res,assets}
# Outputs: TARGET/generated-sources/aapt/**/R.java (u8.R and one R for each library package),
#          TARGET/aapt/resources.ap_, TARGET/test-classes/com/android/tools/test_config.properties
#          (read by Robolectric), and the AARs' classes in TARGET/classes.
set -euo pipefail
B=$1; T=$2; FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
W=$T/aapt; GEN=$T/generated-sources/aapt
rm -rf "$W" "$GEN"; mkdir -p "$W/res" "$GEN"
# unzip each AAR (plexus has no 'aar' unarchiver, so dependency:unpack can't)
rm -rf "$T/aars"; for f in "$T"/aar-files/*.aar; do n=$(basename "$f" .aar); mkdir -p "$T/aars/$n"; unzip -qo "$f" -d "$T/aars/$n"; done
# public attrs of the framework linked against (API 29), used by fix 4
aapt dump resources "$FW" 2>/dev/null | grep -o 'spec resource 0x0101[0-9a-f]* android:attr/[A-Za-z_0-9]*' | sed 's/.*attr\///' | sort -u > "$W/fw-attrs.txt"
PKGS=(); SARGS=()
while read -r n; do
  [ -n "$n" ] || continue
  d=$T/aars/$n
  PKGS+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then cp -r "$d/res" "$W/res/$n"; SARGS+=(-S "$W/res/$n"); fi
done < "$B/src/build/aar-order.txt"
cd "$W/res"
# ---- what the libraries' resources use that only aapt2 knows, and aapt v1 rejects ----
# 1 <id name="x"/> -> <item type="id" name="x"/>                          (lifecycle, savedstate)
grep -rlE '<id name=' --include=*.xml . | xargs -r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
# 2 format on android: attrs inside declare-styleable                     (constraintlayout 2.2)
grep -rlE 'name="android:' --include=*.xml . | xargs -r sed -i -E 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g; s#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
# 3 -v30 and later folders (they use framework colours and attrs newer than API 29)   (material)
find . -mindepth 2 -maxdepth 2 -type d | grep -E -- '-v(3[0-9]|[4-9][0-9])($|-)' | xargs -r rm -rf
# 4 android: attrs unknown to the API 29 framework, such as lStar         (androidx.core)
for a in $(grep -rhoE 'name="android:[A-Za-z0-9_]+"' --include=*.xml . | sed -E 's/name="android:(.*)"/\1/' | sort -u | comm -23 - "$W/fw-attrs.txt"); do
  grep -rl "name=\"android:$a\"" --include=*.xml . | xargs -r sed -i -E "s#<attr name=\"android:$a\"[^>]*/>##g; s#<item name=\"android:$a\"[^>]*>[^<]*</item>##g"
done
# 5 forward @id/x references outside values -> @+id/x                     (material layouts)
find . -name '*.xml' ! -path './*/values*' | xargs -r grep -l '"@id/' | xargs -r sed -i 's#"@id/#"@+id/#g'
# 6 fraction dimens <dimen name="x">30%</dimen> -> <item type="dimen">    (material)
grep -rlE '<dimen name="[^"]+">[^<]*%</dimen>' --include=*.xml . | xargs -r sed -i -E 's#<dimen name="([^"]+)">([^<]*%)</dimen>#<item name="\1" type="dimen">\2</item>#g'
# 7 <macro> inlined                                                        (material)
python3 "$B/src/build/fixmacro.py" .
cd "$B"
EXTRA=$(IFS=:; echo "${PKGS[*]}")
APP=(); [ -d src/main/res ] && APP+=(-S src/main/res); [ -d src/main/assets ] && APP+=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${APP[@]}" "${SARGS[@]}" \
  -I "$FW" -F "$W/resources.ap_" -J "$GEN" --custom-package u8 --extra-packages "$EXTRA"
mkdir -p "$T/test-classes/com/android/tools" "$T/tmp"
ASSETS=$B/src/main/assets; [ -d "$ASSETS" ] || ASSETS=$W/assets
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$ASSETS
android_resource_apk=$W/resources.ap_
android_custom_package=u8
P
# AAR classes -> target/classes: on the compile and test class path of this same run
mkdir -p "$T/classes"
for j in "$T"/aars/*/classes.jar "$T"/aars/*/libs/*.jar; do [ -f "$j" ] && unzip -qqo "$j" -d "$T/classes"; done
echo "aapt.sh: R for $(find "$GEN" -name R.java | wc -l) packages, AAR classes in $T/classes"
