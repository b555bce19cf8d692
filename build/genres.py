#!/usr/bin/env python3
"""Generates src/main/res from the R.* references in src/main/java (and stubs).
Only writes resources that do not exist yet (hand-written ones win); with --regen it rewrites the layouts and menus
that carry the <!-- generated --> marker. A layout holds each view that the code which inflates it (or a holder it
wraps, or a subclass that takes it as its own) looks up, typed so that every use of the id is met; what the code looks
up on a variable that it inflated a layout into (or a row holder looks up in its row) belongs to that layout alone, and
an id that the code only compares names no view. A menu holds the items that its handler reads.
Usage: genres.py <project root> [--regen]"""
import os, re, sys, zlib, struct, hashlib, colorsys, functools
root = sys.argv[1]
src_dirs = [os.path.join(root, 'src/main/java'), os.path.join(root, 'stubs/src/main/java')]
res = os.path.join(root, 'src/main/res')
files = {}
for sd in src_dirs:
    for dp, dn, fn in sorted(os.walk(sd)):
        for f in sorted(fn):
            if f.endswith('.java'):
                p = os.path.join(dp, f)
                files[p] = re.sub(r'\b(?:com\.pelnotra\.youngtunes|com\.google\.android\.material)\.R\.', 'R.', open(p, encoding='utf-8', errors='replace').read())
# files that the build leaves out (pom.xml's excludes, and the A.2.java copies)
pom = open(os.path.join(root, 'pom.xml')).read() if os.path.exists(os.path.join(root, 'pom.xml')) else ''
excluded = {p for p in files if re.search(r'\.\d+\.java$', p) or
            '<exclude>%s</exclude>' % os.path.relpath(p, src_dirs[0]) in pom}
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
            'AbsSeekBar': 'SeekBar', 'AbsSpinner': 'Spinner', 'Object': 'View',
            'androidx.appcompat.widget.AppCompatTextView': 'TextView'}
LIBPREFIX = ('android.', 'androidx.', 'com.google.android.material.', 'com.google.android.exoplayer2.')
# the framework's and the libraries' view classes that the code names: each one's superclass
PARENT = dict(x.split(':') for x in '''ViewGroup:View TextView:View EditText:TextView Button:TextView CompoundButton:Button
CheckBox:CompoundButton RadioButton:CompoundButton Switch:CompoundButton ToggleButton:CompoundButton CheckedTextView:TextView
AutoCompleteTextView:EditText MultiAutoCompleteTextView:AutoCompleteTextView Chronometer:TextView TextClock:TextView
ImageView:View ImageButton:ImageView QuickContactBadge:ImageView ProgressBar:View AbsSeekBar:ProgressBar SeekBar:AbsSeekBar
RatingBar:AbsSeekBar LinearLayout:ViewGroup RelativeLayout:ViewGroup FrameLayout:ViewGroup AbsoluteLayout:ViewGroup
GridLayout:ViewGroup TableLayout:LinearLayout TableRow:LinearLayout RadioGroup:LinearLayout NumberPicker:LinearLayout
SearchView:LinearLayout ScrollView:FrameLayout HorizontalScrollView:FrameLayout ViewAnimator:FrameLayout
ViewFlipper:ViewAnimator ViewSwitcher:ViewAnimator ImageSwitcher:ViewSwitcher TextSwitcher:ViewSwitcher
CalendarView:FrameLayout DatePicker:FrameLayout TimePicker:FrameLayout AdapterView:ViewGroup AbsListView:AdapterView
ListView:AbsListView GridView:AbsListView ExpandableListView:ListView AbsSpinner:AdapterView Spinner:AbsSpinner
AdapterViewAnimator:AdapterView AdapterViewFlipper:AdapterViewAnimator StackView:AdapterViewAnimator WebView:AbsoluteLayout
SurfaceView:View VideoView:SurfaceView TextureView:View ViewStub:View Space:View Toolbar:ViewGroup
androidx.recyclerview.widget.RecyclerView:ViewGroup androidx.viewpager.widget.ViewPager:ViewGroup
androidx.viewpager2.widget.ViewPager2:ViewGroup androidx.cardview.widget.CardView:FrameLayout
androidx.constraintlayout.widget.ConstraintLayout:ViewGroup androidx.appcompat.widget.Toolbar:ViewGroup
androidx.appcompat.widget.AppCompatImageView:ImageView androidx.appcompat.widget.AppCompatTextView:TextView
androidx.appcompat.widget.AppCompatButton:Button androidx.appcompat.widget.AppCompatEditText:EditText
androidx.core.widget.NestedScrollView:FrameLayout androidx.swiperefreshlayout.widget.SwipeRefreshLayout:ViewGroup
androidx.coordinatorlayout.widget.CoordinatorLayout:ViewGroup androidx.mediarouter.app.MediaRouteButton:View
com.google.android.material.tabs.TabLayout:HorizontalScrollView com.google.android.material.appbar.AppBarLayout:LinearLayout
com.google.android.exoplayer2.ui.StyledPlayerView:FrameLayout com.google.android.exoplayer2.ui.PlayerView:FrameLayout
com.scwang.smart.refresh.layout.SmartRefreshLayout:ViewGroup pl.droidsonroids.gif.GifImageView:ImageView'''.split())
PARENT['View'] = None
IMPLEMENTS, INTERFACES = {}, set()
# what a screen shows by default (a list, a pager, a page, a player): these share the room that the rest leaves
PRIMARY = ('androidx.recyclerview.widget.RecyclerView', 'AbsListView', 'androidx.viewpager.widget.ViewPager',
           'androidx.viewpager2.widget.ViewPager2', 'WebView', 'VideoView', 'com.google.android.exoplayer2.ui.StyledPlayerView',
           'com.google.android.exoplayer2.ui.PlayerView')
REFRESH = ('com.scwang.smart.refresh.layout.SmartRefreshLayout', 'androidx.swiperefreshlayout.widget.SwipeRefreshLayout')

@functools.lru_cache(maxsize=None)
def imports(text):
    m = {}
    for g in re.findall(r'^import\s+([\w.]+)\s*;', text, re.M):
        m[g.split('.')[-1]] = g
    return m

def pkg(text):
    m = re.search(r'^package\s+([\w.]+)\s*;', text, re.M)
    return m.group(1) if m else ''

def xml_tag(t, text):
    """The view class that a type in the code names: framework classes by their simple name, the others in full."""
    t = re.sub(r'<.*>', '', t).strip()
    if '.' in t and not t[0].isupper():
        fq = t
    else:
        simple = t.split('.')[-1]
        imp = imports(text)
        fq = imp.get(simple)
        if fq is None:
            if simple in WIDGETS or simple in PARENT or simple in ABSTRACT: return simple
            cands = known_classes.get(simple, set())
            same = pkg(text) + '.' + simple
            if same in cands: fq = same
            elif len(cands) == 1: fq = next(iter(cands))
            else: return 'View'
    simple = fq.split('.')[-1]
    if fq.startswith(('android.widget.', 'android.view.', 'android.webkit.')):
        return simple
    if fq.startswith(LIBPREFIX) or fq in PARENT:
        return fq
    if simple in known_classes and fq in known_classes[simple]:
        return fq
    return 'FrameLayout' if simple.endswith('Layout') else 'View'

by_class_path = {}
for p, text in files.items():
    for m in re.finditer(r'\b(class|interface)\s+(\w+)(?:<[^{]*?>)?\s+((?:extends|implements)[^{]*)\{', text):
        own = pkg(text) + '.' + m.group(2)
        if own not in known_classes.get(m.group(2), ()): continue
        by_class_path.setdefault(own, []).append(p)
        if m.group(1) == 'interface': INTERFACES.add(own)
        ext = re.search(r'extends\s+([\w.]+)', m.group(3))
        if m.group(1) == 'class':
            PARENT.setdefault(own, xml_tag(ext.group(1), text) if ext else 'View')
            if 'abstract' in text[max(0, m.start() - 30):m.start()]: ABSTRACT.setdefault(own, PARENT[own])
        impl = re.search(r'implements\s+([^{]*)', m.group(3))
        for i in (impl.group(1).split(',') if impl else []) + ([ext.group(1)] if m.group(1) == 'interface' and ext else []):
            IMPLEMENTS.setdefault(own, []).append(xml_tag(i.strip(), text))

def ancestors(t):
    out = []
    while t and t not in out:
        out.append(t)
        for i in IMPLEMENTS.get(t, []):
            out += [a for a in ancestors(i) if a not in out]
        t = PARENT.get(t, 'View')
    return out

def is_a(t, base):
    return base in ('View', 'Object') or base in ancestors(t)

def choose(cons):
    """A type that satisfies each use in turn: a use that names a subclass refines it, one that can't be met yields
    to the uses before it (the build's files come first)."""
    best = 'View'
    for c in [c for c, b in cons if b] + [c for c, b in cons if not b]:
        if is_a(best, c): continue
        if is_a(c, best): best = c
        elif best == 'View' or c in ('View', 'Object'): continue
        else:
            both = [k for k in PARENT if k not in ABSTRACT and is_a(k, c) and is_a(k, best)]
            if both: best = min(both)
    if best in INTERFACES:
        best = min([k for k in PARENT if k not in ABSTRACT and is_a(k, best)] or ['View'])
    if best not in PARENT and '.' not in best:
        return 'View'
    while best in ABSTRACT: best = ABSTRACT[best]
    return best

def primary(t):
    return any(is_a(t, b) for b in PRIMARY + REFRESH)

def greedy(t):
    """A view that takes all the height that wrap_content offers it: View's own measuring, kept by its subclasses."""
    for a in ancestors(t):
        if a in INTERFACES: continue
        if a in ('View', 'SurfaceView', 'TextureView'): return True
        if a not in by_class_path or any('onMeasure' in files[q] for q in by_class_path[a]): return False
    return True

LOOKUP = r'(?:[\w.()]+\s*\.\s*)?(?:findViewById|requireViewById|getView)\s*\(\s*R\.id\.(\w+)\s*\)'
ID_PATTERNS = [
    (re.compile(r'\(\s*([\w.]+(?:<[^()]*?>)?)\s*\)\s*\(?\s*' + LOOKUP), 'tn'),
    (re.compile(r'find(?:Required|Optional)ViewAsType\([^,]+,\s*R\.id\.(\w+),\s*"[^"]*",\s*([\w.]+)\.class'), 'nt'),
    (re.compile(r'castView\([^,]+,\s*R\.id\.(\w+),\s*"[^"]*",\s*([\w.]+)\.class'), 'nt'),
    (re.compile(r'@BindView\(\s*R\.id\.(\w+)\s*\)\s*(?:(?:public|protected|private|static)\s+)*([\w.]+(?:<[^;]*?>)?)\s+\w+\s*;'), 'nt'),
    (re.compile(r'([\w.]+(?:<[^;=()]*?>)?)\s+\w+\s*=\s*' + LOOKUP), 'tn'),
]
ASSIGN = re.compile(r'(?:this\.)?(\w+)\s*(\[[^\]]*\])?\s*=\s*' + LOOKUP)
CONTAINER = [re.compile(r'\.(?:replace|add)\(\s*R\.id\.(\w+)\s*,'), re.compile(r'\b(?:addFragment|loadFragment)\([^;]*?\bR\.id\.(\w+)')]
HELPER = [(re.compile(r'\.(?:setText|setTextColor|setTextSize)\(\s*R\.id\.(\w+)'), 'TextView'),
          (re.compile(r'\.(?:setImageResource|setImageBitmap|setImageDrawable)\(\s*R\.id\.(\w+)'), 'ImageView'),
          (re.compile(r'\.setChecked\(\s*R\.id\.(\w+)'), 'CheckBox'),
          (re.compile(r'\.setProgress\(\s*R\.id\.(\w+)'), 'ProgressBar')]
NOT_TYPE = ('return', 'new', 'else', 'final', 'this', 'throw', 'case')

@functools.lru_cache(maxsize=None)
def declarations(text, ctx):
    """Each name that the file declares a field or local under, with where and the view type it names (also one
    name of several, and an array's element type)."""
    out = {}
    for rx, arr in ((r'([\w.]+(?:<[^;=()]*?>)?)\s+(\w+)\s*[;=,)]', ''), (r'\b([A-Z][\w.]*)\s+(\w+(?:\s*,\s*\w+)+)\s*;', ''),
                    (r'\b([A-Z][\w.]*)\s*\[\]\s+(\w+)\b', '[]')):
        for m in re.finditer(rx, text):
            if m.group(1) in NOT_TYPE or (m.group(1) != 'View' and xml_tag(m.group(1), ctx) == 'View'): continue
            for var in re.split(r'\s*,\s*', m.group(2)):
                out.setdefault(var, []).append((m.start(), m.group(1) + arr))
    return out

def declared(var, text, pos, ctx):
    """The view type that var is declared with: the nearest declaration before pos, else the first after it."""
    found = sorted(declarations(text, ctx).get(var, []))
    before = [t for at, t in found if at < pos]
    return before[-1] if before else found[0][1] if found else None

def id_uses(text, ctx=None):
    """Each id that the code names, with the view types that its uses need (in the order they appear); ctx is the
    file that the text is part of."""
    out, ctx = {}, ctx or text
    def put(n, t):
        out.setdefault(n, []).append(xml_tag(t, ctx))
    for rx, order in ID_PATTERNS:
        for m in rx.finditer(text):
            a, b = m.group(1), m.group(2)
            t, n = (a, b) if order == 'tn' else (b, a)
            if t in NOT_TYPE: continue
            put(n, t)
    assigned = {}
    for m in ASSIGN.finditer(text):
        var, n = m.group(1), m.group(3)
        assigned.setdefault(var, set()).add(n)
        d = declared(var, text, m.start(), ctx)
        if d and d.endswith('[]') == bool(m.group(2)):
            put(n, d[:-2] if d.endswith('[]') else d)
    for var, ns in assigned.items():
        if len(ns) == 1 and len(var) > 2:
            for m in re.finditer(r'\(\s*([A-Z][\w.]*)\s*\)\s*(?:\w+\.)?' + re.escape(var) + r'\b(?!\s*[.(\[])', text):
                put(next(iter(ns)), m.group(1))
    for rx in CONTAINER:
        for m in rx.finditer(text):
            put(m.group(1), 'ViewGroup')
    for rx, t in HELPER:
        for m in rx.finditer(text):
            put(m.group(1), t)
    # an id that the code only compares (a clicked view's, a menu item's) names no view of this layout
    for m in re.finditer(r'(==\s*|\bcase\s+)?\bR\.id\.(\w+)(\s*==)?', text):
        if not (m.group(1) or m.group(3)): out.setdefault(m.group(2), [])
    return out

INFLATED = re.compile(r'(\w+)\s*=\s*[^;]*?\binflate\(\s*(?:[\w.()]+,\s*)?R\.layout\.(\w+)')
LOCAL_INFLATED = re.compile(r'(\b[A-Z][\w.]*\s+)?(?<![\w.])(?:this\.)?(\w+)\s*=\s*[^;]*?\binflate\(\s*(?:[\w.()]+,\s*)?R\.layout\.(\w+)')

def block_end(text, i):
    """Where the block that position i lies in ends."""
    depth = 0
    while i < len(text) and depth >= 0:
        depth += (text[i] == '{') - (text[i] == '}')
        i += 1
    return i

def local_lookups(text):
    """The ids that the code looks up on a variable that it inflated a layout into (not the class's own view): on a local
    within its block, on a field that is set to that layout alone anywhere. These belong to that layout alone."""
    out = {}
    for m in LOCAL_INFLATED.finditer(text):
        v, L = m.group(2), m.group(3)
        # a field: all that it is ever set to is this layout
        st, i = (m.end(), block_end(text, m.end())) if m.group(1) else (0, len(text))
        if not m.group(1) and any(a.group(2) != L for a in re.finditer(r'(?<![\w.])(?:this\.)?' + v + r'\s*=(?!=)([^;]*?\binflate\(\s*(?:[\w.()]+,\s*)?R\.layout\.(\w+))?', text)):
            continue
        if re.search(r'(?:return|(?<![\w.])setContentView\()\s*' + v + r'\s*[;)]', text[st:i]): continue  # the class's own view
        ids = re.findall(r'\b' + v + r'\s*\.\s*(?:findViewById|requireViewById)\(\s*R\.id\.(\w+)', text[st:i])
        # and those that a method of the class looks up on the parameter that it is handed to
        for call in re.finditer(r'\b(\w+)\s*\(([^;{}]*?\b' + v + r'\b[^;{}]*?)\)\s*[;)]', text[st:i]):
            args = [a.strip() for a in call.group(2).split(',')]
            at = args.index(v) if v in args else -1
            d = re.search(r'\b' + call.group(1) + r'\s*\(([^()]*)\)\s*(?:throws[^{]*)?\{', text)
            params = [a.split()[-1] for a in d.group(1).split(',') if a.strip()] if d else []
            if 0 <= at < len(params):
                body = text[d.end():block_end(text, d.end())]
                ids += re.findall(r'\b' + params[at] + r'\s*\.\s*(?:findViewById|requireViewById)\(\s*R\.id\.(\w+)', body)
        if ids: out.setdefault(L, set()).update(ids); out.setdefault('', []).append((v, st, i))
    return out

def elsewhere(text, local):
    """The ids that the code looks up other than on a variable of those (local) or on its activity (getActivity())."""
    return {m.group(2) for m in re.finditer(r'(?:\b(\w+)\s*(?:\(\s*\))?\s*\.\s*)?(?:findViewById|requireViewById)\(\s*R\.id\.(\w+)', text)
            if m.group(1) not in ('getActivity', 'requireActivity') and not any(
                v == m.group(1) and st <= m.start() < i for v, st, i in local.get('', ()))}
OWN_ROOT = re.compile(r'(?:setContentView\(|return\s+|super\(|addItemType\([^,;]*,)\s*R\.layout\.(\w+)')

def inherited_root(p, text, depth=0):
    """The layouts that the nearest superclass with a layout of its own sets (none past the project's classes)."""
    m = re.search(r'\bclass\s+' + os.path.basename(p).split('.')[0] + r'\b(?:<[^{]*?>)?\s+extends\s+([\w.]+)', text)
    sup = m and xml_tag(m.group(1), text)
    for q in by_class_path.get(sup, ()) if depth < 8 else ():
        own = set(OWN_ROOT.findall(files[q]))
        return own or inherited_root(q, files[q], depth + 1)
    return set()

@functools.lru_cache(maxsize=None)
def class_body(name, text):
    """The span of the body of the class that the file declares under that name."""
    m = re.search(r'\bclass\s+' + name + r'\b[^{;]*\{', text)
    if not m: return None
    depth, i = 1, m.end()
    while i < len(text) and depth:
        depth += (text[i] == '{') - (text[i] == '}')
        i += 1
    return m.end(), i

@functools.lru_cache(maxsize=None)
def holders_of(L, text):
    """The view holder classes of this file that wrap a view inflated from layout L."""
    out = []
    for m in re.finditer(r'R\.layout\.' + L + r'\b', text):
        st, end = text.rfind(';', 0, m.start()) + 1, text.find(';', m.end())
        h = re.search(r'\bnew\s+(?:\w+\.)*(\w+)\s*\(', text[st:end])
        v = re.search(r'(\w+)\s*=[^=]*$', text[st:m.start()])
        if not h and v:
            h = re.search(r'\bnew\s+(?:\w+\.)*(\w+)\s*\(\s*' + v.group(1) + r'\b', text[end:end + 800])
        body = h and class_body(h.group(1), text)
        if body and re.search(r'findViewById|getView\(', text[body[0]:body[1]]) and h.group(1) not in out:
            out.append(h.group(1))
    return tuple(out)

layout_uses, layout_files, outer_uses = {}, {}, {}
def add_uses(L, p, uses):
    d = layout_uses.setdefault(L, {})
    layout_files.setdefault(L, [])
    if p not in layout_files[L]: layout_files[L].append(p)
    for n, ts in uses.items():
        d.setdefault(n, []).extend((t, p not in excluded) for t in ts)

refs = {k: set() for k in ('layout', 'id', 'string', 'color', 'drawable', 'style', 'anim', 'array', 'dimen', 'menu')}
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
            layouts |= set(re.findall(r'\bR\.layout\.(\w+)', files[q])) - set(local_lookups(files[q]))
    uses = all_uses = id_uses(text)
    holders = {L: holders_of(L, text) for L in layouts}
    # a row wrapped by a view holder class of another file holds the views that the holder looks up
    for m in re.finditer(r'\bnew\s+(\w+)\s*\(\s*[^;]*?\binflate\(\s*R\.layout\.(\w+)', text):
        for q in by_class_path.get(xml_tag(m.group(1), text), ()) if not class_body(m.group(1), text) else ():
            add_uses(m.group(2), q, id_uses(files[q]))
    bound = {h for hs in holders.values() for h in hs}
    local = {} if base.endswith('_ViewBinding') else local_lookups(text)
    # the class's other layouts hold no view that it only looks up on such a variable or on its activity
    if not base.endswith('_ViewBinding'):
        mine = elsewhere(text, local)
        uses = {n: ts for n, ts in uses.items() if n in mine or not re.search(r'(?:findViewById|requireViewById)\(\s*R\.id\.' + n + r'\b', text)}
    for L in layouts:
        # a layout that the code only hands to a setter to show (an adapter's empty view) holds none of its lookups
        if 0 < len(re.findall(r'\bR\.layout\.' + L + r'\b', text)) == len(re.findall(r'\.set\w+\(\s*R\.layout\.' + L + r'\s*\)', text)):
            add_uses(L, p, {})
            continue
        if L in local:
            own = set(local[L]) | {n for h in holders[L] for n in id_uses(text[slice(*class_body(h, text))], text)}
            add_uses(L, p, {n: ts for n, ts in all_uses.items() if n in own})
            continue
        if len(bound) < 2 or not holders[L]:
            add_uses(L, p, uses)
            continue
        # an adapter with several row holders: a row holds the views that its own holders look up, typed as they need
        # them, and those that the adapter looks up outside its holders (and outside holders that wrap no layout of it)
        if p not in outer_uses:
            outer = text
            for h in bound | set(re.findall(r'\bclass\s+(\w+)\s+extends\s+[\w.]*ViewHolder\b', text)):
                a, b = class_body(h, text)
                outer = outer[:a] + ' ' * (b - a) + outer[b:]
            outer_uses[p] = {n: ts for n, ts in id_uses(outer, text).items()
                             if ts or re.search(r'(?:findViewById|requireViewById|getView)\(\s*R\.id\.' + n + r'\b', outer)}
        own = {}
        for h in holders[L]:
            a, b = class_body(h, text)
            for n, ts in id_uses(text[a:b], text).items(): own.setdefault(n, []).extend(ts)
        add_uses(L, p, {n: own.get(n, []) + outer_uses[p].get(n, []) for n in all_uses if n in own or n in outer_uses[p]})
    # a screen that takes its layout from a superclass looks its views up in that layout
    if not OWN_ROOT.search(text) and not base.endswith('_ViewBinding'):
        inflated = {m.group(1) for m in INFLATED.finditer(text)}
        mine = {m.group(2) for m in re.finditer(r'(?:\b(\w+)\s*\.\s*)?(?:findViewById|requireViewById|getView)\(\s*R\.id\.(\w+)', text)
                if m.group(1) not in inflated}
        for L in inherited_root(p, text) if mine else ():
            add_uses(L, p, {n: uses[n] for n in mine if n in uses})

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
APP = 'xmlns:app="http://schemas.android.com/apk/res-auto"'
LISTS = ('androidx.recyclerview.widget.RecyclerView', 'AbsListView')
PLAYERS = ('com.google.android.exoplayer2.ui.StyledPlayerView', 'com.google.android.exoplayer2.ui.PlayerView')

def view_xml(n, t, ind, height='wrap_content', extra=(), body=''):
    """One view: the whole width; a view that would take all the height wrap_content offers gets a small one."""
    if height == 'wrap_content' and greedy(t): height = '24dp'
    attrs = ['android:id="@+id/%s"' % n] * bool(n) + ['android:layout_width="match_parent"', 'android:layout_height="%s"' % height] + list(extra)
    x = '%s<%s\n' % (ind, t) + ''.join('%s    %s\n' % (ind, a) for a in attrs[:-1]) + '%s    %s' % (ind, attrs[-1])
    return x + ('>\n%s%s</%s>\n' % (body, ind, t) if body else ' />\n')

def refresh_contents(L, kids):
    """Each pull-to-refresh layout holds, as its content, the list that the code names nearest to it."""
    lists = [n for n, t in sorted(kids.items()) if any(is_a(t, b) for b in LISTS) and not strip(L, n)]
    out = {}
    for r in [n for n, t in sorted(kids.items()) if any(is_a(t, b) for b in REFRESH)]:
        free = [n for n in lists if n not in out.values()]
        def gap(n):
            ds = [abs(a.start() - b.start()) for q in layout_files.get(L, ()) for a in [re.search(r'\bR\.id\.' + r + r'\b', files[q])]
                  for b in [re.search(r'\bR\.id\.' + n + r'\b', files[q])] if a and b]
            return min(ds) if ds else len(max(files.values(), key=len))
        if free: out[r] = min(free, key=lambda n: (gap(n), free.index(n)))
    return out

def strip(L, n):
    """Whether the code that inflates L lays list n out horizontally: a strip, not what the screen shows."""
    return any(re.search(r'(?<![\w.])(?:this\.)?' + m.group(1) + r'\s*\.\s*setLayoutManager\(\s*new\s+\w*LayoutManager\([^;]*\bHORIZONTAL\b', files[q])
               for q in layout_files.get(L, ()) for m in ASSIGN.finditer(files[q]) if m.group(3) == n)

STATUS_CALLS = {'setVisibility', 'getVisibility', 'setOnClickListener'}

def shown_only(L, n):
    """Whether the code that inflates L only shows, hides or clicks view n (a loading view, a retry button)."""
    found = False
    for q in layout_files.get(L, ()):
        t = files[q]
        for v in {m.group(1) for m in ASSIGN.finditer(t) if m.group(3) == n and not m.group(2)}:
            for m in re.finditer(r'(?<![\w.])(?:this\.)?' + v + r'\b(?!\s*=[^=])', t):
                call = re.match(r'\s*\.\s*(\w+)\s*\(', t[m.end():])
                if call and call.group(1) in STATUS_CALLS:
                    found |= call.group(1) == 'setVisibility'
                elif not (re.match(r'\s*[!=]=\s*null', t[m.end():]) or re.search(r'(?<!\breturn)(?<!\bthrow)[\w>\]]\s+$', t[max(0, m.start() - 80):m.start()])):
                    return False  # handed on, or used otherwise (a declaration aside)
    return found

@functools.lru_cache(maxsize=None)
def named(q):
    """Each id that file q looks a view up by, with the names that it gives the view (fields, locals, bound fields)."""
    out = {}
    for m in re.finditer(r'(?:this\.)?(\w+)\s*=\s*(?:\(\s*[\w.]+\s*\)\s*)?' + LOOKUP, files[q]):
        out.setdefault(m.group(2), set()).add(m.group(1))
    for m in re.finditer(r'(\w+)\s*=\s*[\w.]*(?:findRequiredView|findOptionalView|castView)\w*\(\s*\w+\s*,\s*R\.id\.(\w+)', files[q]):
        out.setdefault(m.group(2), set()).add(m.group(1))
    return out

def names_of(L, n):
    """The names that the code which inflates L gives view n."""
    return set().union(*[named(q).get(n, set()) for q in layout_files.get(L, ())])

def called(L, n, pattern):
    """Whether the code which inflates L calls, on a name it gives view n, what pattern (a regex after 'name.') names."""
    return any(re.search(r'(?<![\w.])(?:this\.)?' + v + r'\s*\.\s*' + pattern, files[q]) for q in layout_files.get(L, ()) for v in names_of(L, n))

def params_parent(L, n):
    """The layout whose LayoutParams the code casts view n's to (other than the stack's LinearLayout): n lies in one."""
    for q in layout_files.get(L, ()):
        for v in names_of(L, n):
            m = re.search(r'\(\s*([\w.]+)\.LayoutParams\s*\)\s*(?:this\.)?' + v + r'\s*\.\s*getLayoutParams\(\)', files[q])
            if m and xml_tag(m.group(1), files[q]) not in ('LinearLayout', 'ViewGroup', 'View'):
                return xml_tag(m.group(1), files[q])
    return None

VERBS = 'rename delete remove share edit add download play save copy open report refresh search sort clear cancel close'.split()
button_titles = {}

def button_text(L, n, t):
    """A plain Button whose text the code never sets reads what it does, as the names the code gives it say (retryButton:
    @string/retry); a word that no string holds yet gets one."""
    if not is_a(t, 'Button') or is_a(t, 'CompoundButton') or called(L, n, r'setText\('): return []
    for v in sorted(names_of(L, n)):
        word = re.sub(r'(?:Button|Btn|View)$', '', re.sub(r'^(?:m|btn|button)(?=[A-Z])', '', v)).lower()
        if word in VERBS + ['retry', 'reload', 'reset']:
            if word not in refs['string'] | existing_values('string'): button_titles[word] = word.capitalize()
            return ['android:text="@string/%s"' % word]
    return []

def takes_touches(t):
    """Whether the view's own class handles its touches (a gesture view)."""
    return any(re.search(r'\bboolean\s+onTouchEvent\s*\(', files[q]) for a in ancestors(t) for q in by_class_path.get(a, ()))

def shows_title(L, n, t):
    """Whether the code sets a title into text view n."""
    return is_a(t, 'TextView') and called(L, n, r'setText\(\s*[\w.]*[Tt]itle\w*(?:\(\))?\s*\)')

DECL = re.compile(r'(\bnew\s+)?\b(\w+)\s*\((?:[^;{}()]|\([^;{}()]*\))*\)\s*(?:throws\s+[\w.,\s]+?)?\{')

@functools.lru_cache(maxsize=None)
def methods(text):
    """Each method that the file declares (also those of its anonymous classes): name and body span."""
    return [(m.group(2), m.end(), block_end(text, m.end())) for m in DECL.finditer(text)
            if not m.group(1) and m.group(2) not in ('if', 'for', 'while', 'switch', 'catch', 'synchronized')
            and re.search(r'[\w>\]]\s+$', text[max(0, m.start() - 60):m.start()])]

@functools.lru_cache(maxsize=None)
def at_creation(text):
    """The methods that the class runs as it is created: onCreate (a fragment's onCreateView, onViewCreated) and the
    methods of its own that they call, not the listeners and callbacks that they set up (nor any method of those)."""
    ms = methods(text)
    own = [m for m in ms if not any(o[1] < m[1] and m[2] <= o[2] for o in ms)]
    todo, seen = ['onCreate', 'onCreateView', 'onViewCreated'], set()
    while todo:
        name = todo.pop()
        seen.add(name)
        for n, a, b in own:
            if n != name: continue
            body = list(text[a:b])
            for n2, a2, b2 in ms:
                if a < a2 and b2 <= b: body[a2 - a:b2 - a] = ' ' * (b2 - a2)
            body = re.sub(r'->\s*\{[^{}]*\}', ' ', ''.join(body))
            todo += [c for c in re.findall(r'(?<![\w.])(?:this\.)?(\w+)\s*\(', body) if c not in seen and any(c == m[0] for m in own)]
    return {m for m in own if m[0] in seen}

def filled_at_creation(L, n):
    """Whether the code fills container n with a fragment as its screen is created."""
    for q in layout_files.get(L, ()):
        t = files[q]
        for m in re.finditer(r'\.(?:replace|add)\(\s*R\.id\.' + n + r'\s*,', t):
            inner = max([x for x in methods(t) if x[1] <= m.start() < x[2]], key=lambda x: x[1], default=None)
            if inner in at_creation(t): return True
    return False

def layout_xml(L, kids):
    """A vertical stack of the views, each the whole width. On a screen (not a list's row), what it shows by default
    (lists, pagers, pages, players, fragment containers; not a list that it lays out horizontally) shares the height with
    a scrolling stack of the rest; on a pull-to-refresh page, the views that the code only shows, hides or clicks lie over
    the page. A screen's player stands first at a fixed height with its gesture views over it, and the title under it;
    where the screen fills a container as it is created, that page alone shares the height with the rest. A view whose
    layout params the code casts to another layout's lies in one."""
    qs = layout_files.get(L, [])
    row = bool(qs) and all(re.search(r'(Adapter|Holder)\d*$', os.path.basename(q).split('.')[0]) for q in qs)
    containers = {m.group(1) for q in qs for rx in CONTAINER for m in rx.finditer(files[q])}
    texture = any('getVideoSurfaceView' in files[q] and 'TextureView' in files[q] for q in qs)
    content = refresh_contents(L, kids)
    top = [(n, t) for n, t in sorted(kids.items()) if n not in content.values()]
    main = [] if row else [(n, t) for n, t in top if (primary(t) and not strip(L, n)) or n in containers]
    inner = head = ''
    player = None if row else next((x for x in main if any(is_a(x[1], b) for b in PLAYERS)), None)
    if player:
        # a screen's player: at a fixed height, with the views that take their own touches over it; the title under it
        main.remove(player)
        pages = [x for x in main if x[0] in containers and filled_at_creation(L, x[0])]
        main = pages or main
        over_player = [x for x in top if x not in main and x != player and takes_touches(x[1])]
        titles = [x for x in top if x not in main + over_player and x != player and shows_title(L, *x)]
        top = [x for x in top if x not in over_player + titles and x != player]
    over = [x for x in top if any(n in content for n, t in main) and x not in main and shown_only(L, x[0])]
    rest = [x for x in top if x not in main and x not in over]
    def one(n, t, ind, height='wrap_content'):
        extra = ['android:layout_weight="1"'] if height == '0dp' else []
        if texture and any(is_a(t, b) for b in PLAYERS): extra.append('app:surface_type="texture_view"')
        body = view_xml(content[n], kids[content[n]], ind + '    ', 'match_parent') if n in content else '' if n else inner
        wrap = n and params_parent(L, n)
        if wrap:
            return view_xml('', wrap, ind, height, extra[:1] if height == '0dp' else [], view_xml(
                n, t, ind + '    ', 'match_parent' if height == '0dp' else height, extra[height == '0dp':] + button_text(L, n, t), body))
        return view_xml(n, t, ind, height, extra + (button_text(L, n, t) if n else []), body)
    if player:
        head = view_xml('', 'FrameLayout', '    ', '240dp', body=''.join(one(n, t, '        ', 'match_parent') for n, t in [player] + over_player))
        head += ''.join(one(n, t, '    ') for n, t in titles)
    if over:
        # on a pull-to-refresh page, the views that the code only shows, hides or clicks (loading, retry) lie in the middle
        # over the main views instead of taking room from them
        inner = one(*main[0], '        ', 'match_parent') if len(main) == 1 else ('        <LinearLayout\n'
                '            android:layout_width="match_parent"\n            android:layout_height="match_parent"\n'
                '            android:orientation="vertical">\n%s        </LinearLayout>\n') % ''.join(one(n, t, '            ', '0dp') for n, t in main)
        inner += ('        <LinearLayout\n            android:layout_width="match_parent"\n            android:layout_height="wrap_content"\n'
                  '            android:layout_gravity="center"\n            android:orientation="vertical">\n%s        </LinearLayout>\n') % ''.join(
                  view_xml(n, t, '            ', extra=button_text(L, n, t)) for n, t in over)
        main = [('', 'FrameLayout')]
    if (main or head) and rest:
        body = head + ''.join(one(n, t, '    ', '0dp') for n, t in main) + ('    <ScrollView\n        android:layout_width="match_parent"\n'
               '        android:layout_height="0dp"\n        android:layout_weight="1">\n        <LinearLayout\n'
               '            android:layout_width="match_parent"\n            android:layout_height="wrap_content"\n'
               '            android:orientation="vertical">\n%s        </LinearLayout>\n    </ScrollView>\n') % ''.join(
               one(n, t, '            ') for n, t in rest)
    else:
        body = head + ''.join(one(n, t, '    ', '0dp' if main else 'wrap_content') for n, t in main or rest)
    ns = A + ('\n    ' + APP if 'app:' in body else '')
    return ('<?xml version="1.0" encoding="utf-8"?>\n<!-- generated -->\n<LinearLayout %s\n    android:layout_width="match_parent"\n'
            '    android:layout_height="%s"\n    android:orientation="vertical">\n%s</LinearLayout>\n') % (
            ns, 'wrap_content' if row else 'match_parent', body)

n_layouts = 0
for L in sorted(refs['layout']):
    x = layout_xml(L, {n: choose(ts) for n, ts in layout_uses.get(L, {}).items()})
    lp = os.path.join(res, 'layout', L + '.xml')
    if '--regen' in sys.argv and os.path.exists(lp) and '<!-- generated -->' in open(lp).read() and open(lp).read() != x:
        os.remove(lp)
    n_layouts += ensure(lp, x)
in_layouts = set()
ld = os.path.join(res, 'layout')
for f in os.listdir(ld) if os.path.isdir(ld) else []:
    in_layouts |= set(re.findall(r'@\+id/(\w+)', open(os.path.join(ld, f)).read()))
def menu_items(M):
    """The ids that the code which inflates menu M reads from it: items it finds, and ids its handler compares."""
    ids = []
    for t in [t for p, t in sorted(files.items()) if p not in excluded and re.search(r'\bR\.menu\.' + M + r'\b', t)]:
        held = '|'.join(set(re.findall(r'(\w+)\s*=\s*\w+\.getItemId\(\)', t)) | {r'[\w.]*getItemId\(\)'})
        found = re.findall(r'findItem\(\s*R\.id\.(\w+)', t) + re.findall(r'\b(?:%s)\s*==\s*R\.id\.(\w+)' % held, t)
        for sw in re.finditer(r'switch\s*\(\s*(?:%s)\s*\)\s*\{' % held, t):
            depth, i = 1, sw.end()
            while i < len(t) and depth:
                depth += (t[i] == '{') - (t[i] == '}')
                i += 1
            found += re.findall(r'case\s+R\.id\.(\w+)', t[sw.end():i])
        ids += [n for n in dict.fromkeys(found) if n not in ids]
    return ids

def menu_title(n):
    """A plain word for a menu item: from the names the code gives the item, else from what its handler does."""
    for var in re.findall(r'(\w+)\s*=\s*[\w.()]*findItem\(\s*R\.id\.' + n + r'\s*\)', ''.join(files.values())):
        word = re.sub(r'^(?:(?:menu|item|action|m)(?=[A-Z0-9]))+|\d+$', '', var)
        word = re.sub(r'^(?:Item|Menu|Action)+(?=[A-Z0-9]|$)', '', word)
        if word.isalpha(): return re.sub(r'(?<!^)([A-Z])', r' \1', word).capitalize()
    for m in re.finditer(r'R\.id\.' + n + r'\b[^;]*?[:{]', ''.join(files.values())):
        verbs = [v for v in re.findall(r'[a-z]+', re.sub(r'([A-Z])', r' \1', ''.join(files.values())[m.end():m.end() + 400]).lower()) if v in VERBS]
        if verbs: return verbs[0].capitalize()
    return 'Item'

menu_titles = {}
for M in sorted(refs['menu']):
    ids = menu_items(M)
    for n in ids: menu_titles['menu_' + menu_title(n).lower().replace(' ', '_')] = menu_title(n)
    body = ''.join('    <item\n        android:id="@+id/%s"\n        android:title="@string/menu_%s" />\n' % (
        n, menu_title(n).lower().replace(' ', '_')) for n in ids)
    x = '<?xml version="1.0" encoding="utf-8"?>\n<!-- generated -->\n<menu %s>\n%s</menu>\n' % (A, body)
    mp = os.path.join(res, 'menu', M + '.xml')
    if '--regen' in sys.argv and os.path.exists(mp) and open(mp).read() != x and (
            '<!-- generated -->' in open(mp).read() or '<item' not in open(mp).read()):
        os.remove(mp)
    ensure(mp, x)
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
menu_titles.update(button_titles)
values('gen_strings.xml', 'string', refs['string'] | set(menu_titles), lambda n: '<string name="%s">%s</string>' % (n, menu_titles[n]) if n in menu_titles else sval(n))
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
