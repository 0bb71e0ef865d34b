#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (see pom.xml). It
#  1. unpacks the AARs that copy-dependencies put in target/aars: their classes.jar and libs/*.jar
#     go into target/classes (the app's META-INF/services lists merged with theirs), their res/ is
#     mended for Debian's aapt2 (Android 10's);
#  2. runs aapt2 over src/main/res and every AAR's res: R.java for the app and each library package,
#     and target/resources.ap_ that Robolectric loads;
#  3. lays target/src: src/main/java less the files named in the kept-out list (argument 1);
#  4. writes the test_config.properties that Robolectric reads.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
list=${1:-$base/build/kept-out.txt}
t=$base/target
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"

# 1. AARs
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  [ -f "$dir/.done" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d "$t/classes"
  done
  if [ -d "$dir/res" ]; then
    # aapt v1 rejected <id name="x"/>; Debian's aapt2 (Android 10's) knows no android:lStar
    find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]*)"\s*>\s*</id>#<item type="id" name="\1"/>#g' \
      -e '/<attr name="android:lStar"\s*\/>/d' \
      -e 's#\s*android:lStar="[^"]*"##g' \
      -e '/<item name="android:lStar">/d'
  fi
  touch "$dir/.done"
done
# the app's service lists (src/main/resources/META-INF/services, kept out of Maven's resource copy by
# pom.xml) join the AARs' lists of the same name in target/classes, as the APK packager merges them
for f in "$base"/src/main/resources/META-INF/services/*; do
  [ -f "$f" ] || continue
  mkdir -p "$t/classes/META-INF/services"
  { for jar in "$t"/aar/*/classes.jar "$t"/aar/*/libs/*.jar; do
      [ -f "$jar" ] && { unzip -p "$jar" "META-INF/services/$(basename "$f")" 2>/dev/null || true; echo; }
    done; cat "$f"; } | awk 'NF && !seen[$0]++' > "$t/classes/META-INF/services/$(basename "$f")"
done

# 2. resources: aapt2 (Debian's), which numbers resource types as the code's raw ids expect
#    (anim 0x7f01, attr 0x7f04, ..., string 0x7f11); aapt v1 must put attr first
rm -rf "$t/res-flat"; mkdir -p "$t/res-flat"
aapt2 compile --dir "$base/src/main/res" -o "$t/res-flat/app.zip"
overlays=()
extra=()
for dir in "$t"/aar/*/; do
  name=$(basename "$dir")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$t/res-flat/$name.zip"
    overlays+=(-R "$t/res-flat/$name.zip")
  fi
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && extra+=("$pkg")
  fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
# com.cyvaren: the capture SDK names its R (ServerProjectProvider); it gets the app's resources
pkgs=$(printf '%s\n' "${extra[@]}" com.cyvaren | sort -u | paste -sd: -)
rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
# the libraries' resources, then the app's, which wins over them
aapt2 link -o "$t/resources.ap_" --auto-add-overlay --no-version-vectors \
  --manifest "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --java "$t/generated-sources/r" "${assets[@]}" \
  "${overlays[@]}" -R "$t/res-flat/app.zip" --extra-packages "$pkgs"
[ -f "$t/generated-sources/r/com/cic_prod/bad/R.java" ] || { echo "aapt2 made no R.java" >&2; exit 1; }
# core's code reads R.styleable.ColorStateListItem_android_lStar, stripped above for aapt: put
# android:lStar (0x01010647, API 31) back into that styleable, keeping its ids sorted
python3 - "$t/generated-sources/r" <<'PY'
import pathlib, re, sys
for path in pathlib.Path(sys.argv[1]).rglob('R.java'):
    text = path.read_text()
    m = re.search(r'int\[\] ColorStateListItem\s*=\s*\{([^}]*)\}', text)
    if not m or 'ColorStateListItem_android_lStar' in text:
        continue
    ids = [int(v, 16) for v in re.findall(r'0x[0-9a-fA-F]+', m.group(1))]
    pos = sum(1 for v in ids if v < 0x01010647)
    ids.insert(pos, 0x01010647)
    text = text[:m.start(1)] + ' ' + ', '.join('0x%08x' % v for v in ids) + ' ' + text[m.end(1):]
    text = re.sub(r'(int ColorStateListItem_\w+\s*=\s*)(\d+);',
                  lambda f: f.group(1) + str(int(f.group(2)) + (int(f.group(2)) >= pos)) + ';', text)
    text = re.sub(r'int\[\] ColorStateListItem\s*=\s*\{',
                  'int ColorStateListItem_android_lStar = %d;\n    public static final int[] ColorStateListItem = {' % pos, text, 1)
    path.write_text(text)
PY

# 3. sources
rm -rf "$t/src"; mkdir -p "$t/src"
(cd "$base/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort) > "$t/all-sources.txt"
if [ -f "$list" ]; then
  sed 's/\s*#.*//; s/\s*$//' "$list" | awk 'NF' | sort -u > "$t/kept-out.sorted"
else
  : > "$t/kept-out.sorted"
fi
comm -23 "$t/all-sources.txt" "$t/kept-out.sorted" > "$t/in-build.txt"
(cd "$base/src/main/java" && xargs -r cp -l --parents -t "$t/src" < "$t/in-build.txt")
echo "prepare: $(wc -l < "$t/in-build.txt") source files in the build, $(wc -l < "$t/kept-out.sorted") kept out"

# 4. Robolectric's build-system config
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.cic_prod.bad
PROPS
