// Stand-in for the IDE's extension API (the IDE can't be had here): only what this project calls.
package oracle.ide.panels;

import oracle.javatools.data.PropertyStorage;

/**
 * What a preferences page is entered and left with: the storage it edits.
 */
public class TraversableContext {
  private final PropertyStorage storage;

  public TraversableContext(PropertyStorage storage) {
    this.storage = storage;
  }

  public PropertyStorage getPropertyStorage() {
    return storage;
  }
}
