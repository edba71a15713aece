// Build step run by Maven (exec-maven-plugin) before compiling: it unpacks the AARs' classes onto
// the class paths, gathers their resources, runs Debian's aapt for R and the resources package,
// and writes the config Robolectric reads.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Expects two arguments: the project base directory and the build output directory. A missing
 * argument ends the run with an ArrayIndexOutOfBoundsException before anything is written.
 */
public class PrepareAndroid {
    /**
     * Passed to aapt with -I so that framework resources and attributes resolve. The file must
     * exist at this absolute path.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path target = Paths.get(args[1]).toAbsolutePath();
        Path resRoot = target.resolve("aar-res");
        List<String> packages = new ArrayList<>();
        List<Path> resDirs = new ArrayList<>();
        // Main-scope AARs add jar classes, resource directories and package names. Test-scope AARs
        // only get their jars copied into test-classes, because the three null arguments turn the
        // resource and manifest handling off.
        unpack(target.resolve("aar/main"), target.resolve("classes"), resRoot, packages, resDirs);
        unpack(target.resolve("aar/test"), target.resolve("test-classes"), null, null, null);

        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        // -f overwrites existing output, -m writes R.java into package directories under the -J
        // directory, and --auto-add-overlay lets the later -S directories add resources that the
        // app's own res lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", base.resolve("src/main/res").toString()));
        // AAR resource directories follow the app's res in sorted archive order.
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        cmd.addAll(List.of("-I", FRAMEWORK, "-J", rDir.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        // Gets R classes generated for each AAR package as well, joined with colons; for example,
        // packages a.b and c.d give "a.b:c.d".
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO sends aapt's output to the build log, and a nonzero exit code stops the build.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        // Points the config at the source manifest and the resources.ap_ that aapt just wrote,
        // with R taken from com.zensatia.
        Files.writeString(cfg, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=com.zensatia\n");
    }

    static void unpack(Path aarDir, Path classes, Path resRoot, List<String> packages, List<Path> resDirs)
            throws IOException {
        // A scope with no AAR directory is skipped without error.
        if (!Files.isDirectory(aarDir)) return;
        List<Path> aars = new ArrayList<>();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(aarDir, "*.aar")) { ds.forEach(aars::add); }
        // Sorting fixes the overlay order and which archive's class wins when two jars hold the
        // same path, since later copies replace earlier ones.
        Collections.sort(aars);
        for (Path aar : aars) {
            // For example, foo-1.0.aar gives foo-1.0, so its resources go under
            // aar-res/foo-1.0/res.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path res = resRoot == null ? null : resRoot.resolve(name).resolve("res");
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    // classes.jar and any jar under libs/ are nested archives, so they are read as
                    // zip streams and unpacked.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (ZipInputStream in = new ZipInputStream(zip.getInputStream(e))) {
                            extractJar(in, classes);
                        }
                    } else if (res != null && n.startsWith("res/")) {
                        // res.getParent() is aar-res/<name>, so an entry res/values/x.xml lands at
                        // aar-res/<name>/res/values/x.xml.
                        Path out = res.getParent().resolve(n);
                        Files.createDirectories(out.getParent());
                        byte[] data = zip.getInputStream(e).readAllBytes();
                        // Values XML is rewritten by fixValues. In layouts, "@id/ becomes "@+id/
                        // so that aapt creates ids that are only referenced there.
                        if (n.startsWith("res/values") && n.endsWith(".xml")) data = fixValues(new String(data, "UTF-8")).getBytes("UTF-8");
                        else if (n.startsWith("res/layout") && n.endsWith(".xml")) data = new String(data, "UTF-8").replace("\"@id/", "\"@+id/").getBytes("UTF-8");
                        Files.write(out, data);
                    } else if (packages != null && n.equals("AndroidManifest.xml")) {
                        // Takes the first package="..." in the manifest text; a manifest without
                        // one adds no package.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.getInputStream(e).readAllBytes(), "UTF-8"));
                        if (m.find()) packages.add(m.group(1));
                    }
                }
            }
            // Only AARs that held at least one res/ file contribute an -S directory.
            if (res != null && Files.isDirectory(res)) resDirs.add(res);
        }
    }

    static void extractJar(ZipInputStream in, Path classes) throws IOException {
        ZipEntry e;
        while ((e = in.getNextEntry()) != null) {
            // META-INF entries are skipped, so jar manifests and signature files do not end up
            // among the classes.
            if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
            Path out = classes.resolve(e.getName());
            Files.createDirectories(out.getParent());
            // REPLACE_EXISTING lets a later jar overwrite a class already copied from an earlier
            // one.
            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Debian's aapt reads neither the short id form nor a format on a framework attribute. */
    static String fixValues(String xml) {
        // For example, <id name="foo"/> becomes <item type="id" name="foo"/>.
        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        // Drops format from android: attributes when name comes first; for example, <attr
        // name="android:textSize" format="dimension"/> becomes <attr name="android:textSize"/>.
        // The next line handles format written before name.
        xml = xml.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
        xml = xml.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
        return xml;
    }
}
