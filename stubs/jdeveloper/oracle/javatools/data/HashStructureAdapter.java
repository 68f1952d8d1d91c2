// Stand-in for the IDE's extension API (the IDE can't be had here): only what this project calls.
package oracle.javatools.data;

/**
 * Base of typed views over a HashStructure.
 */
public abstract class HashStructureAdapter {
  private final HashStructure hash;

  protected HashStructureAdapter(HashStructure hash) {
    this.hash = hash;
  }

  protected HashStructure getHashStructure() {
    return hash;
  }

  /**
   * The structure stored under the key in the storage: made on first use, the same one after.
   */
  protected static HashStructure findOrCreate(PropertyStorage storage, String key) {
    return storage.getProperties().getOrCreateHashStructure(key);
  }
}
