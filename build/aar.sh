#!/bin/bash
# Android resources for a plain Maven build (run by exec-maven-plugin in phase initialize, in the project
# directory, after maven-dependency-plugin copied every AAR dependency to target/aar/main (compile/runtime
# scope) and target/aar/test (test scope)).
#  1. unpacks each AAR next to itself (target/aar/<scope>/<groupId>.<artifactId>-<version>/);
#     the pom's bsh step then puts that dir's classes.jar on the class path in place of the .aar
#  2. target/AndroidManifest.xml: src/main/AndroidManifest.xml with ${applicationId} filled in and
#     <uses-sdk> added when missing (Gradle used to inject it)
#  3. aapt (v1, Debian): compiled resources target/resources.ap_ and target/R.txt (res/values/public.xml
#     pins the ids of the committed briraVan/bblive/R.java, which stays the app's R: aapt's own is dropped)
#  4. an R class with the whole table for each package of <r packages>, and one per AAR package (the symbols
#     of its R.txt), all with the ids aapt gave them
#  5. target/test-classes/com/android/tools/test_config.properties for Robolectric
# Args: <app package> <framework-res.apk> <minSdk> <targetSdk> <r packages>
set -euo pipefail
PKG=$1 FRAMEWORK=$2 MIN_SDK=$3 TARGET_SDK=$4 R_PACKAGES=$5
T=target
GEN=$T/generated-sources/r

for aar in "$T"/aar/*/*.aar; do
  [ -e "$aar" ] || continue
  d=${aar%.aar}
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  # one jar per AAR on the class path: classes.jar, with libs/*.jar merged in (rare)
  if compgen -G "$d/libs/*.jar" > /dev/null || [ ! -e "$d/classes.jar" ]; then
    mkdir -p "$d/merged"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$d/merged"; done
    rm -f "$d/classes.jar" && jar cf "$d/classes.jar" -C "$d/merged" . && rm -rf "$d/merged"
  fi
done

# aapt v1 cannot read what newer AARs (built with aapt2) contain; rewrite it:
#  <id name="x"/>                          -> <item type="id" name="x"/>
#  <attr format="..." name="android:x"/>   -> <attr name="android:x"/>   (inside declare-styleable)
#  "@id/x" used before its "@+id/x"        -> "@+id/x"                  (layouts etc.)
for d in "$T"/aar/main/*/res; do
  [ -d "$d" ] || continue
  find "$d" -path '*/values*' -name '*.xml' -exec sed -i \
    -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
  { grep -rl --include='*.xml' '"@id/' "$d" || true; } | { grep -v '/values' || true; } |
    xargs -r sed -i 's#"@id/#"@+id/#g'
done

MANIFEST=$T/AndroidManifest.xml
sed "s/\${applicationId}/$PKG/g" src/main/AndroidManifest.xml > "$MANIFEST"
grep -q '<uses-sdk' "$MANIFEST" ||
  sed -i "0,/<application/s//<uses-sdk android:minSdkVersion=\"$MIN_SDK\" android:targetSdkVersion=\"$TARGET_SDK\" \/>\n    &/" "$MANIFEST"

# aapt: the app's res first (it wins), then each AAR's res as an overlay. The support library 28 AARs
# (the eKYC part's android.support views) declare the same attrs as their androidx twins, in other formats:
# their res is left out and their R classes take the androidx ids of the same names.
RES=(-S src/main/res)
for d in "$T"/aar/main/*/res; do [ -d "$d" ] && [[ $d != */com.android.support.* ]] && RES+=(-S "$d"); done
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
rm -rf "$GEN" "$T/aapt-r" && mkdir -p "$GEN" "$T/aapt-r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK" "${RES[@]}" "${ASSETS[@]}" \
  -J "$T/aapt-r" --output-text-symbols "$T" -F "$T/resources.ap_"

# the whole table for each package that the code imports R from (final ids: switch statements use them)
for p in $R_PACKAGES; do
  mkdir -p "$GEN/${p//.//}"
  awk -v pkg="$p" '
    { v = $4; for (i = 5; i <= NF; i++) v = v " " $i
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " v ";\n" }
    END { print "package " pkg ";\n\npublic final class R {"
          for (c in body) printf "  public static final class %s {\n%s  }\n", c, body[c]
          print "}" }' "$T/R.txt" > "$GEN/${p//.//}/R.java"
done

# one R class per AAR package: the symbols of that AAR's R.txt, with the ids aapt gave them
for m in "$T"/aar/main/*/AndroidManifest.xml; do
  d=$(dirname "$m")
  p=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$m" | head -1)
  if [ -n "$p" ] && [ "$p" != "$PKG" ] && [ -s "$d/R.txt" ]; then echo "$p $d/R.txt"; fi
done | awk '{ f[$1] = f[$1] " " $2 } END { for (p in f) print p f[p] }' |
while read -r p files; do
  mkdir -p "$GEN/${p//.//}"
  # shellcheck disable=SC2086
  awk -v pkg="$p" '
    FNR == NR { k = $2 SUBSEP $3; v = $4; for (i = 5; i <= NF; i++) v = v " " $i; val[k] = v; typ[k] = $1; next }
    { k = $2 SUBSEP $3; if (!(k in val) || seen[k]++) next
      body[$2] = body[$2] "    public static " typ[k] " " $3 " = " val[k] ";\n" }
    END { print "package " pkg ";\n\npublic final class R {"
          for (c in body) printf "  public static final class %s {\n%s  }\n", c, body[c]
          print "}" }' "$T/R.txt" $files > "$GEN/${p//.//}/R.java"
done

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/$MANIFEST
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$PKG
PROPS
