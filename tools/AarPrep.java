/*
 * Turns AAR archives and the app's resources into class folders, an R source tree and a resource
 * APK that a plain JVM build and Robolectric can use. main parses key=value arguments into the
 * shared static map arg, and every later step reads its paths from that map. The order matters:
 * each AAR is unpacked first (unpack, fixResources, extractClasses), because the one aapt run
 * needs the res and asset folders this step finds. After that run, the app's R.java is copied
 * under extra package names, and writeLibR rebuilds each library's R from its own R.txt and the
 * merged symbols that readSymbols loads. A tool that exits with a non-zero code stops the build
 * through run.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step run by Maven (exec-maven-plugin, generate-sources) through the JDK's source launcher.
 * Maven puts no AAR on a class path and there is no Android SDK here, so this step:
 * installs Debian's aapt and framework-res if missing, unpacks each AAR once, puts its classes into
 * target/classes (test-only AARs into target/test-classes), compiles the app's and the libraries'
 * resources with one aapt run into one table, writes R for the app, for extraPackages and for each
 * library package, packs the resource APK with the assets, and writes Robolectric's test_config.properties.
 */
public class AarPrep {
    static final String AAPT = "/usr/bin/aapt";
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * The keys read later are work, mainAars, testAars, res, assets, classes, testClasses, gen,
     * apk, manifest, extraPackages and testConfig. A missing required key gives null, which throws
     * where it is first used.
     */
    static Map<String, String> arg = new HashMap<>();

    public static void main(String[] args) throws Exception {
        long start = System.currentTimeMillis();
        for (String a : args) {
            // The split is at the first '=', so a=b=c gives key a and value b=c. An argument with
            // no '=' makes indexOf return -1, and substring then throws.
            int i = a.indexOf('=');
            arg.put(a.substring(0, i), a.substring(i + 1));
        }
        installAapt();
        Path work = Paths.get(arg.get("work"));
        Files.createDirectories(work);
        List<Path> mainAars = readList(arg.get("mainAars"));
        List<Path> testAars = readList(arg.get("testAars"));
        Set<String> mainNames = new HashSet<>();
        for (Path p : mainAars) mainNames.add(p.getFileName().toString());
        List<Path> all = new ArrayList<>(mainAars);
        // AARs are matched by file name alone. A test AAR whose name is also a main AAR is
        // dropped, so it is unpacked only once, into the main classes folder. Main AARs come first
        // in all.
        for (Path p : testAars) if (!mainNames.contains(p.getFileName().toString())) all.add(p);

        List<Path> resDirs = new ArrayList<>();
        // res is a ':'-separated list, and entries that are not folders are skipped without a
        // message. The app's folders come before any AAR's, and this list becomes the order of the
        // -S flags.
        for (String r : arg.get("res").split(":")) {
            Path p = Paths.get(r);
            if (Files.isDirectory(p)) resDirs.add(p);
        }
        List<Path> assetDirs = new ArrayList<>();
        if (arg.containsKey("assets") && Files.isDirectory(Paths.get(arg.get("assets")))) assetDirs.add(Paths.get(arg.get("assets")));
        Map<String, Path> libRTxt = new LinkedHashMap<>();
        int testOnly = 0;
        for (Path aar : all) {
            boolean isMain = mainNames.contains(aar.getFileName().toString());
            if (!isMain) testOnly++;
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = work.resolve(name);
            // Test-only AARs send their classes to testClasses, but their res and assets still
            // join the single resource table and the merged assets.
            Path classesOut = Paths.get(isMain ? arg.get("classes") : arg.get("testClasses"));
            unpack(aar, dir, classesOut);
            // A res folder that holds only empty subfolders is left out.
            if (Files.isDirectory(dir.resolve("res")) && hasFiles(dir.resolve("res"))) resDirs.add(dir.resolve("res"));
            if (Files.isDirectory(dir.resolve("assets"))) assetDirs.add(dir.resolve("assets"));
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            // putIfAbsent keeps the first AAR seen for a package. If two AARs share a manifest
            // package, only the first one's R.txt shapes that package's R.
            if (pkg != null && Files.exists(dir.resolve("R.txt"))) libRTxt.putIfAbsent(pkg, dir.resolve("R.txt"));
        }

        StringBuilder order = new StringBuilder();
        for (Path r : resDirs) order.append(r).append('\n');
        Files.write(work.resolve("res-dirs.txt"), order.toString().getBytes(StandardCharsets.UTF_8));

        Path merged = work.resolve("merged-assets");
        // The merged assets are rebuilt on every run. copyMissing never overwrites, so when
        // several folders hold the same path, the first one wins: the app's assets first, then the
        // AARs in list order.
        deleteTree(merged);
        Files.createDirectories(merged);
        for (Path a : assetDirs) copyMissing(a, merged);

        Path gen = Paths.get(arg.get("gen"));
        // Clearing gen removes R classes of packages that are no longer listed.
        deleteTree(gen);
        Files.createDirectories(gen);
        Path symbols = work.resolve("symbols");
        Files.createDirectories(symbols);
        Path apk = Paths.get(arg.get("apk"));
        // -m writes R.java under package folders inside gen. --auto-add-overlay accepts resources
        // that exist only in later -S folders. --output-text-symbols puts R.txt in the symbols
        // folder, which readSymbols loads below.
        List<String> cmd = new ArrayList<>(Arrays.asList(AAPT, "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", arg.get("manifest"), "-I", FRAMEWORK, "-J", gen.toString(), "-F", apk.toString(),
                "-A", merged.toString(), "--output-text-symbols", symbols.toString()));
        for (Path r : resDirs) {
            cmd.add("-S");
            cmd.add(r.toString());
        }
        run(cmd);

        String appPkg = manifestPackage(Paths.get(arg.get("manifest")));
        // A manifest without a package attribute makes appPkg null, and this line then throws.
        Path appR = gen.resolve(appPkg.replace('.', '/')).resolve("R.java");
        // the tree holds its own Manifest class: never a generated one
        Files.deleteIfExists(gen.resolve(appPkg.replace('.', '/')).resolve("Manifest.java"));
        String rSource = new String(Files.readAllBytes(appR), StandardCharsets.UTF_8);
        int rClasses = 1;
        // Holds the packages that already have an R. add returns false for a repeat, so the app's
        // package, repeated extras and library packages that are already covered are each skipped.
        Set<String> written = new HashSet<>();
        written.add(appPkg);
        // With no extraPackages the default "" splits into one empty string, which isEmpty skips.
        for (String extra : arg.getOrDefault("extraPackages", "").split(",")) {
            if (extra.isEmpty() || !written.add(extra)) continue;
            Path out = gen.resolve(extra.replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            // Only the package line changes, so each extra R carries the app's ids. For example,
            // with appPkg com.example and extra com.example.ui, "package com.example;" becomes
            // "package com.example.ui;". Quoting keeps the dots in appPkg literal.
            Files.write(out, rSource.replaceFirst("package " + Pattern.quote(appPkg) + ";", "package " + extra + ";").getBytes(StandardCharsets.UTF_8));
            rClasses++;
        }
        Map<String, String> values = readSymbols(symbols.resolve("R.txt"));
        int skipped = 0;
        for (Map.Entry<String, Path> e : libRTxt.entrySet()) {
            if (!written.add(e.getKey())) continue;
            skipped += writeLibR(e.getKey(), e.getValue(), values, gen);
            rClasses++;
        }

        Path testConfig = Paths.get(arg.get("testConfig"));
        Files.createDirectories(testConfig.getParent());
        // Absolute paths keep the config valid whatever working directory the tests run in.
        String config = "android_merged_manifest=" + Paths.get(arg.get("manifest")).toAbsolutePath() + "\n"
                + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
                + "android_custom_package=" + appPkg + "\n";
        Files.write(testConfig, config.getBytes(StandardCharsets.UTF_8));
        // all.size() - testOnly is the number of main AARs.
        System.out.println("[aar-prep] " + (all.size() - testOnly) + " AARs (+" + testOnly + " test-only), " + resDirs.size()
                + " resource dirs, " + rClasses + " R classes, " + skipped + " library symbols not in the merged table, "
                + (System.currentTimeMillis() - start) + " ms");
    }

    static void installAapt() throws Exception {
        // aapt and the framework are installed only when one of the two files is missing. This
        // needs apt-get and the rights to install, and a failing apt-get stops the build through
        // run.
        if (new File(AAPT).exists() && new File(FRAMEWORK).exists()) return;
        run(Arrays.asList("apt-get", "update", "-q"));
        run(Arrays.asList("apt-get", "install", "-y", "-q", "--no-install-recommends", "aapt", "android-framework-res"));
    }

    static List<Path> readList(String file) throws IOException {
        List<Path> out = new ArrayList<>();
        if (file == null || !Files.exists(Paths.get(file))) return out;
        // The file holds paths joined by File.pathSeparator (':' on Linux). trim drops a trailing
        // newline, and empty pieces are skipped. A missing key or file gives an empty list.
        String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8).trim();
        for (String s : text.split(File.pathSeparator)) if (!s.isEmpty()) out.add(Paths.get(s));
        return out;
    }

    static void unpack(Path aar, Path dir, Path classesOut) throws IOException {
        // The stamp ties the unpacked folder to the AAR's size, its modification time and the
        // target classes folder. If any of these changes, or classesOut is gone after a clean, the
        // AAR is unpacked and its classes are copied again.
        String stamp = Files.size(aar) + ":" + Files.getLastModifiedTime(aar).toMillis() + ":" + classesOut;
        Path stampFile = dir.resolve(".stamp");
        if (Files.exists(stampFile) && new String(Files.readAllBytes(stampFile), StandardCharsets.UTF_8).equals(stamp)
                && Files.isDirectory(classesOut)) {
            return;
        }
        // The old stamp goes with the folder and the new one is written last. A run that fails
        // partway therefore leaves no stamp, and the next run unpacks the AAR again.
        deleteTree(dir);
        Files.createDirectories(dir);
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                if (e.isDirectory()) continue;
                Path out = dir.resolve(e.getName()).normalize();
                // Entries whose normalized path would leave dir, such as ../x, are not written.
                if (!out.startsWith(dir)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // The unpacked copies are rewritten before aapt reads them. This happens only on a fresh
        // unpack, so the edits are never applied twice.
        fixResources(dir.resolve("res"));
        Files.createDirectories(classesOut);
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs"))) {
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir.resolve("libs"), "*.jar")) {
                for (Path p : ds) jars.add(p);
            }
        }
        // classes.jar is copied first, then the jars in libs. REPLACE_EXISTING lets a later jar,
        // or a later AAR sharing the same classesOut, overwrite a class with the same name.
        for (Path jar : jars) extractClasses(jar, classesOut);
        if (Files.isDirectory(dir.resolve("jni"))) System.out.println("[aar-prep] note: " + aar.getFileName() + " ships native libraries (jni/)");
        Files.write(stampFile, stamp.getBytes(StandardCharsets.UTF_8));
    }

    static void extractClasses(Path jar, Path out) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                // META-INF entries (manifests, signatures, service files) are not copied into the
                // classes folder.
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                Path p = out.resolve(e.getName()).normalize();
                if (!p.startsWith(out)) continue;
                Files.createDirectories(p.getParent());
                Files.copy(zin, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Only self-closing id tags with a single name attribute match. For example, <id name="foo"/>
     * becomes <item type="id" name="foo"/>.
     */
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
    /**
     * The format attribute is dropped from android: attrs. For example, <attr name="android:text"
     * format="string"/> becomes <attr name="android:text"/>. The next pattern handles the case
     * where format comes before name.
     */
    static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"");
    static final Pattern ANDROID_ATTR_FORMAT_FIRST = Pattern.compile("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")");

    /** aapt v1 incompatibilities of newer AARs: {@code <id name/>}, formats on android: attrs, {@code @id/} before {@code @+id/}. */
    static void fixResources(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        List<Path> files = new ArrayList<>();
        try (java.util.stream.Stream<Path> s = Files.walk(res)) {
            s.filter(p -> p.toString().endsWith(".xml")).forEach(files::add);
        }
        for (Path f : files) {
            String text = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
            String fixed;
            // Folders named values or values-* get the three regex edits. All other XML, such as
            // layouts, has each quoted @id/ turned into @+id/. For example, "@id/title" becomes
            // "@+id/title", so an id that is first met as a reference is also declared.
            if (f.getParent().getFileName().toString().startsWith("values")) {
                fixed = ID_TAG.matcher(text).replaceAll("<item type=\"id\" name=\"$1\"/>");
                fixed = ANDROID_ATTR_FORMAT.matcher(fixed).replaceAll("$1");
                fixed = ANDROID_ATTR_FORMAT_FIRST.matcher(fixed).replaceAll("<attr $1");
            } else {
                fixed = text.replace("\"@id/", "\"@+id/");
            }
            // Files are rewritten only when something changed.
            if (!fixed.equals(text)) Files.write(f, fixed.getBytes(StandardCharsets.UTF_8));
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // The text is not parsed as XML. The first package="..." anywhere in the file is taken,
        // and a missing file or attribute gives null.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8));
        return m.find() ? m.group(1) : null;
    }

    /** "type name" to value, from aapt's R.txt ("int id foo 0x7f..." / "int[] styleable Foo { 0x.., 0x.. }"). */
    static Map<String, String> readSymbols(Path rTxt) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String line : Files.readAllLines(rTxt, StandardCharsets.UTF_8)) {
            // The limit of 4 keeps a styleable array whole. For example, "int id foo 0x7f080001"
            // gives the key "id foo" and the value "int 0x7f080001". Lines with fewer than four
            // parts are ignored.
            String[] parts = line.split(" ", 4);
            if (parts.length == 4) map.put(parts[1] + " " + parts[2], parts[0] + " " + parts[3]);
        }
        return map;
    }

    static int writeLibR(String pkg, Path rTxt, Map<String, String> values, Path gen) throws IOException {
        // The TreeMap writes the inner classes in name order (anim, attr, id and so on), so the
        // output is the same on every run.
        Map<String, StringBuilder> types = new TreeMap<>();
        int skipped = 0;
        for (String line : Files.readAllLines(rTxt, StandardCharsets.UTF_8)) {
            String[] parts = line.split(" ", 4);
            if (parts.length < 4) continue;
            String v = values.get(parts[1] + " " + parts[2]);
            // A library symbol is kept only if the merged table has the same kind and name with
            // the same Java type. "int[] x" does not start with "int ", so an int never matches an
            // int[]. The library's own value is then dropped in favour of the merged one, so its
            // ids match the resource APK. Symbols without a match are counted as skipped.
            if (v == null || !v.startsWith(parts[0] + " ")) {
                skipped++;
                continue;
            }
            String value = v.substring(parts[0].length() + 1);
            StringBuilder sb = types.computeIfAbsent(parts[1], k -> new StringBuilder());
            if (parts[0].equals("int[]")) {
                sb.append("        public static final int[] ").append(parts[2]).append(" = ").append(value).append(";\n");
            } else {
                sb.append("        public static final int ").append(parts[2]).append(" = ").append(value).append(";\n");
            }
        }
        StringBuilder out = new StringBuilder("/* Written by tools/AarPrep.java from the library's R.txt and the app's ids. */\npackage ")
                .append(pkg).append(";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> e : types.entrySet()) {
            out.append("    public static final class ").append(e.getKey()).append(" {\n").append(e.getValue()).append("    }\n");
        }
        out.append("}\n");
        Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.write(file, out.toString().getBytes(StandardCharsets.UTF_8));
        return skipped;
    }

    static boolean hasFiles(Path dir) throws IOException {
        try (java.util.stream.Stream<Path> s = Files.walk(dir)) {
            // Returns true if there is a regular file at any depth.
            return s.anyMatch(Files::isRegularFile);
        }
    }

    static void copyMissing(Path from, Path to) throws IOException {
        try (java.util.stream.Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                if (!Files.isRegularFile(p)) continue;
                Path t = to.resolve(from.relativize(p).toString());
                // Existing targets are left as they are, which makes the first source folder win.
                if (Files.exists(t)) continue;
                Files.createDirectories(t.getParent());
                Files.copy(p, t);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (java.util.stream.Stream<Path> s = Files.walk(dir)) {
            List<Path> paths = new ArrayList<>();
            s.forEach(paths::add);
            // walk lists a folder before its contents. Reversing the list deletes every child
            // before its parent, because Files.delete fails on a folder that is not empty.
            Collections.reverse(paths);
            for (Path p : paths) Files.delete(p);
        }
    }

    static void run(List<String> cmd) throws Exception {
        // stderr is merged into stdout, so reading one stream drains both.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        StringBuilder outText = new StringBuilder();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                // Drops libpng's warning about that PNG colour profile and keeps all other output.
                if (line.contains("iCCP: known incorrect sRGB profile")) continue;
                outText.append(line).append('\n');
            }
        }
        int code = p.waitFor();
        if (outText.length() > 0) System.out.print(outText);
        // The output is printed only after the process ends. The message names just the first two
        // words of the command, for example "/usr/bin/aapt package failed with exit code 1".
        if (code != 0) throw new IllegalStateException(cmd.get(0) + " " + cmd.get(1) + " failed with exit code " + code);
    }
}
