#!/usr/bin/env python3
"""build/fixpoint.py <root> [--write]: compiles src/main/java (+stubs, + generated R) with javac repeatedly,
dropping each file that has an error, until the rest compiles. Prints the excluded files; with --write
puts them into the pom's EXCLUDES block. Needs target/classpath.txt (mvn dependency:build-classpath)."""
import os, re, subprocess, sys, glob
root = os.path.abspath(sys.argv[1]); write = '--write' in sys.argv
os.chdir(root)
cp = open('target/classpath.txt').read().strip() + ':target/classes'
srcroots = ['src/main/java', 'stubs/src/main/java', 'target/generated-sources/r']
allf = []
for r in srcroots:
    for p in glob.glob(r + '/**/*.java', recursive=True):
        allf.append(p)
variant = re.compile(r'\.\d+\.java$')
excluded = set(p for p in allf if variant.search(p))
work = os.environ.get('FP_WORK', 'target')
out = os.path.join(work, 'fixpoint-classes')
os.makedirs(out, exist_ok=True)
rnd = 0
while True:
    rnd += 1
    files = [p for p in allf if p not in excluded]
    open(os.path.join(work, 'fixpoint-files.txt'), 'w').write('\n'.join(files))
    r = subprocess.run(['javac', '-nowarn', '-proc:none', '-XDshould-stop.ifError=FLOW', '-Xmaxerrs', '100000', '-encoding', 'UTF-8',
                        '--release', '17', '-cp', cp, '-d', out, '@' + os.path.join(work, 'fixpoint-files.txt')], capture_output=True, text=True)
    bad = set()
    for m in re.finditer(r'^(\S+\.java):\d+: error:', r.stderr, re.M):
        bad.add(os.path.relpath(m.group(1), root) if os.path.isabs(m.group(1)) else m.group(1))
    bad = {b for b in bad if not b.startswith('target/')}
    open(os.path.join(work, 'errors-round%d.txt' % rnd), 'w').write(r.stderr)
    print('round %d: %d files, %d with errors' % (rnd, len(files), len(bad)), flush=True)
    if r.returncode == 0 and not bad: break
    if not bad:
        print(r.stderr[-3000:]); sys.exit(1)
    excluded |= bad
main_ex = sorted(os.path.relpath(p, 'src/main/java') for p in excluded if p.startswith('src/main/java'))
stub_ex = sorted(p for p in excluded if p.startswith('stubs/'))
print('excluded: %d (src/main/java), %d stubs' % (len(main_ex), len(stub_ex)))
if stub_ex: print('STUB FILES WITH ERRORS:', stub_ex)
open(os.path.join(work, 'excluded.txt'), 'w').write('\n'.join(main_ex) + '\n')
if write:
    t = open('pom.xml').read()
    block = '\n'.join('            <exclude>%s</exclude>' % e for e in main_ex)
    t = re.sub(r'(<!-- EXCLUDES:BEGIN -->).*?(\s*<!-- EXCLUDES:END -->)', lambda m: m.group(1) + '\n' + block + m.group(2), t, flags=re.S)
    open('pom.xml', 'w').write(t)
