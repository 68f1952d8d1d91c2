// Stand-in for the IDE's extension API (the IDE can't be had here): only what this project calls.
package oracle.ide.controller;

/**
 * The work behind an action, tied to its command id.
 */
public abstract class Command {
  private final int id;

  protected Command(int id) {
    this.id = id;
  }

  public int getId() {
    return id;
  }

  public abstract int doit() throws Exception;
}
