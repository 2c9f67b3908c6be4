# Unpacks the AARs in target/aar into target/classes; aapt links their resources with the app's.
set -e
cd target
mkdir -p classes test-classes/com/android/tools generated-sources/r
res="" pkgs=""
for aar in aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir "$dir" && unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && (cd classes && unzip -q -o "../$dir/classes.jar")
  [ -d "$dir/res" ] && res="$res -S $dir/res" && sed -i 's/<id name=\("[^"]*"\)\/>/<item type="id" name=\1\/>/' "$dir"/res/values/values.xml 2>/dev/null || true
  [ -s "$dir/R.txt" ] && pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
  rm "$aar"
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M ../src/main/AndroidManifest.xml -S ../src/main/res $res -A ../src/main/assets \
  --extra-packages "${pkgs#:}" -J generated-sources/r -F resources.ap_
echo "android_resource_apk=$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
