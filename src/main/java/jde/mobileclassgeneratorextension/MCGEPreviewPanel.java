/*
 * A fixed-size, read-only window that shows the JSON returned by the server and reports the user's
 * choice back to the MCGEUserInterface that created it. Continue sends CONTINUE_ACTION to that
 * parent. Cancel and closing the window both clear the text and send CANCEL_ACTION. The parent
 * fills the text through showPreviewJSON.
 */
package jde.mobileclassgeneratorextension;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class MCGEPreviewPanel
			extends JFrame
			implements ActionListener, WindowListener
{
	private MCGEUserInterface parent = null;
	
	private JScrollPane jScrollPane1 = new JScrollPane();
	private JTextArea jsonTextArea = new JTextArea();
	private JButton continueButton = new JButton();
	private JButton cancelButton = new JButton();
	private JLabel jLabel1 = new JLabel();
	private transient MCGEPreferences prefs = null;
	
	public MCGEPreviewPanel(final MCGEUserInterface parentFrame) {
		super();
		parent = parentFrame;
		try {
			jbInit();
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		// Centring reads getWidth and getHeight, so jbInit must run first to set the frame size.
		// For example, a 1920x1080 screen and the 794x725 frame give a location of (563, 177) with
		// integer division.
		Dimension dim = getToolkit().getScreenSize();
		int screenWidth = dim.width;
		int screenHeight = dim.height;
		setLocation((screenWidth - getWidth()) / 2, 
		(screenHeight - getHeight()) / 2);
		addWindowListener(this);
	}
	
	private void jbInit() throws Exception
	{
		// With a null layout nothing is placed automatically, so every component added below needs
		// explicit bounds.
		this.getContentPane().setLayout(null);
		this.setSize(new Dimension(794, 725));
		this.setTitle("JSON Data Preview");
		this.setResizable(false);
		jScrollPane1.setBounds(new Rectangle(20, 25, 750, 600));
		jScrollPane1.setSize(new Dimension(750, 600));
		jsonTextArea.setSize(new Dimension(700, 600));
		jsonTextArea.setEditable(false);
		jsonTextArea.setBackground(SystemColor.window);
		continueButton.setText("Continue");
		continueButton.setBounds(new Rectangle(580, 640, 100, 40));
		continueButton.setHorizontalTextPosition(SwingConstants.CENTER);
		// Putting the text area in the viewport lets long JSON scroll inside the 750x600 region.
		jScrollPane1.getViewport().add(jsonTextArea, null);
		this.getContentPane().add(jLabel1, null);
		this.getContentPane().add(cancelButton, null);
		this.getContentPane().add(continueButton, null);
		this.getContentPane().add(jScrollPane1, null);
		continueButton.addActionListener(this);
		cancelButton.setText("Cancel");
		cancelButton.setBounds(new Rectangle(695, 640, 75, 40));
		cancelButton.addActionListener(this);
		jLabel1.setText("JSON Response from Server");
		jLabel1.setBounds(new Rectangle(20, 5, 140, 15));
	}
	
	public void showPreviewJSON(String jsonString)
	{
		jsonTextArea.setText(jsonString);
	}
	
	public void actionPerformed(final ActionEvent e)
	{
		// Both buttons share this listener, and the event source decides which action the parent
		// receives.
		Object src = e.getSource();
		if(src.equals(continueButton))
		{
			parent.performAction(MCGEUserInterface.CONTINUE_ACTION);
		}
		if(src.equals(cancelButton))
		{
			// The text is cleared before notifying the parent so that a reused window does not
			// show the previous response.
			jsonTextArea.setText("");
			parent.performAction(MCGEUserInterface.CANCEL_ACTION);
		}
	}

  @Override
  public void windowOpened(WindowEvent e) {
    this.toFront();

  }

  @Override
  public void windowClosing(WindowEvent e) {
    // Closing the window counts as Cancel, so the parent is notified on every way of dismissing
    // the window.
    jsonTextArea.setText("");
    parent.performAction(MCGEUserInterface.CANCEL_ACTION);
  }

  public void windowClosed(WindowEvent e) {
	  
  }

  @Override
  public void windowIconified(WindowEvent e) {
	  
  }

  @Override
  public void windowDeiconified(WindowEvent e) {
	  
  }

  @Override
  public void windowActivated(WindowEvent e) {
	  
  }

  @Override
  public void windowDeactivated(WindowEvent e) {
	  
  }
}
