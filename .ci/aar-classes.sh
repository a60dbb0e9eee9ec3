#!/bin/bash
# Puts the classes of the AARs that Maven copied (target/aar/main, target/aar/test) and of the jars
# beside them into target/classes and target/test-classes: Maven puts no AAR on a class path.
set -e
t="$1"
for scope in main test; do
    dest="$t/classes"; [ "$scope" = test ] && dest="$t/test-classes"
    mkdir -p "$dest"
    for a in "$t/aar/$scope"/*; do
        [ -f "$a" ] || continue
        stamp="$t/aar/$(basename "$a").done"
        [ -f "$stamp" ] && continue
        case "$a" in
            *.aar) x="$t/aar/x/$(basename "$a" .aar)"; mkdir -p "$x"; (cd "$x" && jar xf "$a" classes.jar)
                   (cd "$dest" && jar xf "$x/classes.jar") ;;
            *.jar) (cd "$dest" && jar xf "$a") ;;
        esac
        touch "$stamp"
    done
    rm -rf "$dest/META-INF"
done
