package jde.mobileclassgeneratorextension;

import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.IdeAction;

/**
 * Mobile Class Generator Extension ContextMenuListener implementation. This
 * class is called into by the IDE when a context menu is shown.
 * 
 * This class simply calls the isActionEnabled to see whether or not to add the
 * command into the menu structure for the selected item.
 */
public final class MCGEContextMenuListener implements ContextMenuListener {

  public MCGEContextMenuListener() {
  }

  /**
   * IDE call back before the contextual menu opens. Add the IDE command.
   * 
   * @param contextMenu
   */
  public void menuWillShow(ContextMenu contextMenu) {
    // A null menu, or a menu without a context, adds nothing and returns early.
    final Context context = contextMenu == null ? null : contextMenu.getContext();
    if (context == null) {
      return;
    }
    if (MCGEController.isActionEnabled(context)) {
      // The item is added only when the selected element is a Project. This is the same test the
      // controller uses to enable the action, so the menu and the action agree.
      contextMenu.add(contextMenu.createMenuItem(IdeAction.find(MCGEAddin.CMD_ID)));
    }
  }

  /**
   * IDE call back before the contextual menu hides.
   * 
   * @param contextMenu
   */
  public void menuWillHide(ContextMenu contextMenu) {
  }

  /**
   * IDE call back when the default action menu item is click.
   * 
   * @param context
   * @return boolean if handled
   */
  public boolean handleDefaultAction(Context context) {
    // Reports the default action as not handled, leaving it to other listeners.
    return false;
  }
}
