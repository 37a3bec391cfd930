#!/usr/bin/env python3
"""Developer tool: writes the plain placeholder resources that the code names and src/main/res lacks.

The first commit came without res/. This reads the sources (src/main/java and stubs/) for R.<type>.<name>
references and adds, under src/main/res, each one that neither src/main/res nor an AAR (target/aar/*/R.txt,
so run `mvn generate-sources` first) defines:
  layouts from the view binding classes (the root and the views they bind, with their types), or else with the
  views that the code referring to the layout looks up (type taken from the cast or the declaration; a text
  view or button holds a word named after its id unless the code sets its text);
  strings from their names (with %n$s for each argument the code formats in), colours from the hex in their
  names, dimens from the number in their names, one-colour PNGs for drawables and mipmaps, short anims,
  styles, attrs and declare-styleables with the formats that the TypedArray getters ask for.
It never changes an existing resource: hand-written ones win. New values go to res/values/<type>s_<area>.xml.
Usage: python3 tools/resgen.py [--dry]
"""
import os, re, sys, zlib, struct, collections, glob
from xml.sax.saxutils import escape

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
RES = os.path.join(BASE, 'src/main/res')
SRC_ROOTS = [os.path.join(BASE, 'src/main/java'), os.path.join(BASE, 'stubs')]
TYPES = 'anim|animator|array|attr|bool|color|dimen|drawable|id|integer|layout|menu|mipmap|raw|string|style|styleable|xml|font|plurals|navigation|transition'
REF = re.compile(r'(?<![\w$])((?:[a-z]\w*\.)*)R\.(' + TYPES + r')\.([A-Za-z_][A-Za-z0-9_]*)')
LIB_R_PREFIXES = ('android.', 'com.google.android.material.', 'androidx.appcompat.', 'com.luck.picture.lib.')

WIDGET_PKGS = ('android.widget.', 'android.view.', 'android.webkit.')
ANDROID_WIDGETS = set('''TextView EditText Button ImageView ImageButton LinearLayout RelativeLayout FrameLayout
ScrollView HorizontalScrollView ListView GridView CheckBox RadioButton RadioGroup Switch ToggleButton ProgressBar
SeekBar RatingBar Spinner TableLayout TableRow VideoView ViewFlipper ViewSwitcher ViewAnimator TextSwitcher
ImageSwitcher CheckedTextView AutoCompleteTextView MultiAutoCompleteTextView Chronometer DatePicker TimePicker
NumberPicker CalendarView GridLayout Space TextClock AbsoluteLayout ExpandableListView SearchView TabHost TabWidget
QuickContactBadge AdapterViewFlipper StackView Toolbar'''.split())
VIEW_PKG = set('View ViewGroup ViewStub SurfaceView TextureView'.split())
WEBKIT = {'WebView'}


def part_of(path):
    """res file suffix for a source path: the area of its part in ../shared/map/parts.md, else 'misc'."""
    rel = os.path.relpath(path, BASE)
    for pre, name in PART_PREFIXES:
        if rel.startswith(pre):
            return name
    return 'misc'


PART_PREFIXES = []
# the file name suffix of each part's values
AREAS = {'01': 'merchant', '02': 'merchant_bindings', '03': 'merchant_dishes', '04': 'merchant_orders', '05': 'merchant_video',
         '06': 'smarthome_core', '07': 'smarthome_services', '08': 'smarthome_widgets', '09': 'device_controls',
         '10': 'device_families', '11': 'add_device', '12': 'rules_rooms', '13': 'camera_data', '14': 'camera_live',
         '15': 'camera_notices', '16': 'camera_settings', '17': 'hjkh_cameras', '18': 'player_sdks', '19': 'iot_sdks'}


def load_parts():
    p = os.path.join(BASE, '..', 'shared', 'map', 'parts.md')
    if not os.path.exists(p):
        return
    cur = None
    abbrev = {'A/': 'cn/dorvonor/sme/assistant/', 'E/': 'com/evrerel/universalapp/', 'S/': 'com/evrerel/universalapp/smarthome/'}
    for line in open(p, encoding='utf-8'):
        m = re.match(r'## Part (\d+)', line)
        if m:
            cur = AREAS.get(m.group(1), 'misc')
            continue
        m = re.match(r'\s*\| `([^`]+)` \| \d+', line)
        if m and cur:
            sub = m.group(1)
            for k, v in abbrev.items():
                if sub.startswith(k):
                    sub = v + sub[len(k):]
            sub = sub.replace('*top', '')
            PART_PREFIXES.append(('src/main/java/' + sub, cur))
    PART_PREFIXES.sort(key=lambda x: -len(x[0]))


def existing():
    """names per type that res/ or the AARs already define."""
    have = collections.defaultdict(set)
    for d in glob.glob(os.path.join(RES, '*')):
        kind = os.path.basename(d).split('-')[0]
        for f in glob.glob(os.path.join(d, '*')):
            if kind == 'values':
                s = open(f, encoding='utf-8').read()
                for m in re.finditer(r'<(string-array|integer-array|string|color|dimen|integer|bool|array|style|attr|declare-styleable|item|plurals)\b([^>]*)>', s):
                    tag, attrs = m.group(1), m.group(2)
                    nm = re.search(r'name="([^"]+)"', attrs)
                    if not nm:
                        continue
                    n = nm.group(1).replace('.', '_')
                    if tag == 'item':
                        t = re.search(r'type="(\w+)"', attrs)
                        if t:
                            have[t.group(1)].add(n)
                        continue
                    t = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': 'styleable'}.get(tag, tag)
                    have[t].add(n)
                    if tag == 'declare-styleable':
                        for a in re.finditer(r'<attr name="([^"]+)"', s[m.end():s.find('</declare-styleable>', m.end())]):
                            have['styleable'].add(n + '_' + a.group(1).replace(':', '_'))
                            if ':' not in a.group(1):
                                have['attr'].add(a.group(1))
            else:
                have[kind].add(os.path.basename(f).split('.')[0])
                if kind == 'layout' or kind == 'menu':
                    for m in re.finditer(r'@\+id/(\w+)', open(f, encoding='utf-8').read()):
                        have['id'].add(m.group(1))
    for rtxt in glob.glob(os.path.join(BASE, 'target/aar/*/R.txt')):
        for line in open(rtxt, encoding='utf-8'):
            p = line.split()
            if len(p) >= 3:
                have[p[1]].add(p[2])
    return have


def read_sources():
    files = {}
    for root in SRC_ROOTS:
        for dp, dn, fn in os.walk(root):
            for f in fn:
                if f.endswith(('.java', '.kt')):
                    p = os.path.join(dp, f)
                    files[p] = open(p, encoding='utf-8', errors='replace').read()
    return files


def imports_of(src):
    imp = {}
    for m in re.finditer(r'^import\s+([\w.]+)\.(\w+)\s*;?\s*$', src, re.M):
        imp[m.group(2)] = m.group(1) + '.' + m.group(2)
    pkg = re.search(r'^package\s+([\w.]+)', src, re.M)
    return imp, (pkg.group(1) if pkg else '')


CLASS_INDEX = {}


def index_classes(files):
    for p, s in files.items():
        pkg = re.search(r'^package\s+([\w.]+)', s, re.M)
        pkg = pkg.group(1) if pkg else ''
        CLASS_INDEX.setdefault((pkg, os.path.basename(p).split('.')[0]), p)


def view_tag(simple, src):
    """the XML tag for a view class named `simple` in source `src`."""
    simple = simple.strip().rstrip('?')
    if '.' in simple and simple[0].islower():
        return simple
    base = simple.split('.')[0]
    imp, pkg = imports_of(src)
    if base in imp:
        fq = imp[base] + simple[len(base):]
        for wp in WIDGET_PKGS:
            if fq.startswith(wp) and fq.count('.') == wp.count('.'):
                return simple
        return fq
    if simple in ANDROID_WIDGETS or simple in VIEW_PKG or simple in WEBKIT:
        return simple
    if (pkg, base) in CLASS_INDEX:
        return pkg + '.' + simple
    return None


BINDING_FIELD = re.compile(r'public final (\w+(?:\.\w+)*) (\w+);')


def parse_binding(src):
    m = re.search(r'R\.layout\.(\w+)', src)
    if not m or 'ViewBinding' not in src:
        return None
    layout = m.group(1)
    root = re.search(r'private final (\w+(?:\.\w+)*) rootView;', src)
    root_t = root.group(1) if root else 'View'
    merge = bool(re.search(r'inflate\(R\.layout\.\w+, parent\);', src)) or ('attachToParent' not in src and 'parent == null' in src)
    fields = collections.OrderedDict()
    for fm in BINDING_FIELD.finditer(src):
        fields[fm.group(2)] = fm.group(1)
    ids = collections.OrderedDict()
    # id = R.id.x; T name = ViewBindings.findChildViewById(rootView, id);  /  T name = (T) rootView;
    for bm in re.finditer(r'id = R\.id\.(\w+);\s*(?:\n\s*)*(\w+(?:\.\w+)*) (\w+) = ', src):
        ids[bm.group(3)] = bm.group(1)
    root_id = None
    for rm in re.finditer(r'(\w+(?:\.\w+)*) (\w+) = \((\w+(?:\.\w+)*)\) rootView;', src):
        root_id = rm.group(2)
    includes = {}
    for im in re.finditer(r'(\w+Binding) (\w+) = \1\.bind\((\w+)\);', src):
        includes[im.group(3)] = im.group(1)
    views = []
    for name, t in fields.items():
        if t.endswith('Binding'):
            # included layout: the bind() holds a View variable found by id, then XBinding.bind(var)
            var = next((v for v, b in includes.items() if b == t and v in ids), None)
            rid = ids.get(var) if var else None
            if rid is None:
                rm = re.search(r'id = R\.id\.(\w+);\s*View \w+ = ViewBindings\.findChildViewById\(rootView, id\);\s*if \(\w+ == null\) \{\s*break missingId;\s*\}\s*' + t + r' ' + name + r' = ', src)
                rid = rm.group(1) if rm else None
            lay = re.sub(r'(?<!^)([A-Z])', r'_\1', t[:-len('Binding')]).lower()
            views.append(('include', lay, rid))
            continue
        if name == root_id:
            continue
        rid = ids.get(name)
        if rid is None:
            # the generated names follow the id in camel case
            for k, v in ids.items():
                if k == name:
                    rid = v
        if rid is None:
            continue
        views.append(('view', t, rid))
    rid_root = None
    if root_id:
        # the root's id: the field name in snake case
        rid_root = re.sub(r'(?<!^)([A-Z])', r'_\1', root_id).lower()
        mm = re.search(r'R\.id\.(' + rid_root + r')\b', src)
        rid_root = mm.group(1) if mm else rid_root
    return layout, root_t, merge, views, rid_root


TYPE_PATTERNS = [
    # (T) x.findViewById(R.id.n)
    (re.compile(r'\(\s*([A-Z]\w*(?:\.[A-Z]\w*)*)\s*\)\s*(?:[\w.()\[\]]+\s*\.\s*)?(?:findViewById|getView|findView|getViewOrNull)\s*\(\s*R\.id\.(\w+)\s*\)'), 1, 2),
    # T v = x.findViewById(R.id.n)
    (re.compile(r'\b([A-Z]\w*)(?:<[^>]*>)?\s+\w+\s*=\s*(?:[\w.()\[\]]+\s*\.\s*)?(?:findViewById|getView|findView|getViewOrNull)\s*\(\s*R\.id\.(\w+)\s*\)'), 1, 2),
    # Kotlin: findViewById<T>(R.id.n)
    (re.compile(r'(?:findViewById|getView|findView|getViewOrNull)\s*<\s*([A-Z]\w*)\??\s*>\s*\(\s*R\.id\.(\w+)\s*\)'), 1, 2),
    # Kotlin: val v: T = findViewById(R.id.n)
    (re.compile(r'(?:val|var)\s+\w+\s*:\s*([A-Z]\w*)\??\s*=\s*(?:[\w.()?!]+\s*\.\s*)?(?:findViewById|getView|findView)\s*\(\s*R\.id\.(\w+)\s*\)'), 1, 2),
    # Kotlin: findViewById(R.id.n) as T
    (re.compile(r'(?:findViewById|getView|findView)\s*\(\s*R\.id\.(\w+)\s*\)\s*as\??\s+([A-Z]\w*)'), 2, 1),
]
FIELD_ASSIGN = re.compile(r'(?:this\.)?(\w+)\s*=\s*(?:[\w.()\[\]]+\s*\.\s*)?(?:findViewById|getView|findView)\s*\(\s*R\.id\.(\w+)\s*\)')
HELPER_TYPES = [
    (re.compile(r'\.(?:setText|setTextColor|setTextColorRes|setHint)\s*\(\s*R\.id\.(\w+)\s*,'), 'TextView'),
    (re.compile(r'\.(?:setImageResource|setImageDrawable|setImageBitmap|setImageUrl)\s*\(\s*R\.id\.(\w+)\s*,'), 'ImageView'),
    (re.compile(r'\.setChecked\s*\(\s*R\.id\.(\w+)\s*,'), 'CheckBox'),
    (re.compile(r'\.setProgress\s*\(\s*R\.id\.(\w+)\s*,'), 'ProgressBar'),
    (re.compile(r'\.setRating\s*\(\s*R\.id\.(\w+)\s*,'), 'RatingBar'),
]


def infer_layout_views(src):
    """{id: type-or-None} that a non-binding source looks up."""
    out = collections.OrderedDict()
    for m in re.finditer(r'R\.id\.(\w+)', src):
        out.setdefault(m.group(1), None)
    for pat, ti, ii in TYPE_PATTERNS:
        for m in pat.finditer(src):
            t, i = m.group(ti), m.group(ii)
            if t in ('View', 'T', 'V'):
                continue
            out[i] = t
    for m in FIELD_ASSIGN.finditer(src):
        name, i = m.group(1), m.group(2)
        if out.get(i):
            continue
        fd = re.search(r'\b([A-Z]\w*)(?:<[^>]*>)?\s+' + re.escape(name) + r'\s*[;=,)]', src) or \
            re.search(r'(?:val|var)\s+' + re.escape(name) + r'\s*:\s*([A-Z]\w*)', src)
        if fd and fd.group(1) not in ('View', 'R', 'T'):
            out[i] = fd.group(1)
    for pat, t in HELPER_TYPES:
        for m in pat.finditer(src):
            if not out.get(m.group(1)):
                out[m.group(1)] = t
    return out


TEXT_ASSIGN = re.compile(r'(?:this\.)?(\w+)\s*=\s*(?:\(\s*[\w.]+\s*\)\s*)?(?:[\w.()\[\]]+\s*\.\s*)?(?:findViewById|getView|findView)\s*(?:<[\w.]+\??>)?\(\s*R\.id\.(\w+)\s*\)')
SETS_TEXT = r'\s*(?:!!|\?)?\.\s*(?:setText\s*\(|text\s*=(?!=))'


def texts_set(files, users=None):
    """The ids of the views whose text the code sets (setText or Kotlin's text =), through the name a lookup
    was assigned to, on the lookup itself, through a view binding's field or an adapter holder's setText;
    users: the paths of the files to read for it (all when None)."""
    out = set()
    camels = collections.defaultdict(set)
    for p, s in files.items():
        for m in re.finditer(r'id = R\.id\.(\w+);', s):
            camels[re.sub(r'_(\w)', lambda x: x.group(1).upper(), m.group(1))].add(m.group(1))
        if users is not None and p not in users:
            continue
        out.update(re.findall(r'\.(?:setText|setHint)\s*\(\s*R\.id\.(\w+)\s*,', s))
        out.update(re.findall(r'(?:findViewById|getView|findView)\s*(?:<[\w.]+\??>)?\(\s*R\.id\.(\w+)\s*\)\s*\)?' + SETS_TEXT, s))
        for m in TEXT_ASSIGN.finditer(s):
            if re.search(r'\b' + re.escape(m.group(1)) + SETS_TEXT, s):
                out.add(m.group(2))
        for m in re.finditer(r'(?:val|var)\s+(\w+)\s*(?::\s*[\w.?]+\s*)?=\s*(?:[\w.()?!]+\.)?findViewById\s*(?:<[\w.]+\??>)?\(\s*R\.id\.(\w+)', s):
            if re.search(r'\b' + re.escape(m.group(1)) + SETS_TEXT, s):
                out.add(m.group(2))
    for p, s in files.items():
        if users is not None and p not in users:
            continue
        for name in set(re.findall(r'\.(\w+)' + SETS_TEXT, s)):
            out.update(camels.get(name, ()))
    return out


def name_text(n):
    words = re.sub(r'([a-z])([A-Z])', r'\1 \2', n).replace('_', ' ').split()
    t = ' '.join(words) if words else n
    return t[:1].upper() + t[1:]


def color_of(n, salt=''):
    m = re.search(r'(?<![0-9a-fA-F])([0-9a-fA-F]{8}|[0-9a-fA-F]{6})(?![0-9a-fA-F])', n)
    if m and not re.fullmatch(r'\d+', m.group(1)) or (m and len(m.group(1)) == 6):
        return '#' + m.group(1).upper()
    m3 = re.search(r'(?<![0-9a-zA-Z])([0-9a-fA-F]{3})$', n)
    if m3:
        return '#' + ''.join(c * 2 for c in m3.group(1)).upper()
    low = n.lower()
    for k, v in (('transparent', '#00000000'), ('white', '#FFFFFF'), ('black', '#000000'), ('red', '#E53935'),
                 ('green', '#43A047'), ('blue', '#1E88E5'), ('yellow', '#FDD835'), ('orange', '#FB8C00'),
                 ('gray', '#9E9E9E'), ('grey', '#9E9E9E'), ('purple', '#8E24AA'), ('pink', '#EC407A')):
        if k in low:
            return v
    h = zlib.crc32((salt + n).encode())
    r, g, b = (h >> 16) & 0xFF, (h >> 8) & 0xFF, h & 0xFF
    return '#%02X%02X%02X' % (64 + r % 160, 64 + g % 160, 64 + b % 160)


def png(w, h, rgb):
    raw = b''.join(b'\0' + bytes(rgb) * w for _ in range(h))
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    return b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0)) + \
        chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b'')


def dimen_of(n):
    m = re.search(r'(\d+)(?:_(\d+))?$', n) or re.search(r'(\d+)', n)
    v = m.group(1) + ('.' + m.group(2) if m and m.lastindex and m.group(m.lastindex) and m.lastindex == 2 else '') if m else '8'
    unit = 'sp' if re.search(r'(^|_)sp(_|\d|$)|text|font|size', n.lower()) and 'margin' not in n.lower() else 'dp'
    return v + unit


def main():
    dry = '--dry' in sys.argv
    load_parts()
    have = existing()
    files = read_sources()
    index_classes(files)
    refs = collections.defaultdict(lambda: collections.defaultdict(set))  # type -> name -> {files}
    for p, s in files.items():
        for m in REF.finditer(s):
            q = m.group(1)
            if q and q.startswith(LIB_R_PREFIXES):
                continue
            refs[m.group(2)][m.group(3)].add(p)
    new_values = collections.defaultdict(lambda: collections.defaultdict(list))  # file -> [xml lines]
    written = collections.Counter()

    def add_value(kind, part, xml):
        new_values['%s_%s.xml' % (kind, part)]['x'].append(xml)
        written[kind] += 1

    def first_part(fs):
        return part_of(sorted(fs)[0])

    # ---- layouts
    bindings = {}
    for p, s in files.items():
        if '/databinding/' in p and p.endswith('Binding.java'):
            b = parse_binding(s)
            if b:
                bindings[b[0]] = (b, p, s)
    layout_views = collections.defaultdict(collections.OrderedDict)
    texts = texts_set(files)
    layout_root = {}
    for p, s in files.items():
        if '/databinding/' in p:
            continue
        lays = sorted(set(re.findall(r'(?<![\w.])R\.layout\.(\w+)', s)) | set(re.findall(r'(?:cn\.dorvonor\.sme\.assistant|com\.evrerel\.universalapp)\.R\.layout\.(\w+)', s)))
        if not lays:
            continue
        views = infer_layout_views(s)
        for lay in lays:
            for i, t in views.items():
                tag = view_tag(t, s) if t else None
                if tag or i not in layout_views[lay]:
                    layout_views[lay][i] = (tag, p)
            cm = re.search(r'\(\s*([A-Z]\w*)\s*\)\s*(?:[\w.()]+\.)?inflate\(\s*(?:[\w.]+\.)?R\.layout\.' + lay + r'\b', s)
            if cm:
                tag = view_tag(cm.group(1), s)
                if tag:
                    layout_root[lay] = tag
    lay_dir = os.path.join(RES, 'layout')
    cls_layout = {os.path.basename(bp)[:-5]: lay for lay, (b, bp, bs) in bindings.items()}
    for lay, (b, bp, bs) in list(bindings.items()):
        for i, v in enumerate(b[3]):
            if v[0] == 'include':
                cls = ''.join(w.capitalize() for w in v[1].split('_')) + 'Binding'
                b[3][i] = ('include', cls_layout.get(cls, v[1]), v[2])
    needed_layouts = set(refs['layout']) | set(bindings) | {v[1] for b, bp, bs in bindings.values() for v in b[3] if v[0] == 'include'}
    for lay in sorted(needed_layouts):
        if lay in have['layout'] or not re.fullmatch(r'[a-z0-9_]+', lay):
            continue
        A = 'xmlns:android="http://schemas.android.com/apk/res/android"'
        if lay in bindings:
            (layout, root_t, merge, views, rid_root), bp, bs = bindings[lay]
            root_tag = view_tag(root_t, bs) or 'LinearLayout'
            children = []
            for v in views:
                if v[0] == 'include':
                    _, inc, rid = v
                    children.append('<include layout="@layout/%s"%s />' % (inc, ' android:id="@+id/%s"' % rid if rid else ''))
                else:
                    _, t, rid = v
                    tag = view_tag(t, bs) or 'View'
                    children.append(child_xml(tag, rid, texts))
            xml = layout_xml(root_tag if not merge else 'merge', rid_root, children, A)
        else:
            vs = layout_views.get(lay, {})
            root_tag = layout_root.get(lay, 'LinearLayout')
            # a button's word stays unless the code that looks it up sets it
            children = [child_xml(tag or 'View', i, texts_set(files, {src}) if tag and tag.split('.')[-1] in BUTTONS else texts)
                        for i, (tag, src) in vs.items()]
            if root_tag not in ('LinearLayout', 'FrameLayout', 'RelativeLayout') and not container(root_tag):
                children = []
            xml = layout_xml(root_tag, None, children, A)
        written['layout'] += 1
        if not dry:
            os.makedirs(lay_dir, exist_ok=True)
            open(os.path.join(lay_dir, lay + '.xml'), 'w').write(xml)
        for m in re.finditer(r'@\+id/(\w+)', xml):
            have['id'].add(m.group(1))
    # ---- ids not in any layout
    for n, fs in sorted(refs['id'].items()):
        if n not in have['id']:
            add_value('ids', first_part(fs), '    <item type="id" name="%s" />' % n)
            have['id'].add(n)
    # ---- strings
    for n, fs in sorted(refs['string'].items()):
        if n in have['string']:
            continue
        nargs = 0
        for f in fs:
            for m in re.finditer(r'(?:getString|format|getText|String\.format)\s*\(\s*(?:[\w.]+\.)?R\.string\.' + n + r'\b\s*((?:,[^;]*)?)\)', files[f]):
                nargs = max(nargs, count_args(m.group(1)))
            for m in re.finditer(r'getString\(\s*(?:[\w.]+\.)?R\.string\.' + n + r'\s*\)\s*(?:\)\s*)?\.format\(|String\.format\(\s*(?:[\w.]+\.)?getString\(\s*(?:[\w.]+\.)?R\.string\.' + n + r'\s*\)\s*((?:,[^;]*)?)\)', files[f]):
                nargs = max(nargs, count_args(m.group(1) or ',x') if m.lastindex else 1)
        text = escape_str(name_text(n)) + ''.join(' %%%d$s' % (i + 1) for i in range(nargs))
        add_value('strings', first_part(fs), '    <string name="%s">%s</string>' % (n, text))
    for n, fs in sorted(refs['plurals'].items()):
        if n not in have['plurals']:
            add_value('strings', first_part(fs), '    <plurals name="%s"><item quantity="one">%%d %s</item><item quantity="other">%%d %s</item></plurals>' % (n, escape(name_text(n)), escape(name_text(n))))
    for n, fs in sorted(refs['color'].items()):
        if n not in have['color']:
            add_value('colors', first_part(fs), '    <color name="%s">%s</color>' % (n, color_of(n)))
    for n, fs in sorted(refs['dimen'].items()):
        if n not in have['dimen']:
            add_value('dimens', first_part(fs), '    <dimen name="%s">%s</dimen>' % (n, dimen_of(n)))
    for n, fs in sorted(refs['integer'].items()):
        if n not in have['integer']:
            m = re.search(r'(\d+)$', n)
            add_value('values', first_part(fs), '    <integer name="%s">%s</integer>' % (n, m.group(1) if m else '1'))
    for n, fs in sorted(refs['bool'].items()):
        if n not in have['bool']:
            add_value('values', first_part(fs), '    <bool name="%s">false</bool>' % n)
    for n, fs in sorted(refs['array'].items()):
        if n in have['array']:
            continue
        src = ''.join(files[f] for f in fs)
        if re.search(r'getIntArray\(\s*(?:[\w.]+\.)?R\.array\.' + n + r'\b', src):
            add_value('arrays', first_part(fs), '    <integer-array name="%s"><item>0</item><item>1</item><item>2</item></integer-array>' % n)
        elif re.search(r'obtainTypedArray\(\s*(?:[\w.]+\.)?R\.array\.' + n + r'\b', src):
            items = ''.join('<item>@drawable/%s_%d</item>' % (n.lower(), i) for i in range(3))
            add_value('arrays', first_part(fs), '    <array name="%s">%s</array>' % (n, items))
            for i in range(3):
                refs['drawable']['%s_%d' % (n.lower(), i)].update(fs)
        else:
            items = ''.join('<item>%s %d</item>' % (escape_str(name_text(n)), i + 1) for i in range(3))
            add_value('arrays', first_part(fs), '    <string-array name="%s">%s</string-array>' % (n, items))
    # ---- styles
    for n, fs in sorted(refs['style'].items()):
        if n in have['style']:
            continue
        low = n.lower()
        if 'anim' in low and 'dialog' not in low and 'theme' not in low:
            body = '<item name="android:windowEnterAnimation">@android:anim/fade_in</item><item name="android:windowExitAnimation">@android:anim/fade_out</item>'
            add_value('styles', first_part(fs), '    <style name="%s">%s</style>' % (n, body))
        elif 'dialog' in low or 'progress' in low or 'popup' in low or 'pop' in low or 'bottomsheet' in low.replace('_', ''):
            parent = 'Theme.Design.Light.BottomSheetDialog' if 'bottomsheet' in low.replace('_', '') else 'Theme.AppCompat.Light.Dialog'
            body = '<item name="windowNoTitle">true</item><item name="android:windowBackground">@android:color/transparent</item>'
            add_value('styles', first_part(fs), '    <style name="%s" parent="%s">%s</style>' % (n, parent, body))
        elif 'theme' in low:
            add_value('styles', first_part(fs), '    <style name="%s" parent="AppTheme" />' % n)
        else:
            add_value('styles', first_part(fs), '    <style name="%s" />' % n)
    # ---- attrs and styleables
    styleables = collections.defaultdict(collections.OrderedDict)
    allsrc = '\n'.join(files[f] for fs in refs['styleable'].values() for f in fs)
    bases = set(re.findall(r'obtainStyledAttributes\([^;]*?R\.styleable\.(\w+)', allsrc))
    bases |= {n for n in refs['styleable'] if '_' not in n and not any(n.startswith(b + '_') for b in bases)}
    for n, fs in sorted(refs['styleable'].items()):
        if n in have['styleable'] or n in bases:
            styleables[n].setdefault('__parts', first_part(fs)) if n not in have['styleable'] else None
            continue
        src = ''.join(files[f] for f in fs)
        cands = [b for b in bases if n.startswith(b + '_')]
        if not cands:
            continue
        base = max(cands, key=len)
        styleables[base][n[len(base) + 1:]] = attr_format(src, n)
        styleables[base].setdefault('__parts', first_part(fs))
    for base, attrs in sorted(styleables.items()):
        part = attrs.pop('__parts', 'misc')
        lines = []
        for a, fmt in attrs.items():
            if a.startswith('android_'):
                lines.append('<attr name="android:%s" />' % a[len('android_'):])
            elif a in have['attr']:
                lines.append('<attr name="%s" />' % a)
            else:
                lines.append('<attr name="%s" format="%s" />' % (a, fmt))
                have['attr'].add(a)
        add_value('attrs', part, '    <declare-styleable name="%s">%s</declare-styleable>' % (base, ''.join(lines)))
    for n, fs in sorted(refs['attr'].items()):
        if n not in have['attr']:
            add_value('attrs', first_part(fs), '    <attr name="%s" format="reference|color|dimension" />' % n)
            have['attr'].add(n)
    # ---- files: drawables, mipmaps, anims, raw
    for kind in ('drawable', 'mipmap'):
        d = os.path.join(RES, kind if kind == 'drawable' else 'mipmap-mdpi')
        for n in sorted(refs[kind]):
            if n in have[kind] or not re.fullmatch(r'[a-z0-9_]+', n):
                continue
            c = color_of(n, kind)
            rgb = [int(c[i:i + 2], 16) for i in (1, 3, 5)] if len(c) == 7 else [int(c[i:i + 2], 16) for i in (3, 5, 7)]
            size = 48 if kind == 'mipmap' else 24
            written[kind] += 1
            if not dry:
                os.makedirs(d, exist_ok=True)
                open(os.path.join(d, n + '.png'), 'wb').write(png(size, size, rgb))
    for kind in ('anim', 'animator'):
        d = os.path.join(RES, kind)
        for n in sorted(refs[kind]):
            if n in have[kind]:
                continue
            if kind == 'anim':
                body = '<alpha xmlns:android="http://schemas.android.com/apk/res/android" android:duration="300" android:fromAlpha="%s" android:toAlpha="%s" />\n' % (('1.0', '0.0') if re.search('out|exit|hide|dismiss', n) else ('0.0', '1.0'))
            else:
                body = '<objectAnimator xmlns:android="http://schemas.android.com/apk/res/android" android:duration="300" android:propertyName="alpha" android:valueFrom="0" android:valueTo="1" android:valueType="floatType" />\n'
            written[kind] += 1
            if not dry:
                os.makedirs(d, exist_ok=True)
                open(os.path.join(d, n + '.xml'), 'w').write('<?xml version="1.0" encoding="utf-8"?>\n' + body)
    for n in sorted(refs['raw']):
        if n in have['raw']:
            continue
        written['raw'] += 1
        if not dry:
            os.makedirs(os.path.join(RES, 'raw'), exist_ok=True)
            open(os.path.join(RES, 'raw', n + '.txt'), 'w').write(n + '\n')
    # ---- write values
    vdir = os.path.join(RES, 'values')
    for fname, d in sorted(new_values.items()):
        lines = d['x']
        path = os.path.join(vdir, fname)
        if dry:
            continue
        os.makedirs(vdir, exist_ok=True)
        if os.path.exists(path):
            s = open(path, encoding='utf-8').read()
            s = s.replace('</resources>', '\n'.join(lines) + '\n</resources>')
        else:
            s = '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + '\n'.join(lines) + '\n</resources>\n'
        open(path, 'w').write(s)
    for k, v in sorted(written.items()):
        print('resgen: %-10s %d new' % (k, v))


def count_args(s):
    s = (s or '').strip()
    if not s.startswith(','):
        return 0
    depth, n = 0, 1
    for ch in s[1:]:
        if ch in '([{':
            depth += 1
        elif ch in ')]}':
            depth -= 1
        elif ch == ',' and depth == 0:
            n += 1
    return n


def escape_str(t):
    return escape(t).replace("'", "\\'").replace('"', '\\"')


def attr_format(src, n):
    m = re.search(r'\.(get\w+)\s*\(\s*(?:[\w.]+\.)?R\.styleable\.' + n + r'\b', src)
    g = m.group(1) if m else ''
    return {'getColor': 'color|reference', 'getColorStateList': 'color|reference',
            'getDimension': 'dimension|reference', 'getDimensionPixelSize': 'dimension|reference',
            'getDimensionPixelOffset': 'dimension|reference', 'getLayoutDimension': 'dimension|enum',
            'getBoolean': 'boolean|reference', 'getInt': 'integer|reference', 'getInteger': 'integer|reference',
            'getFloat': 'float|reference', 'getFraction': 'fraction|reference', 'getString': 'string|reference',
            'getText': 'string|reference', 'getTextArray': 'reference', 'getDrawable': 'reference|color',
            'getResourceId': 'reference'}.get(g, 'reference|string|color|dimension|boolean|integer|float')


def container(tag):
    t = tag.split('.')[-1]
    return t.endswith('Layout') or t in ('ScrollView', 'NestedScrollView', 'HorizontalScrollView', 'CardView', 'RadioGroup', 'Toolbar')


BUTTONS = ('Button', 'MaterialButton', 'AppCompatButton', 'ToggleButton', 'RadioButton', 'CheckBox', 'Switch')


def child_xml(tag, rid, texts=()):
    """texts: the ids whose text the code sets (texts_set): their views get none of the layout's."""
    t = tag.split('.')[-1]
    extra = ''
    if t in ('Button', 'MaterialButton', 'AppCompatButton', 'ToggleButton', 'RadioButton', 'CheckBox', 'Switch', 'TextView', 'AppCompatTextView', 'CheckedTextView') \
            and rid not in texts:
        extra = ' android:text="%s"' % escape_str(name_text(rid))
    # a plain View measured by wrap_content takes all the room its parent has left
    height = '1dp' if t == 'View' else 'wrap_content'
    return '<%s android:id="@+id/%s" android:layout_width="wrap_content" android:layout_height="%s"%s />' % (tag, rid, height, extra)


def layout_xml(root_tag, rid, children, A):
    t = root_tag.split('.')[-1]
    head = '<?xml version="1.0" encoding="utf-8"?>\n'
    if root_tag == 'merge':
        return head + '<merge %s>\n%s</merge>\n' % (A, ''.join('    %s\n' % c for c in children))
    rid_a = ' android:id="@+id/%s"' % rid if rid else ''
    orient = ' android:orientation="vertical"' if t in ('LinearLayout', 'LinearLayoutCompat', 'RadioGroup') else ''
    if not children:
        return head + '<%s %s%s android:layout_width="match_parent" android:layout_height="match_parent"%s />\n' % (root_tag, A, rid_a, orient)
    body = ''.join('    %s\n' % c for c in children)
    if t in ('ScrollView', 'NestedScrollView', 'HorizontalScrollView'):
        body = '    <LinearLayout android:layout_width="match_parent" android:layout_height="wrap_content" android:orientation="vertical">\n' + \
            ''.join('        %s\n' % c for c in children) + '    </LinearLayout>\n'
    elif not container(root_tag):
        body = ''
    if not body:
        return head + '<%s %s%s android:layout_width="match_parent" android:layout_height="match_parent"%s />\n' % (root_tag, A, rid_a, orient)
    return head + '<%s %s%s android:layout_width="match_parent" android:layout_height="match_parent"%s>\n%s</%s>\n' % (root_tag, A, rid_a, orient, body, root_tag)


if __name__ == '__main__':
    main()
