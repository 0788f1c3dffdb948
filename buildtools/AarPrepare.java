/*
 * Prepares the inputs of JVM unit tests for an Android app when the build runs only on the JDK.
 * main reads the two AAR lists from target, unpacks each AAR and copies its jar classes into
 * classes or test-classes, then has collect gather resource folders, R packages and application
 * entries from the compile AARs only. It splices those entries into a copy of the app manifest,
 * runs aapt once over the app and every library res folder, and writes the properties file last.
 * The properties file therefore only appears after aapt has succeeded. Stamp files let a rerun
 * skip AARs it has already unpacked.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step (JDK only, run by exec-maven-plugin): puts the classes of the AAR dependencies on the class path,
 * merges the manifests, runs one aapt call that makes R for the app and every library package, and writes the
 * properties file Robolectric reads.
 * Arguments: project dir, build dir (target), framework-res.apk.
 */
public class AarPrepare {
    /**
     * The app package is used in three places: it replaces ${applicationId} in library manifests,
     * it is dropped from the aapt extra packages, and it is written as the custom package in the
     * properties file.
     */
    static final String APP_PACKAGE = "com.xyjtech.phms.jkpt.doctor";
    /**
     * These packages always get an R class, whether or not an unpacked AAR declares them.
     */
    static final String[] EXTRA_PACKAGES = {"com.netease.nim.uikit", "com.bigkoo.pickerview", "com.baidu.ocr.ui"};

    public static void main(String[] args) throws Exception {
        Path project = Paths.get(args[0]).toAbsolutePath();
        Path target = Paths.get(args[1]).toAbsolutePath();
        String frameworkRes = args[2];
        // Each list file holds AAR paths joined by the platform path separator; a missing file
        // counts as an empty list.
        List<String> compileAars = readList(target.resolve("aar-compile.txt"));
        List<String> testAars = readList(target.resolve("aar-test.txt"));
        // An AAR that appears in both lists is handled only as a compile AAR, so its classes are
        // not copied a second time into test-classes.
        testAars.removeAll(compileAars);

        Path classes = target.resolve("classes");
        Path testClasses = target.resolve("test-classes");
        Path aarDir = target.resolve("aars");
        List<Path> resDirs = new ArrayList<>();
        // The set keeps insertion order and ignores duplicates, so the --extra-packages value
        // comes out stable, with each package listed once.
        Set<String> packages = new LinkedHashSet<>(Arrays.asList(EXTRA_PACKAGES));
        StringBuilder libApplicationParts = new StringBuilder();
        // Only compile AARs add resources, packages and manifest entries; test AARs below only add
        // classes.
        for (String aar : compileAars) {
            Path dir = unpack(aar, aarDir, classes);
            collect(dir, resDirs, packages, libApplicationParts);
        }
        for (String aar : testAars) {
            unpack(aar, aarDir, testClasses);
        }

        // merged manifest: the app's, with the libraries' application entries (none relative) added
        Path appManifest = project.resolve("src/main/AndroidManifest.xml");
        String manifest = new String(Files.readAllBytes(appManifest), StandardCharsets.UTF_8);
        // String.replace inserts the library entries before every "</application>" in the app
        // manifest; with no such tag the manifest is copied unchanged.
        manifest = manifest.replace("</application>", libApplicationParts + "</application>");
        Path merged = target.resolve("AndroidManifest.xml");
        Files.write(merged, manifest.getBytes(StandardCharsets.UTF_8));

        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        Path apk = target.resolve("resources.ap_");
        // -m writes R.java into package folders under gen, and --auto-add-overlay lets the later
        // -S folders add resources the app lacks. The app's own res is the first -S, and aapt
        // gives the leftmost match precedence.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", merged.toString(), "-I", frameworkRes, "-J", gen.toString(), "-F", apk.toString(),
                "-S", project.resolve("src/main/res").toString()));
        // Library res folders follow in the order of the compile list.
        for (Path res : resDirs) {
            cmd.add("-S");
            cmd.add(res.toString());
        }
        Path assets = project.resolve("src/main/assets");
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        // aapt already makes R for the manifest package, so the app package is left out of the
        // extras. With the packages above the result is something like "a:b:c".
        packages.remove(APP_PACKAGE);
        cmd.add("--extra-packages");
        cmd.add(String.join(":", packages));
        // inheritIO sends aapt's output to this process's console; a nonzero exit stops the step
        // before the properties file is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }

        // Placed under test-classes so the file is on the test class path at
        // com/android/tools/test_config.properties.
        Path props = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(props.getParent());
        String text = "android_merged_manifest=" + merged + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n";
        Files.write(props, text.getBytes(StandardCharsets.UTF_8));
    }

    static List<String> readList(Path file) throws IOException {
        List<String> list = new ArrayList<>();
        if (!Files.exists(file)) {
            return list;
        }
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).trim();
        // Splitting on File.pathSeparator gives ':' on Unix and ';' on Windows; empty pieces, such
        // as the one a trailing separator leaves, are dropped.
        for (String s : text.split(File.pathSeparator)) {
            if (!s.isEmpty()) {
                list.add(s);
            }
        }
        return list;
    }

    /** Unpacks an AAR into a folder named by a hash of its path; its jars' classes go into classesDir. */
    static Path unpack(String aar, Path aarDir, Path classesDir) throws Exception {
        // The folder name is the first 16 hex digits (64 bits) of the SHA-1 of the path string.
        // The key is the path alone, so the same path always maps to the same folder.
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        String hash = HexFormat.of().formatHex(md.digest(aar.getBytes(StandardCharsets.UTF_8))).substring(0, 16);
        Path dir = aarDir.resolve(hash);
        // The stamp is written only after the unzip has finished, so a run that stops partway
        // unzips the AAR again next time.
        Path stamp = dir.resolve(".unpacked");
        if (!Files.exists(stamp)) {
            unzip(Files.newInputStream(Paths.get(aar)), dir, null);
            Files.write(stamp, aar.getBytes(StandardCharsets.UTF_8));
        }
        // A second stamp, per class folder, records that this AAR's jars were copied there, kept
        // apart from the unpack stamp because one AAR folder can feed either classes or
        // test-classes.
        Path stampClasses = classesDir.resolve(".aar-" + hash);
        if (!Files.exists(stampClasses)) {
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) {
                jars.add(dir.resolve("classes.jar"));
            }
            if (Files.isDirectory(dir.resolve("libs"))) {
                // Besides classes.jar, every jar under libs/ is copied; a later jar overwrites
                // files of the same name left by an earlier one.
                try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir.resolve("libs"), "*.jar")) {
                    for (Path j : ds) {
                        jars.add(j);
                    }
                }
            }
            for (Path j : jars) {
                // META-INF/ entries are skipped, so only classes and other resources reach the
                // class folder.
                unzip(Files.newInputStream(j), classesDir, "META-INF/");
            }
            // Needed when the AAR has no jars: unzip creates folders only for entries it writes,
            // and the stamp must still have a folder to go into.
            Files.createDirectories(classesDir);
            Files.write(stampClasses, aar.getBytes(StandardCharsets.UTF_8));
        }
        return dir;
    }

    /**
     * Adds the AAR's res folder if it has one, and takes the first package="..." of its manifest
     * as an R package.
     */
    static void collect(Path dir, List<Path> resDirs, Set<String> packages, StringBuilder appParts) throws IOException {
        if (Files.isDirectory(dir.resolve("res"))) {
            resDirs.add(dir.resolve("res"));
        }
        Path m = dir.resolve("AndroidManifest.xml");
        if (Files.exists(m)) {
            String text = new String(Files.readAllBytes(m), StandardCharsets.UTF_8);
            Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(text);
            if (pm.find()) {
                packages.add(pm.group(1));
            }
            // The lazy [^>]*? stops at the first "/>" or ">". A self-closing <application/> leaves
            // group 1 null, so it adds nothing; otherwise group 1 is the text up to the first
            // </application>.
            Matcher am = Pattern.compile("<application[^>]*?(?:/>|>(.*?)</application>)", Pattern.DOTALL).matcher(text);
            // Entries with a relative class name (android:name=".X") are dropped, because in the
            // merged manifest they would resolve against the app package instead of the library's.
            if (am.find() && am.group(1) != null && !am.group(1).contains("android:name=\".")) {
                // For example, "${applicationId}.fileprovider" becomes APP_PACKAGE +
                // ".fileprovider".
                appParts.append(am.group(1).replaceAll("\\$\\{applicationId\\}", APP_PACKAGE));
            }
        }
    }

    /**
     * Closing the ZipInputStream also closes in, so callers pass freshly opened streams and keep
     * no handle.
     */
    static void unzip(InputStream in, Path dest, String skipPrefix) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(in))) {
            ZipEntry e;
            while ((e = zin.getNextEntry()) != null) {
                String name = e.getName();
                if (skipPrefix != null && name.startsWith(skipPrefix)) {
                    continue;
                }
                // After normalize, an entry such as "../x" resolves outside dest, fails startsWith
                // and is skipped.
                Path out = dest.resolve(name).normalize();
                if (!out.startsWith(dest)) {
                    continue;
                }
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    // REPLACE_EXISTING lets reruns and overlapping jars overwrite files; copy
                    // reads only the current entry from zin.
                    Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
