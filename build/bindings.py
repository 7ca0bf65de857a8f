#!/usr/bin/env python3
"""Reads src/main/java/com/aldatro/ppsd/databinding/*Binding.java and tells, for each binding,
its layout, its root type and the views bind() looks up (type, id, included layout).
Used by gen_layouts.py; run alone it prints what it found."""
import os
import re
import sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, 'src/main/java')
BIND_DIR = os.path.join(SRC, 'com/aldatro/ppsd/databinding')

# numbers kept in public.xml (filled by the caller; value -> name per type)
R_ID = {}


def camel_to_snake(name):
    s = re.sub(r'(?<!^)(?=[A-Z])', '_', name).lower()
    return s


def strip_comments(src):
    src = re.sub(r'/\*.*?\*/', ' ', src, flags=re.S)
    src = re.sub(r'//[^\n]*', ' ', src)
    return src


class Binding:
    def __init__(self, cls):
        self.cls = cls
        self.layout = None          # layout name
        self.layout_num = None      # number written in inflate(), if any
        self.root_type = None       # simple name
        self.fields = []            # [(type, name)] in declaration order (without rootView)
        self.views = []             # [dict(field, type, id, idexpr, include, root)] in bind() order
        self.imports = {}
        self.has_inflate = False

    def fqn(self, t):
        t = t.strip()
        if '.' in t and t[0].islower():
            return t
        return self.imports.get(t, t)


def parse(path):
    cls = os.path.basename(path)[:-5]
    raw = open(path, encoding='utf-8').read()
    b = Binding(cls)
    for m in re.finditer(r'^import\s+([\w.]+)\s*;', raw, re.M):
        full = m.group(1)
        b.imports[full.rsplit('.', 1)[1]] = full
    src = strip_comments(raw)
    # fields
    fields = re.findall(r'public\s+final\s+([\w.<>]+)\s+(\w+)\s*;', src)
    ftype = {}
    for t, n in fields:
        ftype[n] = t
        if n == 'rootView':
            b.root_type = t
        else:
            b.fields.append((t, n))
    m = re.search(r'public\s+([\w.]+)\s+getRoot\s*\(', src)
    if m:
        b.root_type = m.group(1)
    # layout
    m = re.search(r'\.inflate\(\s*(?:[\w.]*R\.layout\.(\w+)|(\d+|0x[0-9a-fA-F]+))\s*,', src)
    if m:
        b.has_inflate = True
        if m.group(1):
            b.layout = m.group(1)
        else:
            b.layout_num = int(m.group(2), 0)
    if not b.layout:
        b.layout = camel_to_snake(cls[:-len('Binding')])
    # constructor: parameter order -> field
    m = re.search(r'public\s+' + cls + r'\s*\(([^)]*)\)\s*\{(.*?)\}', src, re.S)
    params = []
    pfield = {}
    if m:
        for p in m.group(1).split(','):
            p = re.sub(r'@\w+', '', p).strip()
            if p:
                params.append(p.split()[-1])
        for fm in re.finditer(r'this\.(\w+)\s*=\s*(\w+)\s*;', m.group(2)):
            pfield[fm.group(2)] = fm.group(1)
    ctor_fields = [pfield.get(p, p) for p in params]
    # bind(): statements in order
    bm = re.search(r'static\s+' + cls + r'\s+bind\s*\(\s*(?:@\w+\s+)?View\s+(\w+)\s*\)\s*\{', src)
    if not bm:
        return b
    root_var = bm.group(1)
    body = src[bm.end():]
    # local -> info
    local = {}
    cur_id = None
    stmt_re = re.compile(
        r'(?P<idset>\b(?:id|i)\s*=\s*(?P<idexpr>[\w.]+)\s*;)'
        r'|(?P<find>(?:final\s+)?(?:(?P<ltype>[\w.<>]+)\s+)?(?P<lvar>\w+)\s*=\s*(?:\((?P<cast>[\w.]+)\)\s*)?'
        r'ViewBindings\.findChildViewById\(\s*(?P<fparent>\w+)\s*,\s*(?P<farg>[^)]*)\))'
        r'|(?P<inc>(?P<itype>\w+Binding)\s+(?P<ivar>\w+)\s*=\s*(?P=itype)\.bind\(\s*(?P<iarg>\w+)\s*\))'
        r'|(?P<alias>(?P<atype>[\w.]+)\s+(?P<avar>\w+)\s*=\s*\((?P<acast>[\w.]+)\)\s*' + root_var + r'\s*;)'
        r'|(?P<new>new\s+' + cls + r'\s*\((?P<args>[^;]*)\)\s*;)')
    newargs = None
    for sm in stmt_re.finditer(body):
        if sm.group('idset'):
            cur_id = sm.group('idexpr')
        elif sm.group('find'):
            arg = sm.group('farg').strip()
            mm = re.match(r'(?:id|i)\s*=\s*([\w.]+)$', arg)
            if mm:
                cur_id = mm.group(1)
                idexpr = cur_id
            elif arg in ('id', 'i'):
                idexpr = cur_id
            else:
                idexpr = arg
            t = sm.group('cast') or sm.group('ltype')
            local[sm.group('lvar')] = dict(type=t, idexpr=idexpr, include=None, root=False)
        elif sm.group('inc'):
            src_local = local.get(sm.group('iarg'), {})
            local[sm.group('ivar')] = dict(type='View', idexpr=src_local.get('idexpr'),
                                           include=sm.group('itype'), root=False)
        elif sm.group('alias'):
            local[sm.group('avar')] = dict(type=sm.group('acast'), idexpr=None, include=None, root=True)
        elif sm.group('new'):
            newargs = sm.group('args')
            break
    if newargs is None:
        return b
    args = split_args(newargs)
    for i, a in enumerate(args):
        if i == 0:
            continue  # the root
        fname = ctor_fields[i] if i < len(ctor_fields) else None
        a = a.strip()
        m = re.match(r'\(\s*([\w.]+)\s*\)\s*(\w+)$', a)
        if m and m.group(2) == root_var:
            b.views.append(dict(field=fname, type=m.group(1), idexpr=None, include=None, root=True))
            continue
        info = local.get(a)
        if info is None:
            b.views.append(dict(field=fname, type=ftype.get(fname), idexpr=None, include=None,
                                root=False, unresolved=a))
            continue
        v = dict(info)
        v['field'] = fname
        if not v['include']:
            v['type'] = ftype.get(fname, v['type'])
        b.views.append(v)
    return b


def split_args(s):
    out, depth, cur = [], 0, ''
    for ch in s:
        if ch == '(':
            depth += 1
        elif ch == ')':
            depth -= 1
        if ch == ',' and depth == 0:
            out.append(cur)
            cur = ''
        else:
            cur += ch
    if cur.strip():
        out.append(cur)
    return out


def id_name(v, r_id):
    """The id name for a view from its id expression."""
    e = v['idexpr']
    if e is None:
        return None
    m = re.match(r'(?:[\w.]*\.)?R\.id\.(\w+)$', e)
    if m:
        return m.group(1)
    if re.match(r'^(\d+|0x[0-9a-fA-F]+)$', e):
        n = int(e, 0)
        if n in r_id:
            return r_id[n]
        return None
    return None


def all_bindings():
    out = []
    for f in sorted(os.listdir(BIND_DIR)):
        if f.endswith('Binding.java'):
            out.append(parse(os.path.join(BIND_DIR, f)))
    return out


if __name__ == '__main__':
    for b in all_bindings():
        print(b.cls, b.layout, b.layout_num and hex(b.layout_num), b.root_type)
        for v in b.views:
            print('   ', v)
