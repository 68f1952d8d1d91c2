/*
 * Runs MobileClassGenerator from end to end. The first test feeds one saved form answer through
 * every mobile, version and package mode and compiles what comes out. The second generates from
 * the whole answers folder and checks output paths and package lines. generateAndCompile builds a
 * fresh generator for each mode in its own temporary folder, narrows the thread's context class
 * loader around the generation call, compares the copied generic files with the expected set, and
 * then runs the system Java compiler over everything written.
 */
package jde.mobileclassgenerator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The generator as the extension and main call it: the classes it writes must compile against
 * the generic classes it copies beside them.
 */
class MobileClassGeneratorTest {

  /**
   * A relative path, so the tests must run with the project root as the working directory.
   */
  private static final Path ANSWERS = Paths.get("src/test/resources/answers");
  /**
   * The generic files expected in every mode; each call adds its mode-specific names to these.
   */
  private static final List<String> COMMON = Arrays.asList("Field.java", "FormField.java",
      "FormParent.java", "GridData.java", "GridRow.java", "ListField.java");
  /**
   * The Version 2 files, passed as a single List argument that generateAndCompile adds whole.
   */
  private static final List<String> V2 = Arrays.asList("ColumnListFieldV2.java", "ColumnV2.java",
      "FormFieldMobileV2.java", "GridFieldV2.java", "GridRowMobileV2.java");

  @TempDir
  Path out;

  @Test
  void everyModeCompilesWithTheGenericClassesItKeeps() throws Exception {
    String form = new String(Files.readAllBytes(ANSWERS.resolve("fs_P01012_W01012B.json")), StandardCharsets.UTF_8);
    // Arguments after the JSON are the mobile flag, the version index (0 or 1), the custom package
    // (null for the default prefix), and the generic files expected beyond COMMON.
    generateAndCompile(form, false, 0, null, "Form.java");
    generateAndCompile(form, false, 1, null, "Form.java", V2);
    generateAndCompile(form, true, 0, null, "FormMobile.java", "GridDataMobile.java", "FormFieldMobile.java", "GridRowMobile.java");
    generateAndCompile(form, true, 1, null, "FormMobile.java", "GridDataMobile.java", V2);
    // Same mode as the line before but with a custom package, so only the destination folder may
    // change, not the copied files.
    generateAndCompile(form, true, 1, "my.client.types", "FormMobile.java", "GridDataMobile.java", V2);
  }

  @Test
  void directoryRunWritesFormAndDataServiceClasses() throws Exception {
    String outputPrefix = out.resolve("output").toString();
    // The default prefix is passed explicitly, so the output goes under output/ with the prefix's
    // parts as folders.
    MobileClassGenerator mcg = new MobileClassGenerator(outputPrefix, false, MobileClassGenerator.TARGET_PACKAGE_PREFIX);
    String dest = mcg.generateClassesFromDirectory(ANSWERS.toString());

    Path base = out.resolve("output/com/oracle/e1/formservicetypes");
    // The returned path is the package folder, not the output prefix given to the constructor.
    assertEquals(base.toString(), dest);
    assertTrue(read(base.resolve("p01012/P01012_W01012B_W01012A_S1_W01012C_S2.java"))
        .startsWith("package com.oracle.e1.formservicetypes.p01012;"));
    assertTrue(read(base.resolve("databrowse/f0101/DATABROWSE_F0101_GridRow.java"))
        .startsWith("package com.oracle.e1.formservicetypes.databrowse.f0101;"));
    assertTrue(Files.exists(base.resolve("databrowse/f0101/DATABROWSE_F0101_FormParent.java")));
  }

  /**
   * Generates the answer in one mode with alias naming and compiles the whole output folder;
   * the copied generic files must be the common ones plus those named.
   */
  private void generateAndCompile(String json, boolean mobile, int version, String customPackage, Object... kept)
      throws IOException {
    // A separate folder per mode keeps the later Files.list from seeing another mode's generic
    // files.
    Path dir = Files.createTempDirectory(out, "mode");
    MobileClassGenerator mcg = new MobileClassGenerator(dir.toString(), mobile, customPackage);
    mcg.setAliasNaming(true);
    mcg.setVersionSelectedIndex(version);
    // Outside the IDE the generic classes are found beside the classes folder, which a host
    // lists as its last classpath root.
    Thread thread = Thread.currentThread();
    ClassLoader loader = thread.getContextClassLoader();
    String dest;
    // With a null parent, this loader hides the test classpath, so target/classes is the only root
    // the generator can see; it is closed once generation returns.
    try (URLClassLoader classesOnly = new URLClassLoader(new URL[] {new File("target/classes/").toURI().toURL()}, null)) {
      thread.setContextClassLoader(classesOnly);
      dest = mcg.generateClassesFromJSONString(json);
    } finally {
      // Restored in finally so that a failed generation cannot leave later code with the narrowed
      // loader.
      thread.setContextClassLoader(loader);
    }

    // Dots become slashes, so my.client.types resolves to dir/my/client/types.
    String packagePath = (customPackage == null ? MobileClassGenerator.TARGET_PACKAGE_PREFIX : customPackage).replace('.', '/');
    assertEquals(dir.resolve(packagePath).toString(), dest);
    Set<String> expected = new TreeSet<String>(COMMON);
    // kept mixes single names with the V2 list; a List is added whole, and anything else is cast
    // to String.
    for (Object k : kept) {
      if (k instanceof List) {
        expected.addAll((List<String>) k);
      } else {
        expected.add((String) k);
      }
    }
    Set<String> copied;
    try (Stream<Path> files = Files.list(Paths.get(dest))) {
      // Only regular files directly in dest are counted, so the p01012 folder of generated classes
      // is left out.
      copied = files.filter(Files::isRegularFile).map(p -> p.getFileName().toString()).collect(Collectors.toCollection(TreeSet::new));
    }
    assertEquals(expected, copied, "generic files for mobile=" + mobile + " version=" + version);
    assertTrue(read(Paths.get(dest, "p01012/P01012_W01012B_FormData.java")).contains("getTxtDateUpdated_21AsJavaDate()"));

    List<File> sources = new ArrayList<File>();
    try (Stream<Path> files = Files.walk(dir)) {
      files.filter(p -> p.toString().endsWith(".java")).forEach(p -> sources.add(p.toFile()));
    }
    // Mobile output refers to framework classes such as ProviderChangeSupport, so the sources
    // under stubs/maf are compiled in the same task.
    if (mobile) {
      try (Stream<Path> files = Files.walk(Paths.get("stubs/maf"))) {
        files.filter(p -> p.toString().endsWith(".java")).forEach(p -> sources.add(p.toFile()));
      }
    }
    JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
    DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<JavaFileObject>();
    try (StandardJavaFileManager files = compiler.getStandardFileManager(diagnostics, null, StandardCharsets.UTF_8)) {
      // The classpath is the jar or folder holding JsonProperty, found through its code source, so
      // Jackson annotations resolve.
      String annotations = new File(JsonProperty.class.getProtectionDomain().getCodeSource().getLocation().getPath()).getPath();
      Path classes = Files.createTempDirectory(out, "classes");
      // Generated and generic sources compile in one task with warnings suppressed; on failure the
      // collected diagnostics become the assertion message.
      boolean ok = compiler.getTask(null, files, diagnostics,
          Arrays.asList("-classpath", annotations, "-d", classes.toString(), "-nowarn"), null,
          files.getJavaFileObjectsFromFiles(sources)).call();
      assertTrue(ok, "mobile=" + mobile + " version=" + version + ": " + diagnostics.getDiagnostics());
    }
  }

  private static String read(Path path) throws IOException {
    return new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
  }
}
