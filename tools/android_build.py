#!/usr/bin/env python3
"""The Android half of the Maven build, run by exec-maven-plugin at generate-sources.

1. Unpacks each AAR that Maven copied to <build>/aar: its classes.jar (and libs/*.jar) into <build>/classes, so that
   kotlinc, javac, surefire and the start command find them on the class path; each META-INF/*.kotlin_module is
   renamed after its AAR so that modules of one name don't overwrite each other.
2. Copies each AAR's res/ into <build>/aar-res, rewritten so that Debian's aapt (Android 10) can read it.
3. Runs one `aapt package` over the app's res (first) and every library's res, against Debian's framework-res.apk:
   R sources for the app and every library package, and <build>/resources.ap_ with the compiled resources.
4. Compiles the R sources into <build>/classes.

usage: android_build.py PROJECT_DIR BUILD_DIR FRAMEWORK_RES_APK ANDROID_ALL_JAR
"""
import hashlib, os, re, shutil, subprocess, sys, zipfile

project, build, framework, android_all = sys.argv[1:5]
aar_dir = os.path.join(build, "aar")
classes = os.path.join(build, "classes")
unpacked = os.path.join(build, "aar-unpacked")
lib_res = os.path.join(build, "aar-res")
r_src = os.path.join(build, "generated-sources", "r")
apk = os.path.join(build, "resources.ap_")
app_res = os.environ.get("APP_RES", os.path.join(project, "src", "main", "res"))
manifest = os.path.join(project, "src", "main", "AndroidManifest.xml")
os.makedirs(classes, exist_ok=True)


def framework_attrs():
    """The android: attribute names that the framework apk defines."""
    cache = os.path.join(build, "framework-attrs.txt")
    if not os.path.exists(cache):
        out = subprocess.run(["aapt", "dump", "resources", framework], capture_output=True, text=True).stdout
        names = sorted(set(re.findall(r"spec resource 0x0101[0-9a-f]{4} android:attr/(\w+)", out)))
        with open(cache, "w") as f:
            f.write("\n".join(names))
    return set(open(cache).read().split())


KNOWN = framework_attrs()


def unpack(aar):
    name = os.path.basename(aar)[:-4]
    dest = os.path.join(unpacked, name)
    stamp = dest + ".done"
    if os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar) and open(stamp).read(3) == "v2\n":
        return name, dest
    shutil.rmtree(dest, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(dest)
    jars = [os.path.join(dest, "classes.jar")]
    libs = os.path.join(dest, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
    written = []
    for jar in jars:
        if not os.path.exists(jar):
            continue
        with zipfile.ZipFile(jar) as z:
            for info in z.infolist():
                n = info.filename
                if info.is_dir() or n == "META-INF/MANIFEST.MF":
                    continue
                if n.startswith("META-INF/") and n.endswith(".kotlin_module"):
                    n = "META-INF/" + name + "__" + os.path.basename(n)
                target = os.path.join(classes, n)
                written.append(n)
                os.makedirs(os.path.dirname(target), exist_ok=True)
                with z.open(info) as src, open(target, "wb") as out:
                    shutil.copyfileobj(src, out)
    with open(stamp, "w") as f:
        f.write("v2\n" + "\n".join(written))
    return name, dest


ANDROID_ATTR = re.compile(r'\s+android:(\w+)="[^"]*"')
QUALIFIER_V = re.compile(r"-v(\d+)(?=$|-)")


def rewrite_text(text, macros):
    # android: attributes that API 29 doesn't know come off
    text = ANDROID_ATTR.sub(lambda m: m.group(0) if m.group(1) in KNOWN else "", text)
    text = re.sub(r'<item name="android:(\w+)"[^>]*>.*?</item>\s*',
                  lambda m: m.group(0) if m.group(1) in KNOWN else "", text, flags=re.S)
    text = re.sub(r'<item name="android:(\w+)"[^>]*/>\s*',
                  lambda m: m.group(0) if m.group(1) in KNOWN else "", text)
    text = re.sub(r'<attr (?:format="[^"]*" )?name="android:(\w+)"[^>]*/>\s*',
                  lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)) if m.group(1) in KNOWN else "", text)
    # <id name=...> and <dimen>30%</dimen>
    text = re.sub(r"<id name=\"(\w+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<id name=\"(\w+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="(\w+)">([-\d.]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = re.sub(r'<dimen name="(\w+)">([-\d.]+)</dimen>', r'<item type="dimen" format="float" name="\1">\2</item>', text)
    # material's macros are inlined
    if macros:
        for _ in range(4):
            text = re.sub(r"[?@]macro/(\w+)", lambda m: macros.get(m.group(1), m.group(0)), text)
        text = re.sub(r"<macro name=\"\w+\">[^<]*</macro>\s*", "", text)
    return text


DEFINED_ATTRS = set()


def drop_defined_attrs(text):
    """A top-level <attr> that an earlier library defined already comes off (exoplayer 2 and media3 share names)."""
    parts = re.split(r"(<declare-styleable.*?</declare-styleable>)", text, flags=re.S)
    for i in range(0, len(parts), 2):
        def one(m):
            return "" if m.group(1) in DEFINED_ATTRS else m.group(0)
        attr = r'<attr (?:format="[^"]*" )?name="(\w+)"[^>]*?(?:/>|>.*?</attr>)'
        parts[i] = re.sub(attr, one, parts[i], flags=re.S)
        DEFINED_ATTRS.update(re.findall(r'<attr (?:format="[^"]*" )?name="(\w+)"', parts[i]))
    return "".join(parts)


def copy_res(name, dest):
    src = os.path.join(dest, "res")
    if not os.path.isdir(src):
        return None
    out = os.path.join(lib_res, name)
    shutil.rmtree(out, ignore_errors=True)
    macros = {}
    for root, _, files in os.walk(src):
        for f in files:
            if f.endswith(".xml"):
                for m in re.finditer(r"<macro name=\"(\w+)\">([^<]*)</macro>", open(os.path.join(root, f), encoding="utf-8").read()):
                    macros[m.group(1)] = m.group(2).strip()
    declared, used = set(), set()
    for folder in sorted(os.listdir(src)):
        q = QUALIFIER_V.search(folder)
        if q and int(q.group(1)) > 29:
            continue
        os.makedirs(os.path.join(out, folder), exist_ok=True)
        for f in sorted(os.listdir(os.path.join(src, folder))):
            path = os.path.join(src, folder, f)
            target = os.path.join(out, folder, f)
            if not f.endswith(".xml"):
                shutil.copyfile(path, target)
                continue
            text = rewrite_text(open(path, encoding="utf-8").read(), macros)
            if folder.startswith("values"):
                text = drop_defined_attrs(text)
            declared.update(re.findall(r'<item type="id" name="(\w+)"', text))
            used.update(re.findall(r'@id/(\w+)', text))
            with open(target, "w", encoding="utf-8") as w:
                w.write(text)
    missing = sorted(used - declared)
    if missing:
        os.makedirs(os.path.join(out, "values"), exist_ok=True)
        with open(os.path.join(out, "values", "zz_aapt_ids.xml"), "w") as w:
            w.write("<resources>\n" + "".join(f'  <item type="id" name="{i}"/>\n' for i in missing) + "</resources>\n")
    return out


def package_of(dest):
    m = re.search(r'package="([\w.]+)"', open(os.path.join(dest, "AndroidManifest.xml"), encoding="utf-8").read())
    return m.group(1) if m else None


def main():
    aars = sorted(os.path.join(aar_dir, f) for f in os.listdir(aar_dir) if f.endswith(".aar")) if os.path.isdir(aar_dir) else []
    res_dirs, packages = [], []
    for aar in aars:
        name, dest = unpack(aar)
        res = copy_res(name, dest) if needs_link() else os.path.join(lib_res, name)
        if res and os.path.isdir(res):
            res_dirs.append(res)
            pkg = package_of(dest)
            if pkg and pkg not in packages and pkg != "com.ixvonor.elvoro":
                packages.append(pkg)
    if not needs_link():
        return
    # R packages that the code imports beside the app's and the libraries' (tools/extra-r-packages.txt, one a line)
    extra = os.path.join(project, "tools", "extra-r-packages.txt")
    if os.path.exists(extra):
        packages += [l.strip() for l in open(extra) if l.strip() and not l.startswith("#") and l.strip() not in packages]
    shutil.rmtree(r_src, ignore_errors=True)
    os.makedirs(r_src, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-I", framework, "-J", r_src, "-F", apk,
           "--extra-packages", ":".join(packages)]
    for r in [app_res] + res_dirs:
        if os.path.isdir(r):
            cmd += ["-S", r]
    assets = os.path.join(project, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    result = subprocess.run(cmd, capture_output=True, text=True)
    sys.stderr.write(result.stderr)
    if result.returncode != 0:
        sys.exit("aapt failed")
    # core reads android:lStar from its ColorStateListItem styleable: aapt v1 can't link it, so its id goes back in
    for root, _, files in os.walk(r_src):
        for f in files:
            p = os.path.join(root, f)
            t = open(p, encoding="utf-8").read()
            m = re.search(r"public static final int\[\] ColorStateListItem = \{([^}]*)\}", t)
            if not m or "0x01010647" in m.group(1):
                continue
            old = [x.strip() for x in m.group(1).split(",") if x.strip()]
            new = sorted(old + ["0x01010647"], key=lambda x: int(x, 16))
            t = t[:m.start(1)] + "\n            " + ", ".join(new) + "\n        " + t[m.end(1):]
            t = re.sub(r"public static final int ColorStateListItem_(\w+) = (\d+);",
                       lambda k: f"public static final int ColorStateListItem_{k.group(1)} = {new.index(old[int(k.group(2))])};", t)
            t = t.replace("public static final int ColorStateListItem_alpha",
                          f"public static final int ColorStateListItem_android_lStar = {new.index('0x01010647')};\n        public static final int ColorStateListItem_alpha", 1)
            open(p, "w", encoding="utf-8").write(t)
    sources = [os.path.join(root, f) for root, _, files in os.walk(r_src) for f in files if f.endswith(".java")]
    r_classes = os.path.join(build, "r-classes")
    shutil.rmtree(r_classes, ignore_errors=True)
    subprocess.run(["javac", "-nowarn", "-encoding", "UTF-8", "-J-Xmx2g", "--release", "17", "-cp", android_all,
                    "-d", r_classes] + sources, check=True)
    # the R classes replace any that an earlier build left in classes
    for root, _, files in os.walk(r_classes):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), r_classes)
            os.makedirs(os.path.dirname(os.path.join(classes, rel)), exist_ok=True)
            shutil.copyfile(os.path.join(root, f), os.path.join(classes, rel))
    open(os.path.join(build, "resources.stamp"), "w").write(fingerprint())


def fingerprint():
    h = hashlib.sha1()
    for base in (app_res, manifest, aar_dir, os.path.join(project, "tools")):
        if os.path.isfile(base):
            h.update(open(base, "rb").read())
            continue
        for root, _, files in sorted(os.walk(base)):
            for f in sorted(files):
                p = os.path.join(root, f)
                h.update(p.encode())
                h.update(str(os.path.getmtime(p)).encode())
    return h.hexdigest()


_needs = None


def needs_link():
    """True unless nothing that the resources come from changed since the last link."""
    global _needs
    if _needs is None:
        stamp = os.path.join(build, "resources.stamp")
        _needs = not (os.path.exists(stamp) and os.path.exists(apk) and open(stamp).read() == fingerprint())
    return _needs



def drop_stale_classes():
    """Leaves in <build>/classes only what the AARs and R gave, so that classes of files now left out don't linger."""
    keep = set()
    for f in os.listdir(unpacked) if os.path.isdir(unpacked) else []:
        if f.endswith(".done"):
            keep.update(l for l in open(os.path.join(unpacked, f)).read().split("\n") if l)
    r_classes = os.path.join(build, "r-classes")
    for root, _, files in os.walk(r_classes):
        keep.update(os.path.relpath(os.path.join(root, f), r_classes) for f in files)
    for root, _, files in os.walk(classes):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), classes)
            if rel not in keep:
                os.remove(os.path.join(root, f))


main()
drop_stale_classes()
