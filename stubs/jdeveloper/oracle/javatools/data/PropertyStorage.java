// Stand-in for the IDE's extension API (the IDE can't be had here): only what this project calls.
package oracle.javatools.data;

/**
 * Something that keeps properties in a HashStructure.
 */
public interface PropertyStorage {
  HashStructure getProperties();
}
