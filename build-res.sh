#!/usr/bin/env bash
# Called by Maven (generate-sources). Puts the classes of the libraries that pom.xml copied to
# target/libs onto the compile classpath (target/classes) and those of target/test-libs onto the
# test classpath, then compiles and links the libraries' and the app's resources with Debian's
# aapt2 into target/resources.ap_ and the R sources, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar" "$t/res"
mkdir -p "$t/aar" "$t/res/lstar/values" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

unpack() { # the classes of each jar and AAR in folder $1 go into folder $2
  local lib name
  for lib in "$1"/*; do
    name=$(basename "${lib%.*}")
    if [[ $lib == *.aar ]]; then
      unzip -qo "$lib" -d "$t/aar/$name"
      for jar in "$t/aar/$name/classes.jar" "$t/aar/$name"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
      done
    else
      unzip -qo "$lib" -d "$2"
    fi
  done
  rm -rf "$2/module-info.class" "$2/META-INF/versions"
}
unpack "$t/libs" "$t/classes"
unpack "$t/test-libs" "$t/test-classes"

# androidx.core declares android:lStar (SDK 31), which Debian's API-29 framework lacks: a package
# named "android" holding only that attribute, under its framework id, is linked beside it.
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' \
  > "$t/res/lstar/values/lstar.xml"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$t/res/lstar.xml"
aapt2 compile --dir "$t/res/lstar" -o "$t/res/lstar.zip"
aapt2 link -o "$t/res/lstar.apk" --manifest "$t/res/lstar.xml" "$t/res/lstar.zip"

overlays=() packages=()
for dir in "$t"/aar/*/; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  name=$(basename "$dir")
  aapt2 compile --dir "$dir/res" -o "$t/res/$name.zip"
  overlays+=(-R "$t/res/$name.zip")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
aapt2 compile --dir src/main/res -o "$t/res/app.zip"
# The one attribute the code names by number; the other numbers are pinned in res/values/public.xml.
echo 'com.solretia.sipoyatone:attr/bottomSheetDialogTheme = 0x7f030082' > "$t/res/ids.txt"
aapt2 link -o "$t/resources.ap_" --manifest src/main/AndroidManifest.xml \
  -I "$framework" -I "$t/res/lstar.apk" -A src/main/assets --auto-add-overlay \
  --stable-ids "$t/res/ids.txt" --java "$t/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" "${overlays[@]}" -R "$t/res/app.zip"

printf 'android_resource_apk=%s\nandroid_merged_assets=%s\n' "$t/resources.ap_" "$PWD/src/main/assets" \
  > "$t/test-classes/com/android/tools/test_config.properties"
