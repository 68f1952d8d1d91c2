package jde.mobileclassgeneratorextension;

import oracle.ide.Context;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Element;
import oracle.ide.model.Project;

/**
 * Mobile Class Generator Extension Controller implementation.
 * 
 */
final class MCGEController implements Controller {

  /**
   * Test the Context and return if Menu Item is available or not.
   * @param context
   * @return boolean is enabled or not
   */
  static boolean isActionEnabled(Context context) {
    final Element element = context != null ? context.getElement() : null;
    // A null context, a null element or any element that is not a Project disables the action.
    return element != null && element instanceof Project;
  }

  /**
   * IDE Controller handle Ide action event.
   * 
   * @param ideAction
   * @param context
   * @return boolean if handled
   */
  public boolean handleEvent(IdeAction ideAction, Context context) {
    // Reports the event as not handled by this controller.
    return false;
  }

  /**
   * IDE Controller call back for when an IDE Action is update.
   * 
   * @param ideAction
   * @param context
   * @return boolean if handled
   */
  public boolean update(IdeAction ideAction, Context context) {
    // Returning true marks the update as handled once the enabled state is set.
    ideAction.setEnabled(isActionEnabled(context));
    return true;
  }
}
