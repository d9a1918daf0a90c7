#!/usr/bin/env bash
# Compiles app + library (AAR) resources with Debian's aapt v1 into a binary resource package
# (resources.ap_) that Robolectric loads, generates R.java for the app package and for every
# library package, and writes Robolectric's com/android/tools/test_config.properties.
# Needs: aapt (Debian), unzip, perl, awk, coreutils, jar (JDK).
# Called by exec-maven-plugin from app/pom.xml (phase generate-sources).
#
# usage: aapt.sh <app-package> <AndroidManifest.xml> <res dir> <assets dir> <aars.txt> <framework.apk-or-arsc-dir> <target dir>
#   aars.txt: ':'-separated list of .aar files in Maven's class-path order
#             (written by dependency:build-classpath -DincludeTypes=aar); earlier = higher overlay priority.
set -euo pipefail
APP_PKG=$1; MANIFEST=$2; RES=$3; ASSETS=$4; AAR_LIST=$5; FRAMEWORK=$6; TARGET=$7

OUT="$TARGET/aapt"            # work dir
GEN="$TARGET/generated-sources/r"
TCFG="$TARGET/generated-test-resources/aapt/com/android/tools"
mkdir -p "$OUT/aars" "$GEN" "$TCFG"

# Framework resources: either an apk (Debian's /usr/share/android-framework-res/framework-res.apk,
# API 29: the default) or a dir holding resources.arsc (+AndroidManifest.xml) taken from
# org.robolectric:android-all (zip64 jar that aapt cannot open directly) which we re-zip uncompressed.
if [ -d "$FRAMEWORK" ]; then
  FW_APK="$OUT/framework.apk"
  if [ ! -f "$FW_APK" ] || [ "$FRAMEWORK/resources.arsc" -nt "$FW_APK" ]; then
    rm -f "$FW_APK"
    (cd "$FRAMEWORK" && jar --create --no-manifest --no-compress --file "$FW_APK" resources.arsc AndroidManifest.xml)
  fi
else
  FW_APK="$FRAMEWORK"
fi
[ -f "$FW_APK" ] || { echo "aapt.sh: framework resources not found: $FW_APK (apt-get install android-framework-res)" >&2; exit 1; }
# API level of the framework (versionCode of its manifest; 29 for Debian's framework-res.apk)
FW_API=$(aapt dump xmltree "$FW_APK" AndroidManifest.xml 2>/dev/null \
  | sed -n 's/.*android:versionCode([^)]*)=(type 0x10)0x\([0-9a-f]*\).*/\1/p' | head -1)
FW_API=$(( 16#${FW_API:-3e7} ))   # unknown -> 999: drop nothing
# the framework's attributes (for dropping <attr name="android:x"/> the framework does not have)
FW_ATTRS="$OUT/framework-attrs.txt"
if [ ! -s "$FW_ATTRS" ] || [ "$FW_APK" -nt "$FW_ATTRS" ]; then
  aapt dump resources "$FW_APK" | sed -n 's/^ *spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$FW_ATTRS"
fi
# dependency set or framework changed: drop stale unpacked (and fixed-up) library resources
KEY="$OUT/aars.key"
{ cat "$AAR_LIST"; echo; echo "$FW_APK $FW_API"; } > "$KEY.new"
if ! cmp -s "$KEY.new" "$OUT/aars/aars.key"; then rm -rf "$OUT/aars"; mkdir -p "$OUT/aars"; fi

HERE=$(cd "$(dirname "$0")" && pwd)
RES_ARGS=(-S "$RES")
LIBS=()
IFS=":" read -r -a AARS < "$AAR_LIST" || true
for aar in "${AARS[@]}"; do
  [ -n "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir="$OUT/aars/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" 'AndroidManifest.xml' 'R.txt' 'res/*' -d "$dir" 2>/dev/null || true
    # aapt v1 compatibility fixups of AAPT2-era library resources:
    #  <id name="x"/>                        -> <item type="id" name="x"/>
    #  <attr format="..." name="android:x"/> -> <attr name="android:x"/> (v1: "already defined")
    #  <dimen name="x">30%</dimen>           -> <item type="dimen" format="fraction" ...> (v1: "Fraction types not allowed")
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
        s#<id\s+name="([^"]*)"\s*/>#<item type="id" name="$1"/>#g;
        s#<id\s+name="([^"]*)"\s*>\s*</id>#<item type="id" name="$1"/>#g;
        s#<attr\s+(?:format="[^"]*"\s+)?name="(android:[^"]*)"(?:\s+format="[^"]*")?#<attr name="$1"#g;
        s#<dimen\s+name="([^"]*)"\s*>\s*(-?[0-9.]+%p?)\s*</dimen>#<item name="$1" type="dimen" format="fraction">$2</item>#g;'
      # <macro> (aapt2-only, material >= 1.7): textual expansion
      perl "$HERE/expand-macros.pl" "$dir/res" >/dev/null
      # forward references to ids declared later (aapt2 resolves them, v1 does not)
      find "$dir/res" \( -path '*/layout*' -o -path '*/menu*' -o -path '*/xml*' \) -name '*.xml' -print0 \
        | xargs -0 -r perl -pi -e 's#"\@id/#"\@+id/#g'
      # Older framework (Debian's API 29) than the libraries target:
      #  (a) drop resource dirs qualified -vNN with NN > framework API (material's values-v31,
      #      values-v34, color-v31: Material You colors = @android:color/system_*, android:lStar).
      #      Robolectric then resolves the unqualified defaults, as on an API-29 device.
      for d in "$dir"/res/*-v[0-9]*; do
        [ -d "$d" ] || continue
        v=${d##*-v}
        case $v in *[!0-9]*) continue;; esac
        if [ "$v" -gt "$FW_API" ]; then echo "aapt.sh: $name: dropped res/${d##*/} (> API $FW_API)"; rm -rf "$d"; fi
      done
      #  (b) drop <attr name="android:x"/> (declare-styleable entries) the framework lacks
      #      (core >= 1.6: ColorStateListItem android:lStar); gen-r.awk maps the styleable index
      #      Foo_android_x to its twin Foo_x.
      find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -i -e '
        open my $fh, "<", shift @ARGV or die; my %a = map { chomp; ($_ => 1) } <$fh>; close $fh;
        while (<>) { if (m#^\s*<attr\s+name="android:([A-Za-z0-9_]+)"\s*/>\s*$# && !$a{$1}) { print STDERR "aapt.sh: '"$name"': dropped android:$1 ($ARGV)\n"; next } print }' "$FW_ATTRS"
    fi
    touch "$dir/.done"
  fi
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | sed 's/package="\(.*\)"/\1/')
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ]; then LIBS+=("$pkg|$dir"); fi
  # the old support library (com.android.support, only under SlidingUpPanelLayout) defines the same
  # attrs as androidx core with other formats: its res stays out; its R takes the ids of their twins
  case $aar in */com/android/support/*) continue;; esac
  if [ -d "$dir/res" ]; then RES_ARGS+=(-S "$dir/res"); fi
done
mv "$KEY.new" "$OUT/aars/aars.key"

ASSET_ARGS=()
[ -d "$ASSETS" ] && ASSET_ARGS=(-A "$ASSETS")

rm -rf "$GEN" "$OUT/rtmp"; mkdir -p "$GEN" "$OUT/rtmp"
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$MANIFEST" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$FW_APK" \
  -J "$OUT/rtmp" --output-text-symbols "$OUT" \
  -F "$OUT/resources.ap_"

# R classes: the app's (all symbols) + one per library package, holding only the symbols
# listed in that library's R.txt (instead of aapt --extra-packages, which writes the full R,
# 2.4 MB of Java, for every one of ~70 packages: 160 MB, +15 s of javac).
gen_r() { # <package> <symbols R.txt>...
  local pkg=$1; shift
  local d="$GEN/${pkg//.//}"; mkdir -p "$d"
  awk -v pkg="$pkg" -f "$HERE/gen-r.awk" "$OUT/R.txt" "$@" > "$d/R.java"
}
gen_r "$APP_PKG" "$OUT/R.txt"
declare -A SYMS=()
for pkg_dir in "${LIBS[@]}"; do
  pkg=${pkg_dir%%|*}; dir=${pkg_dir#*|}
  if [ -f "$dir/R.txt" ]; then
    [ -s "$dir/R.txt" ] && SYMS[$pkg]="${SYMS[$pkg]:-} $dir/R.txt"
  elif [ -d "$dir/res" ]; then
    SYMS[$pkg]="$OUT/R.txt"   # no R.txt in the AAR: give it every symbol
  fi
done
nlib=0
for pkg in "${!SYMS[@]}"; do
  # shellcheck disable=SC2086
  gen_r "$pkg" ${SYMS[$pkg]}; nlib=$((nlib+1))
done

if [ -d "$ASSETS" ]; then ASSETS_DIR=$(realpath "$ASSETS"); else mkdir -p "$OUT/assets"; ASSETS_DIR=$(realpath "$OUT/assets"); fi
cat > "$TCFG/test_config.properties" <<PROPS
android_merged_manifest=$(realpath "$MANIFEST")
android_merged_assets=$ASSETS_DIR
android_resource_apk=$(realpath "$OUT/resources.ap_")
android_custom_package=$APP_PKG
PROPS
echo "aapt: R.java for $APP_PKG + $nlib library packages, $(( ${#RES_ARGS[@]} / 2 )) res dirs"
