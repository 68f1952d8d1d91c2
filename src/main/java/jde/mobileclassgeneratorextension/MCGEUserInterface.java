/*
 * Shows a fixed-size Swing window in the IDE that gathers AIS credentials and request settings,
 * sends either a form-service or a data-service request, and turns the JSON reply into Java
 * classes through MobileClassGenerator. The constructor builds the layout, fills credentials from
 * IDE preferences and restores the request fields from the last saved parameters. Pressing
 * Generate logs in, builds and sends the request, and logs out. Each build method also saves its
 * parameters for the next session. The reply is then kept as a file or as a string, optionally
 * previewed, and handed to performAction. jsonSourceString, isAliasNaming and versionSelectedIndex
 * are set during Generate and read later by performAction, so a Generate must come before any
 * CONTINUE_ACTION.
 */
package jde.mobileclassgeneratorextension;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.oracle.e1.aisclient.AISClientCapability;
import com.oracle.e1.aisclient.AISClientUtilities;
import com.oracle.e1.aisclient.DataRequest;
import com.oracle.e1.aisclient.FormRequest;
import com.oracle.e1.aisclient.LoginEnvironment;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

import jde.mobileclassgenerator.MobileClassGenerator;

import oracle.ide.Ide;
import oracle.ide.config.Preferences;
import oracle.ide.model.Project;

/**
 * This class designs the interfaces and controls the components and
 * their functionality. 
 *
 */
public class MCGEUserInterface extends JFrame
    implements ActionListener, WindowListener {

  //Actions passed to performAction
  public static final String CONTINUE_ACTION = "continue";
  /**
   * Passing this to performAction only hides the preview and re-enables the controls; no classes
   * are generated.
   */
  public static final String CANCEL_ACTION = "cancel";
  
  /** Helper to handle common operations like popping up dialog boxes */
  private transient MCGEUserInterfaceHelper uiHelper;

  /** Utility to assist in server-communication */
  private transient ServerCommunication serverCommunicator;

  /** Preferences; sourced from IDE-prefs */
  private transient MCGEPreferences prefs = null;

  /** JSON preview panel */
  private MCGEPreviewPanel previewPanel = null;

  /** AIS LoginEnv; stores info used to send requests to AIS */
  private transient LoginEnvironment loginEnv;

  /** Constants for service-action dropdown values */
  private final String[] serviceActionVals =
    new String[] { "C", "R", "U", "D" };

	/** Constants for target-type dropdown values */
	private final String[] targetTypeVals =
		new String[] { "View", "Table" };
  
	  /** Constants for version dropdown values */
	  private final String[] versionVals =
		new String[] { "Version 1", "Version 2" };

  
  /** This acts as a storage medium for the JSON response to manipulate
   * as and when required */
  private String jsonSourceString = null;

	private static final long serialVersionUID = 1728661866935531961L;
	private JLabel jLabel8;
	private JLabel jLabel9;
	private JLabel jLabel10;
	private JLabel jLabel11;
	private JTextField usernameField;
	private JTextField envField;
	private JTextField roleField;
	private JLabel jLabel3;
	private JLabel jLabel7;
	private JLabel jLabelRetCtrlData;	
	private JLabel jLabel12;
	private JLabel jLabel14;
	private JLabel jLabel15;
	private JLabel jLabel16;
	private JTextField maxPageSizeField;
	private JTextField returnControlIdsField;
	private JTextField returnControlIdsDataField;
	private JTextField formInputsField;
	private JTextField versionField;
	private JTextField appNameField;
	private JButton generateButton;
	private JLabel restServerURLLabel;
	private JPanel credentialsPanel;
	private GridLayout gridLayout2;
	private JPanel dataPanelFSR;
	private JPanel dataPanelDS;		
	private JPanel dataPanelBoth;
	private GridLayout gridLayoutFSR;
	private GridLayout gridLayoutDS;
	private GridLayout gridLayoutBoth;	
	private JLabel jLabel2;
	private JLabel jLabel4;
	private JTextField formNameField;
	private JLabel jLabel5;
	private JLabel jLabel6;
	private JCheckBox findOnEntryCheck;
	private JCheckBox demoModeCheck;
	private JLabel jLabel21;
	private JLabel jLabel13;
	private JCheckBox previewJSONCheck;
	private JLabel jLabel17;
	private JLabel jLabel18;
	private JLabel jLabel19;
	private JLabel jLabel20;
	private JLabel jLabel23;
	private JLabel jLabel24;
	private JPasswordField passwordField;
	private JLabel jLabel1;
	private JLabel jLabelRetEx;	
	private JLabel jLabel22;
	private JCheckBox keepJSONCheck;
	private JComboBox formServiceActionComboBox;
	private JComboBox versionComboBox;
	private JLabel jasServerLabel;
	private JCheckBox jGenForMobileCheck;
	/**
	 * Rebuilt by each build method from the parameters actually sent, with connection-specific
	 * keys removed, then written out through saveLastUsedParameters.
	 */
	private Map<String, Object> dataToSave = new HashMap<String, Object>();
	/**
	 * Set on every Generate from the server's aliasNaming capability and passed to both the
	 * request and the class generator, so generated names match the request's naming mode.
	 */
	private boolean isAliasNaming;
	/**
	 * Captured when Generate is pressed, so a change to the output-version combo while the preview
	 * is open does not alter what performAction tells the generator.
	 */
	private int versionSelectedIndex;

	private JPanel jPanelServiceType = new JPanel();
	private JRadioButton jRadioButtonFSR = new JRadioButton();
	private JRadioButton jRadioButtonData = new JRadioButton();
	private GridLayout gridLayout1 = new GridLayout();
    private JLabel jLabelTarget;
    private JLabel jLabelTargetType;
    private JLabel jLabelBlank = new JLabel();
    private JTextField dataTargetField = new JTextField();
    /**
     * Index 0 ("View") is sent as target type "view" and any other index as "table"; the index
     * itself is what gets saved and restored.
     */
    private JComboBox dataTargetTypeCombo = new JComboBox(targetTypeVals);    
    private JLabel jLabelTargetExample = new JLabel("e.g. V01012A or F01012");
	  
  /**
   * Constructor. Initialises the different components required.
   */
  public MCGEUserInterface() {
    // Order matters here: the components must exist (jbInit) before the window is centred using
    // its size and before preferences and saved values are written into the fields.
    super();

    serverCommunicator = new ServerCommunication();

      prefs = MCGEPreferences.getInstance(Preferences.getPreferences());
    
    uiHelper = new MCGEUserInterfaceHelper();

    // A failure while building the layout is only printed; construction continues with whatever
    // components were created.
    try {
      jbInit();
    } 
    catch(Exception e) {
      e.printStackTrace();
    }

    // Centres the window, e.g. on a 1920x1080 screen the 707x591 frame lands at x = (1920-707)/2 =
    // 606, y = (1080-591)/2 = 244 after integer division.
    Dimension dim = getToolkit().getScreenSize();
    int screenWidth = dim.width;
    int screenHeight = dim.height;
    this.setLocation((screenWidth - this.getWidth()) / 2,
                     (screenHeight - this.getHeight()) / 2);

    // The frame listens to its own window events so that closing it also closes an open preview
    // window.
    this.addWindowListener(this);

    // prefs
    setValuesFromPreferences();
    // Saved request parameters are applied after preferences; the two touch different fields
    // (credentials versus request settings), so neither overwrites the other.
    populateFieldsWithLastUsedValues();
  }

  /**
   * Implements the abstract method in ActionListener.
   * Called when an button is clicked.
   */
  public void actionPerformed(ActionEvent e) {
    // Only the Generate button is registered with this listener; the radio buttons and the mobile
    // checkbox have their own listeners.
    Object src = e.getSource();

    //generate button on main panel
    if(src.equals(generateButton)) {
        
      // Create a login-env to communicate with AIS
        String response;
        // A login failure, or a failed aliasNaming capability check, shows the error and stops
        // before any request is built.
        try {
          loginEnv =
        serverCommunicator.getLoginEnv(usernameField.getText(),
                                       passwordField.getText(),
                                       envField.getText(),
                                       roleField.getText());
          isAliasNaming =
            AISClientCapability.capabilityExists(loginEnv,
                                                 "aliasNaming");
        } 
        catch(Exception f) {
          uiHelper.showMessageDialog(f.getMessage(), MCGEUserInterfaceHelper.ERROR_TITLE);
          return;
        }
        try { 
        	// Stored in a field so performAction uses the output version chosen at send time.
        	versionSelectedIndex = versionComboBox.getSelectedIndex();     	
      	// The selected radio button decides whether a form request or a data request is built and
      	// sent.
      	if (jRadioButtonFSR.isSelected()) {        
        
	        // Create the AIS request object based on the input provided on the
	        // main panel
	
	        FormRequest formRequest = buildFormRequest(loginEnv);

	        if (formRequest != null) {
	          // The alias-naming flag is set on the request only when the server reports the
	          // capability.
	          if (isAliasNaming) {
	            formRequest.setAliasNaming(isAliasNaming);
	          } 	          
	        }

		    response =
			        serverCommunicator.sendFormRequest(loginEnv, formRequest);
		    
      	} 
      	else {
      		// The "dataservice" capability is registered on the login environment before the data
      		// request is created from it.
      		loginEnv.getUsedCapabilities().add("dataservice");
	        DataRequest dataRequest = buildDataRequest(loginEnv);
	        // Data requests are always sent as BROWSE requests.
	        dataRequest.setDataServiceType("BROWSE");
		    response =
			        serverCommunicator.sendDataRequest(loginEnv, dataRequest);      		
      	}
      } 
      catch(Exception f) {
        uiHelper.showMessageDialog(f.getMessage(), MCGEUserInterfaceHelper.ERROR_TITLE);
        return;
      } 
      finally {
        // Runs whether sending succeeded or failed, so the AIS session is closed before any file
        // is written or classes are generated.
        AISClientUtilities.logout(loginEnv);
      }
    
    // Save the JSON file generated only if the user chooses to
      // Note: Form service files are named appName_formName, data service files by target name
      if(this.keepJSONCheck.isSelected()) {
        // With Keep JSON selected, jsonSourceString holds the value returned by writeJSONFile,
        // which performAction later passes to generateClassesFromJSONFile. The base name is the
        // target name for data requests, or e.g. "P01012_W01012B" for app P01012 and form W01012B.
        try {
        	if (jRadioButtonData.isSelected())
        		jsonSourceString =
        				uiHelper.writeJSONFile(prefs.getJSONLocation(), response,
        						dataTargetField.getText());
        	else
        		jsonSourceString =
            uiHelper.writeJSONFile(prefs.getJSONLocation(), response,
                                   appNameField.getText() + "_" +
                                   formNameField.getText());
        } 
        catch(IOException f) {
          uiHelper.showMessageDialog(f.getMessage(), MCGEUserInterfaceHelper.ERROR_TITLE);
          return;
        }
      } 
      else {
        // Without Keep JSON, the raw reply is kept in memory for generateClassesFromJSONString.
        jsonSourceString = response;
      }
      
      // While the preview is open, Generate and both checkboxes are disabled. performAction reads
      // keepJSONCheck again to choose between file and string generation, so the checkbox must
      // still match how jsonSourceString was produced; performAction re-enables them.
      if(this.previewJSONCheck.isSelected()) {
        if(previewPanel == null)
          previewPanel = new MCGEPreviewPanel(this);
        // The preview panel is created on first use and reused while its reference is kept;
        // performAction and windowClosing drop it.
        previewPanel.showPreviewJSON(response);
        previewPanel.setVisible(true);
        generateButton.setEnabled(false);
        previewJSONCheck.setEnabled(false);
        keepJSONCheck.setEnabled(false);
        
        // Generation is deferred; nothing more happens until performAction is called.
        return;  
      } 
      // Without a preview, generation proceeds immediately with the reply just stored.
      performAction(CONTINUE_ACTION);  
    }
  }
  
  /**
   * Processes the user's preferences and generates the java classes
   * 
   * @param action - one of CONTINUE_ACTION, CANCEL_ACTION
   */
  public void performAction(String action) {
    // The preview is hidden and its reference dropped, so the next preview creates a fresh panel.
    if(previewPanel != null) {
      previewPanel.setVisible(false);
      previewPanel = null;
    }
      // Re-enables the controls locked while the preview was shown; this runs for continue and
      // cancel alike.
      generateButton.setEnabled(true);
    previewJSONCheck.setEnabled(true);
    keepJSONCheck.setEnabled(true);
    String customPackage = prefs.getCustomPackage();
    // Any action string other than CONTINUE_ACTION skips generation entirely.
    if(action.equals(CONTINUE_ACTION)) {
      Project proj = Ide.getActiveProject();
      String outputPath = null, destLocation = null;

      // Get the active project and set the output path
      if(proj != null) {
        // Classes go under the active project's source folder, e.g. base directory "/work/app"
        // gives "/work/app/src" where the separator is "/"; with no active project the preference
        // location is used.
        outputPath = proj.getBaseDirectory() + File.separator + "src";
      } else {
        outputPath = prefs.getJAVALocation();
      }

      // Create the MobileClassGenerator object
      MobileClassGenerator mcg =
        new MobileClassGenerator(outputPath, jGenForMobileCheck.isSelected(), customPackage);
      // Both values were captured during the last Generate, so performAction relies on a Generate
      // having run first.
      mcg.setAliasNaming(isAliasNaming);
      mcg.setVersionSelectedIndex(versionSelectedIndex);
      
      // Generate classes
      
      if(this.keepJSONCheck.isSelected()) {
        try {
          destLocation = mcg.generateClassesFromJSONFile(jsonSourceString);
        } 
        catch(Exception e) {
          // Generation errors are shown in a dialog and no success message follows.
          uiHelper.showMessageDialog(e.getMessage(), MCGEUserInterfaceHelper.ERROR_TITLE);
          return;
        }
      } 
      else { // no need to save JSON file
        try {
          destLocation = mcg.generateClassesFromJSONString(jsonSourceString);
        } 
        catch(Exception e) {
          uiHelper.showMessageDialog(e.getMessage(), MCGEUserInterfaceHelper.ERROR_TITLE);
          return;
        }
      }
      
      // For example, with Keep JSON off the message reads "No JSON files saved." followed by a
      // blank line and the destination returned by the generator.
      StringBuffer successMessage = new StringBuffer();
      if(this.keepJSONCheck.isSelected()) {
        successMessage.append("JSON files saved at\n" +
                              prefs.getJSONLocation());
      } else {
        successMessage.append("No JSON files saved.");
      }
      successMessage.append("\n\nJava class files successfully created at\n" +
                            destLocation);
      uiHelper.showMessageDialog(successMessage.toString(), MCGEUserInterfaceHelper.SUCCESS_TITLE);
    }
    // Cancelling needs no work beyond the preview reset and control re-enabling done above.
    if(action.equals(CANCEL_ACTION)) {
    }
  }
  
  /**
   * Builds a FormRequest object for the given AIS LoginEnv, and with inputs
   * provided by the user on the main UI panel.
   *
   * @throws JsonProcessingException
   * @throws Exception
   */
  private FormRequest buildFormRequest(LoginEnvironment loginEnv) throws JsonProcessingException, Exception {
    // Each non-empty field is both set on the request and recorded under its ServerCommunication
    // key, so the saved map mirrors what was sent.
    FormRequest formRequest;
    String maxPageSize = this.maxPageSizeField.getText();
    String returnControlIDs = this.returnControlIdsField.getText();
    String formInputs = this.formInputsField.getText();

    String findOnEntry =
      this.findOnEntryCheck.isSelected() ? "TRUE" : "FALSE";

    String demoMode = this.demoModeCheck.isSelected() ? "TRUE" : "FALSE";
    String version = this.versionField.getText();
    String appName = this.appNameField.getText();
    String formName = this.formNameField.getText();
    String formServiceAction = (String)this.formServiceActionComboBox.getSelectedItem();
    String jasServer = prefs.getJasServerURL();
  	int selectedOutputVersionIndex = versionComboBox.getSelectedIndex();
    
    Map<String, Object> data = new HashMap<String, Object>();

    formRequest = new FormRequest(loginEnv);

    // Empty text means the setting is left off the request; the text is passed through as typed,
    // without numeric checks.
    if(!maxPageSize.equals("")) {
      formRequest.setMaxPageSize(maxPageSize);
      data.put(ServerCommunication.MAX_PAGE_SIZE_PARAM_NAME, maxPageSize);
    }

    if(!returnControlIDs.equals("")) {
      formRequest.setReturnControlIDs(returnControlIDs);
      data.put(ServerCommunication.RETURN_CONTROL_IDS_PARAM_NAME,
               returnControlIDs);
    }

    // An entry shorter than two characters or without a comma throws here, and actionPerformed
    // reports it in an error dialog.
    if(!formInputs.equals("")) {
      // Parse entries of the form (value,id) separated by ';'
      // Eg:(C,2);(D,3)
      String[] inputs = formInputs.split(";");

      // Used to store FI data in the MAP for saving parameters
      List<Object> list = new ArrayList<Object>();

      for(String input : inputs) {
        // Drops the first and last character of each entry, then splits on commas. For example,
        // "(C,2);(D,3)" yields "C,2" and "D,3", so addToFISet("2","C") and addToFISet("3","D").
        // Parts after the second comma are ignored.
        String[] pair = input.substring(1, input.length() - 1).split(",");
        Map<String, String> pairMap = new HashMap<String, String>();
        pairMap.put("value", pair[0]);
        pairMap.put("id", pair[1]);
        formRequest.addToFISet(pair[1], pair[0]);
        list.add(pairMap);
      }

      // This list is later replaced in the saved copy by the raw text.
      data.put(ServerCommunication.FORM_INPUTS_PARAM_NAME, list);
    }

    // Find-on-entry is always sent explicitly, as either TRUE or FALSE.
    if(findOnEntry.equals("TRUE")) {
      formRequest.setFindOnEntry("TRUE");
      data.put(ServerCommunication.FIND_ON_ENTRY_PARAM_NAME, "TRUE");
    } else {
      formRequest.setFindOnEntry("FALSE");
      data.put(ServerCommunication.FIND_ON_ENTRY_PARAM_NAME, "FALSE");
    }

    // Demo mode is likewise always sent, as TRUE or FALSE.
    if(demoMode.equals("TRUE")) {
      formRequest.setFormServiceDemo("TRUE");
      data.put(ServerCommunication.DEMO_MODE_PARAM_NAME, "TRUE");
    } else {
      formRequest.setFormServiceDemo("FALSE");
      data.put(ServerCommunication.DEMO_MODE_PARAM_NAME, "FALSE");
    }

    if(!version.equals("")) {
      formRequest.setVersion(version);
      data.put(ServerCommunication.VERSION_PARAM_NAME, version);
    }

    // The form name is sent only when both parts are present, joined as "App_Form";
    // populateFieldsWithLastUsedValues splits it back on the underscore.
    if(!appName.equals("") && !formName.equals("")) {
      formRequest.setFormName(appName + "_" + formName);
      data.put(ServerCommunication.FORM_NAME_PARAM_NAME,
               (appName + "_" + formName));
    }

    // The value is one of the combo's fixed entries C, R, U or D.
    if(!formServiceAction.equals("")) {
      formRequest.setFormServiceAction(formServiceAction);
      data.put(ServerCommunication.FORM_SERVICE_ACTION_PARAM_NAME,
               formServiceAction);
    }
    
    // The JAS server comes from preferences and is sent only when one is configured; otherwise the
    // request carries no JAS server.
    if (jasServer != null &&  !jasServer.equals("")) {
    	 formRequest.setJasserver(jasServer);
    	data.put(ServerCommunication.JAS_SERVER_PARAM_NAME,
      	         jasServer);
        }
    
	// Index 0 ("Version 1") adds nothing. Index 1 ("Version 2") registers the outputType
	// capability and requests VERSION2 output.
	if (selectedOutputVersionIndex > 0) {
		loginEnv.getUsedCapabilities().add("outputType");
	    if (selectedOutputVersionIndex == 1) {
	      formRequest.setOutputType(loginEnv, "VERSION2");
	    }
		data.put(ServerCommunication.OUTPUT_TYPE_PARAM,
				selectedOutputVersionIndex);
	}
    
    // The copy replaces the form-input list with the raw typed text.
    // populateFieldsWithLastUsedValues reads that key as a String and puts it straight back into
    // the text field.
    this.dataToSave = new HashMap<String, Object>(data);

    // Store the form inputs as the raw string entered by the user.    
        this.dataToSave.put(ServerCommunication.FORM_INPUTS_PARAM_NAME,
        		formInputs);
    
    // Remove connection-specific settings
    this.dataToSave.remove(ServerCommunication.TOKEN_PARAM_NAME);
    this.dataToSave.remove(ServerCommunication.ENVIRONMENT_PARAM_NAME);
    this.dataToSave.remove(ServerCommunication.ROLE_PARAM_NAME);
    this.dataToSave.remove(ServerCommunication.DEVICE_NAME_PARAM_NAME);
    // The JAS server is taken from preferences on every run, so it is not kept among the last-used
    // values.
    this.dataToSave.remove(ServerCommunication.JAS_SERVER_PARAM_NAME);
        
    // Save the state of the form
    this.dataToSave.put("isMobileGeneration", jGenForMobileCheck.isSelected());
    // The output-version index is saved even when it is 0, so the combo is always restored.
    this.dataToSave.put("selectedOutputVersionIndex",
    		selectedOutputVersionIndex);
    // A save failure is only printed; the request is still returned and sent.
    try {
        uiHelper.saveLastUsedParameters(dataToSave);
    } 
    catch(IOException e) {
      System.out.println("Error: Could not save parameters.");
    }
    return formRequest;
  }

  /**
   * Builds a DataRequest object for the given AIS LoginEnv, and with inputs
   * provided by the user on the main UI panel.
   *
   * @throws JsonProcessingException
   * @throws Exception
   */
  private DataRequest buildDataRequest(LoginEnvironment loginEnv) throws JsonProcessingException, Exception {
	  // Mirrors buildFormRequest for a view or table target, reading the data panel's own fields
	  // plus the shared page-size, find, demo and version controls.
	  DataRequest dataRequest;
	    String targetName;
	    
	    // Index 0 maps to "view" and any other index maps to "table".
	    int targetTypeIndex = this.dataTargetTypeCombo.getSelectedIndex();
	    targetName= this.dataTargetField.getText();
	    String maxPageSize = this.maxPageSizeField.getText();
        String returnControlIDs = this.returnControlIdsDataField.getText(); 

	    String findOnEntry =
	      this.findOnEntryCheck.isSelected() ? "TRUE" : "FALSE";

	    String demoMode = this.demoModeCheck.isSelected() ? "TRUE" : "FALSE";

	  	int selectedOutputVersionIndex = versionComboBox.getSelectedIndex();
	    String jasServer = prefs.getJasServerURL();
	    
	    Map<String, Object> data = new HashMap<String, Object>();

	    dataRequest = new DataRequest(loginEnv);

	    if(!targetName.equals("")) {
	      dataRequest.setTargetName(targetName);
	      data.put(ServerCommunication.DATA_SERVICE_TARGET, targetName);
	    }
	    
	    if (targetTypeIndex == 0)
	    	dataRequest.setTargetType("view");
	    else
	    	dataRequest.setTargetType("table");
	    	
	    // The target-type index is saved even when no target name is entered.
	    data.put(ServerCommunication.DATA_SERVICE_TYPE, targetTypeIndex);
	    if(!maxPageSize.equals("")) {
	      dataRequest.setMaxPageSize(maxPageSize);
	      data.put(ServerCommunication.MAX_PAGE_SIZE_PARAM_NAME, maxPageSize);
	    }

	    // Uses the data panel's ReturnControlIDs field and a separate key, so form and data values
	    // are restored into their own fields.
	    if (!returnControlIDs.equals("")) {
			dataRequest.setReturnControlIDs(returnControlIDs);
			data.put(ServerCommunication.RETURN_CONTROL_IDS_PARAM_NAME_DATA,
					returnControlIDs);
	    }
	    
	    if(findOnEntry.equals("TRUE")) {
	      dataRequest.setFindOnEntry("TRUE");
	      data.put(ServerCommunication.FIND_ON_ENTRY_PARAM_NAME, "TRUE");
	    } else {
	      dataRequest.setFindOnEntry("FALSE");
	      data.put(ServerCommunication.FIND_ON_ENTRY_PARAM_NAME, "FALSE");
	    }

	    if(demoMode.equals("TRUE")) {
	      // Demo mode uses the same TRUE/FALSE flag as the form request.
	      dataRequest.setFormServiceDemo("TRUE");
	      data.put(ServerCommunication.DEMO_MODE_PARAM_NAME, "TRUE");
	    } else {
	      dataRequest.setFormServiceDemo("FALSE");
	      data.put(ServerCommunication.DEMO_MODE_PARAM_NAME, "FALSE");
	    }
	    
	    if (jasServer != null &&  !jasServer.equals("")) {
	    	 dataRequest.setJasserver(jasServer);
	    	data.put(ServerCommunication.JAS_SERVER_PARAM_NAME,
	      	         jasServer);
	        }
	    
	    // Same output-version handling as for form requests: only index 1 requests VERSION2
	    // output.
	    if (selectedOutputVersionIndex > 0) {
	    	loginEnv.getUsedCapabilities().add("outputType");
	    	if (selectedOutputVersionIndex == 1) {
	    		dataRequest.setOutputType(loginEnv, "VERSION2");
	    	}
			// This entry is overwritten unconditionally when the saved copy is built below.
			data.put("selectedOutputVersionIndex",
					selectedOutputVersionIndex);
		}
	    
	    this.dataToSave = new HashMap<String, Object>(data);
    
	    // Remove connection-specific settings
	    this.dataToSave.remove(ServerCommunication.TOKEN_PARAM_NAME);
	    this.dataToSave.remove(ServerCommunication.ENVIRONMENT_PARAM_NAME);
	    this.dataToSave.remove(ServerCommunication.ROLE_PARAM_NAME);
	    this.dataToSave.remove(ServerCommunication.DEVICE_NAME_PARAM_NAME);
	    this.dataToSave.remove(ServerCommunication.JAS_SERVER_PARAM_NAME);
	    
	    // Save the state of the form
	    this.dataToSave.put("isMobileGeneration", jGenForMobileCheck.isSelected());
	    // Only this path records the service type. On restore, "Data" selects Data Service and any
	    // other non-null value selects Form Service.
	    this.dataToSave.put(ServerCommunication.SERVICE_TYPE_RADIO, "Data");
	    this.dataToSave.put("selectedOutputVersionIndex",
	    		selectedOutputVersionIndex);
	    try {
	        uiHelper.saveLastUsedParameters(dataToSave);
	    } 
	    catch(IOException e) {
	      System.out.println("Error: Could not save parameters.");
	    }
	    return dataRequest;
	  }  
  
  /**
   * Initialize the data from the preferences.
   */
  private void setValuesFromPreferences() {    
    // Credentials come from IDE preferences rather than the last-used parameter store.
    usernameField.setText(prefs.getUsername());
    passwordField.setText(prefs.getPassword());
    envField.setText(prefs.getEnvironment());
    roleField.setText(prefs.getRole());
    
    // With a server URL set, it is shown and checked. Without one, an error label and a "Set
    // Server" dialog appear while the window is being built.
    String serverurl = prefs.getRestServerURL();
    if(serverurl != null && !serverurl.equals("")) {
      restServerURLLabel.setText("AIS Server URL: " + serverurl);
      
      // Perform a check on the server url
      uiHelper.performValidityCheckOnServerUrl(serverurl);
    } else {
      restServerURLLabel.setText(MCGEUserInterfaceHelper.noServerError);
      uiHelper.showMessageDialog(MCGEUserInterfaceHelper.setServerMessage,
                                 "Set Server");
    }
    // "default" is shown when no JAS server is configured, matching the build methods, which then
    // leave the JAS server off the request.
    String jasServer = prefs.getJasServerURL();
    if(jasServer != null && !jasServer.equals("")) {
      jasServerLabel.setText("JAS Server URL: " + jasServer);        
    } else {
      jasServerLabel.setText("JAS Server URL: default");
    }
  }

  /**
   *  Populates various fields with values stored in the persistable map
   */
  @SuppressWarnings("unchecked")
  private void populateFieldsWithLastUsedValues() {

    Map<String, Object> map = null;
    // Retrieve the map
    try {
      // If the saved parameters cannot be read, no field is restored and all keep their jbInit
      // defaults.
      map = uiHelper.getLastUsedParameters();
    } catch (Exception e) {
      System.out.println("Error: Could not retrieve parameters.");
      return;
    }

    // The casts rely on the types the build methods stored: Strings for text settings, and
    // Integers for the target-type and output-version indexes.
    String formName = (String)map.get(ServerCommunication.FORM_NAME_PARAM_NAME);
    String version = (String)map.get(ServerCommunication.VERSION_PARAM_NAME);
    String findOnEntry =
      (String)map.get(ServerCommunication.FIND_ON_ENTRY_PARAM_NAME);
    String demoMode =
      (String)map.get(ServerCommunication.DEMO_MODE_PARAM_NAME);
    String maxPageSize =
      (String)map.get(ServerCommunication.MAX_PAGE_SIZE_PARAM_NAME);
    String returnControlIds =
      (String)map.get(ServerCommunication.RETURN_CONTROL_IDS_PARAM_NAME);
    String formInputs =
      (String)map.get(ServerCommunication.FORM_INPUTS_PARAM_NAME);
    String formServiceAction =
      (String)map.get(ServerCommunication.FORM_SERVICE_ACTION_PARAM_NAME);
    String dataServiceTarget = 
    		(String)map.get(ServerCommunication.DATA_SERVICE_TARGET);
    Integer dataServiceType = 
    		(Integer)map.get(ServerCommunication.DATA_SERVICE_TYPE);

    String serviceTypeRadio = 
    		(String)map.get(ServerCommunication.SERVICE_TYPE_RADIO);
    
    String returnControlIdsData =
            (String)map.get(ServerCommunication.RETURN_CONTROL_IDS_PARAM_NAME_DATA);
    
    Integer selectedOutputVersionIndex =
    		(Integer)map.get("selectedOutputVersionIndex");
    
    // A missing service type leaves the Form Service default from jbInit in place.
    if (serviceTypeRadio != null) {
    	if (serviceTypeRadio.equals("Data")) {
    		jRadioButtonData.setSelected(true);
    	}
    	else {
    		jRadioButtonFSR.setSelected(true);
    	}
    }
    
    // Called directly because setSelected on a radio button does not fire its ActionListener, so
    // the panels would not otherwise match the restored choice.
    hideShowStuff();
    
    // Mobile generation defaults to on when the saved map has no value.
    if (map.get("isMobileGeneration") != null) {
    	boolean mobileGeneration = (Boolean)map.get("isMobileGeneration");
    	jGenForMobileCheck.setSelected(mobileGeneration);
    }
    else {
    	jGenForMobileCheck.setSelected(true);
    }

    // "P01012_W01012B" restores app P01012 and form W01012B; extra underscore-separated parts are
    // ignored, and a value with no underscore restores neither field.
    if(formName != null) {
      // Format = AppName_FormName
      String[] vals = formName.split("_");
      if(vals.length >= 2) {
        appNameField.setText(vals[0]);
        formNameField.setText(vals[1]);
      }

    }
    if(version != null) {
      versionField.setText(version);
    }
    // Any stored value other than "TRUE" (case-insensitive) clears the checkbox.
    if(findOnEntry != null) {
      if (findOnEntry.equalsIgnoreCase("TRUE"))
          findOnEntryCheck.setSelected(true);
      else
          findOnEntryCheck.setSelected(false);
    }
    if (demoMode != null) {
        if (demoMode.equalsIgnoreCase("TRUE"))
            demoModeCheck.setSelected(true);
        else 
        	demoModeCheck.setSelected(false);
      }
    if(maxPageSize != null) {
      maxPageSizeField.setText(maxPageSize);
    }
    if(returnControlIds != null) {
      returnControlIdsField.setText(returnControlIds);
    }
    if (returnControlIdsData != null) {
    	returnControlIdsDataField.setText(returnControlIdsData);
    }
    if (formInputs != null) {
      formInputsField.setText(formInputs);
    }
    if(formServiceAction != null) {
      // On this non-editable combo, a stored value that is not C, R, U or D leaves the current
      // selection unchanged.
      formServiceActionComboBox.setSelectedItem(formServiceAction);
    }
    if (dataServiceTarget != null) {
    	dataTargetField.setText(dataServiceTarget);
    }
    if (dataServiceType != null) {
    	// The stored index must be 0 or 1, the combo's only positions.
    	dataTargetTypeCombo.setSelectedIndex(dataServiceType);
    }
    // Demo mode was already restored above; applying it again gives the same result.
    if (demoMode != null) {
        if (demoMode.equalsIgnoreCase("TRUE"))
            demoModeCheck.setSelected(true);
        else
            demoModeCheck.setSelected(false);
    }
    // The stored index must be 0 or 1, the version combo's only positions.
    if (selectedOutputVersionIndex != null) {
    	versionComboBox.setSelectedIndex(selectedOutputVersionIndex);
    }
  }

  /**
   * Closes the preview along with the main window and drops its reference, so no stale preview
   * survives.
   */
  public void windowClosing(WindowEvent e) {
    // Close the subwindows when closing the main window
    if(previewPanel != null && previewPanel.isVisible()) {
      previewPanel.setVisible(false);
      previewPanel = null;
    }
  }

  /**
   * The remaining WindowListener callbacks need no handling; they are present because the
   * interface requires them.
   */
  public void windowClosed(WindowEvent e) {
  }

  public void windowActivated(WindowEvent e) {
  }

  public void windowDeactivated(WindowEvent e) {
  }

  public void windowOpened(WindowEvent e) {
  }

  public void windowIconified(WindowEvent e) {
  }

  public void windowDeiconified(WindowEvent e) {
  }
  /**
   * Creates every component and places it. Top-level parts use absolute bounds; inside each titled
   * panel, a GridLayout arranges label, input and example cells row by row.
   */
  private void jbInit() throws Exception {
    jLabel8 = new JLabel();
    jLabel9 = new JLabel();
    jLabel10 = new JLabel();
    jLabel11 = new JLabel();
    usernameField = new JTextField();
    envField = new JTextField();
    roleField = new JTextField();
    jLabel3 = new JLabel();
    jLabel7 = new JLabel();
    jLabelRetCtrlData = new JLabel();
    jLabel12 = new JLabel();
    jLabel14 = new JLabel();
    jLabel15 = new JLabel();
    jLabel16 = new JLabel();
    maxPageSizeField = new JTextField();
    returnControlIdsField = new JTextField();
    returnControlIdsDataField = new JTextField();
    formInputsField = new JTextField();
    versionField = new JTextField();
    appNameField = new JTextField();
    generateButton = new JButton();
    restServerURLLabel = new JLabel();
    credentialsPanel = new JPanel();
    gridLayout2 = new GridLayout();
    dataPanelFSR = new JPanel();
    dataPanelDS = new JPanel();    
    dataPanelBoth = new JPanel();
    gridLayoutFSR = new GridLayout();
    gridLayoutDS = new GridLayout();    
    gridLayoutBoth = new GridLayout();    
    jLabel2 = new JLabel();
    jLabel4 = new JLabel();
    formNameField = new JTextField();
    jLabel5 = new JLabel();
    jLabel6 = new JLabel();
    findOnEntryCheck = new JCheckBox();
    demoModeCheck = new JCheckBox();
    jLabel21 = new JLabel();
    jLabel13 = new JLabel();
    previewJSONCheck = new JCheckBox();
    jLabel17 = new JLabel();
    jLabel18 = new JLabel();
    jLabel19 = new JLabel();
    jLabel20 = new JLabel();
    jLabel23 = new JLabel();
    jLabel24 = new JLabel();
    passwordField = new JPasswordField();
    jLabel1 = new JLabel();
    jLabelRetEx = new JLabel();    
    jLabel22 = new JLabel();
    keepJSONCheck = new JCheckBox();
    formServiceActionComboBox = new JComboBox(serviceActionVals);
    versionComboBox = new JComboBox(versionVals);
    jasServerLabel = new JLabel();
    jGenForMobileCheck = new JCheckBox();


    // With no layout manager, each top-level component appears only where its setBounds puts it.
    this.getContentPane().setLayout(null);
    // The size is fixed and resizing is disabled because every position is absolute.
    this.setSize(new Dimension(707, 591));
    this.setTitle("AIS Client Class Generator");
    this.setResizable(false);
    jLabel8.setText("Username");
    jLabel8.setSize(new Dimension(60, 20));
    jLabel9.setText("Password");
    jLabel9.setSize(new Dimension(70, 20));
    jLabel10.setText("Role");
    jLabel10.setSize(new Dimension(70, 20));
    jLabel11.setText("Environment");
    jLabel11.setSize(new Dimension(70, 20));
    usernameField.setSize(new Dimension(145, 20));
    usernameField.setMinimumSize(new Dimension(4, 20));
    jLabel3.setText("MaxPageSize");
    jLabel3.setSize(new Dimension(95, 20));
    jLabel7.setText("ReturnControlIDs");
    jLabel7.setSize(new Dimension(95, 20));
    jLabelRetCtrlData.setText("ReturnControlIDs");
    jLabelRetCtrlData.setSize(new Dimension(95, 20));    
    jLabel12.setText("FormInputs");
    jLabel12.setSize(new Dimension(95, 20));
    jLabel14.setText("Version");
    jLabel14.setSize(new Dimension(70, 20));
    jLabel15.setText("Application Name");
    jLabel15.setSize(new Dimension(70, 20));
    jLabel16.setText("FormServiceAction");
    jLabelTargetType = new JLabel("Target Type");
    jLabelTargetType.setSize(new Dimension(70, 20));
    jLabelTarget = new JLabel("Target Name");
    jLabelTarget.setSize(new Dimension(70, 20));
    generateButton.setText("Generate");
    generateButton.setSize(new Dimension(175, 21));
    generateButton.setActionCommand("Generate");
    // setBounds overrides the earlier setSize, so the button ends up 175x40.
    generateButton.setBounds(new Rectangle(510, 515, 175, 40));
    generateButton.setHorizontalTextPosition(SwingConstants.CENTER);
    // Fills a 2x4 grid row by row: Username and Password on the first row, Environment and Role on
    // the second.
    credentialsPanel.add(jLabel8, null);
    credentialsPanel.add(usernameField, null);
    credentialsPanel.add(jLabel9, null);
    credentialsPanel.add(passwordField, null);
    credentialsPanel.add(jLabel11, null);
    credentialsPanel.add(envField, null);
    credentialsPanel.add(jLabel10, null);
    credentialsPanel.add(roleField, null);
    // Eighteen cells fill the 6x3 form-service grid: application, form, version, form inputs,
    // service action and return control IDs, each as label, input and example.
    dataPanelFSR.add(jLabel15, null);
    dataPanelFSR.add(appNameField, null);
    dataPanelFSR.add(jLabel2, null);
    dataPanelFSR.add(jLabel4, null);
    dataPanelFSR.add(formNameField, null);
    dataPanelFSR.add(jLabel5, null);
    dataPanelFSR.add(jLabel14, null);
    dataPanelFSR.add(versionField, null);
    dataPanelFSR.add(jLabel6, null);
    dataPanelFSR.add(jLabel12, null);
    dataPanelFSR.add(formInputsField, null);
    dataPanelFSR.add(jLabel22, null);
    dataPanelFSR.add(jLabel16, null);
    dataPanelFSR.add(formServiceActionComboBox, null);
    dataPanelFSR.add(jLabel13, null);
    dataPanelFSR.add(jLabel7, null);
    dataPanelFSR.add(returnControlIdsField, null);
    dataPanelFSR.add(jLabel1, null);
    // Nine cells fill the 3x3 data-service grid: target type with a blank filler, then target name
    // and return control IDs, each with an example.
    dataPanelDS.add(jLabelTargetType);
    dataPanelDS.add(dataTargetTypeCombo, null);
    dataPanelDS.add(jLabelBlank, null);
    dataPanelDS.add(jLabelTarget);
    dataPanelDS.add(dataTargetField, null);
    dataPanelDS.add(jLabelTargetExample);    
    dataPanelDS.add(jLabelRetCtrlData);    
    dataPanelDS.add(returnControlIdsDataField, null);
    dataPanelDS.add(jLabelRetEx, null);    
    
    // Twelve cells fill the 4x3 grid shared by both service types: page size, find on entry, demo
    // mode and output version.
    dataPanelBoth.add(jLabel3, null);    
    dataPanelBoth.add(maxPageSizeField, null);
    dataPanelBoth.add(jLabel21, null);
    dataPanelBoth.add(jLabel17, null);
    dataPanelBoth.add(findOnEntryCheck, null);
    dataPanelBoth.add(jLabel18, null);
    dataPanelBoth.add(jLabel20, null);
    dataPanelBoth.add(demoModeCheck, null);
    dataPanelBoth.add(jLabel19, null);
    dataPanelBoth.add(jLabel23, null);
    dataPanelBoth.add(versionComboBox, null);
    // Starts on "Version 1", which adds nothing to the request.
    versionComboBox.setSelectedIndex(0);
    dataPanelBoth.add(jLabel24, null);
    
    jPanelServiceType.add(jRadioButtonFSR, null);
    jPanelServiceType.add(jRadioButtonData, null);
    
    this.getContentPane().add(jPanelServiceType, null);  
    this.getContentPane().add(jGenForMobileCheck, null);
    this.getContentPane().add(jasServerLabel, null);
    this.getContentPane().add(keepJSONCheck, null);
    this.getContentPane().add(previewJSONCheck, null);
    this.getContentPane().add(dataPanelFSR, null);
    this.getContentPane().add(dataPanelDS, null);
    this.getContentPane().add(dataPanelBoth, null);
    this.getContentPane().add(credentialsPanel, null);
    this.getContentPane().add(restServerURLLabel, null);
    this.getContentPane().add(generateButton, null);
    
    generateButton.addActionListener(this);
    Border loweredetched = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
    restServerURLLabel.setBounds(new Rectangle(15, 15, 610, 20));
    restServerURLLabel.setOpaque(true);
    restServerURLLabel.setSize(new Dimension(610, 15));
    credentialsPanel.setBorder(BorderFactory.createTitledBorder(loweredetched, "Credentials"));
    credentialsPanel.setLayout(gridLayout2);
    credentialsPanel.setSize(new Dimension(258, 44));
    credentialsPanel.setBounds(new Rectangle(10, 65, 675, 75));
    gridLayout2.setColumns(4);
    gridLayout2.setRows(2);
    gridLayout2.setHgap(6);
    gridLayout2.setVgap(6);
    dataPanelFSR.setSize(new Dimension(609, 260));
    dataPanelFSR.setLayout(gridLayoutFSR);
    dataPanelFSR.setBorder(BorderFactory.createTitledBorder(loweredetched, ""));
    // The form and data panels share the same top-left corner at (10,220); only one is visible at
    // a time.
    dataPanelFSR.setBounds(new Rectangle(10, 220, 680, 165));
    gridLayoutFSR.setColumns(3);
    gridLayoutFSR.setRows(6);
    gridLayoutFSR.setHgap(6);
    gridLayoutFSR.setVgap(6);
    
    dataPanelDS.setSize(new Dimension(609, 260));
    dataPanelDS.setLayout(gridLayoutDS);
    dataPanelDS.setBorder(BorderFactory.createTitledBorder(loweredetched, ""));
    dataPanelDS.setBounds(new Rectangle(10, 220, 680, 75));
    gridLayoutDS.setColumns(3);
    gridLayoutDS.setRows(3);
    gridLayoutDS.setHgap(6);
    gridLayoutDS.setVgap(6);
    
    dataPanelBoth.setSize(new Dimension(609, 260));
    dataPanelBoth.setLayout(gridLayoutBoth);
    dataPanelBoth.setBorder(BorderFactory.createTitledBorder(loweredetched, ""));
    // With the 165-high form panel, the shared panel starts at y = 220+165+5 = 390; hideShowStuff
    // moves it to 300 (220+75+5) for the 75-high data panel.
    dataPanelBoth.setBounds(new Rectangle(10, 390, 680, 115));
    gridLayoutBoth.setColumns(3);
    gridLayoutBoth.setRows(4);
    gridLayoutBoth.setHgap(6);
    gridLayoutBoth.setVgap(6);



    // The initial visibility matches the Form Service radio button, which starts selected.
    dataPanelDS.setVisible(false);
    dataPanelFSR.setVisible(true);
    jLabel2.setText("e.g. P01012");
    jLabel4.setText("Form Name");
    jLabel5.setText("e.g. W01012B");
    jLabel6.setText("e.g. ZJDE0001");
    findOnEntryCheck.setActionCommand("findOnEntry");
    demoModeCheck.setActionCommand("demoMode");
    jLabel21.setText("e.g. 10");
    jLabel13.setText("e.g. R");
    previewJSONCheck.setText("Preview JSON Data");
    previewJSONCheck.setBounds(new Rectangle(275, 525, 115, 20));
    // Preview and Keep JSON both start selected, so by default the reply is saved and shown before
    // generation.
    previewJSONCheck.setSelected(true);
    jLabel17.setText("FindOnEntry");
    jLabel18.setText("Executes FIND on entry.");
    jLabel19.setText("Returns a dummy grid row.");
    jLabel20.setText("DemoMode");
    jLabel24.setText("Specify Version of Output");
    jLabel23.setText("Output Version");
    jLabel1.setText("e.g. 1[19,20]58|62");
    jLabel22.setText("e.g. (C,2);(D,3)");
    keepJSONCheck.setText("Keep JSON Files");
    keepJSONCheck.setBounds(new Rectangle(400, 525, 100, 20));
    keepJSONCheck.setSelected(true);
    jasServerLabel.setBounds(new Rectangle(15, 40, 610, 15));
    jasServerLabel.setOpaque(true);
    jGenForMobileCheck.setText("Generate for Mobile Application");
    jGenForMobileCheck.setBounds(new Rectangle(10, 525, 260, 20));
    jGenForMobileCheck.setSelected(true);
    jGenForMobileCheck.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jGenForMobileCheck_actionPerformed(e);
      }
    });
  
    jPanelServiceType.setBounds(new Rectangle(10, 155, 680, 55));
      jRadioButtonFSR.setText("Form Service");
      jRadioButtonFSR.setSelected(true);
      
    // The ButtonGroup makes the two service-type buttons mutually exclusive, and both share one
    // listener that swaps the panels.
    RadioListener myListener = new RadioListener();
    ButtonGroup group = new ButtonGroup();
    group.add(jRadioButtonFSR);
    group.add(jRadioButtonData);    
    jRadioButtonFSR.addActionListener(myListener);
  
      jRadioButtonData.setText("Data Service");
      jRadioButtonData.addActionListener(myListener);
      jPanelServiceType.setBorder(BorderFactory.createTitledBorder(loweredetched, "Service Type"));
      // A default GridLayout puts the two radio buttons side by side in a single row.
      jPanelServiceType.setLayout(gridLayout1);
  }
  
  // listener class to listen for user selecting Form Service or Data Service radio button. Show/hide panels based on this.
  class RadioListener implements ActionListener {
    /**
     * Either radio button triggers the same visibility update, which reads the current selection.
     */
    public void actionPerformed(ActionEvent e) {    
        hideShowStuff();
      
    }

        }
    private void hideShowStuff() {
            // Data Service shows the data panel, moves the shared panel up beneath it, and sets
            // the data-style return-control example.
            if (jRadioButtonData.isSelected()) {
          dataPanelDS.setVisible(true);     
      dataPanelBoth.setBounds(new Rectangle(10, 300, 680, 115));
      jLabelRetEx.setText("e.g. F0101.AN8|F0101.ALPH");      
      dataPanelFSR.setVisible(false);        
        
        } 
        else {
          // Form Service restores the form panel, moves the shared panel back below it, and resets
          // the form-style example before hiding the data panel.
          dataPanelFSR.setVisible(true);  

          
          dataPanelBoth.setBounds(new Rectangle(10, 390, 680, 115));
          jLabel1.setText("e.g. 1[19,20]58|62");          
          dataPanelDS.setVisible(false);          

          } 
    
    }

  private void jGenForMobileCheck_actionPerformed(ActionEvent e) {
  }
}
