// Stand-in for the IDE's extension API (the IDE can't be had here): only what this project calls.
package oracle.ide.panels;

import javax.swing.JPanel;

/**
 * A preferences page: loaded on entry, stored on exit.
 */
public class DefaultTraversablePanel extends JPanel {
  public void onEntry(TraversableContext context) {
  }

  public void onExit(TraversableContext context) throws TraversalException {
  }
}
