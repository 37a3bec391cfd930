#!/usr/bin/env python3
"""Developer tool: checks the layouts of src/main/res/layout against the code that inflates and binds them.

For each layout it finds its users: the sources that name R.layout.x, the view binding classes that inflate it
and the sources that use those classes, and the adapters that get it as their item layout (new XAdapter(R.layout.x)).
It reports, one tab-separated line each:
  type            a view that the code casts or assigns to a type (findViewById, an adapter holder's getView or
                  setText / setImage*, a binding class's field) is declared in the layout with a class that is not
                  that type or a subclass of it; for a cast of its getLayoutParams() to X.LayoutParams, the
                  view's parent is not an X ("(its parent)"), also where the view is held in a name or a binding field;
                  a lookup that a base class makes (in a method its subclass calls, or a lifecycle method) is checked
                  in each subclass's content layout
  type-some       as type, where some of the layouts that the lookup can reach have it right
  missing         a view that the code looks up is in none of the layouts that the lookup can reach
  outside-parent  a view looked up inside a parent view (parent.findViewById, binding.parent.findViewById) is
                  not a descendant of that parent in the layout
  no-layout-manager  a RecyclerView with no app:layoutManager that no user of the layout gives one in code
  radio-outside   a RadioButton that is not inside the RadioGroup of its layout
  custom-attr     a project view whose constructor reads a styleable attribute with no default (getString,
                  getText, getDrawable, getResourceId with 0) that the layout does not set
  item-height     an adapter's row layout whose root is match_parent both ways (one row fills the list)
  no-room         in a LinearLayout that does not scroll, a view that takes all the room left (match_parent, or
                  wrap_content on a view that measures as a plain View does) before other views, which get none
  no-text         a Button the code shows with no android:text that no code sets, a plain <View> whose id
                  names a button or text that the code sets a click listener on (or clicks as pile's), a clicked ImageView that
                  wraps a picture neither the layout nor the code gives it, a clicked container with no child or
                  clicked plain View (nothing to tap), or a compound button with no word that no code gives it
  unset-text      a text view or button with no word in the layout that a path shows with none: the code that
                  shows the layout (only that code counts) sets its text off the page's open path only (in a
                  listener, a callback or lambda, one branch, a method the open path does not call), giving it a
                  word there or clicking it; or never sets it and clicks it. Left out: rows of lists, views hidden
                  until the code shows them, views the code itself empties or reads as empty
  pile            a clicked view (a listener, an onClick's case, RxView.clicks / longClicks, view.clicks()) that
                  shares its place with a sibling the layout shows, in a RelativeLayout or FrameLayout (or a subclass
                  that lays out as they do): the same placement rules (none on both: both at the top left) and
                  margins, or the same layout_gravity and margins
  shown-early     a view the layout leaves shown (no gone or invisible on it or a parent) that the code of its page
                  only ever shows (setVisibility(VISIBLE), visibility = VISIBLE, isVisible = true, the project's
                  helpers that set a view's visibility), off the open path or in a branch of it, and never hides
                  or sets by a case (a hide that undoes a show, after a test that it shows or in a dismiss or close
                  method, does not count); also a container's siblings that the code fills only where it shows it.
                  Rows whose holder hides the view are left out
  dialog-extra    a view with an id in the layout of a dialog or popup (the content of a project Dialog,
                  DialogFragment, PopupWindow or XPopup view, or a layout a method inflates and hands to one or sets
                  as a dialog's content) that no code looks up on it: on the dialog or the inflated view, on views
                  looked up on these, in the methods handed them, or where a method that returns one is called.
                  Layouts that some code shows otherwise (a page, a row, an include), roots, and views that hold a
                  looked-up view or anchor a sibling are left out
  list-push       a list (RecyclerView, ListView, GridView) of wrap_content height in a column that does not scroll,
                  with shown views after it (in a vertical LinearLayout, or laid out below it in a RelativeLayout or
                  ConstraintLayout; in its own column or in those of the wrap_content parents around it): filled past
                  the screen, it pushes them to no height. Left out: lists laid out sideways, inside a ScrollView or
                  NestedScrollView, held by a weight, or in a parent whose height the code sets; rows of lists;
                  layouts that no code shows. A fixed short list of choices that never passes the screen is meant:
                  tools/list-push-meant.txt names each (layout, list id, why), and they are left out
Types are compared through the class files (target/classes, the android-all jar of ~/.m2), so build first
(`mvn -B -o -q test-compile`). The checks read the code by patterns: a line is a lead to look at, not a proof.
Usage: python3 tools/layout-check.py [--scope merchant|com|all] [--kind KIND]
  scope: merchant = layouts whose users are mostly outside com/** (the merchant app and its small SDKs)
"""
import glob, os, re, struct, sys, zipfile, collections
import xml.etree.ElementTree as ET

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
RES = os.path.join(BASE, 'src/main/res')
SRC_ROOTS = [os.path.join(BASE, 'src/main/java'), os.path.join(BASE, 'stubs')]
A = '{http://schemas.android.com/apk/res/android}'
APP = '{http://schemas.android.com/apk/res-auto}'


# ---------------------------------------------------------------- class hierarchy (from class files)
class Hierarchy:
    def __init__(self):
        self.dirs = [os.path.join(BASE, 'target/classes')]
        self.jars = []
        for j in glob.glob(os.path.expanduser('~/.m2/repository/org/robolectric/android-all/*/android-all-*.jar')):
            self.jars.append(zipfile.ZipFile(j))
        self.cache = {}
        self.methods = {}

    def _read(self, fqn):
        rel = fqn.replace('.', '/') + '.class'
        for d in self.dirs:
            p = os.path.join(d, rel)
            if os.path.exists(p):
                return open(p, 'rb').read()
        for z in self.jars:
            try:
                return z.read(rel)
            except KeyError:
                pass
        return None

    @staticmethod
    def _parse(b, want_methods=False):
        n = struct.unpack('>H', b[8:10])[0]
        i, k, utf, cls = 10, 1, {}, {}
        while k < n:
            t = b[i]
            if t == 1:
                ln = struct.unpack('>H', b[i + 1:i + 3])[0]
                utf[k] = b[i + 3:i + 3 + ln].decode('utf-8', 'replace')
                i += 3 + ln
            elif t in (7, 8, 16, 19, 20):
                if t == 7:
                    cls[k] = struct.unpack('>H', b[i + 1:i + 3])[0]
                i += 3
            elif t in (3, 4, 9, 10, 11, 12, 17, 18):
                i += 5
            elif t in (5, 6):
                i += 9
                k += 1
            elif t == 15:
                i += 4
            else:
                raise ValueError('constant pool tag %d' % t)
            k += 1
        i += 2
        sup = struct.unpack('>H', b[i + 2:i + 4])[0]
        cnt = struct.unpack('>H', b[i + 4:i + 6])[0]
        names = [sup] + [struct.unpack('>H', b[i + 6 + 2 * j:i + 8 + 2 * j])[0] for j in range(cnt)]
        if want_methods:
            i += 6 + 2 * cnt
            methods = set()
            for member in ('field', 'method'):
                count = struct.unpack('>H', b[i:i + 2])[0]
                i += 2
                for _ in range(count):
                    if member == 'method':
                        methods.add(utf[struct.unpack('>H', b[i + 2:i + 4])[0]])
                    attrs = struct.unpack('>H', b[i + 6:i + 8])[0]
                    i += 8
                    for _ in range(attrs):
                        i += 6 + struct.unpack('>I', b[i + 2:i + 6])[0]
            return methods
        return [utf[cls[x]].replace('/', '.') for x in names if x]

    def supers(self, fqn):
        """fqn and every class and interface above it; None when the class file is not found."""
        if fqn in self.cache:
            return self.cache[fqn]
        self.cache[fqn] = None
        b = self._read(fqn)
        if b is None:
            return None
        out = {fqn}
        for s in self._parse(b):
            out |= self.supers(s) or {s}
        self.cache[fqn] = out
        return out

    def is_a(self, fqn, wanted):
        s = self.supers(fqn)
        return None if s is None else wanted in s

    def superclass(self, fqn):
        b = self._read(fqn)
        return self._parse(b)[0] if b is not None else None

    def declares(self, fqn, method):
        if fqn not in self.methods:
            b = self._read(fqn)
            self.methods[fqn] = self._parse(b, True) if b is not None else set()
        return method in self.methods[fqn]

    def measures_all(self, fqn):
        """A view that, measured by wrap_content, takes all the room its parent offers (as View.onMeasure does)."""
        c = fqn
        while c and c != 'android.view.View':
            if c in TAKE_ALL:
                return True
            if self.declares(c, 'onMeasure'):
                return False
            c = self.superclass(c)
        return c == 'android.view.View'


# views whose own onMeasure takes all the room offered (getDefaultSize of the spec), or whose pages fill them
TAKE_ALL = {'androidx.viewpager.widget.ViewPager', 'android.view.SurfaceView', 'androidx.viewpager2.widget.ViewPager2',
            'com.youth.banner.Banner'}


H = Hierarchy()


def tag_fqn(tag):
    if '.' in tag:
        return tag
    for pre in ('android.widget.', 'android.view.', 'android.webkit.'):
        if H.supers(pre + tag) is not None:
            return pre + tag
    return 'android.widget.' + tag


# ---------------------------------------------------------------- layouts
class Node:
    def __init__(self, cls, vid, attrs, parent, layout, src=None):
        # layout: the layout it is inflated with (an included view's includer); src: the file it is written in
        self.cls, self.id, self.attrs, self.parent, self.layout = cls, vid, attrs, parent, layout
        self.src = src or layout
        self.children = []

    def ancestors(self):
        p = self.parent
        while p is not None:
            yield p
            p = p.parent


def idof(attrs):
    v = attrs.get(A + 'id', '')
    m = re.match(r'@\+?id/(\w+)$', v)
    return m.group(1) if m else None


LAYOUTS = {}
INCLUDERS = collections.defaultdict(set)


def load_layout(name, stack=()):
    """The layout's nodes (includes expanded), or None when there is no such layout."""
    f = os.path.join(RES, 'layout', name + '.xml')
    if not os.path.exists(f) or name in stack:
        return None
    try:
        root = ET.parse(f).getroot()
    except ET.ParseError as e:
        print('parse-error\t%s\t%s' % (name, e), file=sys.stderr)
        return None
    nodes = []

    def walk(el, parent):
        tag = el.tag
        if tag == 'include':
            m = re.match(r'@layout/(\w+)', el.attrib.get('layout', ''))
            sub = load_layout(m.group(1), stack + (name,)) if m else None
            if m:
                INCLUDERS[m.group(1)].add(name)
            if sub:
                roots = [n for n in sub if n.parent is None]
                for r in roots:
                    cp = copy_tree(r, parent, name)
                    if any(k.startswith(A + 'layout_') for k in el.attrib):
                        # an include's own layout_* attributes replace the included root's
                        cp.attrs = dict(r.attrs, **{k: v for k, v in el.attrib.items() if k.startswith(A + 'layout_') or k == A + 'visibility'})
                    if idof(el.attrib) and len(roots) == 1:
                        cp.id = idof(el.attrib)
                    for n in iter_tree(cp):
                        nodes.append(n)
            return
        if tag == 'merge':
            for c in el:
                walk(c, parent)
            return
        cls = el.attrib.get('class') if tag == 'view' else tag
        n = Node(cls, idof(el.attrib), el.attrib, parent, name)
        if parent is not None:
            parent.children.append(n)
        nodes.append(n)
        for c in el:
            walk(c, n)

    walk(root, None)
    LAYOUTS[name] = nodes
    return nodes


def copy_tree(n, parent, layout):
    c = Node(n.cls, n.id, n.attrs, parent, layout, n.src)
    if parent is not None:
        parent.children.append(c)
    for ch in n.children:
        copy_tree(ch, c, layout)
    return c


def iter_tree(n):
    yield n
    for c in n.children:
        yield from iter_tree(c)


for f in sorted(glob.glob(os.path.join(RES, 'layout', '*.xml'))):
    nm = os.path.basename(f)[:-4]
    if nm not in LAYOUTS:
        load_layout(nm)


ALL_IDS = {n.id for ns in LAYOUTS.values() for n in ns}


def declared(layout, vid):
    return [n for n in LAYOUTS.get(layout, ()) if n.id == vid]


# ---------------------------------------------------------------- sources
class Src:
    def __init__(self, path):
        self.path = path
        self.rel = os.path.relpath(path, BASE)
        root = next(r for r in SRC_ROOTS if path.startswith(r + os.sep))
        self.pkgpath = os.path.relpath(path, root)
        self.text = strip_comments(open(path, encoding='utf-8', errors='replace').read())
        self.kotlin = path.endswith('.kt')
        m = re.search(r'^\s*package\s+([\w.]+)', self.text, re.M)
        self.package = m.group(1) if m else ''
        self.imports = {}
        self.wild = []
        for m in re.finditer(r'^\s*import\s+(?:static\s+)?([\w.]+)(\.\*)?(?:\s+as\s+(\w+))?\s*;?\s*$', self.text, re.M):
            if m.group(2):
                self.wild.append(m.group(1))
            else:
                self.imports[m.group(3) or m.group(1).rsplit('.', 1)[-1]] = m.group(1)
        self.classes = re.findall(r'\b(?:class|interface|object)\s+(\w+)', self.text)
        self.layouts = set(re.findall(r'\bR\.layout\.(\w+)', self.text))
        m = re.search(r'\bclass\s+\w+(?:<[^{]*?>)?\s*(?:extends\s+([\w.]+)|:\s*([\w.]+))', self.text)
        self.superclass = (m.group(1) or m.group(2)) if m else None
        # declared types of names (fields, locals, Kotlin properties)
        self.types = {}
        for a, b in re.findall(r'\b([A-Z][\w.]*)(?:<[^;=()\n]*?>)?[ \t]+(\w+(?:\s*,\s*\w+)*)\s*[;=]', self.text):
            for nm in re.split(r'\s*,\s*', b):
                self.types.setdefault(nm, a)
        for a, b in re.findall(r'\b(?:var|val)\s+(\w+)\s*:\s*([A-Z][\w.]*)', self.text):
            self.types.setdefault(a, b)

    def resolve(self, simple):
        """The fully qualified name of a type named in this file, or None."""
        if not simple or not simple[0].isupper() and '.' not in simple:
            return None
        if '.' in simple and simple[0].islower():
            return simple
        head = simple.split('.')[0]
        if head in self.imports:
            return self.imports[head] + simple[len(head):].replace('.', '$')
        cands = [self.package + '.' + simple] + [w + '.' + simple for w in self.wild] + \
                ['android.widget.' + simple, 'android.view.' + simple, 'android.webkit.' + simple]
        for c in cands:
            if H.supers(c) is not None:
                return c
        return None

    def is_com(self):
        return self.pkgpath.startswith('com' + os.sep)


def strip_comments(s):
    out, i, n = [], 0, len(s)
    while i < n:
        c = s[i]
        if c == '/' and i + 1 < n and s[i + 1] == '/':
            j = s.find('\n', i)
            j = n if j < 0 else j
            out.append(' ' * (j - i))
            i = j
        elif c == '/' and i + 1 < n and s[i + 1] == '*':
            j = s.find('*/', i + 2)
            j = n if j < 0 else j + 2
            out.append(re.sub(r'[^\n]', ' ', s[i:j]))
            i = j
        elif c == '"':
            j = i + 1
            while j < n and s[j] != '"' and s[j] != '\n':
                j += 2 if s[j] == '\\' else 1
            out.append(s[i:j + 1])
            i = j + 1
        else:
            out.append(c)
            i += 1
    return ''.join(out)


SOURCES = []
for r in SRC_ROOTS:
    for dp, dn, fn in os.walk(r):
        for nm in fn:
            if nm.endswith(('.java', '.kt')):
                SOURCES.append(Src(os.path.join(dp, nm)))
BY_CLASS = collections.defaultdict(list)   # top-level class (the file's name) -> its sources
for s in SOURCES:
    BY_CLASS[os.path.basename(s.path).rsplit('.', 1)[0]].append(s)

# view binding classes: binding name -> (layout, {field: (id, type)}, file)
BINDINGS = {}
for s in SOURCES:
    if not re.search(r'implements\s+ViewBinding|extends\s+ViewDataBinding', s.text):
        continue
    m = re.search(r'R\.layout\.(\w+)', s.text)
    if not m:
        continue
    fields = {}
    for idm in re.finditer(r'id\s*=\s*R\.id\.(\w+);\s*([\w.]+)(?:<[^>]*>)?\s+(\w+)\s*=', s.text):
        fields[idm.group(3)] = (idm.group(1), idm.group(2))
    for idm in re.finditer(r'([\w.]+)(?:<[^>]*>)?\s+(\w+)\s*=\s*ViewBindings\.findChildViewById\(\s*\w+\s*,\s*R\.id\.(\w+)\s*\)', s.text):
        fields[idm.group(2)] = (idm.group(3), idm.group(1))
    BINDINGS[os.path.basename(s.path)[:-5]] = (m.group(1), fields, s)

# who uses each layout, and how
USERS = collections.defaultdict(set)       # layout -> sources naming it, using its binding, or getting it as item layout
ITEM = collections.defaultdict(set)        # source -> item layouts handed to its classes
BOUND = collections.defaultdict(set)       # source -> binding names it uses
for s in SOURCES:
    for l in s.layouts:
        USERS[l].add(s)
    for b in BINDINGS:
        if b in s.text and re.search(r'\b' + b + r'\b', s.text) and BINDINGS[b][2] is not s:
            BOUND[s].add(b)
            USERS[BINDINGS[b][0]].add(s)
    for m in re.finditer(r'(?:\bnew\s+|(?<![\w.]))([A-Z]\w*)(?:<[^()]*>)?\s*\(([^;{}]{0,200}?)\bR\.layout\.(\w+)', s.text):
        cls, lay = m.group(1), m.group(3)
        if ')' in m.group(2).replace('()', ''):
            continue
        for t in BY_CLASS.get(cls, ()):
            if t is not s:
                ITEM[t].add(lay)
                USERS[lay].add(t)


def bases(s):
    """The project's sources of the classes that s's class extends."""
    out, seen = [], set()
    while s and s.superclass and s.superclass not in seen:
        sup = s.superclass
        seen.add(sup)
        head = sup.split('.')[0]
        fq = s.imports.get(head, sup if '.' in sup and sup[0].islower() else s.package + '.' + sup)
        s = next((t for t in BY_CLASS.get(fq.rsplit('.', 1)[-1], ()) if t.package + '.' + fq.rsplit('.', 1)[-1] == fq), None)
        if s:
            out.append(s)
    return out


def camel(x):
    p = x.split('_')
    return p[0] + ''.join(w[:1].upper() + w[1:] for w in p[1:])


# ---------------------------------------------------------------- blocks: the smallest block around a lookup that names a layout
def block_spans(text):
    spans, stack = [], []
    for i, c in enumerate(text):
        if c == '{':
            stack.append(i)
        elif c == '}' and stack:
            spans.append((stack.pop(), i))
    return spans


def layouts_near(s, pos, spans):
    best = None
    for a, b in spans:
        if a < pos < b:
            ls = set(re.findall(r'\bR\.layout\.(\w+)', s.text[a:b]))
            ls |= {BINDINGS[x][0] for x in BOUND[s] if re.search(r'\b' + x + r'\b', s.text[a:b])}
            if ls and (best is None or b - a < best[0]):
                best = (b - a, ls)
    return best[1] if best else None


def own_layouts(s):
    ls = set(s.layouts) | ITEM[s] | {BINDINGS[b][0] for b in BOUND[s]}
    # an activity's lookups reach the views of the fragments it makes
    for f in set(re.findall(r'\bnew\s+(\w+Fragment)\s*\(', s.text)):
        for t in BY_CLASS.get(f, ()):
            ls |= t.layouts | {BINDINGS[b][0] for b in BOUND[t]}
    # a base class's layout serves its subclasses' lookups
    for base in bases(s):
        ls |= base.layouts
    return ls


# ---------------------------------------------------------------- lookups
FIND = r'findViewById(?:<(?P<gen>[\w.]+)>)?\(\s*R\.id\.(?P<id>\w+)\s*\)'
RECV = r'(?P<recv>(?:[\w]+(?:\(\))?(?:!!|\?)?\.)*)'
HOLDER_TYPES = {'setText': 'android.widget.TextView', 'setTextColor': 'android.widget.TextView',
                'setTextColorRes': 'android.widget.TextView', 'setHint': 'android.widget.TextView',
                'setImageResource': 'android.widget.ImageView', 'setImageBitmap': 'android.widget.ImageView',
                'setImageDrawable': 'android.widget.ImageView', 'setChecked': 'android.widget.Checkable',
                'setProgress': 'android.widget.ProgressBar', 'setRating': 'android.widget.RatingBar'}
Finding = collections.namedtuple('Finding', 'kind layout vid detail src')
findings = []


def report(kind, layout, vid, detail, src):
    findings.append(Finding(kind, layout, vid or '-', detail, src.rel if src else '-'))


def receiver_layouts(s, recv, pos, spans):
    """(candidate layouts, parent id or None) for a lookup on receiver recv."""
    r = recv.rstrip('.').replace('!!', '').replace('?', '')
    parts = r.split('.') if r else []
    if parts and parts[-1] == 'root':
        parts = parts[:-1]
    if len(parts) >= 2 and parts[-2] in ('binding', 'mBinding', 'viewBinding', 'mViewBinding', 'dataBinding', 'mDataBinding', 'bind', 'vb'):
        for b in BOUND[s]:
            f = BINDINGS[b][1].get(parts[-1])
            if f:
                return {BINDINGS[b][0]}, f[0]
    if parts and any(p in ('getActivity()', 'requireActivity()', 'activity', 'getParent()', 'getRootView()') for p in parts):
        # the host activity's views: another layout than the file's
        return set(), None
    if len(parts) == 1 and parts[0] not in ('this', 'getActivity()', 'requireActivity()', 'activity', 'getView()',
                                             'requireView()', 'getWindow()', 'window', 'mActivity', 'mContext'):
        v = parts[0]
        # the receiver's assignment in the method around the lookup (the largest block but the class body)
        around = sorted((b - a, a, b) for a, b in spans if a < pos < b)
        a, b = (around[-2][1], around[-2][2]) if len(around) > 1 else (0, len(s.text))
        m = None
        for m in re.finditer(r'\b' + re.escape(v) + r'\s*=\s*[^;\n]*?inflate\(\s*(?:[\w.]*\.)?R\.layout\.(\w+)', s.text[a:pos]):
            pass
        if m:
            return {m.group(1)}, None
        for m in re.finditer(r'\b' + re.escape(v) + r'\s*=\s*(?:\([\w.]+\)\s*)?(?:[\w.()]+\.)?findViewById(?:<[\w.]+>)?\(\s*R\.id\.(\w+)\s*\)', s.text):
            pass
        if m:
            return None, m.group(1)
    near = layouts_near(s, pos, spans)
    return (near if near else own_layouts(s)), None


def check_lookup(s, vid, want, recv, pos, spans, how, of_parent=False):
    """of_parent: want is the type of the view's parent (its getLayoutParams() cast to want.LayoutParams)."""
    cands, parent = receiver_layouts(s, recv, pos, spans)
    if cands is None:
        cands = {l for l in own_layouts(s) if declared(l, parent)}
    cands = {l for l in cands if l in LAYOUTS}
    if not cands:
        return
    decl = [n for l in cands for n in declared(l, vid)]
    if not decl and not parent and not recv.strip('.').count('.'):
        # not in the layouts named around the lookup: the file's other layouts (its fragments' too)
        cands = {l for l in cands | own_layouts(s) if l in LAYOUTS}
        decl = [n for l in cands for n in declared(l, vid)]
    if not decl:
        # the lookup may reach a layout the code picks at run time (another screen's, a parent's);
        # an id of no layout of the project is a library's or one the code gives a view it makes
        if vid not in ALL_IDS:
            return
        if parent and all(not p.children for l in cands for p in declared(l, parent)):
            # looked up inside an empty container: in what the code puts there at run time
            return
        report('missing', ','.join(sorted(cands)), vid, how, s)
        return
    if parent and parent != vid:
        # (a view's findViewById of its own id finds the view itself)
        inside = [n for n in decl if any(a.id == parent for a in n.ancestors())]
        pdecl = [n for l in cands for n in declared(l, parent)]
        if pdecl and not inside:
            report('outside-parent', ','.join(sorted({n.layout for n in decl})), vid, 'looked up inside %s' % parent, s)
            return
        decl = inside or decl
    if want:
        fq = s.resolve(want) if not want.startswith('android.') else want
        if not fq:
            return
        if of_parent:
            decl = [n.parent for n in decl if n.parent is not None and n.parent.cls]
            how = how + ' (its parent)'
        ok = [H.is_a(tag_fqn(n.cls), fq) for n in decl]
        bad = [n for n, x in zip(decl, ok) if x is False]
        if bad:
            # 'type': no layout the lookup may reach has it right; 'type-some': some have it right
            report('type' if len(bad) == len(ok) else 'type-some', ','.join(sorted({n.layout for n in bad})), vid,
                   '%s wants %s, layout has %s' % (how, fq.rsplit('.', 1)[-1], '/'.join(sorted({n.cls.rsplit('.', 1)[-1] for n in bad}))), s)


ITEMS = set()   # the layouts that adapters inflate for their rows
SKIP_TYPES = {'View', 'T', 'V', 'VB', 'ViewGroup', 'LayoutParams', 'Object', 'Any', 'var', 'val', 'final', 'return'}
for s in SOURCES:
    if s.rel.split(os.sep)[-2] == 'databinding' and os.path.basename(s.path)[:-5] in BINDINGS:
        # a binding class: each field's declared type against its layout
        lay, fields, _ = BINDINGS[os.path.basename(s.path)[:-5]]
        for fname, (vid, t) in fields.items():
            spans = []
            check_lookup(s, vid, None if t in SKIP_TYPES else t, '', 0, spans, 'binding field ' + fname)
        m = re.search(r'new\s+\w+\(\s*\((\w+)\)\s*rootView', s.text)
        if m and lay in LAYOUTS and LAYOUTS[lay]:
            root = LAYOUTS[lay][0]
            fq = s.resolve(m.group(1))
            if fq and H.is_a(tag_fqn(root.cls), fq) is False:
                report('type', lay, root.id, 'binding root wants %s, layout has %s' % (m.group(1), root.cls), s)
        continue
    t = s.text
    spans = block_spans(t)
    seen = set()
    pats = [
        (r'\((?P<t>[\w.]+)\)\s*' + RECV + FIND, 'cast'),
        (r'\b(?P<t>[A-Z][\w.]*)(?:<[^;=()\n]*?>)?[ \t]+\w+\s*=\s*' + RECV + FIND, 'declared'),
        (r'\b(?:val|var)\s+\w+\s*:\s*(?P<t>[A-Z][\w.]*)\??\s*=\s*' + RECV + FIND, 'declared'),
        (RECV + FIND + r'\s+as\??\s+(?P<t>[A-Z][\w.]*)', 'cast'),
        (r'(?<![\w.])(?P<name>\w+)\s*=\s*' + RECV + FIND, 'assigned'),
        (RECV + FIND, 'looked up'),
    ]
    for pat, how in pats:
        for m in re.finditer(pat, t):
            key = (m.start('id'), m.group('id'))
            if key in seen:
                continue
            want = m.groupdict().get('gen') or m.groupdict().get('t')
            if how == 'assigned':
                want = want or s.types.get(m.group('name'))
            if want in SKIP_TYPES:
                want = None
            # a call chained on the lookup: the type is its result's, not the view's; a cast of
            # getLayoutParams() to X.LayoutParams asks the view's parent to be an X
            chained = re.match(r'\s*(?:!!|\?)?\.\s*(\w+)', t[m.end():])
            of_parent = False
            if chained and how != 'looked up':
                if chained.group(1) in ('getLayoutParams', 'layoutParams') and want and want.endswith('.LayoutParams') and want != 'ViewGroup.LayoutParams':
                    want, of_parent = want[:-len('.LayoutParams')], True
                else:
                    want = None
            if how == 'looked up' and not want:
                # a bare lookup is checked for presence only when its result is used on the spot
                if not re.match(r'\s*[.?!]', t[m.end():m.end() + 3]):
                    continue
            seen.add(key)
            check_lookup(s, m.group('id'), want, m.group('recv') or '', m.start(), spans, how, of_parent)
    # a view's getLayoutParams() cast to X.LayoutParams, the view held in a name that a lookup was assigned to
    for m in re.finditer(r'\(\s*(?P<t>[\w.]+)\.LayoutParams\s*\)\s*(?:\w+(?:\(\))?\.)*(?P<v>\w+)\s*\.\s*getLayoutParams\(\)'
                         r'|(?P<kv>\w+)\s*(?:!!|\?)?\.\s*layoutParams\s+as\??\s+(?P<kt>[\w.]+)\.LayoutParams\b', t):
        want, v = m.group('t') or m.group('kt'), m.group('v') or m.group('kv')
        if want.split('.')[-1] in ('ViewGroup', 'View') or v in ('itemView', 'view', 'rootView', 'root'):
            continue
        a = None
        for a in re.finditer(r'(?<![\w.])' + re.escape(v) + r'\s*=\s*(?:\([\w.]+\)\s*)?' + RECV + FIND, t):
            pass
        if a:
            check_lookup(s, a.group('id'), want, a.group('recv') or '', a.start(), spans, 'layout params cast', True)
            continue
        for b in BOUND[s]:
            f = BINDINGS[b][1].get(v)
            if f:
                check_lookup(s, f[0], want, '', 0, [], 'layout params cast of binding field ' + v, True)
    # fragment containers: a fragment's view goes into a ViewGroup
    for m in re.finditer(r'\.(?:replace|add)\(\s*R\.id\.(\w+)\s*,', t):
        check_lookup(s, m.group(1), 'android.view.ViewGroup', '', m.start(), spans, 'fragment container')
    # adapters' view holders
    item = ITEM[s] | {l for l in s.layouts if re.search(r'super\(\s*R\.layout\.' + l + r'\b|Adapter<[^>]*>\(\s*R\.layout\.' + l + r'\b', t)}
    own = os.path.basename(s.path).rsplit('.', 1)[0]
    if re.search(r'\bclass\s+' + own + r'\b(?:<[^{]*?>)?\s*(?:extends|:)\s*\w*(?:Adapter|Provider)\b', t):
        handed = set(re.findall(r'\b[A-Z]\w*(?:<[^()]*>)?\(\s*R\.layout\.(\w+)', t)) - set(re.findall(r'super\(\s*R\.layout\.(\w+)', t))
        item |= s.layouts - handed
    ITEMS.update(item)
    if item:
        for m in re.finditer(r'(?:\((?P<t>[\w.]+)\)\s*)?\b(?P<h>\w+)\.(?P<m>set\w+|getView|getViewOrNull|findView)(?:<(?P<g>[\w.]+)>)?\(\s*R\.id\.(?P<id>\w+)', t):
            if m.group('h') in ('binding', 'mBinding', 'view', 'itemView', 'this'):
                continue
            want = m.group('t') or m.group('g') or HOLDER_TYPES.get(m.group('m'))
            if m.group('m').startswith('set') and m.group('m') not in HOLDER_TYPES and m.group('m') not in ('setGone', 'setVisible', 'setEnabled', 'setBackgroundColor', 'setBackgroundResource', 'setOnClickListener', 'setTag', 'setAlpha'):
                continue
            if want in SKIP_TYPES:
                want = None
            cands = item
            decl = [n for l in cands for n in declared(l, m.group('id'))]
            if not decl:
                report('missing', ','.join(sorted(cands)), m.group('id'), 'holder.' + m.group('m'), s)
            elif want:
                fq = want if want.startswith('android.') else s.resolve(want)
                if fq and all(H.is_a(tag_fqn(n.cls), fq) is False for n in decl):
                    report('type', ','.join(sorted({n.layout for n in decl})), m.group('id'),
                           'holder.%s wants %s, layout has %s' % (m.group('m'), fq.rsplit('.', 1)[-1], '/'.join(sorted({n.cls.rsplit('.', 1)[-1] for n in decl}))), s)


# ---------------------------------------------------------------- a base class's lookups, in its subclasses' layouts
LIFECYCLE = {'onCreate', 'onPostCreate', 'onStart', 'onResume', 'onViewCreated', 'onActivityCreated', 'onContentChanged'}
SUBCLASSES = collections.defaultdict(list)
for s in SOURCES:
    for b in bases(s):
        SUBCLASSES[b].append(s)


def content_layouts(t):
    """The layouts a class shows as its own screen (its content view, its layout id)."""
    x = t.text
    return set(re.findall(r'setContentView\(\s*(?:[\w.]+\.)?R\.layout\.(\w+)', x)) \
        | set(re.findall(r'(?:get|set)\w*Layout\w*\(\)\s*(?::\s*Int\s*)?(?:=|\{\s*return)\s*(?:[\w.]+\.)?R\.layout\.(\w+)', x)) \
        | set(re.findall(r'super\(\s*(?:[\w.]+\.)?R\.layout\.(\w+)', x))


def method_at(s, pos, spans):
    """The name of the innermost method around pos."""
    best = None
    for a, b in spans:
        if a < pos < b and (best is None or b - a < best[1] - best[0]):
            m = re.search(r'\b(\w+)\s*\([^;{}]*\)\s*(?::\s*[\w.?<>]+\s*)?(?:throws\s+[\w.,\s]+)?$', s.text[max(0, a - 300):a])
            if m and m.group(1) not in ('if', 'for', 'while', 'switch', 'catch', 'synchronized', 'when'):
                best = (a, b, m.group(1))
    return best


def calls(t, name):
    for m in re.finditer(r'(?<![\w])' + re.escape(name) + r'\s*\(', t.text):
        before = t.text[t.text.rfind('\n', 0, m.start()) + 1:m.start()].rstrip()
        if not before or before[-1] in '=({,;!&|?:+.' or before.endswith('return'):
            return True
    return False


for base, subs in sorted(SUBCLASSES.items(), key=lambda x: x[0].rel):
    t = base.text
    spans = block_spans(t)
    for m in re.finditer(r'(?:\((?P<t>[\w.]+)\)\s*)?(?P<recv>(?:this\.|getView\(\)\.|requireView\(\)\.|getWindow\(\)\.)?)' + FIND, t):
        if t[max(0, m.start() - 1)] in '.' and not m.group('recv'):
            continue
        if layouts_near(base, m.start(), spans):
            # the lookup names its own layout
            continue
        where = method_at(base, m.start(), spans)
        if not where:
            continue
        body = t[where[0]:where[1]]
        vid = m.group('id')
        want = m.group('gen') or m.group('t')
        name = re.search(r'(?<![\w.])(\w+)\s*=\s*$', t[t.rfind('\n', 0, m.start()) + 1:m.start()])
        name = name.group(1) if name else None
        if not want and name:
            want = base.types.get(name)
        if want in SKIP_TYPES:
            want = None
        # it must be there when the method uses it on the spot or through its name with no null test
        used = re.match(r'\s*\)?\s*\.', t[m.end():m.end() + 4])
        if name:
            e = re.escape(name)
            used = used or (re.search(r'\b' + e + r'\s*\.\s*\w+\s*\(', body) and not re.search(r'\b' + e + r'\s*[!=]=\s*null|null\s*[!=]=\s*' + e + r'\b|\b' + e + r'\?\.', body))
        for sub in subs:
            if where[2] not in LIFECYCLE and not calls(sub, where[2]):
                continue
            cands = {l for l in content_layouts(sub) if l in LAYOUTS}
            if not cands:
                continue
            decl = [n for l in cands for n in declared(l, vid)]
            how = 'base %s.%s' % (os.path.basename(base.path).rsplit('.', 1)[0], where[2])
            if not decl:
                if used:
                    report('missing', ','.join(sorted(cands)), vid, how + ' looks it up', sub)
                continue
            fq = base.resolve(want) if want and not want.startswith('android.') else want
            if fq:
                bad = [n for n in decl if H.is_a(tag_fqn(n.cls), fq) is False]
                if bad:
                    report('type', ','.join(sorted({n.layout for n in bad})), vid, '%s wants %s, layout has %s' % (
                        how, fq.rsplit('.', 1)[-1], '/'.join(sorted({n.cls.rsplit('.', 1)[-1] for n in bad}))), sub)


# ---------------------------------------------------------------- per layout: layout managers, radio groups, custom attributes, button words
NAMES_FOR = {}


def names_for(s, vid, layout):
    if (s, vid) in NAMES_FOR:
        return set(NAMES_FOR[(s, vid)])
    names = {vid, camel(vid)}
    NAMES_FOR[(s, vid)] = names
    for m in () if 'R.id.' + vid not in s.text else re.finditer(r'(?<![\w.])(\w+)\s*=\s*\(?(?:\([\w.]+\)\s*)?(?:[\w.()]+\.)?findViewById(?:<[\w.]+>)?\(\s*(?:[\w.]+\.)?R\.id\.' + vid + r'\s*\)', s.text):
        names.add(m.group(1))
    return set(names)


def sets_lm(s, vid, layout):
    t = s.text
    if re.search(r'findViewById(?:<[\w.]+>)?\(\s*(?:[\w.]+\.)?R\.id\.' + vid + r'\s*\)[^;\n]*\.(?:setLayoutManager|layoutManager)', t):
        return True
    if re.search(r'findViewById(?:<[\w.]+>)?\(\s*(?:[\w.]+\.)?R\.id\.' + vid + r'\s*\)\s*(?:!!|\?)?\.(?:also|apply|run|let)\s*\{[^}]{0,400}layoutManager\s*=', t):
        return True
    for nm in names_for(s, vid, layout):
        e = re.escape(nm)
        if re.search(r'\b' + e + r'(?:!!|\?)?\s*\.\s*(?:setLayoutManager\b|layoutManager\s*=)', t):
            return True
        if re.search(r'(?:\b' + e + r'(?:!!|\?)?\.(?:apply|run|also)|with\(\s*(?:\w+\.)?' + e + r'\s*\))\s*\{[^}]{0,400}layoutManager\s*=', t):
            return True
        if re.search(r'\w+\([^;\n]*\b' + e + r'\b[^;\n]*(?:LayoutManager\(|Manager\b)', t):
            return True
    return False


def self_lm(cls):
    """A project RecyclerView subclass that gives itself a layout manager."""
    for s in BY_CLASS.get(cls.rsplit('.', 1)[-1], ()):
        if re.search(r'setLayoutManager\(|layoutManager\s*=', s.text):
            return True
    return False


def sources_with_bases(users):
    out = set(users)
    for s in list(users):
        out |= set(bases(s))
    return out


def handed_sites(s, vid, lay):
    """Where the view is handed (itself or through its holder's getter) to an object's setter whose class, or a
    base of it, sets texts (a control model that labels the button it is given: item.setButton(view))."""
    names = names_for(s, vid, lay)
    arg = '|'.join(map(re.escape, names)) + '|' + '|'.join(r'get%s\([^()]*\)' % (x[:1].upper() + x[1:]) for x in names)
    out = []
    for m in re.finditer(r'\.\s*(set\w+)\s*\(\s*(?:[\w.]+\.)?(?:%s)\s*\)' % arg, s.text):
        if any(re.search(r'\bvoid\s+%s\s*\(\s*[\w.]+\s+\w+\s*\)' % m.group(1), o.text)
               and any(re.search(r'\.\s*setText\(', b.text) for b in sources_with_bases([o])) for o in SOURCES):
            out.append(m.start())
    return out


RV = 'androidx.recyclerview.widget.RecyclerView'
for lay, nodes in sorted(LAYOUTS.items()):
    users = USERS.get(lay, set())
    own = [n for n in nodes if n.layout == lay]
    for n in own:
        fq = tag_fqn(n.cls) if n.cls else None
        if not fq:
            continue
        if n.id and H.is_a(fq, RV) and 'layoutManager' not in ''.join(n.attrs):
            if users and not self_lm(fq) and not any(sets_lm(s, n.id, lay) for s in sources_with_bases(users)):
                report('no-layout-manager', n.src, n.id, n.cls.rsplit('.', 1)[-1], next(iter(sorted(users, key=lambda x: x.rel))))
        if H.is_a(fq, 'android.widget.RadioButton') and any(tag_fqn(m.cls) == 'android.widget.RadioGroup' or H.is_a(tag_fqn(m.cls), 'android.widget.RadioGroup') for m in own if m.cls):
            if not any(a.cls and H.is_a(tag_fqn(a.cls), 'android.widget.RadioGroup') for a in n.ancestors()):
                report('radio-outside', n.src, n.id, 'RadioButton outside the RadioGroup', None)
        if not users:
            continue
        if n.id and H.is_a(fq, 'android.widget.Button') and not H.is_a(fq, 'android.widget.CompoundButton') \
                and A + 'text' not in n.attrs \
                and not any(re.search(r'\bsetText\(', t.text) for t in BY_CLASS.get(fq.rsplit('.', 1)[-1], ())):
            # (a project button that sets its own word is left out)
            if not any(re.search(r'\b(?:%s)\s*(?:!!|\?)?\.\s*(?:setText\(|text\s*=)' % '|'.join(map(re.escape, names_for(s, n.id, lay))), s.text) or handed_sites(s, n.id, lay) for s in users):
                report('no-text', n.src, n.id, 'Button without a word', next(iter(sorted(users, key=lambda x: x.rel))))
        if n.id and n.cls == 'View' and re.match(r'(btn|bt|button|tv|text|txt)_', n.id):
            for s in users:
                if any(m.cls != 'View' for l in own_layouts(s) if l != lay and l in LAYOUTS for m in declared(l, n.id)):
                    # another layout of the same code has the button with a word: the click is likely its
                    continue
                if re.search(r'\b(?:%s)\s*(?:!!|\?)?\.\s*setOnClickListener' % '|'.join(map(re.escape, names_for(s, n.id, lay))), s.text) \
                        or re.search(r'findViewById\(\s*R\.id\.%s\s*\)\s*\.\s*setOnClickListener' % n.id, s.text):
                    report('no-text', n.src, n.id, 'a plain View clicked as a button', s)
                    break

# rows: an adapter's item layout as tall as the list shows one row a screen
# (a ViewPager's pages, as a pager or banner adapter's, fill it by rule)
PAGES = {l for s in SOURCES if re.search(r'extends\s+\w*(?:BannerAdapter|PagerAdapter)\b|:\s*\w*(?:BannerAdapter|PagerAdapter)\b', s.text) for l in s.layouts}
for lay in sorted(ITEMS - PAGES):
    roots = [n for n in LAYOUTS.get(lay, ()) if n.parent is None and n.layout == lay]
    if roots and roots[0].attrs.get(A + 'layout_height') in ('match_parent', 'fill_parent') \
            and roots[0].attrs.get(A + 'layout_width') in ('match_parent', 'fill_parent'):
        report('item-height', lay, roots[0].id, 'a row as tall as its list', next(iter(sorted(USERS.get(lay, ()), key=lambda x: x.rel)), None))

# room: in a LinearLayout, a view that takes all the room left (match_parent, or wrap_content on a view measured as a
# plain View is) leaves none to the views after it, which get no height (or width) on the screen
def takes_all(n, axis):
    if n.attrs.get(A + 'visibility') == 'gone' or n.attrs.get(A + 'layout_weight', '0') not in ('0', '0.0'):
        return None
    v = n.attrs.get(A + 'layout_' + axis)
    if v in ('match_parent', 'fill_parent'):
        return v
    if v == 'wrap_content' and n.cls and H.measures_all(tag_fqn(n.cls)):
        return 'wrap_content, measured as a plain View'
    return None


SHOWN = {l for l in LAYOUTS if USERS.get(l)}
# rows: the layouts that a list's adapter inflates for its items (a list gives them the room they ask for)
ROWS = set(ITEMS)
for s in SOURCES:
    spans = block_spans(s.text)
    for m in re.finditer(r'inflate\(\s*(?:[\w.]+\.)?R\.layout\.(\w+)', s.text):
        where = method_at(s, m.start(), spans)
        if where and where[2] in ('onCreateViewHolder', 'getView', 'createViewHolder', 'onCreateDefViewHolder',
                                  'instantiateItem', 'getChildView', 'getGroupView', 'getDropDownView', 'newView'):
            ROWS.add(m.group(1))
for lay, nodes in sorted(LAYOUTS.items()):
    if lay not in SHOWN or lay in ROWS:
        continue
    for n in nodes:
        if not n.cls or not H.is_a(tag_fqn(n.cls), 'android.widget.LinearLayout'):
            continue
        fq = tag_fqn(n.cls)
        orientation = n.attrs.get(A + 'orientation')
        if orientation is None and fq != 'android.widget.LinearLayout':
            # subclasses that stack their children vertically unless told otherwise; others are left out
            if not (H.is_a(fq, 'android.widget.RadioGroup') or H.is_a(fq, 'com.google.android.material.appbar.AppBarLayout')):
                continue
            orientation = 'vertical'
        vertical = orientation == 'vertical'
        axis = 'height' if vertical else 'width'
        scrolls = ('android.widget.ScrollView', 'androidx.core.widget.NestedScrollView') if vertical else ('android.widget.HorizontalScrollView',)
        if any(a.cls and any(H.is_a(tag_fqn(a.cls), x) for x in scrolls) for a in n.ancestors()):
            # a scrolling parent gives its child all the room it asks for
            continue
        kids = [c for c in n.children if c.attrs.get(A + 'visibility') != 'gone']
        for i, c in enumerate(kids[:-1]):
            how = takes_all(c, axis)
            if how:
                after = [x.id or x.cls.rsplit('.', 1)[-1] for x in kids[i + 1:]]
                report('no-room', lay, c.id or c.cls.rsplit('.', 1)[-1], '%s %s takes the %s left: none for %s' % (
                    c.cls.rsplit('.', 1)[-1], how, axis, ', '.join(after[:4]) + (' and %d more' % (len(after) - 4) if len(after) > 4 else '')),
                    next(iter(sorted(USERS.get(lay, ()), key=lambda x: x.rel)), None))
                break


# lists: a list that the code fills, wrap_content high in a column that does not scroll, grows with its rows and
# pushes the shown views after it (in its column, or in the columns of the wrap_content parents around it) to no height
LIST_TYPES = ('androidx.recyclerview.widget.RecyclerView', 'android.widget.AbsListView')


def sideways(n, lay):
    """A list that lays its rows out side by side (a horizontal layout manager, in the layout or its users' code)."""
    if n.attrs.get(A + 'orientation') == 'horizontal' or n.attrs.get(APP + 'layoutManager', '').endswith('HorizontalLayoutManager'):
        return True
    if not n.id:
        return False
    for s in sources_with_bases(USERS.get(lay, set())):
        for nm in names_for(s, n.id, lay):
            for m in re.finditer(r'\b%s(?:!!|\?)?\s*\.\s*(?:setLayoutManager\s*\(|layoutManager\s*=)\s*([^;\n]+)' % re.escape(nm), s.text):
                arg = m.group(1)
                if 'HORIZONTAL' in arg:
                    return True
                v = re.match(r'\s*(\w+)\s*\)?\s*$', arg)
                if v and re.search(r'\b%s\b[^;\n]*(?:=[^;\n]*HORIZONTAL|\.\s*(?:setOrientation\s*\(|orientation\s*=)[^;\n]*HORIZONTAL)' % re.escape(v.group(1)), s.text):
                    return True
    return False


def pushed(c, p):
    """The shown siblings after c that its growth pushes down in p; None where p holds c to a height of its own."""
    fq = tag_fqn(p.cls) if p.cls else ''
    kids = [k for k in p.children if k.attrs.get(A + 'visibility') != 'gone' and k is not c]
    if H.is_a(fq, 'android.widget.LinearLayout'):
        if p.attrs.get(A + 'orientation') != 'vertical' and not (p.attrs.get(A + 'orientation') is None and H.is_a(fq, 'android.widget.RadioGroup')):
            return []
        if c.attrs.get(A + 'layout_weight', '0') not in ('0', '0.0'):
            return None
        return [k for k in kids if p.children.index(k) > p.children.index(c)]
    if H.is_a(fq, 'android.widget.RelativeLayout') and c.id:
        if c.attrs.get(A + 'layout_above') or c.attrs.get(A + 'layout_alignParentBottom') == 'true':
            return None
        below, grow = [], {c.id}
        for _ in range(len(kids)):
            for k in kids:
                if k not in below and re.sub(r'@\+?id/', '', k.attrs.get(A + 'layout_below', '')) in grow:
                    below.append(k)
                    grow.add(k.id)
        return below
    if H.is_a(fq, 'androidx.constraintlayout.widget.ConstraintLayout') and c.id:
        if c.attrs.get(APP + 'layout_constrainedHeight') == 'true':
            return None
        return [k for k in kids if re.sub(r'@\+?id/', '', k.attrs.get(APP + 'layout_constraintTop_toBottomOf', '')) == c.id]
    return []


def sized_in_code(users, c, lay):
    """The code sets the view's height itself (its layout params' height)."""
    return bool(c.id) and any(re.search(r'\b(?:%s)(?:!!|\?)?\s*\.\s*(?:getLayoutParams\(\)|layoutParams)' % '|'.join(map(re.escape, names_for(s, c.id, lay))), s.text)
                              and re.search(r'\.\s*height\s*=', s.text) for s in users)


OWN_BINDINGS = {b[2] for b in BINDINGS.values()}
MEANT_LISTS = {tuple(line.split('\t')[:2]) for line in open(os.path.join(BASE, 'tools/list-push-meant.txt'), encoding='utf-8')
               if line.strip() and not line.startswith('#')}
for lay, nodes in sorted(LAYOUTS.items()):
    users = USERS.get(lay, set()) - OWN_BINDINGS
    if not users or lay in ROWS:
        # (a layout that only its binding class names is shown by no code)
        continue
    for n in nodes:
        if not n.cls or n.attrs.get(A + 'visibility') == 'gone' or n.attrs.get(A + 'layout_height') != 'wrap_content' \
                or not any(H.is_a(tag_fqn(n.cls), t) for t in LIST_TYPES) or sideways(n, lay):
            continue
        if any(a.cls and any(H.is_a(tag_fqn(a.cls), x) for x in ('android.widget.ScrollView', 'androidx.core.widget.NestedScrollView'))
               for a in n.ancestors()):
            # the page scrolls: the views after the list come on the screen with it
            continue
        c = n
        while c.parent is not None:
            p = c.parent
            after = pushed(c, p)
            if after is None or sized_in_code(users, c, lay):
                break
            if after and (lay, n.id) not in MEANT_LISTS:
                names = [x.id or x.cls.rsplit('.', 1)[-1] for x in after]
                report('list-push', lay, n.id or n.cls.rsplit('.', 1)[-1], '%s wrap_content grows with its rows%s: pushes %s' % (
                    n.cls.rsplit('.', 1)[-1], '' if c is n else ' in ' + (c.id or c.cls.rsplit('.', 1)[-1]),
                    ', '.join(names[:4]) + (' and %d more' % (len(names) - 4) if len(names) > 4 else '')),
                    next(iter(sorted(users, key=lambda x: x.rel))))
                break
            if p.attrs.get(A + 'layout_height') != 'wrap_content':
                break
            c = p


# ---------------------------------------------------------------- words: a text view that a path shows with none
# A view whose text the code sets on every path that shows it needs no word in the layout; one that some path shows
# unset keeps its word. The page's open path: its lifecycle methods, constructors and the method that inflates the
# layout, and the methods these call unconditionally (not in a listener, callback, lambda or anonymous class, nor
# in a branch, loop or catch; an if/else or a switch whose every branch sets the view or hides it counts as one).
OPEN_METHODS = LIFECYCLE | {'onCreateView', 'onCreateDialog', 'onActivityCreated', 'onFinishInflate', 'init'}
SCOPE_FNS = {'apply', 'also', 'let', 'run', 'with', 'use', 'takeIf', 'takeUnless'}
KEYWORDS = {'if', 'for', 'while', 'switch', 'when', 'catch', 'synchronized', 'return', 'new', 'else', 'try', 'do'}


def open_paren(t, i):
    """The index of the '(' that closes at t[i], or -1."""
    depth = 0
    while i >= 0:
        depth += {')': 1, '(': -1}.get(t[i], 0)
        if depth == 0:
            return i
        i -= 1
    return -1


def block_kind(s, a):
    """What the block opening at s.text[a] is: ('method', name), ('class',), ('if',), ('switch',), ('cond',) (else,
    catch, a when branch), ('loop',), ('callback',) (a lambda, a Kotlin trailing lambda) or ('plain',)."""
    pre = s.text[max(0, a - 2000):a].rstrip()
    stmt = re.split(r'[;{}]', pre)[-1]
    if pre.endswith('->'):
        return ('cond',) if s.kotlin else ('callback',)
    if s.kotlin:
        m = re.search(r'\bfun\s+(?:<[^>]*>\s*)?(?:[\w.]+\.)?(\w+)\s*\(', stmt)
        if m:
            return ('method', m.group(1))
        if re.search(r'\bconstructor\s*\(', stmt):
            return ('method', os.path.basename(s.path).rsplit('.', 1)[0])
    if re.search(r'\b(?:class|interface|enum|object)\b', stmt) or re.search(r'\bnew\s+[\w.<>, ]+\([^;{}]*\)\s*$', pre):
        return ('class',)
    if pre.endswith('else'):
        return ('cond',)
    if not pre.endswith(')') and not re.search(r'\)\s*(?:throws\s+[\w.,\s]+|:\s*[\w.<>?, ]+)$', pre):
        w = re.search(r'(\w+)$', pre)
        word = w.group(1) if w else ''
        if word in ('try', 'finally', 'do', 'static'):
            return ('plain',)
        if word == 'init' and s.kotlin:
            return ('method', 'init')
        if word == 'when':
            return ('switch',)
        if s.kotlin:
            if word in SCOPE_FNS:
                return ('plain',)
            return ('loop',) if word in ('forEach', 'forEachIndexed', 'repeat', 'map', 'filter', 'onEach') else ('callback',)
        return ('cond',) if pre.endswith(':') else ('plain',)
    o = open_paren(pre, pre.rfind(')'))
    before = pre[:o].rstrip() if o >= 0 else ''
    w = re.search(r'(\w+)$', before)
    word = w.group(1) if w else ''
    if word == 'if':
        return ('if',)
    if word in ('for', 'while'):
        return ('loop',)
    if word in ('switch', 'when'):
        return ('switch',)
    if word == 'catch':
        return ('cond',)
    if not word or word == 'synchronized' or word in SCOPE_FNS:
        return ('plain',)
    if s.kotlin or before[:-len(word)].rstrip().endswith('.'):
        return ('callback',)
    return ('method', word)


KINDS = {}


def kinds_of(s):
    """s's blocks and the kind of each (by where it opens)."""
    if s not in KINDS:
        spans = block_spans(s.text)
        KINDS[s] = (spans, {a: block_kind(s, a) for a, b in spans}, {a: b for a, b in spans})
    return KINDS[s]


def if_chain(s, a):
    """The branches of the if/else chain that a branch opening at a belongs to, and whether a plain else ends it."""
    t = s.text
    spans, kinds, ends = kinds_of(s)
    closing = {b: x for x, b in ends.items()}
    start = a
    while True:
        # back to the chain's first branch: the '}' before 'else [if (...)]'
        pre = t[max(0, start - 600):start].rstrip()
        head = pre
        if pre.endswith(')'):
            head = pre[:open_paren(pre, len(pre) - 1)].rstrip()
            head = head[:-2].rstrip() if head.endswith('if') else pre
        if not head.endswith('else'):
            break
        end = max(0, start - 600) + len(head[:-4].rstrip()) - 1
        if end not in closing:
            break
        start = closing[end]
    branches, final_else, cur = [], False, start
    while cur in ends:
        end = ends[cur]
        branches.append((cur, end))
        m = re.match(r'\s*else\b\s*(if\s*\()?', t[end + 1:end + 200])
        if not m:
            break
        j = end + 1 + m.end()
        if m.group(1):
            depth = 1
            while j < len(t) and depth:
                depth += {'(': 1, ')': -1}.get(t[j], 0)
                j += 1
        n = re.match(r'\s*\{', t[j:j + 50])
        if not n:
            break
        final_else = not m.group(1)
        cur = j + n.end() - 1
    return branches, final_else


def switch_covered(s, a, b, covers):
    """Every case of the switch in (a, b) reaches one of covers (its fall-through labels join the next case)."""
    t = s.text
    depth, labels = 0, []
    for m in re.finditer(r'[{}]|\b(?:case\b[^:;{}]*|default\s*):(?!:)', t[a:b]):
        g = m.group(0)
        if g in '{}':
            depth += 1 if g == '{' else -1
        elif depth == 1:
            labels.append((a + m.start(), a + m.end()))
    for i, (x, y) in enumerate(labels):
        end = labels[i + 1][0] if i + 1 < len(labels) else b
        if t[y:end].strip() and not any(y < p < end for p in covers):
            return False
    return bool(labels)


def site_place(s, pos, covers=()):
    """(the method a call at pos runs in, whether it runs whenever the method does); (None, False) in a callback,
    a lambda or a class body. covers: where the same view is set or hidden (a branch that does either is no
    condition)."""
    spans, kinds, ends = kinds_of(s)
    st = re.split(r'[;{}]', s.text[max(0, pos - 300):pos])[-1]
    # a statement that an if, else, loop or case heads without braces, or the right side of && || ?
    unconditional = not (re.match(r'\s*(?:else\b|if\s*\(|for\s*\(|while\s*\(|case\b|default\b)', st)
                         or re.search(r'(?:&&|\|\||\?)\s*[\w.()!]*$', st))
    # the body of a Java lambda with no braces (v -> clear()) runs when its callback does
    while re.search(r'\([^()]*\)', st):
        st = re.sub(r'\([^()]*\)', '', st)
    if not s.kotlin and '->' in st and not re.match(r'\s*(?:case|default)\b', st):
        return None, False
    for _, a, b in sorted((b - a, a, b) for a, b in spans if a < pos < b):
        k = kinds[a][0]
        if k == 'method':
            return kinds[a][1], unconditional
        if k in ('class', 'callback'):
            return None, False
        if k == 'if':
            branches, final_else = if_chain(s, a)
            unconditional &= final_else and all(any(x < p < y for p in covers) for x, y in branches)
        elif k == 'switch':
            unconditional &= not s.kotlin and switch_covered(s, a, b, covers)
        elif k in ('cond', 'loop'):
            unconditional = False
    return None, False


def top_method(s, pos):
    """(where it opens, name) of the outermost named method around pos."""
    spans, kinds, ends = kinds_of(s)
    return min(((a, kinds[a][1]) for a, b in spans if a < pos < b and kinds[a][0] == 'method'), default=(None, None))


CALL = re.compile(r'(?<![\w.])(?:this\.|super\.)?(\w+)\s*\(')
OPENED, CALLS = {}, {}


def calls_in(s):
    """(caller, callee) for each call that runs whenever its method does."""
    if s not in CALLS:
        CALLS[s] = [(w, m.group(1)) for m in CALL.finditer(s.text) if m.group(1) not in KEYWORDS
                    for w, unconditional in [site_place(s, m.start())] if w and unconditional]
    return CALLS[s]


def open_methods(family, lay):
    """The methods (by name) that run when the layout's page opens, through the classes of the family (the page,
    its base classes, its subclasses)."""
    key = (frozenset(family), lay)
    if key not in OPENED:
        edges, roots = collections.defaultdict(set), set(OPEN_METHODS)
        binds = [b for b, v in BINDINGS.items() if v[0] == lay]
        for s in family:
            roots |= set(s.classes)
            for m in re.finditer(r'\bR\.layout\.%s\b' % lay + ''.join(r'|\b%s\.(?:inflate|bind)\b' % b for b in binds), s.text):
                roots.add(site_place(s, m.start())[0])
            for where, callee in calls_in(s):
                edges[where].add(callee)
        seen, todo = set(roots), list(roots)
        while todo:
            for c in edges.get(todo.pop(), ()):
                if c not in seen:
                    seen.add(c)
                    todo.append(c)
        OPENED[key] = seen
    return OPENED[key]


SCOPES = {}


def in_scope(s, lay, pos):
    """Whether the code at pos handles the layout: in a class that shows several layouts, a method that names one
    handles that one (one that names several: the one it names last before pos), and the other methods handle the
    class's own screen (its content view, or what its lifecycle methods inflate; a dialog's setContentView is not
    the class's own)."""
    if s not in SCOPES:
        refs = [(m.start(), m.group(1)) for m in re.finditer(r'\bR\.layout\.(\w+)', s.text)]
        refs += [(m.start(), BINDINGS[b][0]) for b in BOUND[s] for m in re.finditer(r'\b%s\b' % b, s.text)]
        if len({l for _, l in refs}) <= 1:
            SCOPES[s] = None
        else:
            named = collections.defaultdict(list)
            for p, l in sorted(refs):
                named[top_method(s, p)].append((p, l))
            own = {l for l in content_layouts(s) if not re.search(r'\w\s*\.\s*setContentView\(\s*(?:[\w.]+\.)?R\.layout\.%s\b' % l, s.text)} \
                | {l for m, ps in named.items() if m[1] in OPEN_METHODS for p, l in ps}
            SCOPES[s] = (named, own)
    if SCOPES[s] is None:
        return True
    named, own = SCOPES[s]
    m = top_method(s, pos)
    if m not in named:
        return lay in own
    before = [l for p, l in named[m] if p < pos]
    return before[-1] == lay if before and len({l for p, l in named[m]}) > 1 else lay in {l for p, l in named[m]}


def holds(s, name, pos, vid):
    """Whether the name used at pos holds the view vid: its last assignment before pos in the same method (with
    none there: any in the file) looks vid up."""
    a = top_method(s, pos)[0]
    if name in (vid, camel(vid)) or a is None:
        return True
    last = None
    for last in re.finditer(r'(?<![\w.])%s\s*=(?!=)([^;\n]*)' % re.escape(name), s.text[a:pos]):
        pass
    return last is None or bool(re.search(r'R\.id\.%s\b|\bget(?:%s|%s)\(\)' % (vid, vid[:1].upper() + vid[1:], camel(vid)[:1].upper() + camel(vid)[1:]), last.group(1)))


NAMES = {}


def names_of(s, vid, lay):
    """The names that hold the view: names_for's, and those given a base class's getter of it (getTv_name())."""
    if (s, vid) not in NAMES:
        getter = r'get(?:%s|%s)' % (vid[:1].upper() + vid[1:], camel(vid)[:1].upper() + camel(vid)[1:])
        got = set(re.findall(r'(?<![\w.])(\w+)\s*=\s*(?:\w+\.)?%s\(\)' % getter, s.text)) if 'get' + vid[:1].upper() in s.text \
            or 'get' + camel(vid)[:1].upper() + camel(vid)[1:] in s.text else set()
        names = names_for(s, vid, lay) | got
        NAMES[(s, vid)] = '|'.join(map(re.escape, names))
        NAMED[(s, vid)] = any(x in s.text for x in names)
    return NAMES[(s, vid)]


NAMED = {}   # (source, id) -> whether a name that may hold the view occurs in the source at all


def uses(s, vid, lay, tail):
    """Where a name that holds the view vid is followed by tail (a regex)."""
    names = names_of(s, vid, lay)
    if not NAMED[(s, vid)]:
        return []
    return [m.start() for m in re.finditer(r'(?<!\w)(%s)\s*(?:!!|\?)?\.\s*(?:%s)' % (names, tail), s.text)
            if holds(s, m.group(1), m.start(), vid)]


SETS = r'(?:setText|setHint|append)\s*\(|(?:text|hint)\s*=(?!=)'
HIDDEN = r'(?:(?:[A-Z]\w*\.)?(?:GONE|INVISIBLE)|[48])\b'


def text_sites(s, vid, lay):
    """Where the code sets the view's text: through a name that holds it, on its lookup, an adapter holder's
    setText, a helper given it (setXText(view, ...)), an object that labels it (handed_sites)."""
    names = names_of(s, vid, lay)
    out = set(uses(s, vid, lay, SETS))
    out |= {m.start() for m in re.finditer(r'\b(?!get)\w*[sS]et\w*Text\w*\s*\(\s*(?:[\w.]+\.)?(%s)\s*,' % names, s.text) if holds(s, m.group(1), m.start(), vid)}
    out |= {m.start() for m in re.finditer(r'R\.id\.%s\s*\)\s*\)?\s*(?:!!|\?)?\.\s*(?:%s)|\.(?:setText|setHint)\s*\(\s*(?:[\w.]+\.)?R\.id\.%s\s*,' % (vid, SETS, vid), s.text)}
    out |= set(handed_sites(s, vid, lay))
    return sorted(out)


VISIBLE_C = r'(?:(?:[A-Z]\w*\.)?VISIBLE|0)\b'


def view_type(s, typ):
    """Whether a type named in s is a view."""
    fq = s.resolve(typ.rstrip('?')) if typ else None
    return bool(fq) and bool(H.is_a(fq, 'android.view.View'))


def vis_effect(how, arg, params=()):
    """What a visibility setter does: 'show', 'hide', ('bool', i, polarity) (it follows the boolean parameter i of
    the method around it; only for helpers) or 'var' (a value that may go either way). how: setVisibility(,
    visibility =, isVisible =, isGone =, isInvisible =."""
    arg = arg.strip().rstrip(';').strip()
    if how in ('isGone', 'isInvisible', 'isVisible'):
        if arg in ('true', 'false'):
            return 'show' if (arg == 'true') == (how == 'isVisible') else 'hide'
        if arg.lstrip('!') in params:
            return ('bool', params.index(arg.lstrip('!')), (how == 'isVisible') != arg.startswith('!'))
        return 'var'
    if re.match(VISIBLE_C + r'$', arg):
        return 'show'
    if re.match(HIDDEN + r'$', arg):
        return 'hide'
    m = re.match(r'\(?\s*(!?)\s*(\w+)\s*\)?\s*\?\s*(%s)\s*:\s*(%s)$|if\s*\(\s*(!?)\s*(\w+)\s*\)\s*(%s)\s*else\s*(%s)$'
                 % (VISIBLE_C, HIDDEN + '|' + VISIBLE_C, VISIBLE_C + '|' + HIDDEN, HIDDEN + '|' + VISIBLE_C), arg)
    if m:
        neg, nm, a, b = (m.group(1), m.group(2), m.group(3), m.group(4)) if m.group(2) else (m.group(5), m.group(6), m.group(7), m.group(8))
        shown_first = bool(re.match(VISIBLE_C + '$', a))
        if nm in params and shown_first != bool(re.match(VISIBLE_C + '$', b)):
            return ('bool', params.index(nm), shown_first != bool(neg))
    return 'var'


SETTER = r'(?:(?P<call>setVisibility)\(|(?P<prop>visibility|isVisible|isGone|isInvisible)\s*=(?!=))'


def setter_sites(t, head, params=()):
    """(where, effect) for each visibility setter in t whose receiver matches head (a regex ending before the '.')."""
    for m in re.finditer(head + r'\s*(?:!!|\?)?\.\s*' + SETTER, t):
        yield m, vis_effect(m.group('prop') or 'setVisibility', setter_arg(t, m.end()), params)


# the project's visibility helpers: methods that set the visibility of a View they are given
# name -> [(index of the view parameter (-1: a Kotlin receiver), vararg, effect (as vis_effect's))]
HELPERS = {}
HEAD = re.compile(r'(?:\bfun\s+(?:<[^>]*>\s*)?(?:(?P<recv>[A-Z][\w.]*)\??\.)?|\b(?:void|[A-Z][\w.]*(?:<[^<>;()]*>)?)\s+)'
                  r'(?P<name>\w+)\s*\((?P<params>[^()]*)\)\s*(?::\s*[\w.<>?]+\s*)?\{')


def helpers():
    if HELPERS.get(None):
        return HELPERS
    found_all = collections.defaultdict(list)
    for s in SOURCES:
        if 'isib' not in s.text:
            continue
        for m in HEAD.finditer(s.text):
            name = m.group('name')
            if name in KEYWORDS or re.match(r'on[A-Z]', name):
                # (callbacks: the framework calls them with a view it chose)
                continue
            parsed = []
            for prm in (x.strip() for x in m.group('params').split(',') if x.strip()):
                prm = re.sub(r'@[\w.]+(?:\([^)]*\))?\s*|\bfinal\s+', '', prm)
                km = re.match(r'(vararg\s+)?(\w+)\s*:\s*([\w.]+\??)', prm)
                jm = re.match(r'([\w.]+)(?:<[^>]*>)?\s*(\.\.\.|\[\])?\s+(\w+)$', prm)
                parsed.append((km.group(2), km.group(3), bool(km.group(1))) if km else
                              (jm.group(3), jm.group(1), bool(jm.group(2))) if jm else (None, None, False))
            views = [(i, nm, va) for i, (nm, ty, va) in enumerate(parsed) if nm and view_type(s, ty)]
            if m.group('recv') and view_type(s, m.group('recv')):
                views.append((-1, 'this', False))
            if not views:
                continue
            depth, k = 1, m.end()
            while k < len(s.text) and depth:
                depth += {'{': 1, '}': -1}.get(s.text[k], 0)
                k += 1
            body, params = s.text[m.end():k], [nm for nm, ty, va in parsed]
            for i, nm, va in views:
                held = [nm] + re.findall(r'for\s*\(\s*(?:final\s+)?[\w.]+\s+(\w+)\s*:\s*%s\s*\)' % nm, body)
                if re.search(r'\b%s\s*\.\s*forEach\s*\{' % nm, body):
                    held.append('it')
                found = [e for _, e in setter_sites(body, r'(?<![\w.])(?:%s)' % '|'.join(held), params)]
                if i == -1:
                    found += [vis_effect(x.group('prop') or 'setVisibility', setter_arg(body, x.end()), params)
                              for x in re.finditer(r'(?<![\w.])' + SETTER, body)]
                if found:
                    found_all[name].append((i, va, found[0] if all(e == found[0] for e in found) else 'var'))
    HELPERS.update(found_all)
    HELPERS[None] = True
    return HELPERS


HELPER_CALLS = {}


def split_args(t, i):
    """The arguments of the call whose '(' is at t[i - 1], split at their top-level commas."""
    depth, k, out, last = 1, i, [], i
    while k < len(t) and depth:
        c = t[k]
        if c in '([{':
            depth += 1
        elif c in ')]}':
            depth -= 1
        elif c == ',' and depth == 1:
            out.append(t[last:k])
            last = k + 1
        k += 1
    out.append(t[last:k - 1])
    return [a.strip() for a in out if a.strip()]


def helper_sites(s, vid, lay):
    """(where, effect) for each call of a project helper that sets the view's visibility."""
    if s not in HELPER_CALLS:
        hs = helpers()
        call = r'(?:(?P<recv>\w+)\s*(?:!!|\?)?\.\s*)?(?<![\w])(?P<name>%s)\s*\(' % '|'.join(sorted(x for x in hs if x))
        HELPER_CALLS[s] = [(m.start(), m.group('name'), m.group('recv'), split_args(s.text, m.end())) for m in re.finditer(call, s.text)]
    names, out = names_of(s, vid, lay), []
    for pos, name, recv, args in HELPER_CALLS[s]:
        for i, va, effect in HELPERS[name]:
            given = [recv] if i == -1 else args[i:] if va else args[i:i + 1]
            if not any(a and (re.search(r'R\.id\.%s\s*\)$' % vid, a) or re.match(r'(?:[\w.()]+\.)?(?:%s)(?:!!)?$' % names, a)
                              and holds(s, re.search(r'(\w+)(?:!!)?$', a).group(1), pos, vid)) for a in given):
                continue
            if isinstance(effect, tuple):
                b = args[effect[1]] if effect[1] < len(args) else ''
                effect = ('show' if (b == 'true') == effect[2] else 'hide') if b in ('true', 'false') else 'var'
            out.append((pos, effect))
    return out


def vis_sites(s, vid, lay):
    """(where, effect) for each place where the code sets the view's visibility: 'show', 'hide' or 'var'."""
    key = (s, vid, lay)
    if key not in VIS:
        names, out, by_id = names_of(s, vid, lay), [], 'R.id.' + vid in s.text
        if NAMED[(s, vid)]:
            out = [(m.start(), e) for m, e in setter_sites(s.text, r'(?<!\w)(?P<n>%s)' % names) if holds(s, m.group('n'), m.start(), vid)]
        out += [(m.start(), e) for m, e in setter_sites(s.text, r'R\.id\.%s\s*\)\s*\)?' % vid)] if by_id else []
        for m in () if not by_id else re.finditer(r'\.(?P<h>setGone|setVisible)\(\s*(?:[\w.]+\.)?R\.id\.%s\s*,' % vid, s.text):
            e = vis_effect('isGone' if m.group('h') == 'setGone' else 'isVisible', setter_arg(s.text, m.end()))
            if e == 'var' and m.group('h') == 'setVisible':
                e = vis_effect('setVisibility', setter_arg(s.text, m.end()))
            out.append((m.start(), e))
        VIS[key] = out + helper_sites(s, vid, lay)
    return VIS[key]


VIS = {}


def hide_sites(s, vid, lay):
    """Where the code hides the view."""
    return [p for p, e in vis_sites(s, vid, lay) if e == 'hide']


def show_sites(s, vid, lay):
    """Where the code shows the view."""
    return [p for p, e in vis_sites(s, vid, lay) if e == 'show']


def tests_empty(s, vid, lay):
    """Whether the code tests the view's text for emptiness (its empty text then means something: nothing chosen)."""
    names = names_of(s, vid, lay)
    got = r'\b(?:%s)\s*(?:!!|\?)?\.\s*(?:getText\(\)|text\b)(?:\s*\.\s*toString\(\))?(?:\s*\.\s*trim\(\))?' % names
    empty = r'(?:\.\s*(?:isEmpty|isNullOrEmpty|isBlank|isNullOrBlank)\(\)|\.\s*length\(\)\s*[=<]=?\s*0)'
    if re.search(r'isEmpty\(\s*%s\s*\)|%s\s*%s|""\s*\.\s*equals\(\s*%s' % (got, got, empty, got), s.text):
        return True
    # through a local that holds the text
    for m in re.finditer(r'(?<![\w.!=<>])(\w+)\s*=(?!=)[^;]*?%s' % got, s.text):
        v = re.escape(m.group(1))
        if re.search(r'isEmpty\(\s*%s\s*\)|\b%s\s*%s' % (v, v, empty), s.text[m.end():m.end() + 3000]):
            return True
    return False


CLICKS = {}


def clicked(s, vid, lay):
    """Whether the code that handles the layout clicks the view (a listener, an onClick's case or test of its id,
    RxBinding's RxView.clicks(view) / RxView.longClicks(view) / view.clicks())."""
    key = (s, vid, lay)
    if key not in CLICKS:
        names = names_of(s, vid, lay)
        rx = [] if 'RxView' not in s.text else [m.start() for m in re.finditer(r'\bRxView\s*\.\s*(?:clicks|longClicks)\(\s*(?:[\w.()]+\.)?(%s)\s*(?:!!)?\s*\)' % names, s.text)
              if holds(s, m.group(1), m.start(), vid)]
        CLICKS[key] = any(in_scope(s, lay, p) for p in uses(s, vid, lay, r'setOnClickListener\b|(?:clicks|longClicks)\(\s*\)') + rx) or \
            'R.id.' + vid in s.text and any(in_scope(s, lay, m.start()) for m in re.finditer(
                r'R\.id\.{0}\s*\)\s*\)?\s*(?:!!|\?)?\.\s*(?:setOnClickListener\b|(?:clicks|longClicks)\(\s*\))|\bcase\s+(?:[\w.]+\.)?R\.id\.{0}\s*:|==\s*(?:[\w.]+\.)?R\.id\.{0}\b'
                r'|R\.id\.{0}\s*(?:,[^-\n]*)?->|ClickViewIds\([^)]*R\.id\.{0}\b|@OnClick\([^)]*R\.id\.{0}\b'
                r'|\bRxView\s*\.\s*(?:clicks|longClicks)\(\s*[\w.]*?\w+(?:<[\w.]+>)?\(\s*(?:[\w.]+\.)?R\.id\.{0}\s*\)\s*\)'.format(vid), s.text))
    return CLICKS[key]


def setter_arg(t, i):
    """The argument of the setter whose call opens at t[i - 1] ('('), or the right side of a Kotlin 'text ='."""
    if t[i - 1] != '(':
        return t[i:t.find('\n', i)]
    depth, k = 1, i
    while k < len(t) and depth:
        depth += {'(': 1, ')': -1}.get(t[k], 0)
        k += 1
    return t[i:k - 1]


PURE_WORD = re.compile(r'\s*(?:"(?:[^"\\]|\\.)*"|(?:[\w.()]+\.)?getString\(\s*(?:[\w.]+\.)?R\.string\.\w+\s*\)'
                       r'|(?:[\w.]+\.)?R\.string\.\w+|(?:[\w.]+\.)?[A-Z][A-Z0-9]*(?:_[A-Z0-9]+)+)\s*$')


def is_word(arg):
    """A setter's argument that is a word, no value: a string literal with a letter in it (no Kotlin template), a
    string resource or a constant (or a ?: of such)."""
    arg = re.sub(r'^\s*(?:[\w.]+\.)?R\.id\.\w+\s*,', '', arg)
    if any(not re.search(r'[^\W\d_]', re.sub(r'%[-\d.$]*\w|\\[nt]', '', lit)) or re.search(r'\$[{\w]', lit)
           for lit in re.findall(r'"((?:[^"\\]|\\.)*)"', arg)):
        return False
    depth = 0
    for i, c in enumerate(arg):
        depth += {'(': 1, ')': -1}.get(c, 0)
        if c == '?' and depth == 0 and not arg[:i].count('"') % 2:
            return all(PURE_WORD.match(b) for b in re.split(r'(?<!:):(?!:)', arg[i + 1:], maxsplit=1))
    return bool(PURE_WORD.match(arg))


def site_word(s, p):
    return is_word(setter_arg(s.text, re.search(r'\(|=', s.text[p:]).end() + p))


for lay, nodes in sorted(LAYOUTS.items()):
    users = USERS.get(lay, set())
    if not users or lay in ROWS:
        # (a list's rows are left out: their binders give words per item)
        continue
    family = set(sources_with_bases(users)) | {t for u in users for t in SUBCLASSES.get(u, ())}
    for n in nodes:
        if not n.id or not n.cls or A + 'text' in n.attrs or A + 'hint' in n.attrs:
            continue
        fq = tag_fqn(n.cls)
        if not H.is_a(fq, 'android.widget.TextView') or H.is_a(fq, 'android.widget.EditText') \
                or '.' in n.cls and any(re.search(r'\bsetText\(', t.text) for t in BY_CLASS.get(fq.rsplit('.', 1)[-1], ())):
            continue
        sites = [(s, p) for s in family for p in text_sites(s, n.id, lay) if in_scope(s, lay, p)]
        if not sites and not any(BINDINGS[b][0] == lay for s in family for b in BOUND[s]) \
                and not any(in_scope(s, lay, m.start()) for s in family for m in re.finditer(r'R\.id\.%s\b' % n.id, s.text)):
            # a view that no code of the layout looks up
            continue
        opened = open_methods(family, lay)
        hides = {s: [q for q in hide_sites(s, n.id, lay) if in_scope(s, lay, q)] for s in family}
        covers = {s: [q for t, q in sites if t is s] + hides[s] for s in family}
        placed = [(s, p) + site_place(s, p, covers[s]) for s, p in sites]
        if any(where in opened and unconditional for s, p, where, unconditional in placed):
            continue
        if not any(in_scope(s, lay, q) for s in family for q in show_sites(s, n.id, lay)):
            # not shown: hidden by the layout (itself or a parent) or on the open path, and never shown again
            if any(x.attrs.get(A + 'visibility') in ('gone', 'invisible') for x in [n] + list(n.ancestors())) \
                    or any(site_place(s, q, hides[s]) in {(w, True) for w in opened} for s in family for q in hides[s]):
                continue
        if any(re.match(r'\s*""\s*$', setter_arg(s.text, re.search(r'\(|=', s.text[p:]).end() + p)) for s, p in sites) \
                or any(tests_empty(s, n.id, lay) for s in family):
            # the code itself shows it empty, or reads its empty text as nothing chosen
            continue
        click = any(clicked(s, n.id, lay) for s in family)
        if sites:
            # a label set to values only (no word, not clicked) may wait for its value
            if not click and not any(site_word(s, p) for s, p in sites):
                continue
            detail = 'shown with no word: its code sets its text off the open path only (%s)' % ', '.join(sorted(
                {'%s.%s%s' % (os.path.basename(s.path).rsplit('.', 1)[0], where or '(callback)', ' (a branch)' if where in opened else '')
                 for s, p, where, u in placed}))
        elif click and not H.is_a(fq, 'android.widget.CompoundButton'):
            detail = 'shown with no word: clicked, its code never sets its text'
        else:
            continue
        report('unset-text', n.src, n.id, detail, next(iter(sorted(users, key=lambda x: x.rel))))


# nothing to tap: a clicked container with no child (wrap_content measures it 0x0) or a clicked plain View, and a
# compound button with no word that no code gives it (in a list's row: one beside no text view of the row)
BOXES = {'android.widget.FrameLayout', 'android.widget.LinearLayout', 'android.widget.RelativeLayout',
         'androidx.cardview.widget.CardView', 'androidx.constraintlayout.widget.ConstraintLayout', 'android.view.View'}
for lay, nodes in sorted(LAYOUTS.items()):
    users = USERS.get(lay, set())
    if not users:
        continue
    family = set(sources_with_bases(users)) | {t for u in users for t in SUBCLASSES.get(u, ())}
    first = next(iter(sorted(users, key=lambda x: x.rel)))
    for n in nodes:
        if n.layout != lay or not n.id or not n.cls or A + 'text' in n.attrs:
            continue
        fq = tag_fqn(n.cls)
        if fq in BOXES and not n.children:
            if n.cls == 'View' and re.match(r'(btn|bt|button|tv|text|txt)_', n.id):
                continue
            if any(clicked(s, n.id, lay) for s in family):
                report('no-text', n.src, n.id, 'a clicked %s with nothing in it (no size to tap)' % n.cls.rsplit('.', 1)[-1], first)
        elif H.is_a(fq, 'android.widget.CompoundButton') and not any(text_sites(s, n.id, lay) for s in family) \
                and not ('.' in n.cls and any(re.search(r'\bsetText\(', t.text) for t in BY_CLASS.get(fq.rsplit('.', 1)[-1], ()))):
            if lay in ROWS and any(m is not n and m.cls and H.is_a(tag_fqn(m.cls), 'android.widget.TextView')
                                   and not H.is_a(tag_fqn(m.cls), 'android.widget.CompoundButton') for m in nodes):
                continue
            if any(x.attrs.get(A + 'visibility') in ('gone', 'invisible') for x in [n] + list(n.ancestors())) \
                    and not any(show_sites(s, n.id, lay) for s in family):
                continue
            report('no-text', n.src, n.id, 'a %s with no word' % n.cls.rsplit('.', 1)[-1], first)
        elif H.is_a(fq, 'android.widget.ImageView') and not any(k.endswith(('}src', '}srcCompat', '}background')) for k in n.attrs) \
                and n.attrs.get(A + 'layout_width') == 'wrap_content' and n.attrs.get(A + 'layout_height') == 'wrap_content':
            names = '|'.join(map(re.escape, set().union(*(names_for(s, n.id, lay) for s in family))))
            drawn = any(re.search(r'\b(?:%s)\s*(?:!!|\?)?\.\s*(?:setImage|setBackground|load\()|R\.id\.%s\s*(?:,\s*(?:R\.|\w)|\)\s*\)?\s*(?:!!|\?)?\.\s*(?:setImage|setBackground))|into\(\s*(?:\w+\.)?(?:%s)\b' % (names, n.id, names), s.text) for s in family)
            if not drawn and any(clicked(s, n.id, lay) for s in family):
                report('no-text', n.src, n.id, 'a clicked ImageView with no picture (no size to tap)', first)


# ---------------------------------------------------------------- piles: clicked views laid out on a sibling
# In a RelativeLayout (or a subclass that lays out as it does) two children with the same placement rules and
# margins, and in a FrameLayout two with the same layout_gravity and margins, take the same place: the later one
# covers the earlier. A sibling that the layout hides (gone) does not count.
RL, FL = 'android.widget.RelativeLayout', 'android.widget.FrameLayout'
RL_SAME = {'toStartOf': 'toLeftOf', 'toEndOf': 'toRightOf', 'alignStart': 'alignLeft', 'alignEnd': 'alignRight',
           'alignParentStart': 'alignParentLeft', 'alignParentEnd': 'alignParentRight'}
RL_ANCHORED = {'above', 'below', 'toLeftOf', 'toRightOf', 'alignTop', 'alignBottom', 'alignLeft', 'alignRight', 'alignBaseline'}
RL_H = {'toLeftOf', 'toRightOf', 'alignLeft', 'alignRight', 'alignParentLeft', 'alignParentRight', 'centerHorizontal'}
RL_V = {'above', 'below', 'alignTop', 'alignBottom', 'alignBaseline', 'alignParentTop', 'alignParentBottom', 'centerVertical'}
STACKS = {}


def stacks(n):
    """'relative' or 'frame' when n lays out its children as a RelativeLayout or a FrameLayout does (not a subclass
    that places them itself: its own onLayout, a ViewAnimator that shows one at a time, a scroll view's one child)."""
    if not n.cls:
        return None
    fq = tag_fqn(n.cls)
    if fq not in STACKS:
        c, STACKS[fq] = fq, None
        while c and c not in (RL, FL) and not H.declares(c, 'onLayout') and c != 'android.widget.ViewAnimator':
            c = H.superclass(c)
        STACKS[fq] = {RL: 'relative', FL: 'frame'}.get(c)
    return STACKS[fq]


def dimen(v):
    return None if v is None or re.match(r'-?0(?:\.0*)?(?:dp|dip|px|sp)?$', v) else v


def placement(n, kind, ids):
    """The place a child takes in its RelativeLayout (its rules, an anchor that is no sibling dropped as the layout
    drops it, and its margins) or FrameLayout (its gravity and margins)."""
    a = n.attrs
    g = lambda *ks: next((dimen(a.get(A + 'layout_' + k)) for k in ks if a.get(A + 'layout_' + k) is not None), None)
    all_ = g('margin')
    margins = (all_,) * 4 if all_ else (g('marginHorizontal', 'marginStart', 'marginLeft'), g('marginVertical', 'marginTop'),
                                         g('marginHorizontal', 'marginEnd', 'marginRight'), g('marginVertical', 'marginBottom'))
    if kind == 'relative':
        rules = set()
        for k, v in a.items():
            if not k.startswith(A + 'layout_'):
                continue
            r = RL_SAME.get(k[len(A) + 7:], k[len(A) + 7:])
            m = re.match(r'@\+?id/(\w+)$', v)
            if r in RL_ANCHORED and m and m.group(1) in ids:
                rules.add((r, m.group(1)))
            elif r == 'centerInParent' and v == 'true':
                rules |= {('centerHorizontal', ''), ('centerVertical', '')}
            elif (r in RL_H or r in RL_V) and v == 'true':
                rules.add((r, ''))
        if not any(r in RL_H for r, _ in rules):
            rules.add(('alignParentLeft', ''))
        if not any(r in RL_V for r, _ in rules):
            rules.add(('alignParentTop', ''))
        return (frozenset(rules),) + margins
    h, v = 'left', 'top'
    for f in re.split(r'\s*\|\s*', a.get(A + 'layout_gravity', '')):
        h = {'left': 'left', 'start': 'left', 'right': 'right', 'end': 'right', 'center': 'center', 'center_horizontal': 'center',
             'fill': 'fill', 'fill_horizontal': 'fill'}.get(f, h)
        v = {'top': 'top', 'bottom': 'bottom', 'center': 'center', 'center_vertical': 'center', 'fill': 'fill', 'fill_vertical': 'fill'}.get(f, v)
    return (h, v) + margins


def place_words(p, kind):
    margins = ', margins %s' % '/'.join(x or '0' for x in p[-4:]) if any(p[-4:]) else ''
    if kind == 'relative':
        return ' '.join(sorted(r + ('=' + x if x else '') for r, x in p[0])) + margins
    return 'gravity %s %s' % (p[1], p[0]) + margins


done = set()
for lay, nodes in sorted(LAYOUTS.items()):
    users = USERS.get(lay, set())
    if not users:
        continue
    family = set(sources_with_bases(users)) | {t for u in users for t in SUBCLASSES.get(u, ())}
    first = next(iter(sorted(users, key=lambda x: x.rel)))
    for n in nodes:
        p = n.parent
        if not n.id or p is None or (p.src, n.src, n.id) in done:
            continue
        kind = stacks(p)
        if not kind:
            continue
        sibs = [c for c in p.children if c is not n and c.attrs.get(A + 'visibility') != 'gone']
        if not sibs or not any(clicked(s, n.id, lay) for s in family):
            continue
        done.add((p.src, n.src, n.id))
        ids = {c.id for c in p.children if c.id}
        mine = placement(n, kind, ids)
        piled = [c for c in sibs if placement(c, kind, ids) == mine]
        if piled:
            names = [c.id or c.cls.rsplit('.', 1)[-1] for c in piled]
            report('pile', p.src, n.id, 'shares its place in %s %s with %s: %s' % (
                p.cls.rsplit('.', 1)[-1], p.id or '(no id)', ', '.join(names[:4]) + (' and %d more' % (len(names) - 4) if len(names) > 4 else ''),
                place_words(mine, kind)), first)


# ---------------------------------------------------------------- shown early: a view the code only ever shows
# A view that the code of its page shows (off the page's open path, or in a branch of it) and never hides or sets by a
# case, which the layout leaves shown, shows from the page's open on, before the case that the code shows it for.
# A hide that undoes a show (in a method that shows nothing of it, after a test that the view or what it shows
# with is shown, or in a dismiss or close method) does not count. Rows of lists whose holder hides the view per row are left out by the same rule.
UNDO = r'\bif\s*\([^;{]*?(?:getVisibility\(\)\s*[!=]=|\bvisibility\s*[!=]=|\.isShown\(\)|\.isVisible\b(?!\s*=(?!=))|\.isShowing\(\))'


def undoes(s, p):
    """Whether the hide at p undoes a show: its method tests first (in an if) that something is shown, or it
    dismisses or closes."""
    a, name = top_method(s, p)
    return a is not None and (bool(re.search(UNDO, s.text[a:p])) or bool(re.match(r'(?:dismiss|close)[A-Z_]', name or '')))


def filled(s, vid, lay):
    """Where the code fills or reads the view (its uses but for the visibility, a listener and its lookup)."""
    names = names_of(s, vid, lay)
    out = [m.start() for m in re.finditer(r'(?<!\w)(%s)\s*(?:!!|\?)?\.\s*(?!set(?:Visibility|OnClickListener|OnTouchListener)\b|visibility\b|is(?:Visible|Gone|Invisible)\b)\w+' % names, s.text)
           if holds(s, m.group(1), m.start(), vid)]
    return out + [m.start() for m in re.finditer(r'\binto\(\s*(?:[\w.]+\.)?(%s)\s*\)' % names, s.text) if holds(s, m.group(1), m.start(), vid)]


for lay, nodes in sorted(LAYOUTS.items()):
    users = USERS.get(lay, set())
    if not users:
        continue
    family = set(sources_with_bases(users)) | {t for u in users for t in SUBCLASSES.get(u, ())}
    first = next(iter(sorted(users, key=lambda x: x.rel)))
    early = []
    for n in nodes:
        if not n.id or any(x.attrs.get(A + 'visibility') in ('gone', 'invisible') for x in [n] + list(n.ancestors())) \
                or n.cls and H.is_a(tag_fqn(n.cls), 'android.view.ViewStub'):
            continue
        # (a hide or a setter by a case counts wherever the page's code makes it: a name that holds the view may be
        # used in a method that also handles another layout)
        sites = [(s, p, e) for s in family for p, e in vis_sites(s, n.id, lay) if e != 'show' or in_scope(s, lay, p)]
        shows = [(s, p) for s, p, e in sites if e == 'show']
        if not shows or any(e == 'var' for s, p, e in sites):
            continue
        hides = [(s, p) for s, p, e in sites if e == 'hide']
        opened = open_methods(family, lay)
        covers = {s: [q for t, q, e in sites if t is s] for s in family}
        if any(site_place(s, p, covers[s]) in {(w, True) for w in opened} for s, p in shows):
            # shown on the open path: the layout's state never shows
            continue
        shown_in = {(s, top_method(s, p)) for s, p in shows}
        if any(site_place(s, p)[0] in opened for s, p in hides) or (hides and lay in ROWS) \
                or not all(undoes(s, p) and (s, top_method(s, p)) not in shown_in for s, p in hides):
            # the open path, a row's binder or a case (a method that shows or hides it by a test) hides it:
            # the code sets it both ways
            continue
        where = sorted({'%s.%s' % (os.path.basename(s.path).rsplit('.', 1)[0], top_method(s, p)[1] or '(field)') for s, p in shows})
        early.append((n, shown_in))
        report('shown-early', n.src, n.id, 'shown at the open: its code only shows it (%s)%s' % (
            ', '.join(where), ', hides it again only after it shows' if hides else ''), first)
    # a container's siblings that the code fills only in the methods (off the open path) that show the container,
    # and nowhere else: they belong in it, and show from the open on beside it
    for v, where in early:
        if not v.children or v.parent is None or any(m[1] in open_methods(family, lay) for _, m in where):
            continue
        for n in v.parent.children:
            if not n.id or n is v or any(n is x for x, _ in early) or n.attrs.get(A + 'visibility') in ('gone', 'invisible'):
                continue
            fills = [(s, p) for s in family for p in filled(s, n.id, lay) if in_scope(s, lay, p)]
            if fills and all((s, top_method(s, p)) in where for s, p in fills) \
                    and not any(vis_sites(s, n.id, lay) for s in family):
                report('shown-early', n.src, n.id, 'shown at the open: its code fills it only where it shows %s (%s), beside it in the layout' % (
                    v.id, ', '.join(sorted({m[1] for _, m in where}))), first)


# custom views: styleable attributes read with no default
STYLE_READ = re.compile(r'\.\s*(getString|getText|getDrawable|getResourceId|getColorStateList|getNonResourceString)\(\s*R\.styleable\.(\w+?)_(\w+)\s*(?:,\s*(-?\w+))?\)')


def read_guarded(s, m):
    """A read that the code gives a fallback: Kotlin's ?: after it, a nullable Kotlin value never forced
    with !!, or a Java value tested (isEmpty, null, 0) before its use."""
    line_end = s.text.find('\n', m.end())
    if re.match(r'\s*\?:', s.text[m.end():line_end]):
        return True
    before = s.text[s.text.rfind('\n', 0, m.start()) + 1:m.start()]
    var = re.search(r'(\w+)\s*=\s*[^=;]*$', before)
    if not var:
        return False
    e = re.escape(var.group(1))
    if s.kotlin:
        return not re.search(r'\b' + e + r'!!', s.text)
    return bool(re.search(r'isEmpty\(\s*' + e + r'\s*\)|\b' + e + r'\s*[!=]=\s*(?:null|0)\b', s.text))


needs = {}
for s in SOURCES:
    for m in STYLE_READ.finditer(s.text):
        if m.group(1) == 'getResourceId' and m.group(4) not in ('0', '-1'):
            continue
        if read_guarded(s, m):
            continue
        for c in s.classes:
            needs.setdefault(c, {})[m.group(3)] = m.group(1)
for lay, nodes in sorted(LAYOUTS.items()):
    for n in nodes:
        if n.layout != lay or not n.cls or '.' not in n.cls:
            continue
        attrs = needs.get(n.cls.rsplit('.', 1)[-1])
        if attrs and BY_CLASS.get(n.cls.rsplit('.', 1)[-1]) and USERS.get(lay):
            given = {k.split('}')[-1] for k in n.attrs}
            miss = [a for a in attrs if a not in given]
            if miss:
                report('custom-attr', n.src, n.id, '%s reads %s with no default' % (n.cls.rsplit('.', 1)[-1], ', '.join(sorted(miss))), None)


# ---------------------------------------------------------------- dialog-extra: views of a dialog's layout that no code looks up on it
# A dialog's or popup's layout (the content of a project class that is a Dialog, DialogFragment, PopupWindow or XPopup
# view, or a layout that a method inflates and hands to one, or sets as a dialog's content) holds the views its code
# looks up on it: on the dialog, its window, the inflated view, the views looked up on these, in the methods handed them.
def dialog_extra():
    bases_ = ('android.app.Dialog', 'android.app.DialogFragment', 'androidx.fragment.app.DialogFragment',
              'android.widget.PopupWindow', 'com.lxj.xpopup.core.BasePopupView')

    def dialog_type(fq):
        sup = H.supers(fq) if fq else None
        return bool(sup) and any(b in sup for b in bases_)

    def dialog_class(s, pos):
        """The span of the innermost class around pos when it is a dialog, else None."""
        spans, kinds, ends = kinds_of(s)
        top = os.path.basename(s.path).rsplit('.', 1)[0]
        for a in sorted((a for a, b in spans if a < pos < b and kinds[a][0] == 'class'), reverse=True):
            pre = s.text[max(0, a - 400):a]
            m = re.search(r'\bnew\s+([\w.]+)\s*(?:<[^;{}]*>)?\s*\([^;{}]*\)\s*$', pre)
            if m:
                return (a, ends[a]) if dialog_type(s.resolve(m.group(1))) else None
            m = re.search(r'\b(?:class|object)\s+(\w+)[^;{}]*$', pre)
            if not m:
                return None
            name = m.group(1)
            fq = s.package + '.' + name if name == top else s.package + '.' + top + '$' + name
            return (a, ends[a]) if dialog_type(fq) else None
        return None

    def statements(t, kotlin):
        return re.split(r'[;{}\n]' if kotlin else r'[;{}]', t)

    def method_span(s, pos):
        spans, kinds, ends = kinds_of(s)
        a = min((a for a, b in spans if a < pos < b and kinds[a][0] == 'method'), default=None)
        return (a, ends[a]) if a is not None else (0, len(s.text))

    def local(s, span, name):
        t = s.text[max(0, span[0] - 300):span[1]]
        return bool(re.search(r'(?:\b[A-Z][\w.]*(?:<[^;=(){}]*>)?\??|\bval|\bvar|:)\s+%s\b\s*[=;:,)]' % re.escape(name), t))

    def looked_up(s, span, holders, seen=None):
        """The ids looked up on the holders (and on what is looked up on them) in the span, in the methods handed
        them, anywhere in the file for a holder that is a field, and by the callers of a method that returns one."""
        ids, todo, seen = set(), list(holders), set() if seen is None else seen
        while todo:
            h = todo.pop()
            if (s.path, span[0], h) in seen:
                continue
            seen.add((s.path, span[0], h))
            where = [span] if local(s, span, h) else [(0, len(s.text))]
            name = kinds_of(s)[1].get(span[0], (None, None))
            if name[0] == 'method' and re.search(r'\breturn\s+%s\s*[;\n}]' % re.escape(h), s.text[span[0]:span[1]]):
                for t in SOURCES:
                    for c in re.finditer(r'(?<![\w])%s\s*\(' % re.escape(name[1]), t.text):
                        a = max(t.text.rfind(';', 0, c.start()), t.text.rfind('{', 0, c.start()), t.text.rfind('}', 0, c.start())) + 1
                        e = t.text.find(';', c.end())
                        st = t.text[a:e if e > 0 else len(t.text)]
                        ids |= set(re.findall(r'\bR\.id\.(\w+)', st))
                        v = re.match(r'\s*(?:[\w.<>?\[\]]+\s+)*?(?:val\s+|var\s+)?(\w+)\s*(?::\s*[\w.?]+\s*)?=(?!=)', st)
                        if v and method_span(t, c.start()) != (0, len(t.text)):
                            ids |= looked_up(t, method_span(t, c.start()), [v.group(1)], seen)
            for a, b in where:
                for st in statements(s.text[a:b], s.kotlin):
                    if not re.search(r'(?<![\w.])%s\b' % re.escape(h), st):
                        continue
                    got = re.findall(r'\bR\.id\.(\w+)', st)
                    ids |= set(got)
                    m = re.match(r'\s*(?:[\w.<>?\[\]]+\s+)*?(?:val\s+|var\s+)?(\w+)\s*(?::\s*[\w.?]+\s*)?=(?!=)', st)
                    # (a lookup's result, or the dialog's window, is looked up on in turn)
                    if m and m.group(1) != h and (got or re.search(r'(?<![\w.])%s\s*(?:!!|\?)?\.\s*(?:getWindow\(\)|window\b)' % re.escape(h), st)):
                        todo.append(m.group(1))
                # a method of the file handed the holder: its lookups on that parameter
                for c in re.finditer(r'(?<![\w.])(\w+)\s*\(', s.text[a:b]):
                    before = s.text[a:a + c.start()].rstrip()
                    if c.group(1) in KEYWORDS or re.search(r'[\w>\]]$', before) and not re.search(r'\b(?:return|else|case)$', before):
                        continue
                    args = split_args(s.text, a + c.end())
                    if h not in args:
                        continue
                    for d in re.finditer(r'\b%s\s*\(([^()]*)\)\s*(?::\s*[\w.?<>]+\s*)?\{' % re.escape(c.group(1)), s.text):
                        params = [re.split(r'\s*:\s*', p.strip())[0].split()[-1] for p in d.group(1).split(',') if p.strip()]
                        if len(params) == len(args):
                            ids |= looked_up(s, method_span(s, d.end()), [params[args.index(h)]], seen)
        return ids

    sites = collections.defaultdict(list)    # layout -> (source, kind, ids looked up) for each place that names it
    for s in SOURCES:
        for m in re.finditer(r'\bR\.layout\.(\w+)', s.text):
            lay, pos = m.group(1), m.start()
            span = method_span(s, pos)
            cls = dialog_class(s, pos)
            a = max(s.text.rfind(';', 0, pos), s.text.rfind('{', 0, pos), s.text.rfind('}', 0, pos)) + 1
            st = s.text[a:s.text.find(';', pos) if s.text.find(';', pos) > 0 else len(s.text)]
            if s.kotlin:
                st = st[st.rfind('\n', 0, pos - a) + 1:]
            holders = []
            c = re.search(r'(?<![\w.])(\w+)\s*(?:!!|\?)?\.\s*setContentView\(\s*(?:[\w.]+\.)?R\.layout\.' + lay + r'\b', st)
            if c and c.group(1) not in ('this', 'activity', 'mActivity'):
                holders.append(c.group(1))
            v = re.match(r'\s*(?:[\w.<>?\[\]]+\s+)*?(?:val\s+|var\s+)?(\w+)\s*(?::\s*[\w.?]+\s*)?=(?!=)[^;]*?\binflate\(\s*(?:[\w.]+\.)?R\.layout\.' + lay + r'\b', st)
            if v:
                body = s.text[span[0]:span[1]]
                e = re.escape(v.group(1))
                hand = re.search(r'(?:(?<![\w.])(\w+)\s*=\s*)?(?:\bnew\s+)?\bPopupWindow\s*\(\s*%s\b' % e, body) \
                    or re.search(r'(?:(?<![\w.])(\w+)\s*(?:!!|\?)?|\))\.\s*(?:setContentView|setView|setCustomView)\s*\(\s*%s\b|(?<![\w.])(\w+)\s*(?:!!|\?)?\.\s*contentView\s*=\s*%s\b' % (e, e), body)
                for n in re.finditer(r'(?:(?<![\w.])(\w+)\s*=\s*)?\bnew\s+([\w.]+)\s*\([^;]*?\b%s\b' % e, body):
                    if dialog_type(s.resolve(n.group(2))):
                        hand = hand or n
                if hand and not re.search(r'\bToast\b', body[max(0, hand.start() - 200):hand.end()]):
                    holders += [v.group(1)] + [g for g in hand.groups() if g and g not in ('this',)]
                    holders += [n.group(1) for n in re.finditer(r'(?<![\w.])(\w+)\s*=\s*new\s+([\w.]+)\s*\(', body) if dialog_type(s.resolve(n.group(2)))]
            if holders:
                sites[lay].append((s, 'popup' if re.search(r'PopupWindow', s.text[span[0]:span[1]]) else 'dialog', looked_up(s, span, holders)))
            elif cls:
                # a dialog class: the lookups of its body, and of its file's base classes and subclasses for the file's class
                t = s.text[cls[0]:cls[1]]
                if cls[0] == min((x for x, y in kinds_of(s)[0] if kinds_of(s)[1][x][0] == 'class'), default=-1):
                    t += ''.join(b.text for b in bases(s)) + ''.join(u.text for u in SUBCLASSES.get(s, ()))
                sites[lay].append((s, 'dialog', set(re.findall(r'\bR\.id\.(\w+)', t))))
            else:
                sites[lay].append((s, None, None))
    # a layout that some code shows otherwise (a page, a row, an include) is left out
    for lay, found in sorted(sites.items()):
        if lay not in LAYOUTS or any(k is None for _, k, _ in found) or INCLUDERS.get(lay) or lay in ITEMS:
            continue
        ids = set().union(*(x for _, _, x in found))
        kinds = '/'.join(sorted({k for _, k, _ in found}))
        users = ', '.join(sorted({os.path.basename(x.path).rsplit('.', 1)[0] for x, _, _ in found}))
        anchors = {m for n in LAYOUTS[lay] for v in n.attrs.values() for m in re.findall(r'@\+?id/(\w+)', v) if m != n.id}
        for n in LAYOUTS[lay]:
            if not n.id or n.id in ids or n.id in anchors or n.layout != lay or n.parent is None \
                    or any(d.id in ids for d in iter_tree(n)):
                continue
            report('dialog-extra', n.src, n.id, 'no code looks it up on the %s that shows it (%s)' % (kinds, users),
                   min((x for x, _, _ in found), key=lambda x: x.rel))


dialog_extra()


# ---------------------------------------------------------------- output
def scope_of(lay):
    us = set(USERS.get(lay.split(',')[0], set()))
    if not us:
        for inc in INCLUDERS.get(lay.split(',')[0], ()):
            us |= USERS.get(inc, set())
    com = sum(1 for s in us if s.is_com())
    return 'com' if com > len(us) - com else 'merchant'


args = sys.argv[1:]
scope = args[args.index('--scope') + 1] if '--scope' in args else 'all'
kind = args[args.index('--kind') + 1] if '--kind' in args else None
out = sorted({f for f in findings if (scope == 'all' or scope_of(f.layout) == scope) and (not kind or f.kind == kind)})
for f in out:
    print('\t'.join(f))
counts = collections.Counter(f.kind for f in out)
print('# ' + ', '.join('%d %s' % (v, k) for k, v in sorted(counts.items())) if counts else '# nothing found', file=sys.stderr)
sys.exit(1 if out else 0)
