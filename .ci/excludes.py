#!/usr/bin/env python3
"""Finds the files that compile: javac over src/main/java + stubs + R, dropping each file that has an
error, until the rest compiles; then the same for src/test/java against them. Prints the files left out;
with --pom [FILE], writes them as pom.xml's (or FILE's) compiler excludes and testExcludes.
Options: --out DIR (scratch build dir), --quiet."""
import glob, os, re, shutil, subprocess, sys, tempfile
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
args = sys.argv[1:]
out = args[args.index('--out') + 1] if '--out' in args else tempfile.mkdtemp(prefix='excl')
shutil.rmtree(out + '/classes', ignore_errors=True)
# generate-sources (aapt, R) and process-sources (Kotlin) into the scratch dir
subprocess.run(['mvn', '-q', '-B', '-o', '-DbuildDir=' + out, 'process-sources'], check=True)


def classpath(scope):
    subprocess.run(['mvn', '-q', '-B', '-o', 'dependency:build-classpath', '-Dmdep.outputFile=' + out + '/cp.txt',
                    '-Dmdep.includeScope=' + scope, '-DbuildDir=' + out], capture_output=True)
    return open(out + '/cp.txt').read().strip()


def fixpoint(files, always, cp, dest):
    """Drops files with errors until the rest compiles into dest; returns the dropped ones."""
    left_out = set()
    while True:
        shutil.rmtree(dest, ignore_errors=True)
        os.makedirs(dest)
        with open(out + '/files.txt', 'w') as fh:
            fh.write('\n'.join([f for f in files if f not in left_out] + always))
        r = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '100000', '-encoding', 'UTF-8', '-implicit:none',
                            '-processorpath', lombok, '-d', dest, '-cp', cp, '@' + out + '/files.txt'],
                           capture_output=True, text=True)
        bad = {os.path.relpath(m.group(1), root) for m in re.finditer(r'^(\S+\.java):\d+: error:', r.stderr, re.M)}
        bad = {f for f in bad if f in files}
        if r.returncode == 0 or not bad:
            if r.returncode != 0:
                print(r.stderr[-3000:], file=sys.stderr)
            return left_out
        left_out |= bad


main_cp = classpath('compile')
lombok = [j for j in main_cp.split(':') if '/lombok/' in j][0]
srcs = sorted(glob.glob('src/main/java/**/*.java', recursive=True)) + sorted(glob.glob('stubs/**/*.java', recursive=True))
rfiles = sorted(glob.glob(out + '/generated-sources/r/**/*.java', recursive=True))
left_out = fixpoint(srcs, rfiles, main_cp + ':' + out + '/classes', out + '/chk')
tests = sorted(glob.glob('src/test/java/**/*.java', recursive=True))
test_cp = classpath('test') + ':' + out + '/chk:' + out + '/classes'
tests_out = fixpoint(tests, [], test_cp, out + '/chk-test') if tests else set()
if '--quiet' not in args:
    for f in sorted(left_out | tests_out):
        print(f)
print('%d of %d files compile; %d left out (%d stubs); %d of %d test files left out' % (
    len(srcs) - len(left_out), len(srcs), len(left_out), len([f for f in left_out if f.startswith('stubs/')]),
    len(tests_out), len(tests)), file=sys.stderr)
if '--pom' in args:
    i = args.index('--pom') + 1
    pomfile = args[i] if i < len(args) and args[i].endswith('.xml') else 'pom.xml'
    pom = open(pomfile).read()
    for tag, dropped in (('excludes', left_out), ('testExcludes', tests_out)):
        names = sorted(re.sub(r'^(src/(main|test)/java|stubs)/', '', f) for f in dropped)
        lines = ''.join('            <exclude>%s</exclude>\n' % f for f in names)
        pom = re.sub(r'(<%s>\n).*?( *</%s>)' % (tag, tag), lambda m: m.group(1) + lines + m.group(2), pom, flags=re.S)
    open(pomfile, 'w').write(pom)
