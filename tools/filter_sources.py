#!/usr/bin/env python3
"""Mirror SRC into OUT (hard links) less the files named in LIST (one path a line, relative to
the project root, e.g. src/main/java/app/Foo.kt); blank lines and lines starting with # are skipped.

usage: filter_sources.py SRC LIST OUT
"""
import os, shutil, sys

src, listing, out = sys.argv[1:4]
root = os.path.dirname(os.path.abspath(listing))
skip = set()
if os.path.exists(listing):
    for line in open(listing, encoding="utf-8"):
        line = line.strip()
        if line and not line.startswith("#"):
            skip.add(os.path.normpath(os.path.join(root, line)))
shutil.rmtree(out, ignore_errors=True)
n = 0
for d, _, files in os.walk(src):
    for f in files:
        p = os.path.normpath(os.path.join(d, f))
        if p in skip or not f.endswith((".kt", ".java")):
            continue
        q = os.path.join(out, os.path.relpath(p, src))
        os.makedirs(os.path.dirname(q), exist_ok=True)
        try:
            os.link(p, q)
        except OSError:
            shutil.copy2(p, q)
        n += 1
print(f"[filter-sources] {n} files in the build, {len(skip)} not yet")
