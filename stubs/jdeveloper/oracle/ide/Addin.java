// Stand-in for the IDE's extension API (the IDE can't be had here): only what this project calls.
package oracle.ide;

/**
 * An extension's entry class; the IDE calls initialize() once when it loads the extension.
 */
public interface Addin {
  void initialize();
}
