package jde.mobileclassgeneratorextension;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: waits for windows and dialogs, reads and answers them, reaches private members.
 */
final class Gui {
  private Gui() {
  }

  /**
   * Waits for a showing window of the type (and title, when one is given).
   */
  static <T extends Window> T window(Class<T> type, String title) throws InterruptedException {
    for (int i = 0; i < 200; i++) {
      for (Window w : Window.getWindows()) {
        if (type.isInstance(w) && w.isShowing()
            && (title == null || (w instanceof JDialog && title.equals(((JDialog) w).getTitle())))) {
          return type.cast(w);
        }
      }
      Thread.sleep(50);
    }
    fail("no window " + type.getSimpleName() + " " + title);
    return null;
  }

  /**
   * Waits for the message dialog with the title, closes it and returns its message.
   */
  static String answer(String title) throws InterruptedException {
    JDialog dialog = window(JDialog.class, title);
    JOptionPane pane = find(dialog);
    SwingUtilities.invokeLater(() -> pane.setValue(JOptionPane.OK_OPTION));
    while (dialog.isShowing()) {
      Thread.sleep(20);
    }
    return String.valueOf(pane.getMessage());
  }

  private static JOptionPane find(Container container) {
    for (Component c : container.getComponents()) {
      if (c instanceof JOptionPane) {
        return (JOptionPane) c;
      }
      if (c instanceof Container && find((Container) c) != null) {
        return find((Container) c);
      }
    }
    return null;
  }

  @SuppressWarnings("unchecked")
  static <T> T get(Object owner, String name) throws Exception {
    Field field = owner.getClass().getDeclaredField(name);
    field.setAccessible(true);
    return (T) field.get(owner);
  }

  /**
   * Runs the code on the event thread and waits for it.
   */
  static void edt(Action action) throws Exception {
    Exception[] thrown = new Exception[1];
    SwingUtilities.invokeAndWait(() -> {
      try {
        action.run();
      } catch (Exception e) {
        thrown[0] = e;
      }
    });
    if (thrown[0] != null) {
      throw thrown[0];
    }
  }

  interface Action {
    void run() throws Exception;
  }
}
