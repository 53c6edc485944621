#!/usr/bin/env bash
# The Android part of the Maven build, run by exec-maven-plugin at generate-sources:
#  1. stages src/main/java into target/staged/java, less the files that build/excluded.txt lists;
#  2. unpacks the AARs that Maven copied to target/aars (target/test-aars): their classes go into
#     target/classes (target/test-classes), their res/ is rewritten so that Debian's aapt v1 reads it;
#  3. merges the libraries' manifests into src/main/AndroidManifest.xml and links every resource with
#     aapt against framework-res.apk: R.java for the app and each library package, compiled into
#     target/classes, and target/app.ap_, the resource package that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
ROOT=$PWD T=$PWD/target APP=com.caltavex.lgremoteapp
FW=/usr/share/android-framework-res/framework-res.apk

# 1. Sources
rm -rf "$T/staged" && mkdir -p "$T/staged" && cp -r src/main/java "$T/staged/"
sed -e 's/#.*//' -e '/^[[:space:]]*$/d' build/excluded.txt | (cd "$T/staged/java" && xargs -r rm -f --)

# 2. AARs
rewrite_res() { # rewrite_res <res dir>: the forms aapt v1 can't read
  find "$1" -maxdepth 1 -type d -name '*-v[0-9]*' | while read -r d; do
    v=${d##*-v}; [ "$v" -gt 29 ] && rm -rf "$d"; true
  done
  find "$1" -name '*.xml' -print0 | xargs -0 -r perl -0 -i -e '
    my @files = @ARGV; my %macro;
    for my $f (@files) { open my $h, "<", $f; local $/; my $s = <$h>;
      $macro{$1} = $2 while $s =~ m{<macro name="([^"]+)">([^<]*)</macro>}g; }
    for my $f (@files) { open my $h, "<", $f; local $/; my $s = <$h>; close $h;
      $s =~ s{\s*<macro name="[^"]+">[^<]*</macro>}{}g;
      $s =~ s{\@macro/([\w.]+)}{$macro{$1}}g;
      $s =~ s{<id (name="[^"]+")\s*(/>|>\s*</id>)}{<item type="id" $1/>}g;
      $s =~ s{<dimen (name="[^"]+")>([^<]*%)</dimen>}{<item type="dimen" format="fraction" $1>$2</item>}g;
      $s =~ s{="\@id/}{="\@+id/}g;
      $s =~ s{(<declare-styleable\b.*?</declare-styleable>)}{ my $b = $1; my %seen;
        $b =~ s{(\s*)<attr\b([^>]*?)(/>|>.*?</attr>)}{ my ($w, $a, $e) = ($1, $2, $3);
          $a =~ s{"android:lStar"}{"android_lStar"}; my ($n) = $a =~ /name="([^"]+)"/;
          $a =~ s{\s*format="[^"]*"}{} if $n =~ /^android:/;
          $seen{$n}++ ? "" : "$w<attr$a$e" }gse;
        $b }gse;
      open $h, ">", $f; print $h $s; close $h; }' --
}
unpack_aars() { # unpack_aars <dir of .aar files> <classes dir>
  mkdir -p "$2/.aars"
  for aar in "$1"/*.aar; do
    n=$(basename "$aar" .aar) d=$T/aar/$(basename "$aar" .aar)
    if [ ! -f "$d/.done" ]; then
      rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "$aar")
      [ -d "$d/res" ] && rewrite_res "$d/res"
      touch "$d/.done"
    fi
    # A marker in the classes folder, so the classes come back if that folder is deleted alone.
    [ -f "$2/.aars/$n" ] && continue
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$2" && jar xf "$j")
    done
    touch "$2/.aars/$n"
  done
}
unpack_aars "$T/aars" "$T/classes"
unpack_aars "$T/test-aars" "$T/test-classes"

# 3. Manifest and resources
stamp=$T/resources.stamp
if [ -f "$stamp" ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml build/prepare.sh "$T/aars" -newer "$stamp" -print -quit)" ]; then
  exit 0
fi
libs=() pkgs=()
for aar in "$T"/aars/*.aar; do
  d=$T/aar/$(basename "$aar" .aar)
  libs+=("$d")
  if [ -s "$d/R.txt" ]; then pkgs+=("$(perl -ne 'print $1 if /package="([^"]+)"/' "$d/AndroidManifest.xml")"); fi
done
# The libraries' permissions and <application> components join the app's; components of one name
# (androidx.startup's InitializationProvider) are merged into one with all their children.
perl -0 -e '
  my ($app, @libs) = @ARGV; my (@perm, %comp, @order, @meta, %seen);
  for my $f (@libs) { open my $h, "<", $f; local $/; my $s = <$h>;
    $s =~ s{<!--.*?-->}{}gs; $s =~ s{\s+tools:\w+="[^"]*"}{}g; $s =~ s{\$\{applicationId\}}{com.caltavex.lgremoteapp}g;
    push @perm, $1 while $s =~ m{(<(?:uses-permission|permission)\b[^>]*/>|<queries>.*?</queries>)}gs;
    next unless $s =~ m{<application\b[^>]*>(.*?)</application>}s; my $a = $1;
    while ($a =~ s{<(activity|service|receiver|provider)\b([^>]*?)(?:/>|>(.*?)</\1>)}{}s) {
      my ($tag, $attrs, $body) = ($1, $2, $3 // ""); my ($name) = $attrs =~ /android:name="([^"]+)"/;
      push @order, $name unless $comp{$name}; $comp{$name} //= [$tag, $attrs, ""]; $comp{$name}[2] .= $body; }
    push @meta, $1 while $a =~ m{(<meta-data\b[^>]*/>)}g; }
  my $add = join "", map { "\n    $_" } grep { !$seen{$_}++ } @perm;
  my $comps = join "", map { my ($t, $a, $b) = @{$comp{$_}}; my %s;
    my @kids = grep { !$s{$_}++ } $b =~ m{(<meta-data\b[^>]*/>|<intent-filter>.*?</intent-filter>)}gs;
    @kids ? "\n        <$t$a>" . join("", map { "\n            $_" } @kids) . "\n        </$t>" : "\n        <$t$a/>" } @order;
  $comps .= join "", map { "\n        $_" } grep { !$seen{$_}++ } @meta;
  open my $h, "<", $app; local $/; my $s = <$h>;
  $s =~ s{(<application\b)}{$add\n\n    $1}; $s =~ s{(\s*</application>)}{$comps$1};
  print $s;' src/main/AndroidManifest.xml "${libs[@]/%//AndroidManifest.xml}" > "$T/AndroidManifest.xml"

# android:lStar (API 31) is unknown to framework-res 29: the styleables name an app attr instead.
mkdir -p "$T/aar/lstar/res/values"
echo '<resources><attr name="android_lStar" format="float"/></resources>' > "$T/aar/lstar/res/values/attrs.xml"
res=(-S src/main/res)
for d in "${libs[@]}" "$T/aar/lstar"; do [ -d "$d/res" ] && res+=(-S "$d/res"); done
rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$T/AndroidManifest.xml" -I "$FW" \
  -J "$T/generated-sources/r" -F "$T/app.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" "${res[@]}"
javac -nowarn -d "$T/classes" $(find "$T/generated-sources/r" -name R.java)

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$T/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=$APP
EOF
touch "$stamp"
