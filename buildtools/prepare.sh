#!/usr/bin/env bash
# Build step run by the pom in generate-sources:
#  1. lays the source tree that is compiled (src/main/java less the paths in the pom's build.excluded) in target/src-build;
#  2. unpacks the AARs' classes into target/classes (test-scope ones into target/test-classes);
#  3. compiles the AARs' and the app's resources with aapt2 and links them into target/resources.ap_
#     with the R classes of every package in target/generated-sources/aapt.
set -euo pipefail
T=$1; EXCLUDED=$2
FW=/usr/share/android-framework-res/framework-res.apk

# 1. sources
rm -rf "$T/src-build"; mkdir -p "$T/src-build"
excl=$(for p in $EXCLUDED; do printf '%s\n' "$p"; done)
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||') | while read -r f; do
  base=${f##*/}
  case "${base%.*}" in *.*) continue;; esac          # pieces like A.2.java are not compiled
  skip=0   # the last matching line decides; a line starting with ! takes a path back in
  while read -r p; do
    [ -n "$p" ] || continue
    case "$p" in '!'*) q=${p#!}; case "$f" in "$q"|"$q"/*) skip=0;; esac;; *) case "$f" in "$p"|"$p"/*) skip=1;; esac;; esac
  done <<<"$excl"
  [ $skip = 1 ] && continue
  mkdir -p "$T/src-build/$(dirname "$f")"
  ln -s "$PWD/src/main/java/$f" "$T/src-build/$f"
done

# 2. AAR classes
mkdir -p "$T/classes" "$T/test-classes" "$T/aars"
pkgs=()
for scope in compile runtime provided test; do
  d="$T/aar-files/$scope"; [ -d "$d" ] || continue
  out="$T/classes"; [ $scope = test ] && out="$T/test-classes"
  for a in "$d"/*.aar; do
    n=$(basename "$a" .aar); x="$T/aars/$n"
    if [ ! -f "$x/.done" ]; then
      rm -rf "$x"; mkdir -p "$x"; unzip -q -o "$a" -d "$x"; touch "$x/.done"
    fi
    for j in "$x"/classes.jar "$x"/libs/*.jar; do
      [ -f "$j" ] && { unzip -qq -o "$j" -d "$out" || [ $? = 11 ]; }
    done
    if [ $scope != test ] && [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
      pkgs+=("$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
      z="$T/aapt2/aar-$n.zip"; mkdir -p "$T/aapt2"
      [ -f "$z" ] || aapt2 compile --dir "$x/res" -o "$z"
    fi
  done
done

# 3. app resources and link
mkdir -p "$T/aapt2" "$T/generated-sources/aapt"
rm -f "$T/aapt2/app.zip"
aapt2 compile --dir src/main/res -o "$T/aapt2/app.zip"
extra=$(printf '%s\n' "${pkgs[@]}" com.welmeren.kako com.cybemex.lib_common com.cybemex.login com.cybemex.profile \
  com.cybemex.lib_share com.cybemex.lib_family com.support cn.intviu.widget | sort -u | paste -sd: -)
overlays=()
for z in "$T"/aapt2/aar-*.zip; do overlays+=(-R "$z"); done
rm -rf "$T/generated-sources/aapt"; mkdir -p "$T/generated-sources/aapt"
aapt2 link -o "$T/resources.ap_" --manifest src/main/AndroidManifest.xml -I "$FW" \
  --java "$T/generated-sources/aapt" --custom-package com --extra-packages "$extra" \
  --auto-add-overlay --stable-ids buildtools/stable-ids.txt --emit-ids "$T/aapt2/ids.txt" \
  -A src/main/assets "${overlays[@]}" -R "$T/aapt2/app.zip"
