// Stand-in for the IDE's extension API (the IDE can't be had here): only what this project calls,
// plus the setters through which the host example plays the IDE's part.
package oracle.ide;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import oracle.ide.model.Project;

/**
 * The IDE's global state: command ids, whether it runs, its active project and product home.
 */
public final class Ide {
  private static final Map<String, Integer> cmdIds = new HashMap<String, Integer>();
  private static boolean running;
  private static Project activeProject;
  private static String productHome;

  private Ide() {
  }

  /**
   * The id of the named command: the same name gives the same id every time.
   */
  public static synchronized int findCmdID(String name) {
    Integer id = cmdIds.get(name);
    if (id == null) {
      id = cmdIds.size() + 1;
      cmdIds.put(name, id);
    }
    return id;
  }

  public static boolean isRunning() {
    return running;
  }

  public static Project getActiveProject() {
    return activeProject;
  }

  /**
   * The product's home folder, ending in a file separator.
   */
  public static String getProductHomeDirectory() {
    return productHome;
  }

  /**
   * Called by the host: marks the IDE as running from the given product home.
   */
  public static void start(String productHomeDirectory) {
    productHome = productHomeDirectory.endsWith(File.separator) ? productHomeDirectory
        : productHomeDirectory + File.separator;
    running = true;
  }

  public static void setActiveProject(Project project) {
    activeProject = project;
  }
}
