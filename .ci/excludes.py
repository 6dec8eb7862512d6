#!/usr/bin/env python3
"""Finds the first-commit files that compile: javac over src/main/java + stubs + R, dropping each
file that has an error, until the rest compiles. Prints the files left out; with --pom [FILE], writes them
as pom.xml's (or FILE's) compiler excludes. Options: --out DIR (scratch build dir), --quiet."""
import glob, os, re, shutil, subprocess, sys, tempfile
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
args = sys.argv[1:]
out = args[args.index('--out') + 1] if '--out' in args else tempfile.mkdtemp(prefix='excl')
shutil.rmtree(out + '/classes', ignore_errors=True)
# generate-sources (aapt, R) and process-sources (Kotlin) into the scratch dir
subprocess.run(['mvn', '-q', '-B', '-o', '-DbuildDir=' + out, 'process-sources'], check=True)
cp = subprocess.run(['mvn', '-q', '-B', '-o', 'dependency:build-classpath', '-Dmdep.outputFile=' + out + '/cp.txt',
                     '-Dmdep.includeScope=compile', '-DbuildDir=' + out], capture_output=True)
classpath = open(out + '/cp.txt').read().strip()
lombok = [j for j in classpath.split(':') if '/lombok/' in j][0]
kt = out + '/classes'
srcs = sorted(glob.glob('src/main/java/**/*.java', recursive=True))
stubs = sorted(glob.glob('stubs/**/*.java', recursive=True))
rfiles = sorted(glob.glob(out + '/generated-sources/r/**/*.java', recursive=True))
left_out = set()
errors = {}
while True:
    files = [f for f in srcs + stubs if f not in left_out] + rfiles
    with open(out + '/files.txt', 'w') as fh:
        fh.write('\n'.join(files))
    os.makedirs(out + '/chk', exist_ok=True)
    r = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '100000', '-encoding', 'UTF-8', '-implicit:none', '-processorpath', lombok,
                        '-d', out + '/chk', '-cp', classpath + (':' + kt if kt else ''), '@' + out + '/files.txt'],
                       capture_output=True, text=True)
    bad = set()
    for m in re.finditer(r'^(\S+\.java):(\d+): error: (.*)$', r.stderr, re.M):
        f = os.path.relpath(m.group(1), root)
        if f.startswith('src/') or f.startswith('stubs/'):
            bad.add(f)
            errors.setdefault(f, []).append(m.group(2) + ': ' + m.group(3))
    if r.returncode == 0 or not bad:
        if r.returncode != 0:
            print(r.stderr[-3000:], file=sys.stderr)
        break
    left_out |= bad
ex = sorted(f for f in left_out if f.startswith('src/main/java/'))
if '--quiet' not in args:
    for f in sorted(left_out):
        print(f)
print('%d of %d files compile; %d left out (%d stubs)' % (len(srcs) + len(stubs) - len(left_out), len(srcs) + len(stubs),
      len(left_out), len([f for f in left_out if f.startswith('stubs/')])), file=sys.stderr)
if '--pom' in args:
    pomfile = args[args.index('--pom') + 1] if args.index('--pom') + 1 < len(args) and args[args.index('--pom') + 1].endswith('.xml') else 'pom.xml'
    pom = open(pomfile).read()
    lines = ''.join('            <exclude>%s</exclude>\n' % f[len('src/main/java/'):] for f in ex)
    pom = re.sub(r'(<excludes>\n).*?(\s*</excludes>)', lambda m: m.group(1) + lines.rstrip('\n') + m.group(2), pom, flags=re.S)
    open(pomfile, 'w').write(pom)
