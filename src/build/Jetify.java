/*
 * Prepares a directory of AARs for a build that doesn't use Gradle's own Jetifier step. main sorts
 * each AAR by file-name prefix into either a direct copy or a FileMapping from the input to a
 * same-named output file. It then loads the default Jetifier configuration once and runs a fresh
 * Processor on each mapping in turn. A mapping the processor rejects with IllegalArgumentException
 * is copied unchanged instead, so it still lands in the output directory.
 */
import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Jetifier without Gradle: rewrites android.support.* references (classes, layouts, manifest)
 * to androidx.* in every AAR of a directory, as Gradle's android.enableJetifier=true does.
 * AndroidX and Material AARs are copied as they are (as Gradle does: Jetifier would
 * wrongly rewrite the android.support.v4.* AIDL types that androidx.core still ships).
 * Usage: java -cp <jetifier-processor class path> Jetify.java <dir with .aar> <output dir>
 */
@SuppressWarnings("deprecation")
public class Jetify {
    public static void main(String[] args) throws IOException {
        File inDir = new File(args[0]);
        File outDir = new File(args[1]);
        outDir.mkdirs();
        // LinkedHashSet keeps listing order, so libraries are processed and reported in the order
        // listFiles returned them.
        Set<FileMapping> files = new LinkedHashSet<>();
        // listFiles returns null when inDir isn't a directory or can't be read; main then returns
        // with only the empty output directory created.
        File[] aars = inDir.listFiles((d, n) -> n.endsWith(".aar"));
        if (aars == null) return;
        for (File aar : aars) {
            // Both branches write under the input's own name, e.g. x.aar becomes outDir/x.aar.
            File out = new File(outDir, aar.getName());
            // file names are groupId.artifactId-version.aar (copy-dependencies with prependGroupId)
            if (aar.getName().startsWith("androidx.") || aar.getName().startsWith("com.google.android.material.")) {
                Files.copy(aar.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } else {
                files.add(new FileMapping(aar, out));
            }
        }
        Config config = ConfigParser.INSTANCE.loadDefaultConfig();
        int modified = 0;
        // one library at a time: a library built for Java 17 (class file 61) is beyond Jetifier's ASM and
        // can't be on the Support Library anyway, so it is copied as it is
        for (FileMapping file : files) {
            Processor processor = Processor.Companion.createProcessor3(
                    config,
                    false, // reversedMode
                    false, // rewritingSupportLib
                    true,  // useFallbackIfTypeIsMissing
                    false, // allowAmbiguousPackages
                    true,  // stripSignatures
                    null); // dataBindingVersion
            try {
                // Set.of(file) gives one mapping per transform2 call, and each result's modified
                // count is added to the running total.
                modified += processor.transform2(Set.of(file), true, false).getNumberOfLibsModified();
            } catch (IllegalArgumentException e) {
                // REPLACE_EXISTING lets this overwrite a file already at the target path.
                Files.copy(file.getFrom().toPath(), file.getTo().toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // files.size() counts only the mapped libraries, e.g. 12 AARs of which 4 were copied
        // directly print "of 8".
        System.out.println("Jetifier: " + modified + " of " + files.size() + " other AARs rewritten");
    }
}
