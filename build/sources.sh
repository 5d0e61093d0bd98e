#!/bin/bash
# Copies src/main/java to <dest> without the first-commit files that the pom's <app.excludes> leaves out
# of the build (globs relative to src/main/java, whitespace separated). Run by Maven in phase initialize.
set -euo pipefail
DEST=$1
shift
rm -rf "$DEST" && mkdir -p "$DEST"
cp -a src/main/java/. "$DEST"/
set -f
patterns=($*)
set +f
shopt -s globstar nullglob
for pattern in "${patterns[@]}"; do
  for f in "$DEST"/$pattern; do rm -rf "$f"; done
done
find "$DEST" -type d -empty -delete
mkdir -p "$DEST"
