package jde.mobileclassgeneratorextension;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;

import javax.swing.JOptionPane;

/**
 * Helper class for MCGEUserInterface. Contains data manipulation functions
 * for UI.
 * 
 */
public final class MCGEUserInterfaceHelper {
	private static final String TEMPDIR = "java.io.tmpdir";
	private static final String PARAMS_FILE_NAME = "mcgeparams.json";
	public static final String ERROR_TITLE="Error";
	public static final String SUCCESS_TITLE="Success";
	public static final String missingSlash="Missing / : ";
	public static final String missingPort="Missing Port: ";
	public static final String missingHTTP="Missing Http or Https protocol: ";
	public static final String extraSlash="Unexpected / on End : ";
	public static final String malformedUrl="Malformed URL (e.g. http://<server>:<port>) for ";
	public static final String aisServer="AIS Server";
	public static final String noServerError = "No Rest Server URL set.";
	public static final String setServerMessage = "Please set Rest Server URL in Preferences under AIS Client Class Generator.";
	
	private ObjectMapper mapper = new ObjectMapper();
	
	/**
	 * MCGEUserInterfaceHelper constructor. 
	 */
	public MCGEUserInterfaceHelper() {
		super();
	}
	/**
	 * Method to create input directory to store the JSON files when it doesnt exists.
	 */
	private void makeInputDirectory(String dir) {
		// The result of mkdirs is ignored. An existing directory is fine, and a failure shows up
		// later when the file is written.
		new File(dir).mkdirs();
	}
	
	/**
	 * Method to show message dialog based on success / error.
	 */
	public void showMessageDialog(String message, String title) {
		//error icon for error, info icon for success, otherwise plain
		int type = -1;
		// -1 is JOptionPane.PLAIN_MESSAGE, used for any other title. title must be non-null.
		if(title.equals(ERROR_TITLE)) {
			type = JOptionPane.ERROR_MESSAGE;
		}
		else if(title.equals(SUCCESS_TITLE)) {
			type = JOptionPane.INFORMATION_MESSAGE;
		}
		// A null parent centres the dialog on the screen.
		JOptionPane.showMessageDialog(null, message, title, type);
	}
	
	/**
	 * Method to write input JSON file, creating the directory if not present.
	 */
	public String writeJSONFile(String location,String content,String fileName) throws IOException {
		String jsonSourceString = null;
		PrintWriter out = null;
		makeInputDirectory(location);
		// For example, location "C:\in" and fileName "form1" give "C:\in\form1.json".
		File file = new File(location+File.separator+fileName+".json");
		jsonSourceString = file.getAbsolutePath();
		// PrintWriter creates or truncates the file either way. An existing file is deleted here
		// and then recreated by PrintWriter.
		if(!file.exists()) {
			file.createNewFile();
		}
		else {
			file.delete();
		}
		// Written as UTF-8. PrintWriter does not throw from print, so only opening the file can
		// raise an IOException here.
		out = new PrintWriter(file, "UTF-8");
		out.print(content);
		out.flush();
		out.close();
		return jsonSourceString;
	}
	
	/**
	 * Method to perform server URL validity check. 
	 */
	public boolean performValidityCheckOnServerUrl(String serverString) {
		boolean valid = false;
		//checks for trailing slash, missing port, missing http/https
		if(serverString.charAt(serverString.length()-1)=='/') {
			showMessageDialog(extraSlash+malformedUrl+aisServer, ERROR_TITLE);
		}
		else if(!serverString.contains(":")) {
			showMessageDialog(missingPort+malformedUrl+aisServer, ERROR_TITLE);
		}
		else if(!serverString.contains("http")) {
			showMessageDialog(missingHTTP+malformedUrl+aisServer, ERROR_TITLE);
		}
		else {
			valid = true;
		}
		return valid;
	}
	
	/**
	 * Method to save the last used parameters into a file with PARAMS_FILE_NAME as filename
	 * @param map Map<String,Object> of the MCGEUserInterface GUI state.
	 * @throws IOException
	 * @throws JsonGenerationException
	 * @throws JsonMappingException
	 */
	public void saveLastUsedParameters(Map<String,Object> map) throws IOException, JsonGenerationException, JsonMappingException {
		String tmpdir = System.getProperty(TEMPDIR);
		// One fixed file name in the system temp directory, overwritten on every save and shared
		// by every project.
		File file = new File(tmpdir+File.separator+PARAMS_FILE_NAME);
		mapper.writerWithDefaultPrettyPrinter().writeValue(file, map);
	}
	
	/**
	 * Method to read the last used saved parameters
	 * @return Map<String,Object> of the MCGEUserInterface GUI state
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws JsonMappingException
	 */
	public Map<String,Object> getLastUsedParameters() throws IOException, JsonParseException, JsonMappingException {
		// A missing or unreadable file surfaces as an IOException. Nested JSON objects come back
		// as maps with untyped values.
		File file = new File(System.getProperty(TEMPDIR)+File.separator+PARAMS_FILE_NAME);
		@SuppressWarnings("unchecked")
		Map<String,Object> map = mapper.readValue(file, Map.class);
		return map;
	}

}
