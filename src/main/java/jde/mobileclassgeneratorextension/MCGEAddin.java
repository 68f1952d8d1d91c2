package jde.mobileclassgeneratorextension;

import oracle.ide.Addin;
import oracle.ide.Ide;
import oracle.ide.extension.RegisteredByExtension;

/**
 * Mobile Class Generator Extension Addin implementation. This class
 * serves the single role of finding the unique identifier associated with
 * the command implemented by the MCGECommand class.
 */
@RegisteredByExtension("jde.mobileclassgeneratorextension")
final class MCGEAddin implements Addin {

  /**
   * The unique identifier associated with the command implemented by the MCGECommand class.
   */
  static final int CMD_ID = Ide.findCmdID("jde.mobileclassgeneratorextension.generateClasses");

  /**
   * MCGEAddin constructor.
   */
  public MCGEAddin() {
  }

  /**
   * Called by the IDE when the addin is loaded. Nothing to initialize.
   */
  public void initialize() {
  }

}
