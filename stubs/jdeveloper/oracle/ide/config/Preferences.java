// Stand-in for the IDE's extension API (the IDE can't be had here): only what this project calls.
// The IDE keeps its preferences for the whole session; this stand-in keeps them in memory.
package oracle.ide.config;

import oracle.javatools.data.HashStructure;
import oracle.javatools.data.PropertyStorage;

/**
 * The one IDE-wide preferences storage.
 */
public final class Preferences implements PropertyStorage {
  private static final Preferences preferences = new Preferences();
  private final HashStructure properties = new HashStructure();

  private Preferences() {
  }

  public static Preferences getPreferences() {
    return preferences;
  }

  public HashStructure getProperties() {
    return properties;
  }
}
