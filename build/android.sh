# Unpacks the AARs into the class folders and runs aapt: R.java for the app, the live module and every AAR package,
# and the resource APK that Robolectric loads. POSIX sh; needs unzip, sed, find, sort, paste and Debian's aapt.
set -eu
: "${AAPT:=aapt}"
unpacked="$AAR_DIR/unpacked"; apk="$AAPT_DIR/resources.ap_"
manifest="$BASEDIR/src/main/AndroidManifest.xml"; assets="$BASEDIR/src/main/assets"
mkdir -p "$unpacked" "$AAPT_DIR" "$CLASSES_DIR" "$TEST_CLASSES_DIR"
unpack() { # $1 = main|test, $2 = class output folder
  for aar in "$AAR_DIR/$1"/*.aar; do
    if [ ! -f "$aar" ]; then continue; fi
    d="$unpacked/$1/$(basename "$aar" .aar)"
    if [ "$d/.done" -nt "$aar" ]; then continue; fi
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
    touch "$d/.done"
  done
}
unpack main "$CLASSES_DIR"; unpack test "$TEST_CLASSES_DIR"
# a module-info.class at the root of a class folder would switch surefire to the module path
rm -f "$CLASSES_DIR/module-info.class" "$TEST_CLASSES_DIR/module-info.class"
# skip aapt when the APK and R.java are newer than every input
first_newer() { ref=$1; shift; find "$@" -newer "$ref" | head -n 1; }
if [ -f "$apk" ] && [ -d "$GEN_DIR" ]; then
  if [ -d "$assets" ]; then set -- "$assets"; else set --; fi
  if [ -z "$(first_newer "$apk" "$manifest" "$BASEDIR/src/main/res" "$unpacked/main" "$@")" ]; then
    echo "aapt: up to date"; exit 0
  fi
fi
# -S order = priority under --auto-add-overlay (first match wins): app, then the AARs
set -- -S "$BASEDIR/src/main/res"
for d in "$unpacked"/main/*/res; do if [ -d "$d" ]; then set -- "$@" -S "$d"; fi; done
if [ -d "$assets" ]; then set -- "$@" -A "$assets"; fi
# Java package of every main AAR: the first package="..." of its manifest
aar_packages=$(for m in "$unpacked"/main/*/AndroidManifest.xml; do
    sed -n '/package="/{s/.*package="\([^"]*\)".*/\1/p;q;}' "$m"; done | sort -u | paste -sd: -)
packages=$(printf '%s:%s' "$EXTRA_PACKAGES" "$aar_packages" | sed 's/^://; s/:$//')
rm -rf "$GEN_DIR"; mkdir -p "$GEN_DIR"
"$AAPT" package -f -m --auto-add-overlay -M "$manifest" -I "$FRAMEWORK_RES" \
  --extra-packages "$packages" -J "$GEN_DIR" -F "$apk" "$@"
