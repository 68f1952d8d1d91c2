/*
 * Checks the project-only rule directly in MCGEController and MCGEContextMenuListener, using one
 * context over a Project and another over an anonymous Element.
 */
package jde.mobileclassgeneratorextension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Element;
import oracle.ide.model.Project;

import org.junit.jupiter.api.Test;

/**
 * The action and its menu item are offered on a Project only.
 */
class MenuRuleTest {
  /**
   * JUnit 5 creates a new test instance for each method, so both contexts are rebuilt for every
   * test.
   */
  private final Context project = new Context(new Project(new File("demo")));
  private final Context other = new Context(new Element() {
  });

  @Test
  void controllerEnablesTheActionOnAProjectOnly() {
    MCGEController controller = new MCGEController();
    // update returns true and enables the action for a project; for another element or a null
    // context, it leaves the action disabled instead of throwing.
    IdeAction action = IdeAction.register(MCGEAddin.CMD_ID, "Generate", MCGECommand.class, controller);
    assertTrue(controller.update(action, project));
    assertTrue(action.isEnabled());
    controller.update(action, other);
    assertFalse(action.isEnabled());
    controller.update(action, null);
    assertFalse(action.isEnabled());
  }

  @Test
  void contextMenuGetsTheItemOnAProjectOnly() {
    // The action is registered before the listener runs, and the project menu's item carries the
    // name given here.
    IdeAction.register(MCGEAddin.CMD_ID, "Generate", MCGECommand.class, new MCGEController());
    MCGEContextMenuListener listener = new MCGEContextMenuListener();
    ContextMenu projectMenu = new ContextMenu(project);
    listener.menuWillShow(projectMenu);
    assertEquals(1, projectMenu.getItems().size());
    assertEquals("Generate", projectMenu.getItems().get(0).getText());
    ContextMenu otherMenu = new ContextMenu(other);
    listener.menuWillShow(otherMenu);
    assertEquals(0, otherMenu.getItems().size());
  }
}
