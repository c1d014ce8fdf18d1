/*
 * AarTool: the Android part of the Maven build (no Android SDK, no Gradle), run by exec-maven-plugin in
 * generate-sources as a Java 11+ single-file program (JDK only):
 *
 *   java tools/AarTool.java aapt=aapt framework=framework-res.apk aars=target/aar classes=target/classes
 *        manifest=src/main/AndroidManifest.xml res=src/main/res out=target/aapt gen=target/generated-sources/aapt
 *        extraPackages=lorritia
 *
 * 1. Every *.aar in aars= (copied there by maven-dependency-plugin): classes.jar and libs/*.jar are extracted
 *    into classes=. AARs built against android.support (not androidx.* / com.google.android.material.*) are
 *    "jetified": class-file CONSTANT_Utf8 entries and res XML are rewritten with the support->AndroidX type
 *    table (map.types of default.generated.config in jetifier-core-1.0.0-beta10.jar, also in aars=).
 * 2. The app's res/ is staged as out/res/00-app, each AAR's res/ as out/res/NN-<aar> (assets/ likewise under
 *    out/assets), with the fixes aapt 1 + the API-29 framework need:
 *    F1 drop -vNN dirs (NN>29)   F2 inline <macro>s   F3 <id> -> <item type="id">   F4 % dimens -> fractions
 *    F5 no format= on android: attrs in declare-styleable   F6 framework attrs newer than API 29
 *    F7 "@id/ -> "@+id/ outside values.
 * 3. One `aapt package -m` run: R.java for the manifest package, extraPackages= and every AAR package with a
 *    non-empty R.txt into gen=, and out/resources.ap_ (the resource APK that Robolectric loads).
 * 4. Nothing is done when out/inputs.txt (AAR names+sizes, res/assets files and manifest with sizes+mtimes)
 *    is unchanged and the outputs exist. After editing this file or removing a dependency: mvn clean.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.function.Function;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AarTool {
    static final Map<String, String> jetMap = new HashMap<>();      // android/support/X -> androidx/Y
    static final Set<String> unmapped = new TreeSet<>();
    static final Set<String> frameworkAttrs = new HashSet<>();      // attrs of the API-29 framework
    static final Map<String, String> macros = new LinkedHashMap<>(); // F2, collected from all libraries
    static final Map<String, String> NEW_ATTR_FORMAT = Map.of("lStar", "float"); // F6: known formats
    static final String ANY_FORMAT = "reference|string|integer|boolean|color|float|dimension|fraction";
    static Path classes, out;
    static String appPackage, probe;   // probe: one extracted class, to see that classes= still holds them
    static final List<Path> resDirs = new ArrayList<>(), assetDirs = new ArrayList<>();
    static final Set<String> packages = new LinkedHashSet<>();  // --extra-packages
    static final Map<Path, String> libOf = new LinkedHashMap<>(); // staged res dir -> AAR name
    static final List<String> jetified = new ArrayList<>();
    static int nn, nClasses;

    public static void main(String[] argv) throws Exception {
        long t0 = System.currentTimeMillis();
        Map<String, String> a = new TreeMap<>();
        for (String s : argv) { int i = s.indexOf('='); if (i > 0) a.put(s.substring(0, i), s.substring(i + 1)); }
        for (String k : List.of("aapt", "framework", "aars", "classes", "manifest", "res", "out", "gen"))
            if (!a.containsKey(k)) fail("missing argument " + k + "=");
        Path aars = Paths.get(a.get("aars")), gen = Paths.get(a.get("gen")), manifest = Paths.get(a.get("manifest")),
             res = Paths.get(a.get("res")), appAssets = res.resolveSibling("assets");
        classes = Paths.get(a.get("classes"));
        out = Paths.get(a.get("out"));
        appPackage = attr(read(manifest), "package");

        // 4. up-to-date check
        List<Path> aarFiles;
        try (Stream<Path> s = Files.list(aars)) { aarFiles = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
        StringBuilder inputs = new StringBuilder("args " + a + "\n");
        for (Path p : aarFiles) inputs.append("aar ").append(p.getFileName()).append(' ').append(Files.size(p)).append('\n');
        for (Path dir : List.of(res, appAssets)) for (Path p : files(dir)) inputs.append(fileLine(p));
        inputs.append(fileLine(manifest));
        Path inputsFile = out.resolve("inputs.txt"), probeFile = out.resolve("probe.txt");
        if (Files.exists(inputsFile) && read(inputsFile).equals(inputs.toString())
                && Files.exists(out.resolve("resources.ap_"))
                && Files.exists(gen.resolve(appPackage.replace('.', '/') + "/R.java"))
                && Files.exists(probeFile) && Files.exists(classes.resolve(read(probeFile).trim()))) {
            System.out.println("[aar] up to date");
            return;
        }
        Files.deleteIfExists(inputsFile);
        loadJetifierMap(aars);
        for (String line : run(List.of(a.get("aapt"), "dump", "resources", a.get("framework")), true).split("\n")) {
            Matcher m = Pattern.compile("android:attr/(\\w+):").matcher(line);
            if (m.find()) frameworkAttrs.add(m.group(1));
        }

        // 1. classes, 2. staging (raw copy; fixes after all macros are known)
        deleteTree(out.resolve("res")); deleteTree(out.resolve("assets")); deleteTree(gen);
        Files.createDirectories(classes); Files.createDirectories(gen);
        copyTree(res, out.resolve("res/00-app"));
        resDirs.add(out.resolve("res/00-app"));
        if (Files.isDirectory(appAssets)) assetDirs.add(appAssets);
        for (String p : a.getOrDefault("extraPackages", "").split("[:,\\s]+")) if (!p.isEmpty()) packages.add(p);
        for (Path aarPath : aarFiles) processAar(aarPath);
        long t1 = System.currentTimeMillis();
        for (String u : unmapped) System.out.println("[aar] WARNING: no AndroidX name for " + u);
        System.out.println("[aar] " + aarFiles.size() + " AARs, " + nClasses + " classes -> " + classes
            + (jetified.isEmpty() ? "" : ", jetified: " + String.join(", ", jetified)));

        // F2 needs every library's macros before any file is fixed
        for (Path dir : libOf.keySet()) for (Path f : files(dir)) if (isValues(f)) {
            Matcher m = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL).matcher(read(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Map.Entry<Path, String> lib : libOf.entrySet()) {
            Set<String> defined = new HashSet<>();   // F6 attrs already given a format in this library
            for (Path f : files(lib.getKey())) {
                if (!f.toString().endsWith(".xml") || f.getParent().getFileName().toString().startsWith("raw")) continue;
                String s = read(f), t = isValues(f) ? fixValues(s, lib.getValue(), defined) : fixOther(s, lib.getValue());
                if (!t.equals(s)) Files.writeString(f, t);
            }
        }
        counts.forEach((lib, c) -> System.out.println("[aar] " + lib + ": " + c.entrySet().stream()
            .map(e -> e.getKey() + " " + e.getValue()).collect(Collectors.joining(", "))));

        // 3. one aapt run
        long t2 = System.currentTimeMillis();
        List<String> cmd = new ArrayList<>(List.of(a.get("aapt"), "package", "-f", "-m", "--auto-add-overlay",
            "-M", manifest.toString(), "-I", a.get("framework"), "-J", gen.toString(), "-F", out.resolve("resources.ap_").toString()));
        for (Path p : resDirs) { cmd.add("-S"); cmd.add(p.toString()); }
        for (Path p : assetDirs) { cmd.add("-A"); cmd.add(p.toString()); }
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        System.out.println("[aar] aapt package: " + resDirs.size() + " -S, " + assetDirs.size() + " -A, --extra-packages "
            + String.join(":", packages));
        String aaptOut = run(cmd, false);
        long rFiles;
        try (Stream<Path> s = Files.walk(gen)) { rFiles = s.filter(p -> p.getFileName().toString().equals("R.java")).count(); }
        long warnings = aaptOut.lines().filter(l -> l.contains("warning")).count();
        System.out.println("[aar] " + rFiles + " R.java in " + gen + ", " + out.resolve("resources.ap_")
            + (warnings > 0 ? " (" + warnings + " aapt warnings)" : ""));
        Files.writeString(probeFile, probe == null ? "" : probe);
        Files.writeString(inputsFile, inputs);
        long t3 = System.currentTimeMillis();
        System.out.printf("[aar] done in %.1f s (classes+staging %.1f s, fixes %.1f s, aapt %.1f s)%n",
            (t3 - t0) / 1000.0, (t1 - t0) / 1000.0, (t2 - t1) / 1000.0, (t3 - t2) / 1000.0);
    }

    /** Steps 1 + 2 for one AAR: classes into classes=, res/ and assets/ staged (F1 and jetifying done here). */
    static void processAar(Path aarPath) throws IOException {
        String name = aarPath.getFileName().toString().replaceFirst("\\.aar$", "");
        try (ZipFile zip = new ZipFile(aarPath.toFile())) {
            // classes.jar + libs/*.jar, read first so the android.support check sees all of them
            Map<String, byte[]> entries = new LinkedHashMap<>();
            for (ZipEntry e : Collections.list(zip.entries()))
                if (e.getName().equals("classes.jar") || e.getName().matches("libs/[^/]+\\.jar"))
                    readJar(zip.getInputStream(e), entries);
            boolean jetify = !name.startsWith("androidx.") && !name.startsWith("com.google.android.material.")
                && entries.entrySet().stream().anyMatch(en -> en.getKey().endsWith(".class")
                    && new String(en.getValue(), StandardCharsets.ISO_8859_1).contains("android/support/"));
            if (jetify) jetified.add(name);
            for (Map.Entry<String, byte[]> en : entries.entrySet()) {
                byte[] b = en.getValue();
                if (jetify && en.getKey().endsWith(".class")) b = jetifyClass(b);
                Path dest = classes.resolve(en.getKey());
                Files.createDirectories(dest.getParent());
                Files.write(dest, b);
                if (en.getKey().endsWith(".class")) { nClasses++; if (probe == null) probe = en.getKey(); }
            }
            // res/ and assets/
            String tag = String.format("%02d-%s", nn + 1, name);
            Path resDir = out.resolve("res/" + tag), assetDir = out.resolve("assets/" + tag);
            Set<String> dropped = new TreeSet<>();
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory() || !(n.startsWith("res/") || n.startsWith("assets/")) || n.contains("..")) continue;
                String[] parts = n.split("/");
                if (n.startsWith("res/") && parts.length > 2 && tooNew(parts[1])) {   // F1
                    dropped.add(parts[1]);
                    continue;
                }
                Path dest = n.startsWith("res/") ? resDir.resolve(n.substring(4)) : assetDir.resolve(n.substring(7));
                Files.createDirectories(dest.getParent());
                byte[] b = zip.getInputStream(e).readAllBytes();
                if (jetify && n.startsWith("res/") && n.endsWith(".xml"))
                    b = jetifyText(new String(b, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                Files.write(dest, b);
            }
            boolean hasRes = Files.isDirectory(resDir), hasAssets = Files.isDirectory(assetDir);
            if (hasRes || hasAssets) nn++;
            if (hasRes) { resDirs.add(resDir); libOf.put(resDir, name); }
            if (hasAssets) assetDirs.add(assetDir);
            count(name, "F1 -vNN dirs dropped", dropped.size());
            ZipEntry rtxt = zip.getEntry("R.txt"), man = zip.getEntry("AndroidManifest.xml");
            if (rtxt != null && man != null && !new String(zip.getInputStream(rtxt).readAllBytes(), StandardCharsets.UTF_8).isBlank()) {
                String pkg = attr(new String(zip.getInputStream(man).readAllBytes(), StandardCharsets.UTF_8), "package");
                if (pkg != null && !pkg.equals(appPackage)) packages.add(pkg);
            }
        }
    }

    // ---- fixes (F1-F7) ----
    static final Map<String, Map<String, Integer>> counts = new TreeMap<>();
    static void count(String lib, String what, int n) {
        if (n > 0) counts.computeIfAbsent(lib, k -> new TreeMap<>()).merge(what, n, Integer::sum);
    }

    static boolean tooNew(String dir) {   // F1: res dir qualified -vNN, NN > 29
        Matcher m = Pattern.compile("-v(\\d+)$").matcher(dir);
        return m.find() && Integer.parseInt(m.group(1)) > 29;
    }

    static String fixValues(String s, String lib, Set<String> defined) {
        // F2: remove <macro>s, inline @macro/ references
        s = replace(s, "(?s)\\s*<macro\\s+name=\"[^\"]+\"\\s*>.*?</macro>", m -> null, lib, "F2 macro defs removed");
        s = inlineMacros(s, lib);
        // F3: <id name="x"/> -> <item type="id" name="x"/>
        s = replace(s, "<id(\\s+name=)", m -> "<item type=\"id\"" + m.group(1), lib, "F3 <id> tags");
        s = s.replaceAll("</id>", "</item>");
        // F4: percent dimens -> fraction items
        s = replace(s, "<dimen(\\s+name=\"[^\"]+\")\\s*>(\\s*-?[\\d.]+%p?\\s*)</dimen>",
            m -> "<item type=\"dimen\" format=\"fraction\"" + m.group(1) + ">" + m.group(2) + "</item>", lib, "F4 % dimens");
        // F5 + F6 inside declare-styleable
        s = Pattern.compile("<declare-styleable\\b.*?</declare-styleable>", Pattern.DOTALL).matcher(s).replaceAll(block ->
            Matcher.quoteReplacement(replace(block.group(), "<attr(\\s[^>]*?)(/?)>", m -> {
                Matcher nm = Pattern.compile("\\sname=\"android:(\\w+)\"").matcher(m.group(1));
                if (!nm.find()) return m.group();
                String name = nm.group(1), rest = m.group(1).replaceAll("\\s+format=\"[^\"]*\"", "");
                if (frameworkAttrs.contains(name)) {                       // F5
                    if (!rest.equals(m.group(1))) count(lib, "F5 format= removed", 1);
                    return "<attr" + rest + m.group(2) + ">";
                }
                count(lib, "F6 android:" + name + " -> android_" + name, 1);   // F6: local attr keeps the R field
                rest = rest.replace("name=\"android:", "name=\"android_");
                if (defined.add(name) && (!m.group(2).isEmpty() || m.group(1).contains("format=")))
                    rest = " format=\"" + NEW_ATTR_FORMAT.getOrDefault(name, formatOf(m.group(1))) + "\"" + rest;
                return "<attr" + rest + m.group(2) + ">";
            }, lib, null)));
        // F6 in styles: <item name="android:x"> of attrs the framework does not have
        s = replace(s, "\\s*<item\\s+name=\"android:(\\w+)\"[^>]*>[^<]*</item>",
            m -> frameworkAttrs.contains(m.group(1)) ? m.group() : null, lib, "F6 style items dropped");
        return s;
    }

    static String formatOf(String attrs) {
        Matcher m = Pattern.compile("format=\"([^\"]*)\"").matcher(attrs);
        return m.find() ? m.group(1) : ANY_FORMAT;
    }

    static String fixOther(String s, String lib) {
        s = inlineMacros(s, lib);
        // F6: attributes the API-29 framework does not know are dropped from elements
        s = replace(s, "\\s+android:(\\w+)=\"[^\"]*\"",
            m -> frameworkAttrs.contains(m.group(1)) ? m.group() : null, lib, "F6 element attrs dropped");
        // F7: forward @id references
        return replace(s, "\"@id/", m -> "\"@+id/", lib, "F7 @id -> @+id");
    }

    static String inlineMacros(String s, String lib) {
        for (int pass = 0; pass < 5 && s.contains("@macro/"); pass++)
            s = replace(s, "@macro/([\\w.]+)", m -> macros.getOrDefault(m.group(1), m.group()), lib, pass == 0 ? "F2 macro refs inlined" : null);
        return s;
    }

    /** Regex replace with a function (a null result deletes the match), counting the matches it changed as `what`. */
    static String replace(String s, String regex, Function<Matcher, String> f, String lib, String what) {
        Matcher m = Pattern.compile(regex).matcher(s);
        StringBuilder sb = new StringBuilder();
        int n = 0;
        while (m.find()) {
            String r = f.apply(m);
            if (r == null) r = "";
            if (!r.equals(m.group())) n++;
            m.appendReplacement(sb, Matcher.quoteReplacement(r));
        }
        m.appendTail(sb);
        if (what != null) count(lib, what, n);
        return sb.toString();
    }

    // ---- jetifier ----
    static void loadJetifierMap(Path aars) throws IOException {
        Path jar;
        try (Stream<Path> s = Files.list(aars)) {
            jar = s.filter(p -> p.getFileName().toString().matches("jetifier-core.*\\.jar")).findFirst().orElse(null);
        }
        if (jar == null) { System.out.println("[aar] WARNING: no jetifier-core jar in " + aars + ": nothing can be jetified"); return; }
        try (ZipFile z = new ZipFile(jar.toFile())) {
            String cfg = new String(z.getInputStream(z.getEntry("default.generated.config")).readAllBytes(), StandardCharsets.UTF_8);
            int start = cfg.indexOf("{", cfg.indexOf("\"types\"", cfg.indexOf("\"map\""))), end = cfg.indexOf("}", start);
            Matcher m = Pattern.compile("\"([^\"]+)\"\\s*:\\s*\"([^\"]+)\"").matcher(cfg.substring(start, end));
            while (m.find()) jetMap.put(m.group(1), m.group(2));
        }
    }

    static final Pattern SLASH_NAME = Pattern.compile("android/(?:support|arch)/[\\w$/]*"),
                         DOT_NAME = Pattern.compile("android\\.(?:support|arch)\\.[\\w$.]*");

    static String jetifyText(String s) {
        s = SLASH_NAME.matcher(s).replaceAll(m -> Matcher.quoteReplacement(mapName(m.group())));
        return DOT_NAME.matcher(s).replaceAll(m -> Matcher.quoteReplacement(mapName(m.group().replace('.', '/')).replace('/', '.')));
    }

    /** Longest mapped type prefix (so inner classes and members follow their class); unmapped names stay. */
    static String mapName(String name) {
        String head = name.replaceAll("[/$]+$", ""), tail = name.substring(head.length());
        while (head.length() > "android/arch".length()) {
            String to = jetMap.get(head);
            if (to != null) return to + tail;
            int i = Math.max(head.lastIndexOf('/'), head.lastIndexOf('$'));
            if (i < 0) break;
            tail = head.substring(i) + tail;
            head = head.substring(0, i);
        }
        if (name.startsWith("android/support/")) unmapped.add(name);
        return name;
    }

    static byte[] jetifyClass(byte[] b) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bo = new ByteArrayOutputStream(b.length + 1024);
        DataOutputStream out = new DataOutputStream(bo);
        out.writeLong(in.readLong());                       // magic, minor, major
        int n = in.readUnsignedShort();
        out.writeShort(n);
        boolean changed = false;
        for (int i = 1; i < n; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: String s = in.readUTF(), t = jetifyText(s); changed |= !t.equals(s); out.writeUTF(t); break;
                case 5: case 6: out.writeLong(in.readLong()); i++; break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: out.writeInt(in.readInt()); break;
                case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
                case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                default: throw new IOException("unknown constant pool tag " + tag);
            }
        }
        if (!changed) return b;
        in.transferTo(out);
        return bo.toByteArray();
    }

    // ---- helpers ----
    static void readJar(InputStream jarStream, Map<String, byte[]> into) throws IOException {
        ZipInputStream zin = new ZipInputStream(jarStream);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.contains("..") || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
                || n.startsWith("META-INF/versions/") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")) continue;
            into.put(n, zin.readAllBytes());
        }
    }

    static boolean isValues(Path f) {
        String d = f.getParent().getFileName().toString();
        return d.equals("values") || d.startsWith("values-");
    }

    static String attr(String xml, String name) {
        Matcher m = Pattern.compile("\\b" + name + "\\s*=\\s*\"([^\"]+)\"").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    static String fileLine(Path p) throws IOException {
        return "file " + p + " " + Files.size(p) + " " + Files.getLastModifiedTime(p).toMillis() + "\n";
    }

    static List<Path> files(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.walk(dir)) { return s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
    }

    static void copyTree(Path from, Path to) throws IOException {
        for (Path f : files(from)) {
            Path dest = to.resolve(from.relativize(f).toString());
            Files.createDirectories(dest.getParent());
            Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }

    static String read(Path p) throws IOException { return Files.readString(p); }

    /** Runs a command; on failure prints its output and exits non-zero (fails the Maven build). */
    static String run(List<String> cmd, boolean quiet) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        if (rc != 0) {
            System.err.println(output);
            fail(cmd.get(0) + " " + cmd.get(1) + " failed (exit " + rc + ")" + (quiet ? "" : ": " + String.join(" ", cmd)));
        }
        return output;
    }

    static void fail(String msg) {
        System.err.println("[aar] ERROR: " + msg);
        System.exit(1);
    }
}
