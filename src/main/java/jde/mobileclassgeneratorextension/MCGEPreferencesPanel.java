package jde.mobileclassgeneratorextension;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import oracle.ide.panels.DefaultTraversablePanel;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.javatools.ui.layout.FieldLayoutBuilder;

/**
 * Mobile Class Generator Extension Panel to display information relate to the
 * Preferences implementation.
 * 
 * This class display a text field to store the Rest Server URL to
 * use to connect to fetch the JSON data from.
 * 
 */
final class MCGEPreferencesPanel extends DefaultTraversablePanel
implements ActionListener, FocusListener {
	/** Placeholder of the server URL text field **/
	private final String serverURLPlaceholder = "e.g. http://server-address:server-port";
	/** Placeholder of the JAS server URL text field **/
	private final String jasserverURLPlaceholder = "skip for default";
	/** Placeholder of the package name text field **/
	private final String packagePlaceholder = "default - com.oracle.e1.formservicetypes";
	
	/**
	 * The password field is also declared as JTextField, so it is loaded and saved through the
	 * same setText/getText calls as the other fields.
	 */
	private final JTextField restServer = new JTextField();
	private final JTextField jasServer = new JTextField();
	private final JTextField username = new JTextField();
	private final JTextField password = new JPasswordField();
	private final JTextField environment = new JTextField();
	private final JTextField role = new JTextField();
	private final JTextField jsonLocation = new JTextField();
	private final JTextField javaLocation = new JTextField();
	private final JButton jsonButton = new JButton();
	private final JButton javaButton = new JButton();
	private final JTextField customPackage = new JTextField();
	private final JFileChooser fileChooser = new JFileChooser();

	/**
	 * MCGEPreferencesPanel constructor. 
	 */
	public MCGEPreferencesPanel() {
		super();
		// Controls are laid out before jbInit sets the size. An exception from jbInit is only
		// printed, and the panel is still built.
		layoutControls();
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void layoutControls() {
		FieldLayoutBuilder b = new FieldLayoutBuilder(this);
		b.add(b.field().label().withText("&AIS Server URL*").component(restServer));
		b.add(b.field().label().withText("&JAS Server URL").component(jasServer));
		b.addVerticalGap();
		b.add(b.field().label().withText("&Username").component(username));
		b.add(b.field().label().withText("&Password").component(password));
		b.add(b.field().label().withText("&Environment").component(environment));
		b.add(b.field().label().withText("&Role").component(role));
		b.addVerticalGap();
		b.add(b.field().label().withText("JSON Files Folder").component(jsonLocation).button(jsonButton).withText("Browse"));
		b.add(b.field().label().withText("Default Java Classes Folder").component(javaLocation).button(javaButton).withText("Browse"));
		b.add(b.field().label().withText("Java Package").component(customPackage));
		b.addVerticalSpring();
		//customize filechooser
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		//hook up listeners
		jsonButton.addActionListener(this);
		// Both Browse buttons share actionPerformed. Only the three fields that show placeholders
		// get focus listeners.
		javaButton.addActionListener(this);
		restServer.addFocusListener(this);
		jasServer.addFocusListener(this);
		customPackage.addFocusListener(this);
	}

	/**
	 * Load the information from MCGEPreferences on TraversableValue. When 
	 * MCGEPreferencesPanel is activated, the information is populated into
	 * the Preferences Page.
	 * 
	 * @see oracle.ide.panels.DefaultTraversablePanel#onEntry(oracle.ide.panels.TraversableContext)
	 */
	@Override
	public void onEntry(TraversableContext traversableContext) {
		final MCGEPreferences info = getUserInformation(traversableContext);
		//on preference load
		String serverString = info.getRestServerURL();
		String jasString = info.getJasServerURL();
		String packageString = info.getCustomPackage();
		//determine placeholder vs valid input text
		restServer.setText(serverString);
		jasServer.setText(jasString);
		customPackage.setText(packageString);
		if(serverString==null || serverString.equals("")) {
			setPlaceholder(restServer, serverURLPlaceholder);
		}
		if(jasString==null || jasString.equals("")) {
			setPlaceholder(jasServer, jasserverURLPlaceholder);
		}
		if(packageString==null || packageString.equals("")) {
			setPlaceholder(customPackage, packagePlaceholder);
		}
		username.setText(info.getUsername());
		password.setText(info.getPassword());
		// These getters return null for blank values, and setText(null) leaves the field empty.
		environment.setText(info.getEnvironment());
		role.setText(info.getRole());
		// Shows the OS default folder when no location has been stored yet.
		jsonLocation.setText(info.getJSONLocation());
		javaLocation.setText(info.getJAVALocation());
		super.onEntry(traversableContext);
	}

	/**
	 * Save the entered information to MCGEPreferences.
	 * @see oracle.ide.panels.DefaultTraversablePanel#onExit(oracle.ide.panels.TraversableContext)
	 */
	@Override
	public void onExit(TraversableContext traversableContext)
	throws TraversalException {
		final MCGEPreferences info = getUserInformation(traversableContext);
		String serverString = restServer.getText().trim();
		String jasString = jasServer.getText().trim();
		String packageString = customPackage.getText().trim();
		//if input is still placeholder value
		if(serverString.equals(serverURLPlaceholder)) {
			serverString="";
		}
		if(jasString.equals(jasserverURLPlaceholder)) {
			jasString="";
		}
		if(packageString.equals(packagePlaceholder)) {
			packageString="";
		}
		// Blank fields are stored as "" rather than removed. A blank folder is therefore kept as
		// "" and no longer falls back to the OS default.
		info.setRestServerURL(serverString);
		info.setJasServerURL(jasString);
		info.setUsername(username.getText().trim());
		info.setPassword(password.getText().trim());
		info.setEnvironment(environment.getText().trim());
		info.setRole(role.getText().trim());
		info.setJSONLocation(jsonLocation.getText().trim());
		info.setJAVALocation(javaLocation.getText().trim());
		info.setCustomPackage(packageString);
		super.onExit(traversableContext);
	}

	/**
	 * Static method to retrieve the MCGEPreferences related information from
	 * TraversableContext.
	 * @param context
	 * @return instance of MCGEPreferences
	 */
	private static MCGEPreferences getUserInformation(
			TraversableContext context) {
		return MCGEPreferences.getInstance(context.getPropertyStorage());
	}

	private void jbInit() throws Exception {
		this.setSize(new Dimension(400, 300));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		// The chooser opens for any registered source. The fields change only on approval, so
		// Cancel leaves both folders unchanged.
		int returnVal = fileChooser.showOpenDialog(this);
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fileChooser.getSelectedFile();
			if(src.equals(jsonButton)) {
				jsonLocation.setText(file.toString());
			}
			if(src.equals(javaButton)) {
				javaLocation.setText(file.toString());
			}
		}
	}
	private void setPlaceholder(JTextField field, String text) {
		field.setText(text);
		// Colour is only a visual cue. The focus handlers and onExit detect a placeholder by
		// comparing its text.
		field.setForeground(new Color(120,120,120)); //Grey
	}
	private void resetPlaceholder(JTextField field) {
		field.setText("");
		field.setForeground(new Color(0,0,0)); //Black
	}
	@Override
	public void focusGained(FocusEvent e) {
		//if i am focused and have placeholder text, remove & black
		Object src = e.getSource();
		if(src.equals(restServer)) {
			// Compares the trimmed text, so a placeholder with surrounding spaces is still cleared
			// on focus.
			if(restServer.getText().trim().equals(serverURLPlaceholder)) {
				resetPlaceholder(restServer);
			}
		}else if(src.equals(jasServer)) {
			if(jasServer.getText().trim().equals(jasserverURLPlaceholder)) {
				resetPlaceholder(jasServer);
			}
		}else if(src.equals(customPackage)) {
			if(customPackage.getText().trim().equals(packagePlaceholder)) {
				resetPlaceholder(customPackage);
			}
		}
	}
	@Override
	public void focusLost(FocusEvent e) {
		//if i am losing focus and text is empty, insert placeholder text + grey
		Object src = e.getSource();
		if(src.equals(restServer)) {
			// Compares the untrimmed text, so a field holding only spaces gets no placeholder.
			// onExit later trims it to "".
			if(restServer.getText().equals("")) {
				setPlaceholder(restServer, serverURLPlaceholder);
			}
		}else if(src.equals(jasServer)) {
			if(jasServer.getText().equals("")) {
				setPlaceholder(jasServer, jasserverURLPlaceholder);
			}
		}else if(src.equals(customPackage)) {
			if(customPackage.getText().equals("")) {
				setPlaceholder(customPackage, packagePlaceholder);
			}
		}
	}
}
