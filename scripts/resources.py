#!/usr/bin/env python3
# Unpacks the AARs, compiles res/ with aapt into target/app.ap_ and writes the R classes and Robolectric's config.
import os, re, glob, shutil, subprocess, zipfile

T = os.path.abspath('target')
GEN, AAR, SYM = T + '/generated-sources/r', T + '/aar', T + '/symbols'
PKG, EXTRA = 'latest.ncert.hindi.books', 'com.mcq:com.adssdk:com.pdfviewer:com.ytplayer:gk.mokerlib.paid'
FIX = [(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>'), (r'<attr format="[^"]*" (name="android:)', r'<attr \1')]


def paths(f):
    return [p for p in open(f).read().strip().split(os.pathsep) if p]


def unpack(aar, dest):
    d = AAR + '/' + os.path.basename(aar)[:-4]
    if not os.path.isdir(d):
        zipfile.ZipFile(aar).extractall(d)
        for f in glob.glob(d + '/res/**/*.xml', recursive=True):
            s = t = open(f, encoding='utf-8').read()
            for a, b in FIX:
                s = re.sub(a, b, s)
            if '/layout' in f:
                s = s.replace('"@id/', '"@+id/')
            if s != t:
                open(f, 'w', encoding='utf-8').write(s)
    jars = [j for j in [d + '/classes.jar'] + glob.glob(d + '/libs/*.jar') if os.path.isfile(j)]
    for j in jars:
        z = zipfile.ZipFile(j)
        z.extractall(dest, [n for n in z.namelist() if not n.startswith('META-INF')])
    return d, jars


main = paths(T + '/aars-main.txt')
aars, jars = [], []
for a in main + [a for a in paths(T + '/aars-test.txt') if a not in main]:
    d, j = unpack(a, T + ('/classes' if a in main else '/test-classes'))
    jars += j
    if a in main:
        aars.append(d)
shutil.rmtree(GEN, ignore_errors=True)
os.makedirs(GEN)
os.makedirs(SYM, exist_ok=True)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', 'src/main/AndroidManifest.xml',
       '-S', 'src/main/res'] + sum([['-S', d + '/res'] for d in aars if os.path.isdir(d + '/res')], []) + [
       '-I', '/usr/share/android-framework-res/framework-res.apk', '--custom-package', PKG, '--extra-packages', EXTRA,
       '-J', GEN, '-F', T + '/app.ap_', '--output-text-symbols', SYM]
subprocess.run(cmd, check=True)
app = {}
for line in open(SYM + '/R.txt'):
    k, typ, name, val = line.rstrip('\n').split(' ', 3)
    app[(typ, name)] = (k, val)
for d in aars:
    m = re.search(r'package="([^"]+)"', open(d + '/AndroidManifest.xml').read())
    rt = d + '/R.txt'
    if not m or m.group(1) in [PKG] + EXTRA.split(':') or not os.path.isfile(rt) or not os.path.getsize(rt):
        continue
    types = {}
    for line in open(rt):
        typ, name = line.split(' ')[1:3]
        if (typ, name) in app:
            types.setdefault(typ, []).append(name)
    out = 'package %s;\npublic final class R {\n' % m.group(1)
    for typ, names in types.items():
        out += '  public static final class %s {\n' % typ + ''.join(
            '    public static final %s %s = %s;\n' % (app[(typ, n)][0], n, app[(typ, n)][1]) for n in names) + '  }\n'
    os.makedirs(GEN + '/' + m.group(1).replace('.', '/'), exist_ok=True)
    open(GEN + '/' + m.group(1).replace('.', '/') + '/R.java', 'w').write(out + '}\n')
cfg = T + '/test-classes/com/android/tools'
os.makedirs(cfg, exist_ok=True)
os.makedirs(T + '/assets', exist_ok=True)
open(cfg + '/test_config.properties', 'w').write(
    'android_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' % (
        os.path.abspath('src/main/AndroidManifest.xml'), T + '/assets', T + '/app.ap_', PKG))
open(T + '/cp.txt', 'w').write(os.pathsep.join([T + '/classes'] + jars + paths(T + '/jars.txt')))
