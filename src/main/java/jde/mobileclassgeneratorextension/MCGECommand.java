package jde.mobileclassgeneratorextension;

import javax.swing.JFrame;

import oracle.ide.controller.Command;

/**
 * Mobile Class Generator Extension Command implementation.
 * 
 * Runs when the IDE action associated with the command is invoked.
 */
public final class MCGECommand extends Command {

  /**
   * MCGECommand constructor.
   */
  public MCGECommand() {
    // Ties this command to the ID the addin looked up, so the IDE action and the context menu item
    // both reach this class.
    super(MCGEAddin.CMD_ID);
  }

  /**
   * Method to instantiate MCGEUserInterface to show generate classes selection windows.
   * @see oracle.ide.controller.Command#doit()
   * @return int always 0
   * @throws Exception when fail
   */
  public int doit() throws Exception {
	  
	  // A new selection window is created on every run. The return value is 0 whatever happens to
	  // the window.
	  JFrame classSelection = new MCGEUserInterface();
	  classSelection.setVisible(true);
    return 0;
  }

}
