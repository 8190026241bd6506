#!/usr/bin/env bash
# Unpacks the AARs, puts their classes into target/classes and makes R and resources.ap_ with Debian's aapt.
# Usage: build-res.sh <basedir> <build dir>
set -euo pipefail
base=$1 out=$2 fw=/usr/share/android-framework-res/framework-res.apk
aars=$out/aars
mkdir -p "$aars" "$out/classes" "$out/generated-sources/r"
for f in "$out"/aar-files/*.aar; do
  d=$aars/$(basename "$f" .aar)
  [ -d "$d" ] && continue
  unzip -qo "$f" -d "$d"
  # aapt1 reads <id name="x"/> only as <item type="id" .../>
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d "$out/classes"; done
done
aapt package -f -x -M "$base/android-shim/AndroidManifest.xml" -S "$base/android-shim/res" -I "$fw" -F "$out/android-shim.apk"
args=() pkgs=com.github.talrotra.chart
for d in "$aars"/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs=$pkgs:$p
done
mkdir -p "$out/generated-sources/r/com/velnenor/magicfootball"
cat > "$out/generated-sources/r/com/velnenor/magicfootball/BuildConfig.java" <<'JAVA'
package com.velnenor.magicfootball;

public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.velnenor.magicfootball";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
JAVA
rm -f "$out/resources.ap_"
status=0
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" -S "$base/src/chart/res" "${args[@]}" -A "$base/src/main/assets" \
  -I "$fw" -I "$out/android-shim.apk" --extra-packages "$pkgs" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_" > "$out/aapt.log" 2>&1 || status=$?
grep -v 'ResTable_typeSpec entry count inconsistent\|is beyond type entryCount' "$out/aapt.log" || true
exit $status
