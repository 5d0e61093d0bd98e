#!/bin/bash
# Builds each stubs/native/<name>.c into target/native/lib<name>.so with the machine's gcc (the stand-ins of
# the AR part's native libraries; surefire puts target/native on java.library.path). Args: <java.home>
set -euo pipefail
JHOME=$1
mkdir -p target/native
for c in stubs/native/*.c; do
  [ -e "$c" ] || continue
  name=$(basename "$c" .c)
  gcc -shared -fPIC -O2 -I"$JHOME/include" -I"$JHOME/include/linux" -Istubs/native -o "target/native/lib$name.so" "$c"
done
