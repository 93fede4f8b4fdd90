#!/bin/bash
# Run by exec-maven-plugin (generate-sources):  bash build/android-res.sh <target dir>
# In : <target>/aar-files/{main,test}/*.aar  (maven-dependency-plugin copy-dependencies)
# Out: <target>/classes       classes.jar + libs/*.jar of every main AAR
#      <target>/test-classes  the same for test-only AARs (androidx.test:monitor ...)
#      <target>/generated-sources/r  R.java of the app and of every AAR package with resources
#      <target>/app.ap_       resource APK for Robolectric (test_config.properties: android_resource_apk)
#      <target>/tls/*.p12     self-signed cert for the code's made-up https hosts (stubs/hosts maps them here)
set -euo pipefail; shopt -s nullglob
T=$(realpath "$1"); cd "$(dirname "$0")/.."
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f $FW ] || ! command -v unzip >/dev/null; then
  echo "android-res: needs apt-get install aapt android-framework-res unzip" >&2; exit 1
fi

# inputs unchanged since the last good run: nothing to do (the copied AARs are dropped after each run)
SUM=$(find "$T"/aar-files build/android-res.sh src/main/AndroidManifest.xml src/main/res src/main/assets \
      -type f -print0 2>/dev/null | sort -z | xargs -0 md5sum | md5sum | cut -c1-32 || true)
if [ -f "$T/app.ap_" ] && [ "$(cat "$T/android-res.md5" 2>/dev/null)" = "$SUM" ]; then
  rm -rf "$T/aar-files"; echo "android-res: up to date"; exit 0
fi
rm -rf "$T/aar" "$T/generated-sources/r" "$T/android-res.md5"
mkdir -p "$T/aar/rtxt" "$T/generated-sources/r" "$T/classes" "$T/test-classes"

# android attrs that Debian's framework-res (API 29) defines; newer ones (android:lStar) get renamed below
aapt dump resources $FW | sed -n 's/.*spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' \
  | sort -u > "$T/aar/fw-attrs.txt"

RES=(); ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
for scope in main test; do
  for f in "$T"/aar-files/$scope/*.aar; do
    [ -e "$f" ] || continue
    d=$T/aar/$(basename "$f" .aar); mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    out=$T/classes; [ $scope = test ] && out=$T/test-classes
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' -d "$out"; fi
    done
    [ $scope = main ] || continue
    [ -d "$d/assets" ] && ASSETS+=(-A "$d/assets")
    [ -d "$d/res" ] || continue
    # AARs are built for aapt2; make their values readable for aapt v1
    for x in "$d"/res/values*/*.xml; do
      [ -f "$x" ] || continue
      sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g;
                 s#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g;
                 s#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' "$x"
      for a in $(grep -ho '<attr name="android:[A-Za-z0-9_]*"' "$x" | sed 's/.*android://;s/"//' | sort -u \
                 | comm -23 - "$T/aar/fw-attrs.txt"); do
        # unknown to API 29: an app attr "android_X" yields the same R.styleable field name (..._android_X)
        sed -i "s#<attr name=\"android:$a\"/>#<attr name=\"android_$a\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>#g" "$x"
      done
      # the same attr twice in one declare-styleable: aapt2 merges, aapt v1 fails
      awk '/<declare-styleable/ { s = 1; delete seen } /<\/declare-styleable>/ { s = 0 }
           s && match($0, /<attr name="[^"]*"[^>]*\/>/) { n = $0; sub(/.*<attr name="/, "", n); sub(/".*/, "", n); if (seen[n]++) next }
           { print }' "$x" > "$x.tmp" && mv "$x.tmp" "$x"
    done
    RES+=(-S "$d/res")
    # R.txt lists the symbols the library's code uses; AARs sharing a package are merged
    if [ -s "$d/R.txt" ]; then
      cat "$d/R.txt" >> "$T/aar/rtxt/$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    fi
  done
done

# app resources first: with several -S, aapt v1 lets the leftmost win
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" "${ASSETS[@]}" \
  -I $FW -J "$T/generated-sources/r" --output-text-symbols "$T/aar" -F "$T/app.ap_"

# R of each library package: its own R.txt symbols with the ids aapt gave the app (as AGP does)
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
for rtxt in "$T"/aar/rtxt/*; do
  pkg=$(basename "$rtxt"); [ "$pkg" = "$APP_PKG" ] && continue
  dir=$T/generated-sources/r/${pkg//.//}; mkdir -p "$dir"
  awk -v pkg="$pkg" '
    FNR == NR { k = $2 " " $3; $1 = $2 = $3 = ""; v[k] = substr($0, 4); t[k] = (v[k] ~ /^\{/) ? "int[]" : "int"; next }
    { k = $2 " " $3; if (!(k in v) || seen[k]++) next
      body[$2] = body[$2] "    public static " t[k] " " $3 " = " (t[k] == "int[]" ? "new int[] " : "") v[k] ";\n" }
    END { print "package " pkg ";\n\npublic final class R {"
          for (c in body) print "  public static final class " c " {\n" body[c] "  }"
          print "}" }' "$T/aar/R.txt" "$rtxt" > "$dir/R.java"
done

# TLS material for the stand-in backend: every host of stubs/hosts in one certificate
if [ ! -f "$T/tls/truststore.p12" ]; then
  mkdir -p "$T/tls"; K="keytool -storetype PKCS12 -storepass changeit"
  $K -genkeypair -keystore "$T/tls/server.p12" -alias server -keyalg RSA -keysize 2048 -validity 3650 \
     -dname CN=www.app-backend.example -ext "SAN=$(awk '{printf "dns:%s,", $2}' stubs/hosts)ip:127.0.0.1" 2>/dev/null
  $K -exportcert -keystore "$T/tls/server.p12" -alias server -file "$T/tls/server.cer" 2>/dev/null
  $K -importcert -noprompt -keystore "$T/tls/truststore.p12" -alias server -file "$T/tls/server.cer" 2>/dev/null
fi
echo "$SUM" > "$T/android-res.md5"; rm -rf "$T/aar-files"
echo "android-res: ${#RES[@]} res args, $(ls "$T"/aar/rtxt | wc -l) library R classes, $(stat -c %s "$T/app.ap_") bytes app.ap_"
