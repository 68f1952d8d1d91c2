// Stand-in for the IDE's extension API (the IDE can't be had here): only what this project calls.
package oracle.ide.model;

/**
 * Anything the IDE shows in its navigator.
 */
public interface Element {
}
