#!/usr/bin/env python3
"""Staged compile: finds the files of src/main/java and stubs/ that compile together and writes
the others into pom.xml's exclusion list (between the EXCLUDES markers). Run after
`mvn generate-sources`. Usage: build/stage.py [--keep PATH ...]  (PATH: a file to leave out
whatever happens, e.g. the second copy of a class that is built once)."""
import os, re, subprocess, sys, tempfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
keep = set(sys.argv[sys.argv.index("--keep") + 1:]) if "--keep" in sys.argv else set()

pom = open("pom.xml", encoding="utf-8").read()
begin, end = "<!--EXCLUDES-->", "<!--/EXCLUDES-->"
old = pom[pom.index(begin) + len(begin):pom.index(end)]
# entries marked as kept out for good stay in the list
# ($$ is written * there: Maven reads $$ as an escaped $)
keep |= {k.replace("*", "$$") for k in re.findall(r"<exclude>([^<]+)</exclude>\s*<!--\s*kept", old)}

tmp = tempfile.mkdtemp()
cp_file = os.path.join(tmp, "cp.txt")
subprocess.run(["mvn", "-B", "-q", "dependency:build-classpath", "-Dmdep.outputFile=" + cp_file],
               check=True, stdout=subprocess.DEVNULL)
cp = "target/classes:" + open(cp_file).read().strip()

roots = ["src/main/java", "stubs"]
files = {}
for r in roots:
    for d, _, names in os.walk(r):
        for n in names:
            if n.endswith(".java"):
                path = os.path.join(d, n)
                files[path] = os.path.relpath(path, r)
gen = [os.path.join(d, n) for d, _, ns in os.walk("target/generated-sources/aapt") for n in ns if n.endswith(".java")]

out = {p for p, rel in files.items() if rel in keep}
while True:
    batch = [p for p in files if p not in out] + gen
    lst = os.path.join(tmp, "files.txt")
    open(lst, "w").write("\n".join(batch))
    res = subprocess.run(["javac", "-proc:none", "-nowarn", "-encoding", "UTF-8", "-Xmaxerrs", "100000",
                          "-implicit:none", "-d", os.path.join(tmp, "classes"), "-cp", cp, "@" + lst],
                         capture_output=True, text=True)
    bad = {m for m in re.findall(r"^(\S+\.java):\d+: error:", res.stdout + res.stderr, re.M)}
    bad = {b for b in bad if b in files}
    if not bad:
        if res.returncode != 0:
            sys.exit("javac failed without a file to blame:\n" + res.stderr[-3000:])
        break
    out |= bad
    print(f"excluded {len(out)} of {len(files)}", file=sys.stderr)

lines = []
for p in sorted(out, key=lambda p: files[p]):
    note = " <!-- kept out -->" if files[p] in keep else ""
    lines.append(f"            <exclude>{files[p].replace('$$', '*')}</exclude>{note}")
pom = pom[:pom.index(begin) + len(begin)] + "\n" + "\n".join(lines) + "\n" + "          " + pom[pom.index(end):]
open("pom.xml", "w", encoding="utf-8").write(pom)
print(f"{len(files) - len(out)} files compile, {len(out)} excluded")
