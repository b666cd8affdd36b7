#!/usr/bin/env python3
"""Build, and add to not-yet-compiling.txt every source file that kotlinc or javac reports an
error in; repeat until the build compiles. The list only grows here: take a file off it by hand
once it compiles, then run this again to see what else that brings in or pushes out.

usage: tools/update_exclusions.py [--retry] [extra mvn args]
  --retry  first empties the list, so that every file is tried again (the full recompute).
"""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(ROOT, "not-yet-compiling.txt")
SRC_IN = os.path.join(ROOT, "target", "src-in") + "/"
PAT = re.compile(r"(?:file://)?" + re.escape(SRC_IN) + r"([^:\[\]]+\.(?:kt|java))")


def load():
    if not os.path.exists(LIST):
        return []
    return [l.strip() for l in open(LIST) if l.strip() and not l.startswith("#")]


args = sys.argv[1:]
before = set(load())
if "--retry" in args:
    args.remove("--retry")
    open(LIST, "w").write("")

while True:
    # from clean: classes of files that went back on the list must not stay behind in target/classes
    out = subprocess.run(["mvn", "-B", "-o", "clean", "compile", *args], cwd=ROOT,
                         capture_output=True, text=True).stdout
    open(os.path.join(ROOT, "target", "last-build.log"), "w").write(out)
    if "BUILD SUCCESS" in out:
        print("[exclusions] build compiles;", len(load()), "files left out")
        back = set(load()) - before
        if before and back:
            print("[exclusions] left out now and not before (new files, or ones that broke):", *sorted(back), sep="\n  ")
        break
    bad = set()
    for line in out.splitlines():
        if line.startswith("[ERROR]") or "File being compiled" in line:
            bad.update("src/main/java/" + m for m in PAT.findall(line))
    # a crash in kotlinc's code generation names the class, not the file: find the file that declares it
    for fqn in set(re.findall(r"Exception while generating code for .*? declared in ([\w.]+)", out)):
        pkg, _, cls = fqn.rpartition(".")
        d = os.path.join(SRC_IN, *pkg.split("."))
        for f in sorted(os.listdir(d)) if os.path.isdir(d) else []:
            if f.endswith(".kt") and re.search(r"\b(class|object|interface)\s+" + cls + r"\b",
                                               open(os.path.join(d, f), encoding="utf-8").read()):
                bad.add("src/main/java/" + os.path.relpath(os.path.join(d, f), SRC_IN))
    cur = set(load())
    new = bad - cur
    if not new:
        print("[exclusions] the build fails with no file to leave out: see target/last-build.log")
        sys.exit(1)
    cur |= new
    open(LIST, "w").write("\n".join(sorted(cur)) + "\n")
    print(f"[exclusions] +{len(new)} files, {len(cur)} left out", flush=True)
