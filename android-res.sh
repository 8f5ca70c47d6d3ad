#!/usr/bin/env bash
# Puts the AARs' classes on the class path and compiles the resources with Debian's aapt (v1): the app's res plus
# every AAR's res, rewritten where aapt 1 can't read the libraries' newer forms. Writes R for the app, each library
# package into target/classes, the resource APK, and the config Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
t=target
stamp=$t/test-classes/com/android/tools/test_config.properties
# nothing changed since the last full run: keep its output
[ -f $stamp ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml pom.xml "$0" -newer $stamp | head -1)" ] && exit 0
rm -rf $t/aar-x $t/res $t/gen
mkdir -p $t/aar-x $t/res $t/gen $t/classes $t/test-classes/com/android/tools
pkgs=
for aar in $t/aar/*.aar; do
  n=$(basename "$aar" .aar); d=$t/aar-x/$n
  unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do  # exit 11: a jar with nothing but META-INF
    if [ -f "$j" ]; then unzip -q -o "$j" -d $t/classes -x "META-INF/*" || [ $? -eq 11 ]; fi
  done
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="${pkgs:+$pkgs:}$p"
  [ -d "$d/res" ] || continue
  cp -r "$d/res" $t/res/$n
  # aapt 1 knows API 29: folders for API 30 and up go
  find $t/res/$n -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?$' -exec rm -rf {} +
done
perl -0pi -e '
  s/<attr name="android:lStar"\s*\/>/<attr name="android_lStar" format="float"\/>/g;
  s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
  s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g; s/<attr format="[^"]*" (name="android:)/<attr $1/g;
  s/<dimen name="([^"]*)">(-?[0-9.]+%)<\/dimen>/<item type="dimen" name="$1" format="fraction">$2<\/item>/g;
' $(find $t/res -path '*/values*' -name '*.xml')
find $t/res -name '*.xml' -not -path '*/values*' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
# inline each <macro> (Material) where it is used, then drop the definitions
perl -e '
  my %m; my @f = @ARGV;
  for (@f) { local $/; open my $h, "<", $_; my $s = <$h>; $m{$1} = $2 while $s =~ /<macro name="([^"]+)"\s*>([^<]*)<\/macro>/g }
  for my $i (1..5) { for (keys %m) { $m{$_} =~ s/\@macro\/([\w.]+)/$m{$1}/g } }
  for (@f) { local $/; open my $h, "<", $_; my $s = <$h>; close $h; my $o = $s;
    $s =~ s/\s*<macro name="[^"]+"\s*>[^<]*<\/macro>//g; $s =~ s/\@macro\/([\w.]+)/$m{$1}/g;
    if ($s ne $o) { open $h, ">", $_; print $h $s } }
' $(find $t/res -name '*.xml')
res=(-S src/main/res)
for r in $t/res/*; do res+=(-S "$r"); done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/gen --extra-packages "$pkgs" -F $t/app.ap_
javac -nowarn -encoding UTF-8 -d $t/classes $(find $t/gen -name R.java)
cat > $stamp <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/app.ap_
android_custom_package=com.garvarel.guessgame
PROPS
