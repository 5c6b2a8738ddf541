#!/usr/bin/env python3
"""Unpacks the AARs and makes the app's resource package and every R class with Debian's aapt.

Run by Maven in initialize, after maven-dependency-plugin has copied each AAR to target/aar-files/<group>.<artifact>.aar
(test/ holds those for the tests alone): each is unpacked into target/aar/<group>.<artifact>/, and the classes of its
classes.jar and libs/*.jar go into target/classes, which is on the class path of javac, kotlinc and the tests
(a dependency on a file that the build itself unpacks can't be resolved on a fresh checkout: Maven resolves every
dependency before the first plugin runs).
Old aapt cannot read some newer AAR resources, so each unpacked res/ gets small rewrites first:
<id name="x"/> becomes <item type="id" name="x"/>, format="..." is dropped from <attr name="android:...">
inside styleables, ids are declared where a layout uses them before they are declared, a
fraction in a <dimen> is written as an <item> of format fraction, <macro> values are written in where they are used, and the folders for an API level
newer than the framework's (values-v31...) are dropped; a styleable's framework attribute newer than the framework (android:lStar)
becomes an attribute of the library named android_lStar, so that R keeps the field that the library's code reads.
Makes the app's assets in target/assets: databases/item.db, the menu database, from its SQL text
src/main/databases/item.db.sql (Python's sqlite3).
Writes target/generated-sources/r (R classes), target/app.ap_ (the resource package with the assets, which Robolectric
loads) and target/generated-test-resources/com/android/tools/test_config.properties.
"""
import glob, os, re, shutil, sqlite3, subprocess, sys, zipfile

top = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(top)
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
FRAMEWORK_API = 29
ANY = "reference|string|integer|boolean|color|float|dimension|fraction"
MANIFEST = "src/main/AndroidManifest.xml"
APP_PACKAGE = "app.zaldero.com"
# src/main/java/androidx/recyclerview/R.java is the project's own, with fixed ids (res/values/public.xml)
OWN_R = {"androidx.recyclerview"}


def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"spec resource 0x\w+ android:attr/(\w+):", out))


def rewrite(res, known):
    for d in glob.glob(os.path.join(res, "*-v*")):
        m = re.search(r"-v(\d+)(-|$)", os.path.basename(d))
        if m and int(m.group(1)) > FRAMEWORK_API:
            shutil.rmtree(d)
    macros = {}
    files = glob.glob(os.path.join(res, "values*", "*.xml"))
    for f in files:
        for name, body in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding="utf-8").read()):
            macros[name] = body.strip()
    for f in glob.glob(os.path.join(res, "*", "*.xml")):
        text = open(f, encoding="utf-8").read()
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        new = re.sub(r'<attr( format="[^"]*")? name="(android:[^"]+)"( format="[^"]*")?', r'<attr name="\2"', new)
        new = new.replace('"@id/', '"@+id/')
        new = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
        new = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", new)
        newer = sorted(set(a for a in re.findall(r'<attr name="android:(\w+)"', new) if a not in known))
        for a in newer:
            new = new.replace('<attr name="android:%s"' % a, '<attr name="android_%s"' % a)
        if newer:
            decl = "".join('\n    <attr name="android_%s" format="%s"/>' % (a, ANY) for a in newer)
            new = re.sub(r"(<resources[^>]*>)", lambda m: m.group(1) + decl, new, count=1)
        new = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), new)
        if new != text:
            open(f, "w", encoding="utf-8").write(new)


def unpack():
    known = None
    for aar in glob.glob("target/aar-files/**/*.aar", recursive=True):
        out = os.path.join("target/aar", os.path.relpath(aar, "target/aar-files")[:-4])
        stamp = os.path.join(out, ".unpacked")
        if os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar):
            continue
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        if os.path.isdir(os.path.join(out, "res")):
            known = known or framework_attrs()
            rewrite(os.path.join(out, "res"), known)
        open(stamp, "w").close()


def unpack_classes():
    stamp = "target/classes/.aar-classes"
    jars = [j for j in glob.glob("target/aar/*/classes.jar") + glob.glob("target/aar/*/libs/*.jar")]
    if os.path.exists(stamp) and all(os.path.getmtime(j) <= os.path.getmtime(stamp) for j in jars):
        return
    for jar in sorted(jars):
        with zipfile.ZipFile(jar) as z:
            # classes, and the Kotlin module files that let kotlinc find a library's top-level functions
            z.extractall("target/classes", [n for n in z.namelist() if n.endswith(".class") and not n.startswith("META-INF/")
                                            or n.startswith("META-INF/") and n.endswith(".kotlin_module")])
    open(stamp, "w").close()


def assets():
    out = "target/assets/databases/item.db"
    os.makedirs(os.path.dirname(out), exist_ok=True)
    if os.path.exists(out):
        os.remove(out)
    db = sqlite3.connect(out)
    db.executescript(open("src/main/databases/item.db.sql", encoding="utf-8").read())
    db.close()


def main():
    unpack()
    assets()
    unpack_classes()
    res_dirs, packages = [], []
    for aar in sorted(glob.glob("target/aar/*")):
        man = os.path.join(aar, "AndroidManifest.xml")
        if not os.path.exists(man):
            continue
        m = re.search(r'package="([^"]+)"', open(man, encoding="utf-8").read())
        res = os.path.join(aar, "res")
        if not m or not os.path.isdir(res) or not os.listdir(res):
            continue
        res_dirs.append(res)
        if m.group(1) not in OWN_R and m.group(1) not in packages:
            packages.append(m.group(1))
    gen = "target/generated-sources/r"
    os.makedirs(gen, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST, "-S", "src/main/res"]
    for r in res_dirs:
        cmd += ["-S", r]
    cmd += ["-A", "target/assets", "-I", FRAMEWORK, "-J", gen, "-F", "target/app.ap_", "--extra-packages", ":".join(packages)]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit(r.returncode)
    cfg = "target/generated-test-resources/com/android/tools"
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\n" % os.path.abspath("target/app.ap_"))
        f.write("android_merged_manifest=%s\n" % os.path.abspath(MANIFEST))
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


if __name__ == "__main__":
    main()
