// Stand-in for the IDE's extension API (the IDE can't be had here): only what this project calls,
// plus the registration and performing that the IDE does.
package oracle.ide.controller;

import java.util.HashMap;
import java.util.Map;

import oracle.ide.Context;

/**
 * An action registered under a command id, with its command class and controller.
 */
public class IdeAction {
  private static final Map<Integer, IdeAction> actions = new HashMap<Integer, IdeAction>();

  private final int commandId;
  private final String name;
  private final Class<? extends Command> commandClass;
  private final Controller controller;
  private boolean enabled = true;

  private IdeAction(int commandId, String name, Class<? extends Command> commandClass, Controller controller) {
    this.commandId = commandId;
    this.name = name;
    this.commandClass = commandClass;
    this.controller = controller;
  }

  public static synchronized IdeAction register(int commandId, String name,
      Class<? extends Command> commandClass, Controller controller) {
    IdeAction action = new IdeAction(commandId, name, commandClass, controller);
    actions.put(commandId, action);
    return action;
  }

  public static synchronized IdeAction find(int commandId) {
    return actions.get(commandId);
  }

  public String getName() {
    return name;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * Asks the controller to update the action, then to handle it; when it is enabled and the
   * controller did not handle it, creates the command and runs it.
   */
  public void performAction(Context context) {
    if (controller != null) {
      controller.update(this, context);
      if (!enabled || controller.handleEvent(this, context)) {
        return;
      }
    }
    try {
      commandClass.getConstructor().newInstance().doit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
