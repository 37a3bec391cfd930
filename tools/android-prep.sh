#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources). Usage: android-prep.sh BASEDIR TARGETDIR [APP_R_PACKAGES]
#  1. copies src/main/java minus the paths in tools/source-excludes.txt, and stubs/, into TARGET/src (Maven's source root);
#     a hand-written R.java there is dropped: its package gets a generated R instead
#  2. unpacks each AAR listed in TARGET/aars.txt (written by dependency:build-classpath):
#     classes.jar and libs/*.jar into TARGET/classes (on javac's, kotlinc's and surefire's class path), res/ and
#     assets/ for aapt
#  3. aapt: src/main/res + every AAR's res (+ assets) -> TARGET/resources.ap_ (what Robolectric loads) and, into TARGET/src,
#     a full R.java for the manifest package and each of APP_R_PACKAGES (colon separated), and for each AAR
#     package an R.java holding the symbols of that AAR's R.txt with the ids of this apk
#  4. writes com/android/tools/test_config.properties for Robolectric into TARGET/test-classes
set -euo pipefail
base=$(cd "$1" && pwd); T=$2; apppkgs=${3:-}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f "$FRAMEWORK" ] ||
  { echo "android-prep: needs apt-get install aapt android-framework-res unzip" >&2; exit 1; }
mkdir -p "$T/classes" "$T/test-classes/com/android/tools"

# 1. sources
src=$base/src/main/java
rm -rf "$T/src"; mkdir -p "$T/src"
(cd "$src" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | LC_ALL=C sort) > "$T/sources-all.txt"
# exclusion list: one path per line, relative to src/main/java; a line ending in / leaves out a folder; # comments
awk 'NR == FNR { sub(/#.*/, ""); gsub(/^[ \t]+|[ \t\r]+$/, ""); if ($0 != "") { if ($0 ~ /\/$/) pre[$0] = 1; else ex[$0] = 1 }; next }
     ($0 in ex) { next }
     { for (p in pre) if (index($0, p) == 1) next; print }' "$base/tools/source-excludes.txt" "$T/sources-all.txt" > "$T/sources-included.txt"
grep -vE '(^|/)R\.(java|kt)$' "$T/sources-included.txt" | (cd "$src" && tar -cf - -T -) | (cd "$T/src" && tar -xf -)
# stand-ins for what no registry serves (see README): compiled with the app
(cd "$base/stubs" && find . -type f \( -name '*.java' -o -name '*.kt' \) -print0 | tar -cf - --null -T -) | (cd "$T/src" && tar -xf -)
echo "android-prep: compiling $(wc -l < "$T/sources-included.txt") of $(wc -l < "$T/sources-all.txt") files of src/main/java"
declare -A handR=()
for r in $(grep -E '(^|/)R\.(java|kt)$' "$T/sources-included.txt" || true); do
  handR[$(dirname "$r" | tr / .)]=1; echo "android-prep: $r left out, R is generated for its package"
done

# 2. AARs
resdirs=(); declare -A libR=()
rm -rf "$T/aar" "$T/assets"; mkdir -p "$T/aar" "$T/assets"
for aar in $(tr ':' '\n' < "$T/aars.txt" | grep '\.aar$'); do
  d=$T/aar/$(basename "$aar" .aar)
  mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes"; done
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$T/assets/"
  # pre-AndroidX support libraries: classes only (their res duplicate androidx's)
  case "$aar" in */com/android/support/*|*/com/yanzhenjie/recyclerview-swipe/*) continue ;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt (v1) rejects a format on a framework attr inside declare-styleable (constraintlayout 2.x has them)
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
      -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' \
      -e 's/<id name="([^"]*)"[ ]*\/>/<item type="id" name="\1"\/>/g' \
      -e 's/<attr name="android:lStar"[ ]*\/>/<attr name="lStar" format="float"\/>/g' {} +
    # aapt (v1) wants an id that a layout names as @id/x declared before use (aapt2 does not)
    ids=$(grep -rhoE '@id/[A-Za-z0-9_]+' "$d/res" --include='*.xml' | sed 's#@id/##' | LC_ALL=C sort -u || true)
    if [ -n "$ids" ]; then
      mkdir -p "$d/res/values"
      { echo '<resources>'; for i in $ids; do echo "  <item type=\"id\" name=\"$i\"/>"; done; echo '</resources>'; } > "$d/res/values/ids_prep.xml"
    fi
    resdirs+=(-S "$d/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -s "$d/R.txt" ] && libR[$pkg]="${libR[$pkg]:-} $d/R.txt"
done

rm -f "$T/classes/module-info.class"   # a module descriptor there would put surefire on the module path

# 3. aapt; full R for the app packages and for hand-written R packages that no AAR has
manifest=$base/src/main/AndroidManifest.xml
mainpkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
declare -A full=()
IFS=: read -r -a extras <<< "$apppkgs"
for p in "${extras[@]}" "${!handR[@]}"; do [ -n "$p" ] && [ "$p" != "$mainpkg" ] && [ -z "${libR[$p]:-}" ] && full[$p]=1; done
xp=(); [ ${#full[@]} -gt 0 ] && xp=(--extra-packages "$(printf '%s\n' "${!full[@]}" | LC_ALL=C sort | paste -sd:)")
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$T/assets/"
assets=(); [ -n "$(ls -A "$T/assets")" ] && assets=(-A "$T/assets")
set -x
aapt package -f -m --auto-add-overlay -M "$manifest" -I "$FRAMEWORK" \
  -S "$base/src/main/res" "${resdirs[@]}" "${assets[@]}" \
  -J "$T/src" "${xp[@]}" --output-text-symbols "$T" -F "$T/resources.ap_"
{ set +x; } 2>/dev/null

# library R classes, like Gradle's: the names in the AAR's R.txt, the values in this apk's R.txt
for pkg in "${!libR[@]}"; do
  [ "$pkg" = "$mainpkg" ] || [ -n "${full[$pkg]:-}" ] && continue
  out=$T/src/${pkg//.//}/R.java; mkdir -p "$(dirname "$out")"
  # shellcheck disable=SC2086
  awk -v pkg="$pkg" '
    FNR == 1 { f++ }
    f == 1 { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2 " " $3] = v; next }
    { k = $2 " " $3; if (k in done) next; done[k] = 1
      if (!(k in val) && $3 ~ /_android_lStar$/) { k2 = $2 " " $3; sub(/_android_lStar$/, "_lStar", k2); if (k2 in val) val[k] = val[k2] }
      if (!(k in val) && $3 == "lStar" && ($2 " lStar") in val) val[k] = val[$2 " lStar"]
      if (!(k in val)) { print "android-prep: " pkg ": no " k " in the apk" > "/dev/stderr"; next }
      if (!($2 in body)) order[++n] = $2
      body[$2] = body[$2] "        public static final " $1 " " $3 " = " val[k] ";\n" }
    END { print "package " pkg ";\n\npublic final class R {"
          for (i = 1; i <= n; i++) printf "    public static final class %s {\n%s    }\n", order[i], body[order[i]]
          print "}" }' "$T/R.txt" ${libR[$pkg]} > "$out"
done

# 4. Robolectric reads this from the test class path (RobolectricTestRunner, DefaultManifestFactory)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$T/resources.ap_
android_custom_package=$mainpkg
EOF
