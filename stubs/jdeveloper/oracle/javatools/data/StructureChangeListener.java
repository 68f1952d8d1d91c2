// Stand-in for the IDE's extension API (the IDE can't be had here): only what this project calls.
package oracle.javatools.data;

/**
 * Told when a value of a HashStructure changes.
 */
public interface StructureChangeListener {
  void structureValuesChanged(HashStructure structure, String key);
}
