// Stand-in for the IDE's extension API (the IDE can't be had here): only what this project calls.
package oracle.ide;

import oracle.ide.model.Element;

/**
 * What an action or menu is invoked on: the selected element.
 */
public class Context {
  private final Element element;

  public Context(Element element) {
    this.element = element;
  }

  public Element getElement() {
    return element;
  }
}
