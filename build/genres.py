#!/usr/bin/env python3
"""Generates src/main/res from the R.* references in src/main/java (and stubs).
Only writes resources that do not exist yet (hand-written ones win), unless --force-layouts.
Usage: genres.py <project root>"""
import os, re, sys, zlib, struct, hashlib, colorsys
root = sys.argv[1]
src_dirs = [os.path.join(root, 'src/main/java'), os.path.join(root, 'stubs/src/main/java')]
res = os.path.join(root, 'src/main/res')
files = {}
for sd in src_dirs:
    for dp, dn, fn in os.walk(sd):
        for f in fn:
            if f.endswith('.java'):
                p = os.path.join(dp, f)
                files[p] = open(p, encoding='utf-8', errors='replace').read()
known_classes = {}
for p in files:
    rel = None
    for sd in src_dirs:
        if p.startswith(sd):
            rel = os.path.relpath(p, sd)
    parts = rel[:-5].split('/')
    name = parts[-1].split('.')[0]
    known_classes.setdefault(name, set()).add('.'.join(parts[:-1] + [name]))

WIDGETS = set('''View TextView ImageView Button ImageButton EditText LinearLayout RelativeLayout FrameLayout
ProgressBar SeekBar CheckBox RadioButton RadioGroup Switch ToggleButton ScrollView HorizontalScrollView ListView GridView
Spinner WebView VideoView SurfaceView TextureView ViewFlipper ViewSwitcher TableLayout TableRow ViewStub Space CheckedTextView
RatingBar AutoCompleteTextView MultiAutoCompleteTextView ExpandableListView Chronometer TextClock NumberPicker
DatePicker TimePicker CalendarView GridLayout ImageSwitcher TextSwitcher ViewAnimator AbsoluteLayout QuickContactBadge
SearchView StackView AdapterViewFlipper Toolbar'''.split())
ABSTRACT = {'ViewGroup': 'FrameLayout', 'AdapterView': 'ListView', 'AbsListView': 'ListView', 'CompoundButton': 'CheckBox',
            'AbsSeekBar': 'SeekBar', 'AbsSpinner': 'Spinner', 'Object': 'View'}
LIBPREFIX = ('android.', 'androidx.', 'com.google.android.material.', 'com.google.android.exoplayer2.')

def imports(text):
    m = {}
    for g in re.findall(r'^import\s+([\w.]+)\s*;', text, re.M):
        m[g.split('.')[-1]] = g
    return m

def pkg(text):
    m = re.search(r'^package\s+([\w.]+)\s*;', text, re.M)
    return m.group(1) if m else ''

def xml_tag(t, text):
    t = re.sub(r'<.*>', '', t).strip()
    if '.' in t and not t[0].isupper():
        fq = t
    else:
        simple = t.split('.')[-1]
        if simple in ABSTRACT: return ABSTRACT[simple]
        imp = imports(text)
        fq = imp.get(simple)
        if fq is None:
            if simple in WIDGETS: return simple
            cands = known_classes.get(simple, set())
            same = pkg(text) + '.' + simple
            if same in cands: fq = same
            elif len(cands) == 1: fq = next(iter(cands))
            else: return 'View'
    simple = fq.split('.')[-1]
    if fq.startswith(('android.widget.', 'android.view.', 'android.webkit.')):
        return ABSTRACT.get(simple, simple)
    if fq.startswith(LIBPREFIX):
        return {'androidx.appcompat.widget.AppCompatTextView': 'TextView'}.get(fq, fq)
    if simple in known_classes and fq in known_classes[simple]:
        return fq
    return 'FrameLayout' if simple.endswith('Layout') else 'View'

ID_PATTERNS = [
    (re.compile(r'\(\s*([\w.]+(?:<[^()]*?>)?)\s*\)\s*(?:[\w.()]+\.)?findViewById\(\s*R\.id\.(\w+)\s*\)'), 'tn'),
    (re.compile(r'find(?:Required|Optional)ViewAsType\([^,]+,\s*R\.id\.(\w+),\s*"[^"]*",\s*([\w.]+)\.class'), 'nt'),
    (re.compile(r'castView\([^,]+,\s*R\.id\.(\w+),\s*"[^"]*",\s*([\w.]+)\.class'), 'nt'),
    (re.compile(r'@BindView\(\s*R\.id\.(\w+)\s*\)\s*(?:(?:public|protected|private|static)\s+)*([\w.]+(?:<[^;]*?>)?)\s+\w+\s*;'), 'nt'),
    (re.compile(r'([\w.]+(?:<[^;=()]*?>)?)\s+\w+\s*=\s*(?:[\w.()]+\.)?findViewById\(\s*R\.id\.(\w+)\s*\)'), 'tn'),
]
ASSIGN = re.compile(r'(?:this\.)?(\w+)\s*=\s*(?:[\w.()]+\.)?(?:findViewById|getView)\(\s*R\.id\.(\w+)\s*\)')
HELPER = [(re.compile(r'\.(?:setText|setTextColor|setTextSize)\(\s*R\.id\.(\w+)'), 'TextView'),
          (re.compile(r'\.(?:setImageResource|setImageBitmap|setImageDrawable)\(\s*R\.id\.(\w+)'), 'ImageView'),
          (re.compile(r'\.setChecked\(\s*R\.id\.(\w+)'), 'CheckBox'),
          (re.compile(r'\.setProgress\(\s*R\.id\.(\w+)'), 'ProgressBar')]

def id_types(text):
    out = {}
    def put(n, t):
        tag = xml_tag(t, text)
        if n not in out or out[n] == 'View' or (out[n] == 'FrameLayout' and tag != 'View'):
            out[n] = tag
    for rx, order in ID_PATTERNS:
        for m in rx.finditer(text):
            a, b = m.group(1), m.group(2)
            t, n = (a, b) if order == 'tn' else (b, a)
            if t in ('return', 'new', 'else', 'final'): continue
            put(n, t)
    for m in ASSIGN.finditer(text):
        var, n = m.group(1), m.group(2)
        d = re.search(r'([\w.]+(?:<[^;=()]*?>)?)\s+' + re.escape(var) + r'\s*[;=,)]', text)
        if d and d.group(1) not in ('return', 'new', 'else', 'this'):
            put(n, d.group(1))
    for rx, t in HELPER:
        for m in rx.finditer(text):
            if m.group(1) not in out or out[m.group(1)] == 'View':
                out[m.group(1)] = t
    for n in re.findall(r'\bR\.id\.(\w+)', text):
        out.setdefault(n, 'View')
    return out

refs = {k: set() for k in ('layout', 'id', 'string', 'color', 'drawable', 'style', 'anim', 'array', 'dimen', 'menu')}
layout_ids = {}
string_args = {}
by_class = {}
for p, text in files.items():
    base = os.path.basename(p).split('.')[0]
    by_class.setdefault(base, []).append(p)
for p, text in files.items():
    for t, n in re.findall(r'\bR\.(\w+)\.(\w+)', text):
        if t in refs: refs[t].add(n)
    for m in re.finditer(r'getString\(\s*R\.string\.(\w+)\s*,', text):
        depth, i, commas = 1, m.end(), 1
        while i < len(text) and depth:
            c = text[i]
            if c in '([{': depth += 1
            elif c in ')]}': depth -= 1
            elif c == ',' and depth == 1: commas += 1
            i += 1
        string_args[m.group(1)] = max(string_args.get(m.group(1), 0), commas)
for p, text in files.items():
    base = os.path.basename(p).split('.')[0]
    layouts = set(re.findall(r'\bR\.layout\.(\w+)', text))
    if base.endswith('_ViewBinding'):
        for q in by_class.get(base[:-len('_ViewBinding')], []):
            layouts |= set(re.findall(r'\bR\.layout\.(\w+)', files[q]))
    if not layouts: continue
    ids = id_types(text)
    for L in layouts:
        d = layout_ids.setdefault(L, {})
        for n, t in ids.items():
            if n not in d or d[n] == 'View': d[n] = t

def ensure(path, content, binary=False):
    if os.path.exists(path): return False
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'wb' if binary else 'w') as f: f.write(content)
    return True

def hcolor(name, light=None):
    h = int(hashlib.md5(name.encode()).hexdigest()[:6], 16)
    hue = (h & 0xff) / 255.0
    l = 0.45 if light is None else light
    r, g, b = colorsys.hls_to_rgb(hue, l, 0.55)
    return '#%02X%02X%02X' % (int(r * 255), int(g * 255), int(b * 255))

def color_for(n):
    s = n.lower()
    if 'transparent' in s: return '#00000000'
    if 'white' in s: return '#FFFFFF'
    if 'black' in s: return '#000000'
    if 'text' in s or 'title' in s or 'font' in s: return hcolor(n, 0.2)
    if 'bg' in s or 'background' in s: return hcolor(n, 0.93)
    return hcolor(n)

def png(color, w=24, h=24):
    c = color.lstrip('#')
    r, g, b = int(c[0:2], 16), int(c[2:4], 16), int(c[4:6], 16)
    raw = b''.join(b'\0' + bytes([r, g, b]) * w for _ in range(h))
    def chunk(t, d): return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    return b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0)) + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b'')

def existing_values(kind):
    names = set()
    vd = os.path.join(res, 'values')
    if os.path.isdir(vd):
        for f in os.listdir(vd):
            if f.endswith('.xml') and not f.startswith('gen_'):
                names |= set(re.findall(r'<%s[^>]*name="(\w+)"' % kind, open(os.path.join(vd, f)).read()))
                if kind == 'item':
                    names |= set(re.findall(r'<item type="id" name="(\w+)"', open(os.path.join(vd, f)).read()))
    return names

A = 'xmlns:android="http://schemas.android.com/apk/res/android"'
n_layouts = 0
for L in sorted(refs['layout']):
    kids = layout_ids.get(L, {})
    body = ''.join('    <%s\n        android:id="@+id/%s"\n        android:layout_width="match_parent"\n        android:layout_height="wrap_content" />\n' % (t, n) for n, t in sorted(kids.items()))
    x = '<?xml version="1.0" encoding="utf-8"?>\n<!-- generated -->\n<LinearLayout %s\n    android:layout_width="match_parent"\n    android:layout_height="match_parent"\n    android:orientation="vertical">\n%s</LinearLayout>\n' % (A, body)
    lp = os.path.join(res, 'layout', L + '.xml')
    if '--regen' in sys.argv and os.path.exists(lp) and '<!-- generated -->' in open(lp).read() and open(lp).read() != x:
        os.remove(lp)
    n_layouts += ensure(lp, x)
in_layouts = set()
ld = os.path.join(res, 'layout')
for f in os.listdir(ld) if os.path.isdir(ld) else []:
    in_layouts |= set(re.findall(r'@\+id/(\w+)', open(os.path.join(ld, f)).read()))
for M in sorted(refs['menu']):
    ids = sorted(set(n for p, t in files.items() if ('R.menu.' + M) in t for n in re.findall(r'case\s+R\.id\.(\w+)', t)))
    body = ''.join('    <item android:id="@+id/%s" android:title="%s" />\n' % (n, n) for n in ids)
    ensure(os.path.join(res, 'menu', M + '.xml'), '<?xml version="1.0" encoding="utf-8"?>\n<menu %s>\n%s</menu>\n' % (A, body))
    in_layouts |= set(ids)
for an in sorted(refs['anim']):
    ensure(os.path.join(res, 'anim', an + '.xml'), '<?xml version="1.0" encoding="utf-8"?>\n<alpha %s\n    android:duration="200"\n    android:fromAlpha="0.0"\n    android:toAlpha="1.0" />\n' % A)
for d in sorted(refs['drawable']):
    if not any(os.path.exists(os.path.join(res, 'drawable', d + e)) for e in ('.png', '.xml', '.9.png', '.jpg')):
        ensure(os.path.join(res, 'drawable', d + '.png'), png(hcolor(d, 0.55)), True)
def values(fname, kind, names, fmt):
    have = existing_values(kind)
    items = [fmt(n) for n in sorted(names) if n not in have]
    p = os.path.join(res, 'values', fname)
    os.makedirs(os.path.dirname(p), exist_ok=True)
    with open(p, 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- generated from the R.* references in the code -->\n<resources>\n' + ''.join('    ' + i + '\n' for i in items) + '</resources>\n')
def sval(n):
    k = string_args.get(n, 0)
    text = n.replace('_', ' ') + ''.join(' %%%d$s' % (i + 1) for i in range(k))
    return '<string name="%s" formatted="false">%s</string>' % (n, text) if k else '<string name="%s">%s</string>' % (n, text)
values('gen_strings.xml', 'string', refs['string'], sval)
values('gen_colors.xml', 'color', refs['color'], lambda n: '<color name="%s">%s</color>' % (n, color_for(n)))
values('gen_dimens.xml', 'dimen', refs['dimen'], lambda n: '<dimen name="%s">%s</dimen>' % (n, (re.search(r'(\d+)', n).group(1) + 'sp') if re.search(r'sp_?(\d+)', n) else '14sp'))
values('gen_arrays.xml', 'string-array', refs['array'], lambda n: '<string-array name="%s"><item>%s 1</item><item>%s 2</item><item>%s 3</item></string-array>' % (n, n, n, n))
def style(n):
    s = n.lower()
    if 'dialog' in s or 'theme' in s:
        return ('<style name="%s" parent="Theme.AppCompat.Light.Dialog"><item name="android:windowNoTitle">true</item>'
                '<item name="windowNoTitle">true</item><item name="android:windowBackground">@android:color/transparent</item></style>') % n
    return '<style name="%s" />' % n
values('gen_styles.xml', 'style', refs['style'], style)
values('gen_ids.xml', 'item', refs['id'] - in_layouts, lambda n: '<item type="id" name="%s" />' % n)
print('layouts written:', n_layouts, 'refs:', {k: len(v) for k, v in refs.items()})
