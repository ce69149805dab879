#!/usr/bin/env bash
# Puts the AAR libraries' classes on the class path, then builds R (for this app, its HR module and
# each library) and the resource apk that Robolectric reads, with Debian's aapt.
set -euo pipefail
framework=$1
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes $t/aapt $t/generated-sources/r
exec 9>$t/aapt.lock
flock 9

unpack() {  # $1: AAR list file, $2: class folder, $3: skip list or empty
  { tr ':' '\n' < "$1"; echo; } | while read -r aar; do
    [ -n "$aar" ] || continue
    if [ -n "$3" ] && grep -qxF "$aar" "$3"; then continue; fi
    tmp=$(mktemp -d)
    unzip -q -o "$aar" -d "$tmp"
    for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/*'
    done
    if [ "$2" = "$t/classes" ]; then
      n=$(printf '%03d' $(ls $t/aapt/libs 2>/dev/null | wc -l))
      mkdir -p $t/aapt/libs/$n
      [ -d "$tmp/res" ] && cp -r "$tmp/res" $t/aapt/libs/$n/res
      cp "$tmp/AndroidManifest.xml" $t/aapt/libs/$n/
      [ -f "$tmp/R.txt" ] && cp "$tmp/R.txt" $t/aapt/libs/$n/
    fi
    rm -rf "$tmp"
  done
}

stamp=$t/aapt/libs.stamp
if [ ! -f $stamp ] || ! cmp -s $stamp <(cat $t/aar-main.txt $t/aar-test.txt); then
  rm -rf $t/aapt/libs
  tr ':' '\n' < $t/aar-main.txt > $t/aapt/main-list.txt
  unpack $t/aar-main.txt $t/classes ""
  unpack $t/aar-test.txt $t/test-classes $t/aapt/main-list.txt
  # aapt2-only syntax in the libraries' resources, rewritten for aapt 1
  python3 build/fix_res.py $t/aapt/libs
  cat $t/aar-main.txt $t/aar-test.txt > $stamp
fi

packages=pk.gov.valletia.cis.hrintegration
res_args=(-S src/main/res)
for lib in $t/aapt/libs/*; do
  has_res=0
  [ -d $lib/res ] && [ -n "$(ls $lib/res)" ] && has_res=1 && res_args+=(-S $lib/res)
  if [ $has_res = 1 ] || [ -s $lib/R.txt ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $lib/AndroidManifest.xml | head -1)
    packages="$packages:$p"
  fi
done
python3 build/fix_res.py --ids $t/aapt/ids src/main/res $t/aapt/libs
res_args+=(-S $t/aapt/ids)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf $t/aapt/r && mkdir -p $t/aapt/r
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$framework" "${res_args[@]}" "${assets[@]}" \
  -J $t/aapt/r --extra-packages "$packages" -F $t/aapt/resources.ap_
# R files are replaced only where they changed, so that javac sees no half-written tree
(cd $t/aapt/r && find . -name R.java) | while read -r f; do
  cmp -s $t/aapt/r/$f $t/generated-sources/r/$f || { mkdir -p "$(dirname $t/generated-sources/r/$f)"; cp $t/aapt/r/$f $t/generated-sources/r/$f; }
done
