#!/bin/sh
# Builds the C stand-ins of the app's two missing native libraries (libECGDataFilter.so,
# libBPMonitor_Android.so) with gcc for this machine's own architecture, into the folder given
# as the first argument (the build passes target/native). Usage: stubs/native/build.sh OUTDIR
set -e
out=${1:?usage: build.sh OUTDIR}
here=$(cd "$(dirname "$0")" && pwd)
# The JDK whose include/jni.h to use: JAVA_HOME when it is a JDK, else the one javac belongs to.
if [ -z "$JAVA_HOME" ] || [ ! -f "$JAVA_HOME/include/jni.h" ]; then
    JAVA_HOME=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
fi
mkdir -p "$out"
for lib in ECGDataFilter BPMonitor_Android; do
    gcc -shared -fPIC -O2 -Wall -pthread \
        -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
        -o "$out/lib$lib.so" "$here/$lib.c" -lm
done
