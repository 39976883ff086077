#!/bin/bash
# Run by Maven at process-sources: unpacks the AARs, makes and compiles R and target/r.apk with aapt, builds libsecidea.
set -e
java_home=$1
mkdir -p target/aar target/classes target/r
res=() packages=com.lanvavik.jywebwithscanmodule
for aar in target/dependency/*.aar; do
  dir=target/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
  packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
  if [ -d "$dir/res" ]; then
    # Debian's aapt 1 knows <item type="id">, not <id>.
    find "$dir/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$dir/res")
  fi
done
aapt p -fm --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J target/r -F target/r.apk --extra-packages "$packages"
javac -nowarn -d target/classes $(find target/r -name R.java)
gcc -shared -fPIC -I"$java_home/include" -I"$java_home/include/linux" stubs/secidea.c -o target/libsecidea.so
