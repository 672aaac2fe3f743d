// Build step (generate-sources): what the Android Gradle plugin does for this app, for a plain Maven build.
// Unpacks the AARs' classes, links the app's and the libraries' resources with Debian's aapt (making R),
// writes each library's R with the app's ids, BuildConfig, and Robolectric's test_config.properties.
// Usage: java build/Prepare.java <target dir> <framework-res.apk> <API base URL> <version name> <version code>
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;
import javax.tools.*;

public class Prepare {
    // Their code is on the class path for library code that no job reaches; their resources are not linked.
    static final Set<String> CLASSES_ONLY = Set.of("material", "constraintlayout");
    /**
     * Captures an API level only at the end of a res folder name. values-night-v31 yields 31,
     * while values-v31-land does not match.
     */
    static final Pattern QUALIFIED_API = Pattern.compile("-v(\\d+)$");

    public static void main(String[] args) throws Exception {
        // All five arguments are required. The working directory is taken as the project root,
        // since the manifest and src/main/res are resolved from it.
        Path target = Paths.get(args[0]).toAbsolutePath();
        Path base = Paths.get("").toAbsolutePath();
        Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
        Path gen = target.resolve("generated-sources/android"), libRes = target.resolve("aar-res");
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);
        Files.createDirectories(gen);

        Map<String, String> libPackages = new TreeMap<>(); // R.txt path -> package
        List<Path> resDirs = new ArrayList<>();
        Set<String> mainAars = new HashSet<>();
        // The .aars marker is written only after both main and test AARs are unpacked, so an
        // interrupted run unpacks everything again. With the marker present, jars and res are not
        // extracted again, and the res folders left in aar-res are reused.
        boolean unpack = !Files.exists(classes.resolve(".aars"));
        for (Path aar : list(target.resolve("aars/main"))) {
            String name = aar.getFileName().toString();
            mainAars.add(name);
            // Strips from the first hyphen-digit onward: core-ktx-2.aar becomes core-ktx, which
            // names its folder under aar-res.
            String lib = name.replaceAll("-\\d.*$", "");
            Path out = libRes.resolve(lib);
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                if (unpack) extractJars(zip, classes);
                // The continue still closes the zip through try-with-resources, after the jars
                // were unpacked.
                if (CLASSES_ONLY.contains(lib)) continue;
                ZipEntry manifest = zip.getEntry("AndroidManifest.xml");
                String text = new String(zip.getInputStream(manifest).readAllBytes(), StandardCharsets.UTF_8);
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(text);
                // An AAR whose manifest has no package attribute, or which has no R.txt, adds
                // classes only. It gets no R class, and its res is not passed to aapt.
                if (!m.find()) continue;
                ZipEntry rtxt = zip.getEntry("R.txt");
                if (rtxt == null) continue;
                Files.createDirectories(out);
                Files.write(out.resolve("R.txt"), zip.getInputStream(rtxt).readAllBytes());
                // The key is the copied R.txt path, so two AARs that share a package each keep an
                // entry; the TreeMap orders them by path.
                libPackages.put(out.resolve("R.txt").toString(), m.group(1));
                if (unpack) extractRes(zip, out.resolve("res"));
                // The folder is checked on disk rather than in the zip, which lets a run with the
                // marker present reuse res extracted earlier.
                if (Files.isDirectory(out.resolve("res"))) resDirs.add(out.resolve("res"));
            }
        }
        if (unpack) {
            for (Path aar : list(target.resolve("aars/test"))) {
                // A test AAR with the same file name as a main one is already in classes, so it is
                // not copied into test-classes as well.
                if (mainAars.contains(aar.getFileName().toString())) continue;
                try (ZipFile zip = new ZipFile(aar.toFile())) { extractJars(zip, testClasses); }
            }
            Files.writeString(classes.resolve(".aars"), "unpacked\n");
        }

        // aapt: the app's res first, then each library's.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", args[1],
                "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
                "--version-name", args[3], "--version-code", args[4],
                "--output-text-symbols", target.toString(), "-S", base.resolve("src/main/res").toString()));
        // Each library's res follows the app's, in AAR file-name order. aapt gives the earliest -S
        // folder precedence on a clash, and --auto-add-overlay lets later folders add resources
        // the app lacks.
        for (Path res : resDirs) { cmd.add("-S"); cmd.add(res.toString()); }
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit stops the build before any library R class, BuildConfig or test config
        // is written; inheritIO puts aapt's messages in the build log.
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Library R classes with the app's final ids, compiled once per change of the ids.
        byte[] symbols = Files.readAllBytes(target.resolve("R.txt"));
        // The stamp is a copy of the R.txt that aapt wrote through --output-text-symbols. The
        // library R classes are rebuilt only when the stamp is missing or its bytes differ.
        Path stamp = target.resolve("R.txt.compiled");
        if (!Files.exists(stamp) || !Arrays.equals(symbols, Files.readAllBytes(stamp))) {
            Map<String, String> values = new HashMap<>();
            for (String line : new String(symbols, StandardCharsets.UTF_8).split("\n")) {
                // An R.txt line has four space-separated parts, such as int id toolbar followed by
                // its value. The limit of 4 keeps an int[] value in braces whole in p[3], and the
                // key is the type and name, here id toolbar.
                String[] p = line.split(" ", 4);
                if (p.length == 4) values.put(p[1] + " " + p[2], p[3]);
            }
            Path libSrc = target.resolve("generated-sources/library-r");
            List<File> sources = new ArrayList<>();
            Map<String, Set<String>> byPackage = new TreeMap<>();
            for (Map.Entry<String, String> e : libPackages.entrySet()) {
                // The app's own package is skipped, because aapt already wrote its R.java into
                // gen.
                if (e.getValue().equals("br.com.solnotec.hinario")) continue;
                for (String line : Files.readAllLines(Paths.get(e.getKey()))) {
                    String[] p = line.split(" ", 4);
                    // Only names the app's R.txt also has are kept, each with the app's final
                    // value rather than the library's. A TreeSet per package merges duplicates
                    // when several AARs share a package.
                    if (p.length == 4 && values.containsKey(p[1] + " " + p[2]))
                        byPackage.computeIfAbsent(e.getValue(), k -> new TreeSet<>()).add(p[1] + " " + p[2]);
                }
            }
            for (Map.Entry<String, Set<String>> e : byPackage.entrySet()) {
                Map<String, StringBuilder> types = new TreeMap<>();
                for (String key : e.getValue()) {
                    String[] p = key.split(" ");
                    String value = values.get(key);
                    // Values starting with { are styleable arrays and are declared int[]. The
                    // fields are static but not final, so they are not compile-time constants.
                    String decl = value.startsWith("{") ? "int[] " + p[1] + " = " + value : "int " + p[1] + " = " + value;
                    // Fields are grouped into one nested class per resource type, such as attr or
                    // styleable. The TreeMap and TreeSet sort them, so the same input always gives
                    // the same source.
                    types.computeIfAbsent(p[0], k -> new StringBuilder())
                            .append("    public static ").append(decl).append(";\n");
                }
                StringBuilder src = new StringBuilder("package " + e.getKey() + ";\npublic final class R {\n");
                types.forEach((type, body) -> src.append("  public static final class ").append(type).append(" {\n")
                        .append(body).append("  }\n"));
                src.append("}\n");
                // The source goes under generated-sources/library-r, in folders built from the
                // package name, apart from the gen folder that aapt writes.
                Path file = libSrc.resolve(e.getKey().replace('.', '/')).resolve("R.java");
                Files.createDirectories(file.getParent());
                Files.writeString(file, src);
                sources.add(file.toFile());
            }
            JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
            try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
                // The classes land in target/classes next to the unpacked library jars. --release
                // 17 fixes the bytecode level whatever the running JDK is.
                boolean ok = javac.getTask(null, fm, null, List.of("-d", classes.toString(), "--release", "17", "-nowarn"),
                        null, fm.getJavaFileObjectsFromFiles(sources)).call();
                if (!ok) throw new IllegalStateException("library R classes did not compile");
            }
            // The stamp is written only after a successful compile, so a failed compile is retried
            // on the next run.
            Files.write(stamp, symbols);
        }

        Path buildConfig = gen.resolve("br/com/solnotec/hinario/BuildConfig.java");
        Files.createDirectories(buildConfig.getParent());
        // args[2] and args[3] are put inside Java string literals as they are. args[4] must be an
        // int literal, both here and for aapt's --version-code.
        Files.writeString(buildConfig, "package br.com.solnotec.hinario;\n\npublic final class BuildConfig {\n"
                + "    public static final String API_BASE_URL = \"" + args[2] + "\";\n"
                + "    public static final String VERSION_NAME = \"" + args[3] + "\";\n"
                + "    public static final int VERSION_CODE = " + args[4] + ";\n}\n");

        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // Written into test-classes under com/android/tools, the path Robolectric loads it from.
        // It points at the source manifest, the resources.ap_ that aapt produced, and the package
        // its R classes use.
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=br.com.solnotec.hinario\n");
    }

    static List<Path> list(Path dir) throws IOException {
        // A missing folder, such as aars/test when there are no test AARs, gives an empty list.
        // Sorting keeps the AAR order, and so the -S order, the same on every run.
        if (!Files.isDirectory(dir)) return List.of();
        try (var s = Files.list(dir)) { return s.sorted().toList(); }
    }

    static void extractJars(ZipFile zip, Path into) throws IOException {
        for (ZipEntry e : Collections.list(zip.entries())) {
            String n = e.getName();
            // Only classes.jar and jars under libs/ are unpacked; every other AAR entry is skipped
            // here.
            if (!n.equals("classes.jar") && !(n.startsWith("libs/") && n.endsWith(".jar"))) continue;
            try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(e))) {
                for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                    // Directories are skipped. META-INF entries are skipped too, except service
                    // files and .kotlin_module files, which are kept for ServiceLoader lookups and
                    // Kotlin module metadata.
                    if (c.isDirectory() || c.getName().startsWith("META-INF/") && !c.getName().startsWith("META-INF/services/")
                            && !c.getName().endsWith(".kotlin_module")) continue;
                    Path out = into.resolve(c.getName());
                    Files.createDirectories(out.getParent());
                    // Files.copy reads only the current entry from the stream. REPLACE_EXISTING
                    // lets a later jar overwrite a class with the same path.
                    Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    // Copies res/ for aapt v1 (Android 10): folders qualified above API 29 go, android:lStar becomes a local attr,
    // <id> becomes <item type="id">.
    static void extractRes(ZipFile zip, Path into) throws IOException {
        for (ZipEntry e : Collections.list(zip.entries())) {
            String n = e.getName();
            if (!n.startsWith("res/") || e.isDirectory()) continue;
            String folder = n.substring(4, n.lastIndexOf('/'));
            Matcher api = QUALIFIED_API.matcher(folder);
            if (api.find() && Integer.parseInt(api.group(1)) > 29) continue;
            byte[] data = zip.getInputStream(e).readAllBytes();
            // Only XML files are decoded, rewritten and re-encoded as UTF-8; other files, such as
            // images, are copied byte for byte.
            if (n.endsWith(".xml")) {
                String text = new String(data, StandardCharsets.UTF_8)
                        .replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>")
                        .replaceAll("\\s+android:lStar=\"[^\"]*\"", "")
                        .replaceAll("<id name=(\"[^\"]+\")\\s*/>", "<item type=\"id\" name=$1/>");
                data = text.getBytes(StandardCharsets.UTF_8);
            }
            Path out = into.resolve(n.substring(4));
            Files.createDirectories(out.getParent());
            Files.write(out, data);
        }
    }
}
