#!/usr/bin/env bash
# Run by Maven in generate-sources (pom.xml): unpacks the AARs that Maven copied to target/aars
# (their classes go to target/classes), builds the assets (fonts, ghadir.db from its SQL) and runs
# Debian's aapt to make R and the resource package that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
t=target
res=()
packages=()
for aar in "$t"/aars/*.aar; do
	dir=${aar%.aar}
	rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
	for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
		if [ -f "$jar" ]; then unzip -qo "$jar" -d "$t/classes" -x 'META-INF/*'; fi
	done
	if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
	packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done

# The fonts the code names are copies of a font this machine has (fonts-dejavu-core).
rm -rf "$t/assets" && mkdir -p "$t/assets/fonts" && cp -r src/main/assets/. "$t/assets/"
for font in BHoma_0.ttf BTitrBd.ttf BTraffic.ttf BYEKAN.TTF Far_Dinar_Two_Medium.ttf \
		IRYakoutBold_YasDL.com.ttf BZar.ttf; do
	cp /usr/share/fonts/truetype/dejavu/DejaVuSans.ttf "$t/assets/fonts/$font"
done
sqlite3 "$t/assets/ghadir.db" < src/main/sql/ghadir.sql

mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
	-M src/main/AndroidManifest.xml -A "$t/assets" -S src/main/res "${res[@]}" \
	--extra-packages "$(IFS=:; echo "${packages[*]}")" \
	-J "$t/generated-sources/r" -F "$t/resources.ap_"

mkdir -p "$t/test-classes/com/android/tools"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$t/resources.ap_" \
	"$PWD/src/main/AndroidManifest.xml" > "$t/test-classes/com/android/tools/test_config.properties"
