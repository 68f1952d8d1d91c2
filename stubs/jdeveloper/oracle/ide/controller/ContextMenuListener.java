// Stand-in for the IDE's extension API (the IDE can't be had here): only what this project calls.
package oracle.ide.controller;

import oracle.ide.Context;

/**
 * Told by the IDE before a context menu shows, so it can add its items.
 */
public interface ContextMenuListener {
  void menuWillShow(ContextMenu contextMenu);

  void menuWillHide(ContextMenu contextMenu);

  boolean handleDefaultAction(Context context);
}
