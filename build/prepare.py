#!/usr/bin/env python3
"""Build step run by Maven (generate-sources) before the Kotlin and Java compilers.

1. Puts the classes of every Android library (AAR, copied to target/aars by Maven)
   on the class path: each classes.jar is unpacked once, and each build starts
   target/classes (test-only libraries: target/test-classes) afresh from them.
2. Compiles the app's src/main/res together with every library's res with Debian's
   aapt into target/resources.ap_, and writes an R class for the app and for each
   library package. The libraries' res use syntax newer than aapt reads; their
   unpacked copies get the mechanical rewrites that aapt needs.
3. Copies src/main/java, less the files named in build/excluded.txt, to
   target/src-main, which is what the compilers read.
4. Writes the file through which Robolectric finds the resources and the manifest.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
AARS = os.path.join(TARGET, 'aars')
WORK = os.path.join(TARGET, 'aar-unpacked')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
TEST_ONLY = ('monitor', 'espresso-idling-resource')
MANIFEST = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')


def aar_name(file):
    return re.sub(r'-\d[\w.\-]*$', '', file[:-4])


def unpack_aars():
    libs = []
    if not os.path.isdir(os.path.join(WORK, 'classes-main')):
        shutil.rmtree(WORK, ignore_errors=True)
    for file in sorted(os.listdir(AARS)):
        if not file.endswith('.aar'):
            continue
        name = aar_name(file)
        dest = os.path.join(WORK, name)
        stamp = os.path.join(dest, '.stamp')
        src = os.path.join(AARS, file)
        if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(src):
            shutil.rmtree(dest, ignore_errors=True)
            with zipfile.ZipFile(src) as z:
                z.extractall(dest)
            rewrite_res(os.path.join(dest, 'res'))
            classes_dir = os.path.join(WORK, 'classes-test' if name in TEST_ONLY else 'classes-main')
            jars = [os.path.join(dest, 'classes.jar')]
            libdir = os.path.join(dest, 'libs')
            if os.path.isdir(libdir):
                jars += [os.path.join(libdir, j) for j in os.listdir(libdir) if j.endswith('.jar')]
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for info in z.infolist():
                            if info.filename.endswith('/') or info.filename.startswith('META-INF/versions/'):
                                continue
                            if info.filename.endswith(('.class', '.kotlin_module')) or info.filename.startswith('META-INF/services/'):
                                z.extract(info, classes_dir)
            open(stamp, 'w').close()
        manifest = open(os.path.join(dest, 'AndroidManifest.xml'), encoding='utf-8').read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        res = os.path.join(dest, 'res')
        if name not in TEST_ONLY and name not in [l[0] for l in libs]:
            libs.append((name, package, res if os.path.isdir(res) and os.listdir(res) else None))
    return libs


def rewrite_res(res):
    if not os.path.isdir(res):
        return
    for folder in os.listdir(res):
        m = re.search(r'-v(\d+)$', folder)
        if m and int(m.group(1)) >= 31:
            shutil.rmtree(os.path.join(res, folder))
    macros = {}
    files = []
    for folder in os.listdir(res):
        for f in os.listdir(os.path.join(res, folder)):
            if f.endswith('.xml'):
                path = os.path.join(res, folder, f)
                files.append((folder, path))
                text = open(path, encoding='utf-8').read()
                for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                    macros[name] = value
    for folder, path in files:
        text = open(path, encoding='utf-8').read()
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        new = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', new)
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', new)
        new = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), new)
        new = re.sub(r'(<attr name="android:[\w]+")\s+format="[^"]*"', r'\1', new)
        new = re.sub(r'<attr format="[^"]*" (name="android:[\w]+")', r'<attr \1', new)
        new = re.sub(r'<dimen name="([^"]+)">(-?[\d.]+)%</dimen>',
                     lambda m: '<item name="%s" format="float" type="dimen">%s</item>' % (m.group(1), float(m.group(2)) / 100), new)
        new = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', new)
        new = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', '', new)
        new = re.sub(r'\s+android:lStar="[^"]*"', '', new)
        if folder.startswith('layout'):
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            open(path, 'w', encoding='utf-8').write(new)


def run_aapt(libs):
    rdir = os.path.join(TARGET, 'generated-sources', 'r')
    shutil.rmtree(rdir, ignore_errors=True)
    os.makedirs(rdir)
    args = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
            '-M', MANIFEST, '-I', FRAMEWORK, '-J', rdir,
            '-F', os.path.join(TARGET, 'resources.ap_'),
            '-S', os.path.join(ROOT, 'src', 'main', 'res')]
    for _, _, res in libs:
        if res:
            args += ['-S', res]
    packages = sorted({p for _, p, _ in libs})
    args += ['--extra-packages', ':'.join(packages)]
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        args += ['-A', assets]
    result = subprocess.run(args, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit('aapt failed')
    for dirpath, _, filenames in os.walk(rdir):
        for f in filenames:
            if f == 'R.java':
                path = os.path.join(dirpath, f)
                text = open(path, encoding='utf-8').read()
                if 'ColorStateListItem_lStar' in text and 'ColorStateListItem_android_lStar' not in text:
                    text = re.sub(r'(\n(\s*)public static (final )?int ColorStateListItem_lStar\s*=\s*(\w+);)',
                                  r'\1\n\2public static \3int ColorStateListItem_android_lStar=\4;', text)
                    open(path, 'w', encoding='utf-8').write(text)


def copy_sources():
    src = os.path.join(ROOT, 'src', 'main', 'java')
    dest = os.path.join(TARGET, 'src-main')
    excluded = set()
    listing = os.path.join(ROOT, 'build', 'excluded.txt')
    if os.path.exists(listing):
        for line in open(listing, encoding='utf-8'):
            line = line.split('#')[0].strip()
            if line:
                excluded.add(line)
    wanted = set()
    for dirpath, _, filenames in os.walk(src):
        for f in filenames:
            rel = os.path.relpath(os.path.join(dirpath, f), src)
            if rel not in excluded:
                wanted.add(rel)
    # keep target/src-main in step with the source tree, touching only what changed
    for dirpath, _, filenames in os.walk(dest):
        for f in filenames:
            rel = os.path.relpath(os.path.join(dirpath, f), dest)
            if rel not in wanted:
                os.remove(os.path.join(dirpath, f))
    for rel in wanted:
        a, b = os.path.join(src, rel), os.path.join(dest, rel)
        if not os.path.exists(b) or open(a, 'rb').read() != open(b, 'rb').read():
            os.makedirs(os.path.dirname(b), exist_ok=True)
            shutil.copy2(a, b)


def robolectric_config():
    d = os.path.join(TARGET, 'robolectric-config', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\n' % os.path.join(TARGET, 'resources.ap_'))
        f.write('android_merged_manifest=%s\n' % MANIFEST)
        f.write('android_custom_package=com.calnolix.cornerstone\n')


def fresh_class_dirs():
    # every build starts from the libraries' classes alone, so that no class of a file since left out stays behind
    for src, dest in (('classes-main', 'classes'), ('classes-test', 'test-classes')):
        shutil.rmtree(os.path.join(TARGET, dest), ignore_errors=True)
        shutil.copytree(os.path.join(WORK, src), os.path.join(TARGET, dest), copy_function=os.link)


if __name__ == '__main__':
    libs = unpack_aars()
    fresh_class_dirs()
    run_aapt(libs)
    copy_sources()
    robolectric_config()
