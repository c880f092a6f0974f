#!/bin/sh
# AAR support for a plain Maven build (no AGP).
#   aar-prepare.sh explode <aarDir> <localRepo> <mainAars(:)> <testAars(:)>
#       unzips classes.jar, libs/*.jar, AndroidManifest.xml and res/ of every .aar (paths in Maven's resolution
#       order, from dependency:build-classpath includeTypes=aar) into <aarDir>/<groupId.artifactId>/, patches res
#       for aapt v1, and writes <aarDir>/aar.properties (aar.main.cp, aar.test.cp, aar.test.cp.comma) plus
#       <aarDir>/aapt-res.txt / aapt-packages.txt (main scope only, dependents before their dependencies).
#   aar-prepare.sh aapt <aarDir> <manifest> <appResDir> <frameworkApk> <rJavaDir> <apOut> <classesDir> [extraPkgs(:)]
#       runs aapt v1 over the app res + every AAR res/; the app's R.java goes to <rJavaDir> (a source root, so kapt and
#       kotlinc see it), the ~40 library R.java files (each with ALL symbols, ~1.3 MB apiece) are compiled right here
#       with javac into <classesDir> instead of being fed through kapt/kotlinc/maven-compiler (that cost ~25 s).
set -eu
mode=$1; shift
case "$mode" in
explode)
  dir=$1; repo=$2; main=$3; test=$4
  mkdir -p "$dir"; : > "$dir/aapt-res.txt"; : > "$dir/aapt-packages.txt"
  main_cp=""; test_cp=""
  explode_one() { # $1 = path of the .aar in the local repository; prints the unpacked dir
    rel=${1#"$repo"/}; ga=$(dirname "$(dirname "$rel")" | tr / .); d="$dir/$ga"
    if [ ! -f "$d/.stamp" ] || [ "$1" -nt "$d/.stamp" ]; then
      rm -rf "$d"; mkdir -p "$d"
      (cd "$d" && unzip -q -o "$1" classes.jar AndroidManifest.xml 'res/*' 'libs/*.jar' 2>/dev/null || [ $? -eq 11 ])
      if [ -d "$d/res" ]; then
        # aapt v1 does not know aapt2's <id name="x"/> shorthand ("Found tag id where item is expected")
        find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
        # aapt v1 reads <attr format=".." name="android:x"/> inside a declare-styleable as a redefinition of the framework
        # attr ('Attribute "android:alpha" has already been defined', constraintlayout 2.x): drop the format
        find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
        # aapt v1 does not resolve @id/x referring to an @+id/x declared later in the same layout (material >= 1.3)
        find "$d/res" -path '*/layout*/*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
      fi
      # rxlifecycle-components 2.2.2 and SmartRefreshLayout 2.x were built on the old support library: rewrite them to AndroidX with Jetifier
      case "$ga" in com.trello.rxlifecycle2.rxlifecycle-components|io.github.scwang90.*)
        "${JAVA_HOME:-/usr}/bin/java" -cp "$(ls "$dir"/jetifier/*.jar | paste -sd: -)" "$(dirname "$0")/Jetify.java" "$d/classes.jar" "$d/classes-jetified.jar"
        mv "$d/classes-jetified.jar" "$d/classes.jar" ;;
      esac
      echo "$1" > "$d/.stamp"
    fi
    echo "$d"
  }
  jars_of() { [ -f "$1/classes.jar" ] && printf '%s' "$1/classes.jar"; for j in "$1"/libs/*.jar; do [ -f "$j" ] && printf ':%s' "$j"; done; true; }
  oldifs=$IFS; IFS=:
  for f in $main; do
    [ -n "$f" ] || continue
    IFS=$oldifs; d=$(explode_one "$f"); IFS=:
    main_cp="$main_cp:$(jars_of "$d")"
    [ -d "$d/res" ] && echo "$d/res" >> "$dir/aapt-res.txt"
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1 >> "$dir/aapt-packages.txt"
  done
  for f in $test; do
    [ -n "$f" ] || continue
    IFS=$oldifs; d=$(explode_one "$f"); IFS=:
    test_cp="$test_cp:$(jars_of "$d")"
  done
  IFS=$oldifs
  main_cp=$(echo "$main_cp" | sed 's/^:*//; s/::*/:/g'); test_cp=$(echo "$test_cp" | sed 's/^:*//; s/::*/:/g')
  {
    echo "aar.main.cp=$main_cp"
    echo "aar.test.cp=$test_cp"
    echo "aar.test.cp.comma=$(echo "$test_cp" | tr : ,)"
  } > "$dir/aar.properties"
  echo "[aar] $(wc -l < "$dir/aapt-packages.txt") main AARs ($(wc -l < "$dir/aapt-res.txt") with res/), test classpath: $(echo "$test_cp" | tr : '\n' | grep -c .) jars"
  ;;
aapt)
  dir=$1; manifest=$2; appres=$3; fw=$4; rdir=$5; ap=$6; classes=$7; own=${8:-}
  gen="$dir/r-gen"; rm -rf "$gen" "$rdir"; mkdir -p "$gen" "$rdir" "$classes"
  set -- package -f -m --auto-add-overlay -M "$manifest" -I "$fw" -S "$appres"
  while IFS= read -r r; do set -- "$@" -S "$r"; done < "$dir/aapt-res.txt"
  pk=$( (grep -v '^$' "$dir/aapt-packages.txt"; echo "$own" | tr : '\n' | grep -v '^$') | sort -u | paste -sd: -)
  [ -n "$pk" ] && set -- "$@" --extra-packages "$pk"
  set -- "$@" -J "$gen" -F "$ap" --output-text-symbols "$dir"
  echo "aapt $*" > "$dir/aapt-command.txt"
  aapt "$@"
  app=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1 | tr . /)
  mkdir -p "$rdir/$app"; mv "$gen/$app/R.java" "$rdir/$app/R.java"
  find "$gen" -name R.java > "$dir/r-lib-sources.txt"
  [ -s "$dir/r-lib-sources.txt" ] && "${JAVA_HOME:-/usr}/bin/javac" --release 17 -nowarn -implicit:none -d "$classes" @"$dir/r-lib-sources.txt"
  echo "[aapt] $(grep -c . "$dir/aapt-res.txt") library res dirs; R for $(grep -c . "$dir/r-lib-sources.txt") library packages compiled to $classes -> $ap"
  ;;
*) echo "unknown mode $mode" >&2; exit 2 ;;
esac
