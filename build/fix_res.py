#!/usr/bin/env python3
"""Rewrites the libraries' aapt2-only resource syntax for aapt 1, or (--ids OUT DIRS...) writes
values/ids.xml declaring every @+id of the given resource folders, for forward @id references."""
import os, re, sys


def xml_files(top):
    for root, _, names in os.walk(top):
        for n in names:
            if n.endswith('.xml'):
                yield os.path.join(root, n)


def fix_attr(m):
    tag = m.group(0)
    return re.sub(r'\s+format="[^"]*"', '', tag) if 'name="android:' in tag else tag


def fix(top):
    for path in xml_files(top):
        with open(path, encoding='utf-8') as f:
            text = f.read()
        new = re.sub(r'<id\s+name=', '<item type="id" name=', text)
        new = re.sub(r'<attr\b[^>]*>', fix_attr, new)
        new = re.sub(r'<dimen(\s+name="[^"]*")\s*>([^<]*%)</dimen>',
                     r'<item type="dimen" format="fraction"\1>\2</item>', new)
        if new != text:
            with open(path, 'w', encoding='utf-8') as f:
                f.write(new)


def ids(out, tops):
    found = set()
    for top in tops:
        for path in xml_files(top):
            with open(path, encoding='utf-8') as f:
                found.update(re.findall(r'@\+id/([A-Za-z0-9_.]+)', f.read()))
    os.makedirs(os.path.join(out, 'values'), exist_ok=True)
    with open(os.path.join(out, 'values', 'ids.xml'), 'w', encoding='utf-8') as f:
        f.write('<resources>\n')
        for name in sorted(found):
            f.write('  <item type="id" name="%s"/>\n' % name)
        f.write('</resources>\n')


if sys.argv[1] == '--ids':
    ids(sys.argv[2], sys.argv[3:])
else:
    fix(sys.argv[1])
