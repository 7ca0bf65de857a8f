#!/usr/bin/env python3
"""Checks that aapt gave every resource pinned in src/main/res/values/public.xml its number.
Run after a build: python3 build/check_pins.py (reads target/resources.ap_ through aapt dump)."""
import re
import subprocess
import sys

dump = subprocess.run(['aapt', 'dump', 'resources', 'target/resources.ap_'],
                      capture_output=True, text=True, check=True).stdout
got = {}
for m in re.finditer(r'spec resource (0x[0-9a-f]+) com\.aldatro\.ppsd:(\w+)/(\w+):', dump):
    got[(m.group(2), m.group(3))] = m.group(1)
bad = n = 0
pub = open('src/main/res/values/public.xml', encoding='utf-8').read()
for m in re.finditer(r'<public type="(\w+)" name="(\w+)" id="(0x[0-9a-f]+)"', pub):
    n += 1
    if got.get((m.group(1), m.group(2))) != m.group(3):
        bad += 1
        print('not as pinned:', m.group(1), m.group(2), m.group(3), '->', got.get((m.group(1), m.group(2))))
print(n, 'pinned,', bad, 'not as pinned')
sys.exit(1 if bad else 0)
