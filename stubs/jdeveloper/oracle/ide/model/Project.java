// Stand-in for the IDE's extension API (the IDE can't be had here): only what this project calls.
package oracle.ide.model;

import java.io.File;

/**
 * A project of the IDE, kept in its base folder.
 */
public class Project implements Element {
  private final File baseDirectory;

  public Project(File baseDirectory) {
    this.baseDirectory = baseDirectory;
  }

  public String getBaseDirectory() {
    return baseDirectory.getAbsolutePath();
  }

  public String toString() {
    return baseDirectory.getName();
  }
}
