// Stand-in for the IDE's extension API (the IDE can't be had here): only what this project calls.
package oracle.ide.panels;

/**
 * Thrown by a page that refuses to be left.
 */
public class TraversalException extends Exception {
  public TraversalException(String message) {
    super(message);
  }
}
