/*
 * Drives MCGEPreferencesPanel as the IDE does, with a context backed by one HashStructure. On
 * entry the page shows placeholder texts, on exit it stores what was typed, and a second page
 * entering the same context shows the stored values. The asserts show how exit normalises input:
 * surrounding spaces are trimmed, and both empty text and the literal text null become null. An
 * untouched placeholder stores null for the JAS server but an empty string for the custom package.
 */
package jde.mobileclassgeneratorextension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import javax.swing.JTextField;

import oracle.ide.panels.TraversableContext;
import oracle.javatools.data.HashStructure;

import org.junit.jupiter.api.Test;

/**
 * The preferences page as the IDE drives it: entered, edited, left, entered again.
 */
class MCGEPreferencesPanelTest {

  @Test
  void pageShowsPlaceholdersStoresWhatWasTypedAndShowsItBack() throws Exception {
    HashStructure storage = new HashStructure();
    // The lambda hands the same storage to the page and to MCGEPreferences.getInstance below, so
    // what onExit writes can be read back.
    TraversableContext context = new TraversableContext(() -> storage);
    MCGEPreferencesPanel page = new MCGEPreferencesPanel();
    page.onEntry(context);
    assertEquals("e.g. http://server-address:server-port", text(page, "restServer"));
    assertEquals("skip for default", text(page, "jasServer"));
    assertEquals("default - com.oracle.e1.formservicetypes", text(page, "customPackage"));

    type(page, "restServer", "http://127.0.0.1:7070");
    type(page, "username", " jde ");
    type(page, "environment", "");
    // The literal word null is typed here, and the asserts below expect it to be stored as null.
    type(page, "role", "null");
    type(page, "jsonLocation", "/tmp/json");
    page.onExit(context);

    MCGEPreferences prefs = MCGEPreferences.getInstance(() -> storage);
    assertEquals("http://127.0.0.1:7070", prefs.getRestServerURL());
    assertEquals("jde", prefs.getUsername());
    assertEquals("", prefs.getCustomPackage());
    assertNull(prefs.getJasServerURL());
    assertNull(prefs.getEnvironment());
    assertNull(prefs.getRole());
    assertEquals("/tmp/json", prefs.getJSONLocation());

    MCGEPreferencesPanel again = new MCGEPreferencesPanel();
    again.onEntry(context);
    assertEquals("http://127.0.0.1:7070", text(again, "restServer"));
    assertEquals("jde", text(again, "username"));
    // A field whose stored value is null shows its placeholder again rather than empty text.
    assertEquals("skip for default", text(again, "jasServer"));
  }

  private static String text(MCGEPreferencesPanel page, String field) throws Exception {
    // The fields are private, so Gui.get reads them by reflection using the page's field names.
    return Gui.<JTextField>get(page, field).getText();
  }

  private static void type(MCGEPreferencesPanel page, String field, String text) throws Exception {
    Gui.<JTextField>get(page, field).setText(text);
  }
}
