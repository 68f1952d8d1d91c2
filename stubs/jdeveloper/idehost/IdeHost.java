// Example host, not part of the extension: it does the IDE's part (the IDE can't be had here).
// It reads the extension's manifest, creates the classes it names, and shows one small window
// with a navigator holding the project given on the command line, the project's context menu
// and the preferences page. The product home is the folder the system property ide.home names.
package idehost;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Constructor;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.ide.Addin;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.config.Preferences;
import oracle.ide.controller.Command;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Element;
import oracle.ide.model.Project;
import oracle.ide.panels.DefaultTraversablePanel;
import oracle.ide.panels.TraversableContext;
import org.w3c.dom.Document;

public final class IdeHost {
  private final ContextMenuListener menuListener;
  private final String pageLabel;
  private final String pageClass;
  private final Project project;

  /**
   * Starts the extension from META-INF/extension.xml, with the folder as the active project.
   */
  public IdeHost(File projectFolder) throws Exception {
    Document manifest;
    try (InputStream in = IdeHost.class.getClassLoader().getResourceAsStream("META-INF/extension.xml")) {
      manifest = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
    }
    Ide.start(System.getProperty("ide.home"));
    project = new Project(projectFolder);
    Ide.setActiveProject(project);

    ((Addin) create(text(manifest, "addin"))).initialize();
    org.w3c.dom.Element action = (org.w3c.dom.Element) manifest.getElementsByTagName("action").item(0);
    org.w3c.dom.Element controller = (org.w3c.dom.Element) manifest.getElementsByTagName("controller").item(0);
    IdeAction.register(Ide.findCmdID(action.getAttribute("id")), text(manifest, "property"),
        Class.forName(text(manifest, "command-class")).asSubclass(Command.class),
        (Controller) create(controller.getAttribute("class")));
    menuListener = (ContextMenuListener) create(text(manifest, "listener-class"));
    pageLabel = text(manifest, "label");
    pageClass = text(manifest, "traversable-class");
  }

  private static String text(Document manifest, String tag) {
    return manifest.getElementsByTagName(tag).item(0).getTextContent().trim();
  }

  /**
   * Creates a named class through its no-argument constructor, which may be package-private.
   */
  private static Object create(String className) throws Exception {
    Constructor<?> constructor = Class.forName(className).getDeclaredConstructor();
    constructor.setAccessible(true);
    return constructor.newInstance();
  }

  public Project getProject() {
    return project;
  }

  /**
   * The context menu of an element, as the extension's listener fills it.
   */
  public ContextMenu contextMenu(Element element) {
    ContextMenu menu = new ContextMenu(new Context(element));
    menuListener.menuWillShow(menu);
    return menu;
  }

  /**
   * Shows the preferences page in a dialog: entered when it opens, left on OK only.
   */
  public void showPreferences(JFrame owner) throws Exception {
    DefaultTraversablePanel page = (DefaultTraversablePanel) create(pageClass);
    TraversableContext context = new TraversableContext(Preferences.getPreferences());
    page.onEntry(context);
    if (JOptionPane.showConfirmDialog(owner, page, "Preferences - " + pageLabel, JOptionPane.OK_CANCEL_OPTION,
        JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
      page.onExit(context);
    }
  }

  public static void main(String[] args) throws Exception {
    IdeHost host = new IdeHost(new File(args[0]));
    SwingUtilities.invokeLater(() -> host.show());
  }

  private void show() {
    JFrame frame = new JFrame("IDE host example");
    JList<Project> navigator = new JList<Project>(new Project[] {project});
    navigator.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        popup(e);
      }

      public void mouseReleased(MouseEvent e) {
        popup(e);
      }

      private void popup(MouseEvent e) {
        int index = navigator.locationToIndex(e.getPoint());
        if (e.isPopupTrigger() && index >= 0) {
          navigator.setSelectedIndex(index);
          JPopupMenu popup = new JPopupMenu();
          for (JMenuItem item : contextMenu(navigator.getSelectedValue()).getItems()) {
            popup.add(item);
          }
          popup.show(navigator, e.getX(), e.getY());
        }
      }
    });
    JMenuItem preferences = new JMenuItem("Preferences...");
    preferences.addActionListener(e -> {
      try {
        showPreferences(frame);
      } catch (Exception ex) {
        JOptionPane.showMessageDialog(frame, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
      }
    });
    JMenu tools = new JMenu("Tools");
    tools.add(preferences);
    JMenuBar bar = new JMenuBar();
    bar.add(tools);
    frame.setJMenuBar(bar);
    frame.getContentPane().add(new JScrollPane(navigator), BorderLayout.CENTER);
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.setSize(400, 300);
    frame.setVisible(true);
  }
}
