#!/usr/bin/env python3
"""Developer tool: brings the exclusion list (tools/source-excludes.txt) to a set that compiles.

Runs `mvn compile` again and again; each file of src/main/java that kotlinc or javac reports an error in is
added to the list with the first error as its reason, until the build compiles. Lines already in the list
stay. With --retry, the files that this tool added earlier are tried again first (files that compile now
leave the list). Usage: python3 tools/autoexclude.py [--retry] [--max-rounds N]
"""
import os, re, subprocess, sys

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
EXCL = os.path.join(BASE, 'tools/source-excludes.txt')
TAG = '# auto: '
SRC = os.path.join(BASE, 'target/src/')


def read():
    lines = open(EXCL, encoding='utf-8').read().splitlines()
    return lines


def write(lines):
    open(EXCL, 'w', encoding='utf-8').write('\n'.join(lines) + '\n')


def compile_once():
    r = subprocess.run(['mvn', '-B', '-o', 'compile'], cwd=BASE, capture_output=True, text=True)
    out = r.stdout + r.stderr
    errs = {}
    lines = out.splitlines()
    for i, l in enumerate(lines):
        m = re.search(r'(?:file://)?(' + re.escape(SRC) + r'\S+?\.(?:java|kt))(?::\[(\d+),\d+\]|:(\d+):\d+)\s+(.*)', l)
        if not m or not ('ERROR' in l or l.startswith('e:')):
            continue
        rel = m.group(1)[len(SRC):]
        msg = m.group(4).strip()
        if i + 1 < len(lines) and 'symbol:' in lines[i + 1]:
            msg += ' ' + lines[i + 1].split('symbol:', 1)[1].strip()
        errs.setdefault(rel, msg[:110])
    return r.returncode, errs, out


def main():
    retry = '--retry' in sys.argv
    maxr = int(sys.argv[sys.argv.index('--max-rounds') + 1]) if '--max-rounds' in sys.argv else 60
    lines = read()
    if retry:
        lines = [l for l in lines if TAG not in l]
        write(lines)
    for rnd in range(maxr):
        rc, errs, out = compile_once()
        if rc == 0:
            print('autoexclude: compiles after %d rounds' % rnd)
            return 0
        src_rel = {e for e in errs if os.path.exists(os.path.join(BASE, 'src/main/java', e))
                   and not re.search(r'(^|/)R\.(java|kt)$', e)}
        if not src_rel:
            sys.stdout.write(out[-6000:])
            print('autoexclude: errors outside src/main/java, stopping')
            return 1
        for e in sorted(src_rel):
            lines.append('%s  %s%s' % (e, TAG, errs[e].replace('#', '')))
        write(lines)
        print('autoexclude: round %d excluded %d files' % (rnd + 1, len(src_rel)), flush=True)
    return 1


if __name__ == '__main__':
    sys.exit(main())
