#!/usr/bin/env bash
# Android part of the Maven build (run by exec-maven-plugin in generate-sources).
#   1. unpacks every AAR that Maven resolved (lists written by dependency:build-classpath)
#   2. puts the AARs' classes.jar (+ libs/*.jar) on the class path by unzipping them into
#      target/classes (compile/runtime scope) or target/test-classes (test-only AARs)
#   3. runs Debian's aapt: app res + every AAR's res -> R.java for the app and each library
#      package, and the resources apk (target/resources.ap_) that Robolectric loads.
# Usage: android-res.sh <project.basedir> <project.build.directory>
set -euo pipefail
BASE=$1
OUT=$2
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
AAR_DIR=$OUT/aar
GEN=$OUT/generated-sources/r
APK=$OUT/resources.ap_

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES: apt-get install android-framework-res" >&2; exit 1; }

aars() { tr ':' '\n' < "$1" | sed '/^$/d'; }

unpack() {  # <file.aar> -> prints the folder it was unpacked into
  local aar=$1 dir
  dir=$AAR_DIR/$(basename "$aar" .aar)
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then aapt2_to_aapt "$dir/res"; fi
    touch "$dir/.unpacked"
  fi
  echo "$dir"
}

# AARs are built with aapt2, which accepts two forms in res/values*/*.xml that aapt 10 rejects:
#  <id name="x"/>                            -> "Found tag id where item is expected"
#  <attr format="float" name="android:alpha"/> in a declare-styleable
#                                            -> "Attribute "android:alpha" has already been defined"
# and aapt 10 does not see an "@+id/x" that comes later in the same layout than "@id/x"
# ("No resource found that matches the given name"): declare every @+id of the library up front.
aapt2_to_aapt() {  # <res folder>
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
  local ids
  ids=$(comm -23 \
    <(grep -rhoE '@\+id/[A-Za-z0-9_]+' "$1" --include='*.xml' | sed 's#@+id/##' | sort -u) \
    <(grep -rhoE '<item [^>]*type="id"[^>]*>' "$1" --include='*.xml' | grep -oE 'name="[^"]+"' | sed 's/name="//; s/"$//' | sort -u))
  if [ -n "$ids" ]; then
    mkdir -p "$1/values"
    { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
      printf '    <item type="id" name="%s"/>\n' $ids; echo '</resources>'; } > "$1/values/aapt-forward-ids.xml"
  fi
}

classes_into() {  # <unpacked aar folder> <class folder>
  local j
  for j in "$1"/classes.jar "$1"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$2"; fi
  done
}

mkdir -p "$OUT/classes" "$OUT/test-classes" "$AAR_DIR"
res=(-S "$BASE/src/main/res")
pkgs=()
mapfile -t MAIN < <(aars "$OUT/aar-compile.txt")
for aar in "${MAIN[@]}"; do
  d=$(unpack "$aar")
  classes_into "$d" "$OUT/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
  fi
  # a library whose R.txt is not empty reads fields of its own R class: generate one for its package
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    case " ${pkgs[*]} " in *" $pkg "*) ;; *) pkgs+=("$pkg") ;; esac
  fi
done

mapfile -t ALL < <(aars "$OUT/aar-test.txt")
for aar in "${ALL[@]}"; do
  case " ${MAIN[*]} " in *" $aar "*) continue ;; esac
  d=$(unpack "$aar")
  classes_into "$d" "$OUT/test-classes"
done

rm -rf "$GEN" && mkdir -p "$GEN"
cmd=("$AAPT" package -f -m --auto-add-overlay
     -M "$MANIFEST" "${res[@]}" -I "$FRAMEWORK_RES"
     -J "$GEN" -F "$APK")
if [ ${#pkgs[@]} -gt 0 ]; then
  cmd+=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
fi
printf '%q ' "${cmd[@]}" > "$OUT/aapt-command.txt"
echo >> "$OUT/aapt-command.txt"
"${cmd[@]}"
echo "aapt: $((${#res[@]} / 2)) res folders, R for com.dratemex.bettingtips.footballprediction + ${#pkgs[@]} library packages -> $APK"
