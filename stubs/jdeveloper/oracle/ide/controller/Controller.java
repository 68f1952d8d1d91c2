// Stand-in for the IDE's extension API (the IDE can't be had here): only what this project calls.
package oracle.ide.controller;

import oracle.ide.Context;

/**
 * Decides whether an action is enabled, and may handle it instead of its command.
 */
public interface Controller {
  boolean handleEvent(IdeAction action, Context context);

  boolean update(IdeAction action, Context context);
}
