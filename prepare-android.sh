#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars into target/classes, turns the AIDL files into Java
# and links the app's and the libraries' resources with Debian's aapt into R and target/resources.ap_.
set -e
FRAMEWORK_RES=$1
T=target
G=$T/generated-sources
rm -rf $T/aar $G/r $G/aidl
mkdir -p $T/classes $G/r $G/aidl
RES=
PACKAGES=
for a in $T/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  mkdir -p "$d"
  unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*'; fi
  if [ -d "$d/res" ]; then
    # aapt 1 misreads <id name="x"/> and a format on an android: attribute
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr[^>]*name="android:[^"]*"[^>]*) format="[^"]*"#\1#g' \
      -e 's#(<attr[^>]*) format="[^"]*"([^>]*name="android:)#\1\2#g' {} +
    RES="$RES -S $d/res"
  fi
  PACKAGES="$PACKAGES:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)"
done
for f in $(find src/main/aidl -name '*.aidl' -not -path '*/android/os/*'); do
  aidl -Isrc/main/aidl -o$G/aidl "$f"
done
aapt package -f -m --auto-add-overlay --extra-packages "${PACKAGES#:}" -M src/main/AndroidManifest.xml \
  -S src/main/res -A src/main/assets $RES -I "$FRAMEWORK_RES" -J $G/r -F $T/resources.ap_
