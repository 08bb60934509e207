# Called by maven-antrun-plugin in generate-sources (see pom.xml); all inputs come as environment variables.
#  1. unpacks every AAR that maven-dependency-plugin listed (target/aars-main.txt, target/aars-test.txt):
#     classes.jar and libs/*.jar go into target/classes (test-only AARs: target/test-classes),
#     res/, assets/, AndroidManifest.xml and R.txt into target/aar/NNN-<artifact>-<version>/
#  2. runs Debian's aapt (v1, Android 10) over src/main/res + every AAR's res/ against framework-res.apk:
#     R.java for the app package and for every library package that has an R.txt with entries
#     (--extra-packages), plus the resource apk that Robolectric loads (binary resources).
set -euo pipefail

: "${APP_PACKAGE:?}" "${SRC_MAIN:?}" "${BUILD_DIR:?}" "${CLASSES_DIR:?}" "${TEST_CLASSES_DIR:?}"
: "${FRAMEWORK_RES:=/usr/share/android-framework-res/framework-res.apk}"
: "${R_DIR:=$BUILD_DIR/generated-sources/r}"
: "${RESOURCE_APK:=$BUILD_DIR/resources.ap_}"
AAPT=${AAPT:-aapt}
TOOLS_DIR=$(cd "$(dirname "$0")" && pwd)

command -v "$AAPT" >/dev/null || { echo "aar.sh: '$AAPT' not found: apt-get install aapt android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "aar.sh: unzip not found: apt-get install unzip" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "aar.sh: $FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

AAR_DIR=$BUILD_DIR/aar
rm -rf "$AAR_DIR" "$R_DIR"
mkdir -p "$AAR_DIR" "$R_DIR" "$CLASSES_DIR" "$TEST_CLASSES_DIR"

# build-classpath writes one line: path:path:...  (empty file when there is none)
list_aars() { [ -s "$1" ] && tr ':' '\n' < "$1" | grep -v '^$' || true; }

# unzip exits 11 when a requested name is absent from the archive: that is fine here
uz() { local rc=0; unzip -q -o "$@" || rc=$?; [ $rc -eq 0 ] || [ $rc -eq 11 ] || { echo "aar.sh: unzip $* failed ($rc)" >&2; exit 1; }; }

unpack_classes() { # <aar> <dest-classes-dir> <tmp-dir>
  local aar=$1 dest=$2 tmp=$3 jar
  uz "$aar" 'classes.jar' 'libs/*.jar' -d "$tmp" 2>/dev/null
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -f "$jar" ] || continue
    uz "$jar" -d "$dest"
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
}

res_args=(-S "$SRC_MAIN/res")
asset_args=()
extra=()
n=0
while read -r aar; do
  n=$((n + 1))
  d=$(printf '%s/%03d-%s' "$AAR_DIR" "$n" "$(basename "$aar" .aar)")
  mkdir -p "$d"
  uz "$aar" 'res/*' 'assets/*' 'AndroidManifest.xml' 'R.txt' -d "$d" 2>/dev/null
  unpack_classes "$aar" "$CLASSES_DIR" "$d/jars"
  # first -S wins in aapt v1: app res first, then the AARs in Maven's class-path order
  if [ -d "$d/res" ]; then
    find "$d/res" -type f -name '*.xml' | perl "$TOOLS_DIR/aapt1-compat.pl"
    res_args+=(-S "$d/res")
  fi
  [ -d "$d/assets" ] && asset_args+=(-A "$d/assets")
  if [ -s "$d/R.txt" ]; then
    pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ]; then extra+=("$pkg"); fi
  fi
done < <(list_aars "$BUILD_DIR/aars-main.txt")
# jetifier: prebuilt AAR classes that still name support-library types (ARouter) get their AndroidX names
grep -rlZ --include='*.class' 'android/support/' "$CLASSES_DIR/com/alibaba" 2>/dev/null | xargs -0 -r python3 "$TOOLS_DIR/jetify.py"

t=0
while read -r aar; do
  t=$((t + 1))
  unpack_classes "$aar" "$TEST_CLASSES_DIR" "$(printf '%s/test-%03d-jars' "$AAR_DIR" "$t")"
done < <(list_aars "$BUILD_DIR/aars-test.txt")

# the app's own other packages that read an R (EXTRA_PACKAGES, ':'-separated); androidx.lifecycle.runtime.R is
# first-commit source (src/main/java), so aapt must not write a second one
IFS=: read -r -a own <<< "${EXTRA_PACKAGES:-}"
extra+=("${own[@]}")
mapfile -t extra < <(printf '%s\n' "${extra[@]}" | grep -vx 'androidx.lifecycle.runtime' | grep -v '^$')
extra_arg=()
if [ ${#extra[@]} -gt 0 ]; then
  extra_arg=(--extra-packages "$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)")
fi

"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$SRC_MAIN/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" "${asset_args[@]}" \
  -J "$R_DIR" "${extra_arg[@]}" \
  -F "$RESOURCE_APK"
# the app's own assets go in unpacked by jar: aapt v1 refuses their file names (the privacy pages are named in Chinese)
[ -d "$SRC_MAIN/assets" ] && jar -u -M -0 -f "$RESOURCE_APK" -C "$SRC_MAIN" assets

# R2 (ButterKnife's copy of R for annotations) carries the same ids as the app's R
r=$R_DIR/${APP_PACKAGE//.//}
sed -e 's/public final class R {/public final class R2 {/' "$r/R.java" > "$r/R2.java"

echo "aar.sh: $n main AAR(s), $t test AAR(s), R for $APP_PACKAGE + ${#extra[@]} library package(s) -> $RESOURCE_APK"
