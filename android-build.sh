#!/usr/bin/env bash
# Android build steps that Maven has no plugin for; called by exec-maven-plugin (see pom.xml).
#   android-build.sh resources          (generate-sources) AAR classes -> target/classes (test-scope AARs ->
#                                       target/test-classes), aapt -> R classes + target/resources.ap_,
#                                       Robolectric's com/android/tools/test_config.properties
#   android-build.sh kotlinc main|test CLASSPATH
#                                       (compile / test-compile) kotlinc 1.7.21 with the Kotlin Android
#                                       Extensions plugin (synthetic view imports), before javac
# AARs were copied by maven-dependency-plugin to target/aar/<scope>/<artifact>-<version>.aar,
# kotlinc jars to target/kotlinc/, the KAE plugin to target/kotlinc-plugins/.
set -euo pipefail
BASE="$(cd "$(dirname "$0")" && pwd)"
T="$BASE/target"
MANIFEST="$BASE/src/main/AndroidManifest.xml"
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)

if [ "${1:-}" = kotlinc ]; then
  # kotlinc must not write into a directory that is also on its class path and holds the AAR classes:
  # K1 then fails to resolve their nested classes ("Cannot access ...TaskStackBuilder.SupportParentable").
  # So compile into a scratch directory and copy the result over.
  mode="$2"; cp="$3"
  case "$mode" in
    main) src="$BASE/src/main/java"; out="$T/classes"; extra=() ;;
    test) src="$BASE/src/test/java"; out="$T/test-classes"; extra=(-Xfriend-paths="$T/classes") ;;
    *) echo "usage: $0 kotlinc main|test CLASSPATH" >&2; exit 2 ;;
  esac
  [ -d "$src" ] || exit 0
  srcs=("$src")
  # stubs/: the small replacements of outside libraries and hosts compile with the main code
  [ "$mode" = main ] && [ -d "$BASE/stubs" ] && srcs+=("$BASE/stubs")
  tmp="$T/kotlin-$mode"; rm -rf "$tmp"
  java -cp "$T/kotlinc/*" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
    -no-stdlib -no-reflect -jvm-target 1.8 -module-name "$(basename "$BASE")" \
    -Xskip-metadata-version-check -Xnullability-annotations=@android.annotation:warn "${extra[@]}" \
    -Xplugin="$T/kotlinc-plugins/kotlin-android-extensions.jar" \
    -P "plugin:org.jetbrains.kotlin.android:package=$APP_PKG,plugin:org.jetbrains.kotlin.android:variant=main;$BASE/src/main/res" \
    -d "$tmp" -classpath "$cp" "${srcs[@]}"
  mkdir -p "$out" && cp -r "$tmp"/. "$out"/
  exit 0
fi
[ "${1:-}" = resources ] || { echo "usage: $0 resources | kotlinc main|test CLASSPATH" >&2; exit 2; }

FRAMEWORK="${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

# 1. AARs: unzip each into target/aar/<scope>/<name>/ and put its classes into target/classes
#    (test-scope AARs such as androidx.test:monitor into target/test-classes)
for aar in "$T"/aar/*/*.aar; do
  [ -f "$aar" ] || continue
  scope=$(basename "$(dirname "$aar")"); d="${aar%.aar}"
  case "$scope" in test) dest="$T/test-classes";; *) dest="$T/classes";; esac
  rm -rf "$d" && mkdir -p "$d"
  unzip -qo "$aar" -d "$d" && rm -rf "$d/jni"
  # aapt2-only syntax in AAR values -> aapt1 syntax: <id name=x/> and format= on android: attrs in declare-styleable
  [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:\([^"]*\)"#<attr name="android:\1"#g' \
      -e 's#<attr name="android:\([^"]*\)" format="[^"]*"#<attr name="android:\1"#g' {} +
  # forward @id/ references in layouts (aapt2 resolves them, aapt1 needs @+id/)
  [ -d "$d/res" ] && find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$dest"; fi
  done
done
rm -rf "$T/classes/META-INF" "$T/test-classes/META-INF"   # the AARs' *.kotlin_module / version files

# 2. aapt: app res first (highest priority), then library res as overlays
RES_ARGS=(-S "$BASE/src/main/res")
PKGS=()
for d in "$T"/aar/compile/*/; do
  d="${d%/}"
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES_ARGS+=(-S "$d/res")
  # an R class for every library whose R.txt is non-empty (its classes.jar references <package>.R, which AARs don't ship)
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && PKGS+=("$p")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" com.app.suvastika_solar | sort -u | paste -sd: -)
rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${RES_ARGS[@]}" \
  -I "$FRAMEWORK" --extra-packages "$EXTRA" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

# 3. R classes
find "$T/generated-sources/r" -name '*.java' > "$T/r-sources.txt"
javac -nowarn -encoding UTF-8 -d "$T/classes" @"$T/r-sources.txt"

# 4. Robolectric build-system config (read by RobolectricTestRunner from the test class path)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$MANIFEST
android_custom_package=$APP_PKG
PROPS
echo "android-build.sh: $(wc -l < "$T/r-sources.txt") R classes; resources apk $T/resources.ap_"
