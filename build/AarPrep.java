/*
 * Prepares an Android project for a plain Maven build by doing by hand what the Android Gradle
 * plugin would. main sets the shared base and target paths, mirrors the Java sources, unpacks and
 * mends every AAR under target/aars/all, then runs aapt and writes R classes. A stamp file,
 * target/aars/.unpacked, lets later runs skip re-unpacking while the resource directories and
 * R.txt paths are still collected on each run. loadFrameworkAttrs must run before any copyRes,
 * because the mending drops each android: attribute that frameworkAttrs lacks. Class entries
 * unpacked into target/classes gather in libraryFiles and go into the stamp, which later tells
 * dropStaleClasses what to keep.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step (run by exec-maven-plugin, single-file source launch): what AGP would do for this Maven build.
 * 1. Copies src/main/java, less the files that build/excluded.txt lists, to target/src (what kotlinc and javac compile).
 * 2. Unpacks each AAR's classes.jar and libs/*.jar: main AARs into target/classes, test-only ones into target/test-classes.
 * 3. Copies each AAR's res, mended where Debian's aapt (Android 10) rejects it, and packages them with src/main/res
 *    and the manifest by aapt into target/resources.ap_.
 * 4. Writes R.java for the app's packages (names of src/main/res) and for each AAR package (names of its R.txt),
 *    all with the ids of the packaged table, and the Robolectric test config that points at the packaged resources.
 * Arguments: project base directory.
 */
public class AarPrep {
    /**
     * Passed to every aapt run as the -I base package, and dumped once by loadFrameworkAttrs for
     * the attribute names the mending keeps.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Each of these packages gets an R class built from the app's own resource names with final
     * fields; an AAR whose manifest declares one of them gets no R of its own.
     */
    static final List<String> APP_R_PACKAGES = List.of("com.telletec.driver", "app", "com.telletec.basemodule",
            "app.ui", "app.ui.compose", "app.ui.contact", "app.viewmodel", "ui.basic");

    /**
     * Set at the start of main; every other method resolves its paths against them, so none can
     * run before main sets them.
     */
    static Path base, target;
    /**
     * Filled by loadFrameworkAttrs and read by copyRes and dropUnknown to decide which android:
     * names survive.
     */
    static Set<String> frameworkAttrs = new HashSet<>();

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        copySources();
        Path aarMain = target.resolve("aars/main"), aarAll = target.resolve("aars/all");
        Set<String> mainNames = new HashSet<>();
        // The AARs the main scope needs; any AAR under aars/all whose file name is not listed here
        // counts as test-only.
        try (Stream<Path> s = Files.list(aarMain)) { s.forEach(p -> mainNames.add(p.getFileName().toString())); }
        List<Path> aars;
        // Sorted, so the unpacking order is fixed: when two AARs carry the same class path, the
        // later one overwrites the earlier.
        try (Stream<Path> s = Files.list(aarAll)) { aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
        Path stamp = target.resolve("aars/.unpacked");
        Set<String> stamped = Files.exists(stamp) ? new HashSet<>(Files.readAllLines(stamp)) : Set.of();
        // Re-unpacking is skipped only when a stamp exists and names every current AAR; a single
        // new AAR file name makes the whole set unpack again.
        boolean unpacked = Files.exists(stamp) && aars.stream().allMatch(p -> stamped.contains(p.getFileName().toString()));
        // Runs before any unpacking, against the previous run's list, so on a first run with no
        // stamp nothing is deleted.
        if (Files.exists(stamp)) dropStaleClasses(stamped);
        // Must precede the loop below, because copyRes filters attributes against frameworkAttrs.
        loadFrameworkAttrs();
        Path resRoot = target.resolve("aar-res");
        List<String> resDirs = new ArrayList<>();
        Map<String, Path> libRtxt = new LinkedHashMap<>();
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            // Main AARs feed target/classes, the only output whose entries unjar records for the
            // stamp.
            Path out = mainNames.contains(aar.getFileName().toString()) ? target.resolve("classes") : target.resolve("test-classes");
            try (ZipFile z = new ZipFile(aar.toFile())) {
                String pkg = null;
                ZipEntry man = z.getEntry("AndroidManifest.xml");
                if (man != null) {
                    // The package comes from the manifest's package attribute read as UTF-8 text;
                    // with no manifest or no match, pkg stays null and the AAR's R.txt is ignored.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(z.getInputStream(man).readAllBytes(), "UTF-8"));
                    if (m.find()) pkg = m.group(1);
                }
                Path resOut = resRoot.resolve(name);
                boolean hasRes = false;
                for (ZipEntry e : Collections.list(z.entries())) {
                    String n = e.getName();
                    if (!unpacked && !e.isDirectory() && (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar")))) {
                        unjar(z.getInputStream(e), out);
                    }
                    // hasRes is set even when unpacking is skipped, so the res copies made by an
                    // earlier run still reach aapt.
                    if (n.startsWith("res/") && !e.isDirectory()) {
                        hasRes = true;
                        // substring(4) strips the leading "res/", e.g. res/values/values.xml
                        // becomes values/values.xml under target/aar-res/<name>.
                        if (!unpacked) copyRes(n.substring(4), z.getInputStream(e).readAllBytes(), resOut);
                    }
                    if (n.equals("R.txt") && pkg != null) {
                        Path rt = resRoot.resolve(name + ".R.txt");
                        if (!unpacked) { Files.createDirectories(resRoot); Files.write(rt, z.getInputStream(e).readAllBytes()); }
                        // Recorded even when nothing is rewritten; libRtxt keys on the package, so
                        // a second AAR with the same package replaces the first one's R.txt.
                        libRtxt.put(pkg, rt);
                    }
                }
                // copyRes may drop every file, for example when all of them sit in -v30 or later
                // folders, leaving no directory; such an AAR is not passed to aapt as -S.
                if (hasRes && Files.isDirectory(resOut)) resDirs.add(resOut.toString());
            }
        }
        if (!unpacked) {
            // The stamp holds the class entries unjar recorded, followed by the AAR file names;
            // the next run reads both back as one set.
            for (Path aar : aars) libraryFiles.add(aar.getFileName().toString());
            Files.write(stamp, libraryFiles);
        }
        // Runs on every build, whether or not anything was unpacked.
        aapt(resDirs, libRtxt);
    }

    static void copySources() throws IOException {
        Path src = base.resolve("src/main/java"), dst = target.resolve("src");
        List<PathMatcher> excluded = new ArrayList<>();
        for (String l : Files.readAllLines(base.resolve("build/excluded.txt"))) {
            l = l.replaceAll("#.*", "").trim();
            if (!l.isEmpty()) excluded.add(FileSystems.getDefault().getPathMatcher("glob:" + l));
        }
        Set<Path> wanted = new HashSet<>();
        try (Stream<Path> s = Files.walk(src)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path rel = src.relativize(p);
                if (excluded.stream().anyMatch(m -> m.matches(rel))) continue;
                wanted.add(rel);
                Path d = dst.resolve(rel);
                // A file is copied only when the target copy is absent or its modification time or
                // size differs; COPY_ATTRIBUTES keeps the source's time, so an unchanged file
                // matches on the next run and is not rewritten.
                if (!Files.exists(d) || Files.getLastModifiedTime(d).compareTo(Files.getLastModifiedTime(p)) != 0
                        || Files.size(d) != Files.size(p)) {
                    Files.createDirectories(d.getParent());
                    Files.copy(p, d, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
                }
            }
        }
        // Files under target/src that were not wanted this run, including ones newly excluded, are
        // deleted; empty directories stay.
        if (Files.isDirectory(dst)) {
            try (Stream<Path> s = Files.walk(dst)) {
                for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList()))
                    if (!wanted.contains(dst.relativize(p))) Files.delete(p);
            }
        }
    }

    /**
     * Filled by unjar with the entry names written to target/classes, and written into the stamp
     * by main only on a run that unpacked.
     */
    static final List<String> libraryFiles = new ArrayList<>();

    /** Class files in target/classes that no library brought are left from an earlier compile: removed,
     *  so that a file taken out of the build can't be compiled against. */
    static void dropStaleClasses(Set<String> keep) throws IOException {
        Path classes = target.resolve("classes");
        if (!Files.isDirectory(classes)) return;
        try (Stream<Path> s = Files.walk(classes)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList()))
                if (!keep.contains(classes.relativize(p).toString())) Files.delete(p);
        }
    }

    static void unjar(InputStream in, Path out) throws IOException {
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            // Because && binds tighter than ||, directories are skipped, and within META-INF only
            // services files and .kotlin_module files are kept.
            if (e.isDirectory() || e.getName().startsWith("META-INF/") && !e.getName().startsWith("META-INF/services/")
                    && !e.getName().endsWith(".kotlin_module")) continue;
            Path p = out.resolve(e.getName());
            // Only entries bound for target/classes are recorded; test-classes entries never reach
            // the stamp.
            if (out.equals(target.resolve("classes"))) libraryFiles.add(e.getName());
            Files.createDirectories(p.getParent());
            // Copies just the current entry's bytes, since the stream reports its end at each
            // entry's end; REPLACE_EXISTING lets a later AAR overwrite an earlier one's file.
            Files.copy(z, p, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void loadFrameworkAttrs() throws Exception {
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        // All output is read before waitFor; the exit code is not checked. An empty dump leaves
        // frameworkAttrs empty, which makes copyRes strip every android: attribute.
        Matcher m = Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/(\\w+)").matcher(new String(p.getInputStream().readAllBytes(), "UTF-8"));
        while (m.find()) frameworkAttrs.add(m.group(1));
        p.waitFor();
    }

    /** Writes one AAR resource file, mended for Debian's aapt; folders for API 30 and up are left out. */
    static void copyRes(String rel, byte[] data, Path resOut) throws IOException {
        // The first path segment, e.g. values-v31 for values-v31/values.xml; a rel with no folder
        // would throw here.
        String dir = rel.substring(0, rel.indexOf('/'));
        Matcher v = Pattern.compile("-v(\\d+)(-|$)").matcher(dir);
        // A version qualifier at the end, or one followed by another qualifier, counts: values-v31
        // and values-night-v30 are dropped, while drawable-v21 is kept.
        if (v.find() && Integer.parseInt(v.group(1)) >= 30) return;
        Path p = resOut.resolve(rel);
        Files.createDirectories(p.getParent());
        // Files other than .xml, such as images, are written unchanged.
        if (!rel.endsWith(".xml")) { Files.write(p, data); return; }
        String x = new String(data, "UTF-8");
        // attributes, items and styleable entries that name framework attributes newer than framework-res
        Matcher m = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"").matcher(x);
        StringBuffer sb = new StringBuffer();
        while (m.find()) m.appendReplacement(sb, frameworkAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
        m.appendTail(sb);
        x = sb.toString();
        // Style items whose body has no child elements and that name an unknown framework
        // attribute are removed whole.
        x = dropUnknown(x, "<item name=\"android:(\\w+)\"[^>]*>[^<]*</item>");
        // Self-closing attr references to unknown framework attributes, as found inside
        // declare-styleable, are removed.
        x = dropUnknown(x, "<attr name=\"android:(\\w+)\"[^>]*/>");
        // <id name="x"/> is rewritten as <item type="id" name="x"/>.
        x = x.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        // A percentage dimen such as <dimen name="w">50%</dimen> becomes a fraction item with the
        // same name and value.
        x = x.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
        // In layouts, every "@id/ reference becomes "@+id/, so aapt creates the id even if no file
        // declares it.
        if (dir.startsWith("layout")) x = x.replace("\"@id/", "\"@+id/");
        if (dir.startsWith("values")) x = dedupeStyleableAttrs(x);
        Files.writeString(p, x);
    }

    /**
     * Removes each match of regex whose first group is not in frameworkAttrs and keeps the rest
     * verbatim; the caller's pattern must capture the attribute name as group 1.
     */
    static String dropUnknown(String x, String regex) {
        Matcher m = Pattern.compile(regex).matcher(x);
        StringBuffer sb = new StringBuffer();
        while (m.find()) m.appendReplacement(sb, frameworkAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
        m.appendTail(sb);
        return sb.toString();
    }

    static String dedupeStyleableAttrs(String x) {
        // The lazy .*? with (?s) ends each block at its own closing tag, across lines.
        Matcher m = Pattern.compile("(?s)<declare-styleable[^>]*>(.*?)</declare-styleable>").matcher(x);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            // seen is per block, so the same attr in two styleables is kept in both; within one
            // block the first declaration wins, e.g. a second <attr name="android:text"/> is
            // dropped.
            Set<String> seen = new HashSet<>();
            // Matches self-closing attrs and also ones with a body, such as enum or flag children.
            Matcher a = Pattern.compile("(?s)<attr name=\"([^\"]+)\"(?:[^>]*/>|[^>]*>.*?</attr>)").matcher(m.group());
            StringBuffer s2 = new StringBuffer();
            while (a.find()) {
                String g = a.group();
                // For android: attrs, any format="..." is removed before the first one is kept.
                if (a.group(1).startsWith("android:")) g = g.replaceAll("\\s+format=\"[^\"]*\"", "");
                a.appendReplacement(s2, seen.add(a.group(1)) ? Matcher.quoteReplacement(g) : "");
            }
            a.appendTail(s2);
            // The whole block, tags included, is replaced by its filtered text.
            m.appendReplacement(sb, Matcher.quoteReplacement(s2.toString()));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    static void run(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), "UTF-8");
        // Output is read fully before waitFor; a nonzero exit throws with aapt's combined output,
        // so main stops before any R class is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed:\n" + out);
    }

    static void aapt(List<String> resDirs, Map<String, Path> libRtxt) throws Exception {
        Path manifest = base.resolve("src/main/AndroidManifest.xml"), res = base.resolve("src/main/res");
        Path sym = target.resolve("aapt/all"), appSym = target.resolve("aapt/app"), gen = target.resolve("generated-sources/r");
        Files.createDirectories(sym);
        Files.createDirectories(appSym);
        // --auto-add-overlay lets the AAR -S directories add resources the app's res lacks; aapt
        // keeps the first -S directory's value on a clash, so src/main/res, listed first, wins.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "-S", res.toString()));
        for (String d : resDirs) { cmd.add("-S"); cmd.add(d); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // -m -J writes R.java files and --output-text-symbols writes R.txt, both into aapt/all;
        // the packaged table goes to resources.ap_.
        cmd.addAll(List.of("-I", FRAMEWORK, "-m", "-J", sym.toString(), "--output-text-symbols", sym.toString(), "-F", target.resolve("resources.ap_").toString()));
        run(cmd);
        // A second package of the app's res alone yields aapt/app/R.txt, which lists only the
        // app's own names; writeR takes the ids from the combined table, not from this one.
        run(List.of("aapt", "package", "-f", "-M", manifest.toString(), "-S", res.toString(), "-I", FRAMEWORK, "-m", "-J", appSym.toString(),
                "--output-text-symbols", appSym.toString(), "-F", target.resolve("aapt/app.ap_").toString()));
        Map<String, String> ids = new HashMap<>();
        // Each combined R.txt line, such as int string app_name 0x7f0e0001, is keyed by type and
        // name (string app_name), the key writeR looks up.
        for (String l : Files.readAllLines(sym.resolve("R.txt"))) {
            String[] f = l.split(" ", 4);
            ids.put(f[1] + " " + f[2], l);
        }
        // All app packages share one name list and get final fields, so their ids are compile-time
        // constants.
        for (String pkg : APP_R_PACKAGES) writeR(gen, pkg, appSym.resolve("R.txt"), ids, true);
        // A library whose package is one of the app's is skipped, so that package keeps only the
        // app's R; the other libraries get non-final fields.
        for (Map.Entry<String, Path> e : libRtxt.entrySet())
            if (!APP_R_PACKAGES.contains(e.getKey())) writeR(gen, e.getKey(), e.getValue(), ids, false);
        // Placed under test-classes so the properties file is on the test classpath; the assets
        // path is written even when that folder does not exist.
        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + target.resolve("resources.ap_")
                + "\nandroid_merged_assets=" + assets + "\nandroid_custom_package=com.telletec.driver\n");
    }

    static void writeR(Path gen, String pkg, Path rtxt, Map<String, String> ids, boolean constants) throws IOException {
        // The TreeMap orders the nested type classes by name, so the output is stable between
        // runs.
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String l : Files.readAllLines(rtxt)) {
            String[] f = l.split(" ", 4);
            if (f.length < 4) continue;
            String full = ids.get(f[1] + " " + f[2]);
            // Names absent from the combined table, and lines with fewer than four fields, are
            // left out of R.
            if (full == null) continue;
            String[] g = full.split(" ", 4);
            // The Java type and value come from the combined table; an int[] value has its braces
            // stripped and re-added with one space inside, e.g. {0x7f010001, 0x7f010002} becomes {
            // 0x7f010001, 0x7f010002 }.
            String value = g[0].equals("int[]") ? "{ " + g[3].replaceAll("[{}]", "").trim() + " }" : g[3];
            types.computeIfAbsent(f[1], k -> new StringBuilder()).append("    public static ").append(constants ? "final " : "")
                    .append(g[0]).append(' ').append(f[2]).append(" = ").append(value).append(";\n");
        }
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet())
            sb.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        sb.append("}\n");
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        // Written only when the text changed, so an unchanged R.java keeps its modification time.
        if (!Files.exists(out) || !Files.readString(out).equals(sb.toString())) Files.writeString(out, sb.toString());
    }
}
