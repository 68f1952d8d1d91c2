// Stand-in for the IDE's extension API (the IDE can't be had here): only what this project calls.
package oracle.javatools.ui.layout;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Lays out a panel as rows of label, stretched component and optional button.
 */
public class FieldLayoutBuilder {
  private final Container panel;
  private int row;

  public FieldLayoutBuilder(Container panel) {
    this.panel = panel;
    panel.setLayout(new GridBagLayout());
  }

  public Field field() {
    return new Field();
  }

  public void add(Field field) {
    JLabel label = new JLabel();
    String text = field.labelText == null ? "" : field.labelText;
    int mnemonic = text.indexOf('&');
    if (mnemonic >= 0 && mnemonic < text.length() - 1) {
      label.setDisplayedMnemonic(text.charAt(mnemonic + 1));
      text = text.substring(0, mnemonic) + text.substring(mnemonic + 1);
    }
    label.setText(text);
    label.setLabelFor(field.component);
    panel.add(label, constraints(0, 0, GridBagConstraints.NONE));
    panel.add(field.component, constraints(1, 1, GridBagConstraints.HORIZONTAL));
    if (field.button != null) {
      field.button.setText(field.buttonText);
      panel.add(field.button, constraints(2, 0, GridBagConstraints.NONE));
    }
    row++;
  }

  public void addVerticalGap() {
    panel.add(Box.createVerticalStrut(10), constraints(0, 0, GridBagConstraints.NONE));
    row++;
  }

  public void addVerticalSpring() {
    GridBagConstraints c = constraints(0, 0, GridBagConstraints.BOTH);
    c.weighty = 1;
    panel.add(Box.createVerticalGlue(), c);
    row++;
  }

  private GridBagConstraints constraints(int column, double weightx, int fill) {
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = column;
    c.gridy = row;
    c.weightx = weightx;
    c.fill = fill;
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets(2, 4, 2, 4);
    return c;
  }

  /**
   * One row being described: label().withText(..), component(..), button(..).withText(..).
   */
  public static class Field {
    private String labelText;
    private JComponent component;
    private JButton button;
    private String buttonText;

    public Field label() {
      return this;
    }

    /**
     * The text of the button when one was given, else of the label.
     */
    public Field withText(String text) {
      if (button != null) {
        buttonText = text;
      } else {
        labelText = text;
      }
      return this;
    }

    public Field component(JComponent component) {
      this.component = component;
      return this;
    }

    public Field button(JButton button) {
      this.button = button;
      return this;
    }
  }
}
