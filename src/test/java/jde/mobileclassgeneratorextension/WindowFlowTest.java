/*
 * Runs the generator window against an AisServer on a free port with fixed credentials, after
 * writing preferences through MCGEPreferencesPanel once for all tests. Each test opens the window
 * through MCGECommand, sets controls by their private field names through Gui, and clicks Generate
 * without waiting. It then waits for the preview window or for a Success or Error dialog. All
 * tests share one temporary folder, with JSON under json and classes under the project's source
 * folder, so one test's output can still be there when another runs.
 */
package jde.mobileclassgeneratorextension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import aisserver.AisServer;
import idehost.IdeHost;

import oracle.ide.config.Preferences;
import oracle.ide.panels.TraversableContext;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The generator window's flows against the AIS server stand-in, as MCGECommand opens the window.
 */
class WindowFlowTest {
  @TempDir
  static Path folder;
  private static HttpServer server;
  private static Path types;
  private MCGEUserInterface window;

  @BeforeAll
  static void startServerAndSetPreferences() throws Exception {
    // Port 0 picks a free port; the preferences below read the actual port back from the server's
    // address.
    server = AisServer.start(0, "jde", "secret");
    new IdeHost(folder.resolve("project").toFile());
    // The asserts expect classes under the project's src folder plus the default package path, not
    // under the javaLocation set below.
    types = folder.resolve("project/src/com/oracle/e1/formservicetypes");
    // Runs on the event thread as the IDE would drive the page; onExit writes the values into the
    // IDE preferences that the window reads.
    Gui.edt(() -> {
      MCGEPreferencesPanel page = new MCGEPreferencesPanel();
      TraversableContext context = new TraversableContext(Preferences.getPreferences());
      page.onEntry(context);
      Gui.<JTextField>get(page, "restServer").setText("http://127.0.0.1:" + server.getAddress().getPort());
      Gui.<JTextField>get(page, "username").setText("jde");
      Gui.<JTextField>get(page, "password").setText("secret");
      Gui.<JTextField>get(page, "jsonLocation").setText(folder.resolve("json").toString());
      Gui.<JTextField>get(page, "javaLocation").setText(folder.resolve("java").toString());
      page.onExit(context);
    });
  }

  @AfterAll
  static void stopServer() {
    server.stop(0);
  }

  @AfterEach
  void closeWindow() {
    // Disposes the window that the test last opened through open.
    window.dispose();
  }

  private void open() throws Exception {
    Gui.edt(() -> new MCGECommand().doit());
    window = Gui.window(MCGEUserInterface.class, null);
  }

  /**
   * Always caps the grid at two rows and keeps the JSON, so the answer file can be checked; inputs
   * are written as pairs such as (C,2);(D,3).
   */
  private void form(String app, String form, String inputs, boolean preview) throws Exception {
    Gui.edt(() -> {
      Gui.<JRadioButton>get(window, "jRadioButtonFSR").doClick();
      Gui.<JTextField>get(window, "appNameField").setText(app);
      Gui.<JTextField>get(window, "formNameField").setText(form);
      Gui.<JTextField>get(window, "maxPageSizeField").setText("2");
      Gui.<JTextField>get(window, "formInputsField").setText(inputs);
      Gui.<JCheckBox>get(window, "previewJSONCheck").setSelected(preview);
      Gui.<JCheckBox>get(window, "keepJSONCheck").setSelected(true);
    });
  }

  private void generate() throws Exception {
    AbstractButton generate = Gui.get(window, "generateButton");
    // Uses invokeLater rather than Gui.edt because the click may show a modal dialog, and waiting
    // for the click would stall the test.
    SwingUtilities.invokeLater(generate::doClick);
  }

  @Test
  void formServiceWithPreviewKeepsJsonAndWritesClassesIntoTheProject() throws Exception {
    open();
    form("P01012", "W01012B", "(C,2);(D,3)", true);
    generate();
    // With preview on, nothing is written until Continue is pressed in the preview window.
    MCGEPreviewPanel preview = Gui.window(MCGEPreviewPanel.class, null);
    assertTrue(Gui.<JTextArea>get(preview, "jsonTextArea").getText().contains("\"fs_P01012_W01012B\""));
    AbstractButton continueButton = Gui.get(preview, "continueButton");
    SwingUtilities.invokeLater(continueButton::doClick);
    String success = Gui.answer("Success");
    assertTrue(success.contains(folder.resolve("json").toString()), success);
    assertTrue(success.contains(types.toString()), success);
    assertTrue(Files.exists(folder.resolve("json/P01012_W01012B.json")));
    assertTrue(Files.exists(types.resolve("p01012/P01012_W01012B_GridRow.java")));
    assertTrue(Files.exists(types.resolve("Field.java")));

    // Reopening checks that the window restores the last form name and form inputs.
    window.dispose();
    open();
    assertEquals("W01012B", Gui.<JTextField>get(window, "formNameField").getText());
    assertEquals("(C,2);(D,3)", Gui.<JTextField>get(window, "formInputsField").getText());
  }

  @Test
  void dataServiceVersion2WritesDatabrowseClasses() throws Exception {
    open();
    Gui.edt(() -> {
      Gui.<JRadioButton>get(window, "jRadioButtonData").doClick();
      // With the version combo set to index 1, the V2 generic files are copied, as the GridFieldV2
      // check below shows.
      Gui.<JComboBox<?>>get(window, "dataTargetTypeCombo").setSelectedIndex(1);
      Gui.<JTextField>get(window, "dataTargetField").setText("F0101");
      Gui.<JComboBox<?>>get(window, "versionComboBox").setSelectedIndex(1);
      Gui.<JCheckBox>get(window, "previewJSONCheck").setSelected(false);
      Gui.<JCheckBox>get(window, "keepJSONCheck").setSelected(true);
    });
    generate();
    assertTrue(Gui.answer("Success").contains(types.toString()));
    assertTrue(Files.exists(folder.resolve("json/F0101.json")));
    assertTrue(Files.exists(types.resolve("databrowse/f0101/DATABROWSE_F0101_GridColumnInfo.java")));
    assertTrue(Files.exists(types.resolve("GridFieldV2.java")));
  }

  @Test
  void cancellingOrClosingThePreviewWritesNoClasses() throws Exception {
    open();
    form("P0411", "W0411G", "", true);
    generate();
    MCGEPreviewPanel preview = Gui.window(MCGEPreviewPanel.class, null);
    // While the preview is open, the Generate button stays disabled.
    assertFalse(Gui.<AbstractButton>get(window, "generateButton").isEnabled());
    AbstractButton cancel = Gui.get(preview, "cancelButton");
    Gui.edt(cancel::doClick);
    assertControlsEnabled();

    generate();
    MCGEPreviewPanel again = Gui.window(MCGEPreviewPanel.class, null);
    // Closing through WINDOW_CLOSING must restore the controls just as Cancel does.
    Gui.edt(() -> again.dispatchEvent(new WindowEvent(again, WindowEvent.WINDOW_CLOSING)));
    assertControlsEnabled();
    // No p0411 folder means that neither cancelling nor closing wrote any classes.
    assertFalse(Files.exists(types.resolve("p0411")));
  }

  private void assertControlsEnabled() throws Exception {
    assertTrue(Gui.<AbstractButton>get(window, "generateButton").isEnabled());
    assertTrue(Gui.<AbstractButton>get(window, "previewJSONCheck").isEnabled());
    assertTrue(Gui.<AbstractButton>get(window, "keepJSONCheck").isEnabled());
  }

  @Test
  void refusedLoginUnknownFormAndMalformedInputsEndInAnErrorDialog() throws Exception {
    // Removes any JSON kept by an earlier test, so the final assert reflects only this test's
    // failed runs.
    Files.deleteIfExists(folder.resolve("json/P01012_W01012B.json"));
    open();
    form("P01012", "W01012B", "", false);
    // A wrong password fails the login before any form is requested.
    Gui.edt(() -> Gui.<JTextField>get(window, "passwordField").setText("wrong"));
    generate();
    assertTrue(Gui.answer("Error").contains("Invalid username or password"));

    Gui.edt(() -> Gui.<JTextField>get(window, "passwordField").setText("secret"));
    form("P9999", "W9999A", "", false);
    generate();
    assertTrue(Gui.answer("Error").contains("P9999_W9999A is not found"));

    // (C2) lacks the comma between id and value, and the resulting error mentions out of bounds.
    form("P01012", "W01012B", "(C2)", false);
    generate();
    assertTrue(Gui.answer("Error").contains("out of bounds"));
    // None of the failed runs leaves classes or JSON behind, even though form() turned keepJSON
    // on.
    assertFalse(Files.exists(types.resolve("p9999")));
    assertFalse(Files.exists(folder.resolve("json/P9999_W9999A.json")));
    assertFalse(Files.exists(folder.resolve("json/P01012_W01012B.json")));
  }
}
