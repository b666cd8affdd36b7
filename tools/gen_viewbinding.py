#!/usr/bin/env python3
"""View binding classes from res/layout*/*.xml, as the Android Gradle plugin's view binding makes them.

usage: gen_viewbinding.py RES_DIR OUT_DIR APP_PKG [APP_SRC_DIR]

For each layout <name>.xml writes OUT_DIR/<pkg path>/databinding/<PascalCase(name)>Binding.java:
  public final class XBinding implements androidx.viewbinding.ViewBinding
  - private final <RootType> rootView; getRoot()
  - one public final field per view with an id (id foo_bar -> field fooBar), fields sorted by name;
    an <include> with an id is typed as the included layout's binding, a <ViewStub> as ViewStub;
    tools:viewBindingType overrides the type; <fragment> tags get no field
  - inflate(LayoutInflater), inflate(LayoutInflater, ViewGroup, boolean), bind(View);
    a <merge> root has View as root type and inflate(LayoutInflater, ViewGroup) instead
  - bind() looks each view up with ViewBindings.findChildViewById and throws
    NullPointerException("Missing required view with ID: " + resource name) when one is missing
A layout with several configurations (layout-land/ ...) gets one class: a view found in only some
of them is @Nullable and not checked; a view whose type differs between them is typed View.
A layout whose root has tools:viewBindingIgnore="true" gets none.
tools/viewbinding-ctors.txt lines "<layout> <field>... [+id]" add public constructors (root, those fields in
that order[, int]) for code that calls the constructor where R8 inlined bind(); the other fields are
looked up under their ids in the root (null where absent; an included <merge> layout's binding stays null) and the int (R8's merged-class id) is not used.
Stale classes are removed: the output package holds exactly the generated ones.
With APP_SRC_DIR (the sources the build compiles), a binding whose layout names a view class that is
one of those sources (an app view, or a stand-in from stubs/), or that includes such a binding, is
written there instead of OUT_DIR, so that it compiles with the app rather than before it.
"""
import os
import re
import sys
import xml.etree.ElementTree as ET

A = '{http://schemas.android.com/apk/res/android}'
T = '{http://schemas.android.com/tools}'
ANDROID_VIEW = {'View', 'ViewGroup', 'ViewStub', 'TextureView', 'SurfaceView'}
ANDROID_WEBKIT = {'WebView'}
NOT_VIEWS = {'requestFocus', 'tag', 'fragment', 'merge'}


def pascal(name):
    return ''.join(p[:1].upper() + p[1:] for p in re.split(r'[^A-Za-z0-9]+', name) if p)


def field_name(idn):
    parts = [p for p in re.split(r'[^A-Za-z0-9]+', idn) if p]
    s = parts[0] + ''.join(p[:1].upper() + p[1:] for p in parts[1:])
    if s[:1].isdigit():
        s = '_' + s
    return s


def view_class(tag):
    if '.' in tag:
        return tag
    if tag in ANDROID_VIEW:
        return 'android.view.' + tag
    if tag in ANDROID_WEBKIT:
        return 'android.webkit.' + tag
    return 'android.widget.' + tag


def parse_id(v):
    """'@+id/x' / '@id/x' -> ('', 'x'); '@android:id/x' -> ('android.', 'x'); else None."""
    m = re.match(r'^@\+?(android:)?id/(\w+)$', v or '')
    if not m:
        return None
    return ('android.' if m.group(1) else '', m.group(2))


def element_type(el):
    """Java type of a view element, or ('include', layout) for an <include>."""
    override = el.get(T + 'viewBindingType')
    if el.tag == 'include':
        lay = (el.get('layout') or '').split('/')[-1]
        return ('include', lay)
    if override:
        return view_class(override)
    if el.tag == 'view':
        return view_class(el.get('class') or 'View')
    return view_class(el.tag)


def read_layout(path):
    """-> dict(root=type or 'merge', ignore=bool, views={field: (rpkg, id, type)})"""
    root = ET.parse(path).getroot()
    info = {'ignore': (root.get(T + 'viewBindingIgnore') or '').lower() == 'true', 'views': {}, 'root_field': None}
    info['root'] = 'merge' if root.tag == 'merge' else element_type(root)
    if isinstance(info['root'], tuple):   # an <include> as root: its view is whatever it includes
        info['root'] = 'android.view.View'

    def walk(el, is_root):
        if el.tag in ('requestFocus', 'tag'):
            return
        pid = parse_id(el.get(A + 'id'))
        if pid and el.tag not in NOT_VIEWS:
            f = field_name(pid[1])
            if f not in info['views']:
                info['views'][f] = (pid[0], pid[1], element_type(el))
                if is_root:
                    info['root_field'] = f
        if el.tag == 'include':
            return
        for c in el:
            walk(c, False)
    walk(root, True)
    return info


def read_ctors():
    ctors = {}
    p = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'viewbinding-ctors.txt')
    if os.path.exists(p):
        for line in open(p, encoding='utf-8'):
            w = line.split()
            if w and not w[0].startswith('#'):
                ctors.setdefault(w[0], []).append(([f for f in w[1:] if f != '+id'], '+id' in w[1:]))
    return ctors


def main():
    res, out, pkg = sys.argv[1:4]
    app_src = sys.argv[4] if len(sys.argv) > 4 else None
    app_odir = os.path.join(app_src, *pkg.split('.'), 'databinding') if app_src else None

    def names_app_view(infos):
        types = {v[2] for i in infos for v in i['views'].values()} | {i['root'] for i in infos}
        return any(isinstance(t, str) and '.' in t and any(
            os.path.exists(os.path.join(app_src, *t.split('.')) + ext) for ext in ('.kt', '.java'))
            for t in types)
    ctors = read_ctors()
    layouts = {}   # name -> [info per configuration]
    for d in sorted(os.listdir(res)):
        if not (d == 'layout' or d.startswith('layout-')):
            continue
        for f in sorted(os.listdir(os.path.join(res, d))):
            if f.endswith('.xml'):
                layouts.setdefault(f[:-4], []).append(read_layout(os.path.join(res, d, f)))
    merge_roots = {n for n, infos in layouts.items() if all(i['root'] == 'merge' for i in infos)}
    # late: bindings that compile with the app (they name an app view, or include such a binding)
    late = {n for n, infos in layouts.items() if app_src and names_app_view(infos)}
    while True:
        more = {n for n, infos in layouts.items() if n not in late and any(
            isinstance(v[2], tuple) and v[2][1] in late for i in infos for v in i['views'].values())}
        if not more:
            break
        late |= more
    odir = os.path.join(out, *pkg.split('.'), 'databinding')
    os.makedirs(odir, exist_ok=True)
    written = set()
    for name, infos in sorted(layouts.items()):
        if any(i['ignore'] for i in infos):
            continue
        cls = pascal(name) + 'Binding'
        src = gen_class(pkg, name, cls, infos, merge_roots, ctors.get(name, []))
        if name in late:
            os.makedirs(app_odir, exist_ok=True)
            with open(os.path.join(app_odir, cls + '.java'), 'w', encoding='utf-8') as fh:
                fh.write(src)
            continue
        p = os.path.join(odir, cls + '.java')
        written.add(cls + '.java')
        old = open(p, encoding='utf-8').read() if os.path.exists(p) else None
        if old != src:
            with open(p, 'w', encoding='utf-8') as fh:
                fh.write(src)
    for f in os.listdir(odir):
        if f.endswith('.java') and f not in written:
            os.remove(os.path.join(odir, f))
    print(f'[gen_viewbinding] {len(written)} binding classes')


def gen_class(pkg, name, cls, infos, merge_roots, ctors=()):
    roots = {i['root'] for i in infos}
    merge = roots == {'merge'}
    root_type = 'android.view.View' if merge or len(roots) != 1 else roots.pop()
    # fields over all configurations
    fields = {}
    for f in sorted({f for i in infos for f in i['views']}):
        seen = [i['views'][f] for i in infos if f in i['views']]
        types = {v[2] for v in seen}
        typ = seen[0][2] if len(types) == 1 else 'android.view.View'
        optional = len(seen) < len(infos)
        is_root = all(i['root_field'] == f for i in infos)
        fields[f] = {'rpkg': seen[0][0], 'id': seen[0][1], 'type': typ, 'optional': optional, 'root': is_root}

    def jtype(t):
        if isinstance(t, tuple):
            return pascal(t[1]) + 'Binding'
        return t

    # imports: the fixed ones, then view types by simple name where that name is free
    core = ['android.view.LayoutInflater', 'android.view.View', 'android.view.ViewGroup',
            'androidx.annotation.NonNull', 'androidx.annotation.Nullable', 'androidx.viewbinding.ViewBinding',
            'java.lang.NullPointerException', 'java.lang.Override', 'java.lang.String', pkg + '.R']
    if any(not v['root'] for v in fields.values()):
        core.append('androidx.viewbinding.ViewBindings')
    taken = {cls, 'ViewBindings'} | {q.rsplit('.', 1)[-1] for q in core} | {
        jtype(v['type']) for v in fields.values() if isinstance(v['type'], tuple)}
    others = ({root_type} | {v['type'] for v in fields.values() if not isinstance(v['type'], tuple)}) - set(core)
    by_simple = {}
    for q in others:
        by_simple.setdefault(q.rsplit('.', 1)[-1], []).append(q)
    simple = {q: q.rsplit('.', 1)[-1] for q in core}
    imports = list(core)
    for s, qs in by_simple.items():
        if len(qs) == 1 and s not in taken:
            simple[qs[0]] = s
            imports.append(qs[0])
        else:
            for q in qs:
                simple[q] = q

    def ty(t):
        if isinstance(t, tuple):
            return pascal(t[1]) + 'Binding'
        return simple.get(t, t)

    def rid(v):
        return (f'android.R.id.{v["id"]}' if v['rpkg'] else f'R.id.{v["id"]}')

    L = ['// Generated by tools/gen_viewbinding.py from res/layout/%s.xml. Do not edit!' % name,
         f'package {pkg}.databinding;', '']
    L += [f'import {q};' for q in sorted(imports)]
    L += ['', f'public final class {cls} implements ViewBinding {{',
          '  @NonNull', f'  private final {ty(root_type)} rootView;', '']
    for f, v in fields.items():
        L += ['  @Nullable' if v['optional'] else '  @NonNull', f'  public final {ty(v["type"])} {f};', '']
    # a listed constructor with every field (in any order) is this one, made public, in that order
    order = next((fs for fs, n in ctors if not n and sorted(fs) == sorted(fields)), None)
    public = order is not None
    order = list(order or fields)
    params = [f'@NonNull {ty(root_type)} rootView'] + [
        f'{"@Nullable" if fields[f]["optional"] else "@NonNull"} {ty(fields[f]["type"])} {f}' for f in order]
    sigs = {tuple([ty(root_type)] + [ty(fields[f]['type']) for f in order])}
    L += [f'  {"public" if public else "private"} {cls}({", ".join(params)}) {{', '    this.rootView = rootView;']
    L += [f'    this.{f} = {f};' for f in fields]
    L += ['  }', '']
    def lookup(f, v):
        # a view the caller does not pass: found under its id in rootView, as bind() would (null if absent)
        t = v['type']
        if v['root']:
            return f'({ty(t)}) rootView' if not isinstance(t, tuple) else f'{ty(t)}.bind(rootView)'
        if isinstance(t, tuple):
            if t[1] in merge_roots:
                return 'null'
            return (f'ViewBindings.findChildViewById(rootView, {rid(v)}) == null ? null : '
                    f'{ty(t)}.bind(ViewBindings.<View>findChildViewById(rootView, {rid(v)}))')
        return f'ViewBindings.findChildViewById(rootView, {rid(v)})'

    for fs, with_id in ctors:
        if not with_id and fs == order:
            continue
        if any(f not in fields for f in fs):
            print(f'[gen_viewbinding] {name}: viewbinding-ctors.txt names a field the layout lacks: {fs}')
            continue
        sig = tuple([ty(root_type)] + [ty(fields[f]['type']) for f in fs] + (['int'] if with_id else []))
        if sig in sigs:
            print(f'[gen_viewbinding] {name}: constructor ({", ".join(sig)}) already there, not repeated for {fs}')
            continue
        sigs.add(sig)
        ps = [f'@NonNull {ty(root_type)} rootView'] + [f'@NonNull {ty(fields[f]["type"])} {f}' for f in fs]
        if with_id:
            ps.append('int r8ClassId')
        L += ['  /** For code that calls the constructor in place of bind(); the views not passed are looked up. */',
              f'  public {cls}({", ".join(ps)}) {{', '    this.rootView = rootView;']
        L += [f'    this.{f} = {f if f in fs else lookup(f, fields[f])};' for f in fields]
        L += ['  }', '']
    L += [ '  @Override', '  @NonNull', f'  public {ty(root_type)} getRoot() {{', '    return rootView;', '  }', '']
    if merge:
        L += ['  @NonNull',
              f'  public static {cls} inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {{',
              '    if (parent == null) {', '      throw new NullPointerException("parent");', '    }',
              f'    inflater.inflate(R.layout.{name}, parent);', '    return bind(parent);', '  }', '']
    else:
        L += ['  @NonNull', f'  public static {cls} inflate(@NonNull LayoutInflater inflater) {{',
              '    return inflate(inflater, null, false);', '  }', '',
              '  @NonNull',
              f'  public static {cls} inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,',
              '      boolean attachToParent) {',
              f'    View root = inflater.inflate(R.layout.{name}, parent, false);',
              '    if (attachToParent) {', '      parent.addView(root);', '    }', '    return bind(root);', '  }', '']
    L += ['  @NonNull', f'  public static {cls} bind(@NonNull View rootView) {{']
    args = {}
    body = []
    checked = False
    for f, v in fields.items():
        t = v['type']
        if v['root']:
            if isinstance(t, tuple):
                body += [f'    {ty(t)} {f} = {ty(t)}.bind(rootView);']
            else:
                body += [f'    {ty(t)} {f} = ({ty(t)}) rootView;']
            args[f] = f
            continue
        if isinstance(t, tuple):
            inc_merge = t[1] in merge_roots
            var = f'binding_{f}'
            if v['optional']:
                body += [f'    View {f} = ViewBindings.findChildViewById(rootView, {rid(v)});',
                         f'    {ty(t)} {var} = {f} == null ? null : {ty(t)}.bind({"rootView" if inc_merge else f});']
            elif inc_merge:
                # a merged layout's views are children of the including view: no view carries the id
                body += [f'    {ty(t)} {var} = {ty(t)}.bind(rootView);']
            else:
                checked = True
                body += [f'    id = {rid(v)};', f'    View {f} = ViewBindings.findChildViewById(rootView, id);',
                         f'    if ({f} == null) {{', '      break missingId;', '    }',
                         f'    {ty(t)} {var} = {ty(t)}.bind({f});']
            body.append('')
            args[f] = var
            continue
        if v['optional']:
            body += [f'    {ty(t)} {f} = ViewBindings.findChildViewById(rootView, {rid(v)});', '']
        else:
            checked = True
            body += [f'    id = {rid(v)};', f'    {ty(t)} {f} = ViewBindings.findChildViewById(rootView, id);',
                     f'    if ({f} == null) {{', '      break missingId;', '    }', '']
        args[f] = f
    ret = f'return new {cls}({", ".join([f"({ty(root_type)}) rootView" if root_type != "android.view.View" else "rootView"] + [args[f] for f in order])});'
    if checked:
        L += ['    // The body of this method is generated in a way you would not otherwise write.',
              '    // This is done to optimize the compiled bytecode for size and performance.',
              '    int id;', '    missingId: {']
        L += [('  ' + b) if b else '' for b in body]
        L += ['      ' + ret, '    }',
              '    String missingId = rootView.getResources().getResourceName(id);',
              '    throw new NullPointerException("Missing required view with ID: ".concat(missingId));']
    else:
        L += ['    if (rootView == null) {', '      throw new NullPointerException("rootView");', '    }']
        L += body
        L += ['    ' + ret]
    L += ['  }', '}', '']
    return '\n'.join(L)


if __name__ == '__main__':
    main()
