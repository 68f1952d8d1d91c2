/*
 * Starts the extension inside IdeHost and drives it as a user would. On anything other than a
 * project, the Generate action stays disabled and the context menu stays empty. On the project's
 * menu, a click leads to a Set Server dialog and then opens the generator window. The second test
 * stores malformed server URLs and expects each one to raise a matching Error dialog when the
 * window opens.
 */
package jde.mobileclassgeneratorextension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

import idehost.IdeHost;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.config.Preferences;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Element;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The extension started from its manifest as the host example does.
 */
class ExtensionStartTest {

  @TempDir
  Path projectFolder;

  @Test
  void projectMenuItemOpensTheGeneratorWindow() throws Exception {
    IdeHost host = new IdeHost(projectFolder.toFile());
    Element other = new Element() {
    };
    // An element that is not a project gets no menu item, and performing the action with it still
    // leaves the action disabled.
    assertEquals(0, host.contextMenu(other).getItems().size());
    IdeAction action = IdeAction.find(Ide.findCmdID("jde.mobileclassgeneratorextension.generateClasses"));
    action.performAction(new Context(other));
    assertFalse(action.isEnabled());

    ContextMenu menu = host.contextMenu(host.getProject());
    assertEquals(1, menu.getItems().size());
    JMenuItem item = menu.getItems().get(0);
    // Clicked through invokeLater because the click shows a dialog that would stall a waiting
    // caller; Gui.answer then closes that dialog.
    javax.swing.SwingUtilities.invokeLater(item::doClick);
    assertTrue(Gui.answer("Set Server").contains("Preferences under AIS Client Class Generator"));
    JFrame window = Gui.window(MCGEUserInterface.class, null);
    assertEquals("AIS Client Class Generator", window.getTitle());
    assertTrue(action.isEnabled());
    window.dispose();
  }

  @Test
  void serverUrlsAreCheckedWhenTheWindowOpens() throws Exception {
    new IdeHost(projectFolder.toFile());
    MCGEPreferences prefs = MCGEPreferences.getInstance(Preferences.getPreferences());
    // Each case pairs a URL with the start of its expected error: a trailing slash, no port, and
    // no http scheme.
    String[][] cases = {{"http://127.0.0.1:8080/", "Unexpected / on End"}, {"127.0.0.1", "Missing Port"},
        {"127.0.0.1:8080", "Missing Http"}};
    for (String[] c : cases) {
      prefs.setRestServerURL(c[0]);
      javax.swing.SwingUtilities.invokeLater(() -> new MCGEUserInterface().dispose());
      assertTrue(Gui.answer("Error").startsWith(c[1]), c[0]);
    }
    // The first URL without its trailing slash passes the check.
    assertTrue(new MCGEUserInterfaceHelper().performValidityCheckOnServerUrl("http://127.0.0.1:8080"));
  }
}
