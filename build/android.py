#!/usr/bin/env python3
"""Android steps of the Maven build (phase generate-sources), stdlib only.

usage: android.py BASEDIR BUILDDIR FRAMEWORK_APK EXTRA_R_PACKAGES

1. Unpacks every AAR that the dependency plugin copied (BUILDDIR/aar-files, aar-test-files) into
   BUILDDIR/aar/<name>/ and its classes.jar and libs/*.jar into BUILDDIR/classes (test AARs:
   BUILDDIR/test-classes), so they are on every class path.
2. Copies each AAR's res/ to res-fixed/, rewritten for Debian's aapt v1 (aapt2-only constructs).
3. Runs aapt over src/main/res (first, so it wins) and the fixed AAR resources, with the app's and
   the AARs' assets: the resource apk
   that Robolectric loads (BUILDDIR/resources.ap_) and one R.java per R package, compiled by
   javac into BUILDDIR/classes. Robolectric finds both through test_config.properties.
4. Lays out the sources in the build: BUILDDIR/src-main holds a link to each file of
   src/main/java and stubs/src/main/java that build/left-out.txt does not name.
"""
import glob
import hashlib
import os
import re
import shutil
import subprocess
import sys
import xml.etree.ElementTree as ET
import zipfile

BASE, BUILD, FRAMEWORK, EXTRA = sys.argv[1:5]
AAR_DIR = os.path.join(BUILD, 'aar')
CLASSES = os.path.join(BUILD, 'classes')
TEST_CLASSES = os.path.join(BUILD, 'test-classes')
MAX_API = 29  # framework-res.apk of Debian's aapt


def log(msg):
    print('[android.py] ' + msg, flush=True)


def stamp_ok(path, key):
    return os.path.exists(path) and open(path).read() == key


def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write(text)


def file_key(paths):
    h = hashlib.sha1()
    for p in sorted(paths):
        st = os.stat(p)
        h.update(('%s %d %d\n' % (p, st.st_size, st.st_mtime_ns)).encode())
    return h.hexdigest()


# ---------------------------------------------------------------- 1. AARs
def unpack_aars():
    aars = []
    for folder, dest in (('aar-files', CLASSES), ('aar-test-files', TEST_CLASSES)):
        for aar in sorted(glob.glob(os.path.join(BUILD, folder, '*.aar'))):
            name = os.path.basename(aar)[:-4]
            out = os.path.join(AAR_DIR, name)
            key = file_key([aar]) + dest + ':2'
            stamp = os.path.join(out, '.unpacked')
            if not stamp_ok(stamp, key) or not os.path.isdir(dest) or not os.listdir(dest):
                shutil.rmtree(out, ignore_errors=True)
                with zipfile.ZipFile(aar) as z:
                    z.extractall(out)
                jars = [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar'))
                for jar in jars:
                    if os.path.exists(jar):
                        with zipfile.ZipFile(jar) as z:
                            for info in z.infolist():
                                if (info.filename.startswith('META-INF/') and not info.filename.startswith('META-INF/services')
                                        and not info.filename.endswith('.kotlin_module')):
                                    continue
                                z.extract(info, dest)
                fix_resources(out)
                write(stamp, key)
            aars.append(out)
    return aars


# ---------------------------------------------------------------- 2. resource fixes
NS = {
    'android': 'http://schemas.android.com/apk/res/android',
    'app': 'http://schemas.android.com/apk/res-auto',
    'aapt': 'http://schemas.android.com/aapt',
    'tools': 'http://schemas.android.com/tools',
    'xliff': 'urn:oasis:names:tc:xliff:document:1.2',
}
for _p, _u in NS.items():
    ET.register_namespace(_p, _u)

V_QUAL = re.compile(r'-v(\d+)$')


def fix_resources(aar_out):
    src = os.path.join(aar_out, 'res')
    dst = os.path.join(aar_out, 'res-fixed')
    shutil.rmtree(dst, ignore_errors=True)
    if not os.path.isdir(src):
        return
    fix_res_tree(src, dst)


def fix_res_tree(src, dst):
    """Copies res tree src to dst with the rewrites Debian's aapt v1 needs."""
    macros = {}
    for path in glob.glob(os.path.join(src, 'values*', '*.xml')):
        for m in re.finditer(rb'<macro name="([^"]+)">([^<]*)</macro>', open(path, 'rb').read()):
            macros[m.group(1)] = m.group(2).strip()

    def inline_macros(data):
        for _ in range(5):
            new = re.sub(rb'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), data)
            if new == data:
                break
            data = new
        return data

    for folder in sorted(os.listdir(src)):
        m = V_QUAL.search(folder)
        if m and int(m.group(1)) > MAX_API:
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for fname in sorted(os.listdir(os.path.join(src, folder))):
            sp = os.path.join(src, folder, fname)
            dp = os.path.join(dst, folder, fname)
            if not fname.endswith('.xml'):
                shutil.copyfile(sp, dp)
                continue
            data = open(sp, 'rb').read()
            data = inline_macros(data)
            if folder.startswith('values'):
                data = re.sub(rb'<macro name="[^"]*">[^<]*</macro>', b'', data)
                data = re.sub(rb'<id name="([^"]+)"\s*/>', rb'<item type="id" name="\1"/>', data)
                data = re.sub(rb'<attr (format="[^"]*" )?name="android:lStar"( format="[^"]*")?\s*/>',
                              b'<attr name="android_lStar" format="float"/>', data)
                data = re.sub(rb'<attr format="[^"]*" name="(android:[^"]+)"', rb'<attr name="\1"', data)
                data = re.sub(rb'<attr name="(android:[^"]+)" format="[^"]*"', rb'<attr name="\1"', data)
                data = re.sub(rb'<dimen name="([^"]+)">([0-9.]+%)</dimen>',
                              rb'<item name="\1" type="dimen" format="fraction">\2</item>', data)
                data = dedupe_styleable_attrs(data)
            else:
                data = data.replace(b'"@id/', b'"@+id/')
                if b'aapt:attr' in data:
                    data = extract_aapt_attrs(data, dst, folder, fname[:-4])
            with open(dp, 'wb') as f:
                f.write(data)


def dedupe_styleable_attrs(data):
    def fix(block):
        seen = set()
        out = []
        for line in block.group(0).split(b'\n'):
            m = re.search(rb'<attr name="([^"]+)"\s*/>', line)
            if m:
                if m.group(1) in seen:
                    continue
                seen.add(m.group(1))
            out.append(line)
        return b'\n'.join(out)
    return re.sub(rb'<declare-styleable.*?</declare-styleable>', fix, data, flags=re.S)


def extract_aapt_attrs(data, dst, folder, base):
    root = ET.fromstring(data)
    counter = [0]
    aapt_attr = '{%s}attr' % NS['aapt']

    def walk(el):
        for child in list(el):
            if child.tag == aapt_attr:
                name = child.get('name')
                inner = list(child)[0]
                counter[0] += 1
                new_name = '%s__%d' % (base, counter[0])
                kind = 'animator' if inner.tag in ('objectAnimator', 'set', 'animator', 'propertyValuesHolder') else 'drawable'
                os.makedirs(os.path.join(dst, kind), exist_ok=True)
                walk(inner)
                with open(os.path.join(dst, kind, new_name + '.xml'), 'wb') as f:
                    f.write(ET.tostring(inner, encoding='utf-8', xml_declaration=True))
                el.remove(child)
                prefix, local = name.split(':', 1)
                el.set('{%s}%s' % (NS[prefix], local), '@%s/%s' % (kind, new_name))
            else:
                walk(child)
    walk(root)
    return ET.tostring(root, encoding='utf-8', xml_declaration=True)


# ---------------------------------------------------------------- 3. aapt
def aar_package(aar_out):
    manifest = os.path.join(aar_out, 'AndroidManifest.xml')
    rtxt = os.path.join(aar_out, 'R.txt')
    if not os.path.exists(manifest) or not os.path.exists(rtxt) or os.path.getsize(rtxt) == 0:
        return None
    m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8', errors='replace').read())
    return m.group(1) if m else None


def own_r_packages():
    """R packages the tree already holds as source (decompiled R.java); aapt must not write them."""
    found = set()
    for path in glob.glob(os.path.join(BASE, 'src/main/java/androidx/**/R.java'), recursive=True):
        rel = os.path.relpath(os.path.dirname(path), os.path.join(BASE, 'src/main/java'))
        found.add(rel.replace(os.sep, '.'))
    return found


def run_aapt(aars):
    manifest = os.path.join(BASE, 'src/main/AndroidManifest.xml')
    app_res = os.path.join(BASE, 'src/main/res')
    assets = os.path.join(BASE, 'src/main/assets')
    main_aars = [a for a in aars if os.path.dirname(a) == AAR_DIR and
                 os.path.exists(os.path.join(BUILD, 'aar-files', os.path.basename(a) + '.aar'))]
    res_dirs = [app_res] if os.path.isdir(app_res) else []
    res_dirs += [os.path.join(a, 'res-fixed') for a in main_aars if os.path.isdir(os.path.join(a, 'res-fixed'))]
    skip = own_r_packages()
    extra = [p for p in EXTRA.split(':') if p]
    for a in main_aars:
        p = aar_package(a)
        if p and p not in extra and p not in skip:
            extra.append(p)
    inputs = [manifest]
    for d in [app_res] + ([assets] if os.path.isdir(assets) else []):
        if os.path.isdir(d):
            for root, _, files in os.walk(d):
                inputs += [os.path.join(root, f) for f in files]
    key = file_key(inputs) + file_key([os.path.join(a, '.unpacked') for a in main_aars]) + ':'.join(extra)
    stamp = os.path.join(BUILD, 'generated-sources', 'r.stamp')
    r_dir = os.path.join(BUILD, 'generated-sources', 'r')
    r_classes_ok = os.path.exists(os.path.join(CLASSES, 'com', 'edmodo', 'androidlibrary', 'R.class'))
    if stamp_ok(stamp, key) and r_classes_ok:
        return
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest, '-I', FRAMEWORK, '-J', r_dir, '-F', os.path.join(BUILD, 'resources.ap_'),
           '--custom-package', 'com.edmodo.androidlibrary', '--extra-packages', ':'.join(extra)]
    for d in res_dirs:
        cmd += ['-S', d]
    # aapt v1 takes one assets folder: the app's own assets first, then each library's (e.g.
    # libphonenumber's metadata) where the name is not taken.
    merged = os.path.join(BUILD, 'merged-assets')
    shutil.rmtree(merged, ignore_errors=True)
    for d in [assets] + [os.path.join(a, 'assets') for a in main_aars]:
        if os.path.isdir(d):
            shutil.copytree(d, merged, dirs_exist_ok=True, copy_function=lambda src, dst: os.path.exists(dst) or shutil.copy2(src, dst))
    if os.path.isdir(merged):
        cmd += ['-A', merged]
    log('aapt over %d resource folders' % len(res_dirs))
    res = subprocess.run(cmd, capture_output=True, text=True)
    if res.returncode != 0:
        sys.stderr.write(res.stdout + res.stderr)
        sys.exit('aapt failed')
    sources = glob.glob(os.path.join(r_dir, '**', 'R.java'), recursive=True)
    listing = os.path.join(BUILD, 'generated-sources', 'r-files.txt')
    write(listing, '\n'.join(sources) + '\n')
    log('javac %d R classes' % len(sources))
    res = subprocess.run(['javac', '--release', '17', '-nowarn', '-encoding', 'UTF-8', '-d', CLASSES, '@' + listing],
                         capture_output=True, text=True)
    if res.returncode != 0:
        sys.stderr.write(res.stdout + res.stderr)
        sys.exit('javac of R failed')
    # javac inlines R's constants: drop the classes of the own Java sources so that they are
    # compiled again against the new ids (Kotlin is compiled whole on every run).
    for dirpath, _, files in os.walk(os.path.join(BUILD, 'src-main')):
        for f in files:
            if f.endswith('.java'):
                rel = os.path.relpath(os.path.join(dirpath, f[:-5]), os.path.join(BUILD, 'src-main'))
                for cls in glob.glob(os.path.join(CLASSES, glob.escape(rel) + '.class')) + \
                        glob.glob(os.path.join(CLASSES, glob.escape(rel) + '$*.class')):
                    os.remove(cls)
    write(stamp, key)


def write_test_config():
    path = os.path.join(TEST_CLASSES, 'com', 'android', 'tools', 'test_config.properties')
    write(path, 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' % (
        os.path.join(BASE, 'src/main/AndroidManifest.xml'), os.path.join(BUILD, 'resources.ap_'),
        'com.edmodo.androidlibrary'))


# ---------------------------------------------------------------- 4. sources in the build
def layout_sources():
    left_out = []
    listing = os.environ.get('LEFT_OUT', os.path.join(BASE, 'build', 'left-out.txt'))
    for line in open(listing):
        line = line.split('#', 1)[0].strip().rstrip('/')
        if line:
            left_out.append(line)
    out = os.path.join(BUILD, 'src-main')
    shutil.rmtree(out, ignore_errors=True)
    count = 0
    for root_rel in ('src/main/java', 'stubs/src/main/java'):
        root = os.path.join(BASE, root_rel)
        for dirpath, _, files in os.walk(root):
            for f in files:
                if not (f.endswith('.kt') or f.endswith('.java')):
                    continue
                full = os.path.join(dirpath, f)
                rel = os.path.relpath(full, root)
                if root_rel == 'src/main/java' and any(rel == p or rel.startswith(p + '/') for p in left_out):
                    continue
                target = os.path.join(out, rel)
                if os.path.lexists(target):
                    sys.exit('%s stands in both src/main/java and stubs/src/main/java' % rel)
                os.makedirs(os.path.dirname(target), exist_ok=True)
                os.symlink(full, target)
                count += 1
    log('%d source files in the build' % count)


def main():
    os.makedirs(CLASSES, exist_ok=True)
    os.makedirs(TEST_CLASSES, exist_ok=True)
    layout_sources()
    aars = unpack_aars()
    run_aapt(aars)
    write_test_config()


if __name__ == '__main__':
    main()
