// Stand-in for the IDE's extension API (the IDE can't be had here): only what this project calls.
package oracle.ide.controller;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;

import oracle.ide.Context;

/**
 * A context menu being built for a context: collects the items its listeners add.
 */
public class ContextMenu {
  private final Context context;
  private final List<JMenuItem> items = new ArrayList<JMenuItem>();

  public ContextMenu(Context context) {
    this.context = context;
  }

  public Context getContext() {
    return context;
  }

  /**
   * A menu item that performs the action on this menu's context.
   */
  public JMenuItem createMenuItem(IdeAction action) {
    JMenuItem item = new JMenuItem(action.getName());
    item.addActionListener(e -> action.performAction(context));
    return item;
  }

  public void add(JMenuItem item) {
    items.add(item);
  }

  public List<JMenuItem> getItems() {
    return items;
  }
}
