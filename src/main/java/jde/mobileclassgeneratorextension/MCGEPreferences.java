package jde.mobileclassgeneratorextension;

import java.io.File;

import oracle.ide.extension.RegisteredByExtension;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.HashStructureAdapter;
import oracle.javatools.data.PropertyStorage;
import oracle.javatools.data.StructureChangeListener;

/**
 * Mobile Class Generator Extension Preferences implementation. Inherit
 * HashStructureAdapter and hold the preferences information data from the Preference Page.
 * 
 */
@RegisteredByExtension("jde.mobileclassgeneratorextension")
public final class MCGEPreferences
extends HashStructureAdapter {
  /** Path of the directory for storing input JSON files on Windows machine **/
  private String WIN_INPUT_DIR = "C:\\AISClientClassGenerator\\input";
  /** Path of the directory for generated Java Classes on Windows machine **/
  private String WIN_OUTPUT_DIR = "C:\\AISClientClassGenerator\\output";
  /** Path of the directory for storing input JSON files on Mac machine **/
  private String MAC_INPUT_DIR = System.getProperty("user.home")+File.separator+"Documents"+File.separator+"AISClientClassGenerator"+File.separator+"input";
  /** Path of the directory for generated Java Classes on Mac machine **/
  private String MAC_OUTPUT_DIR = System.getProperty("user.home")+File.separator+"Documents"+File.separator+"AISClientClassGenerator"+File.separator+"output";
  /**
   * Key name of the hash information relate to MCGEPreferences.
   */
  public static final String DATA_KEY = "jde.mobileclassgeneratorextension.MCGEPreferences";
  /**
   * Key name of RestServerURL hash information.
   */
  public static final String KEY_REST_SERVER = "restserver";
  /**
   * Key name of Username hash information.
   */
  public static final String KEY_USERNAME = "username";
  /**
   * Key name of Password hash information.
   */
  public static final String KEY_PASSWORD = "password";
  /**
   * Key name of Environment hash information.
   */
  public static final String KEY_ENVIRONMENT = "environment";
  /**
   * Key name of Role hash information.
   */
  public static final String KEY_ROLE = "role";
  /**
   * Key name for JAS server URL hash information.
   */
  public static final String KEY_JAS_SERVER = "jasserver";
  /**
   * Key name for JSON files folder.
   */
  public static final String KEY_JSON_LOCATION = "jsonLocation";
  /**
   * Key name for Java files folder.
   */
  public static final String KEY_JAVA_LOCATION = "javaLocation";
  /**
   * Key name for custom package.
   */
  public static final String KEY_CUSTOM_PACKAGE = "customPackge";
  /**
   * Key name for customized last used parameters .
   */
  public static final String KEY_LAST_USED_PARAMETERS = "lastUsedParameters";
  
  /**
   * MCGEPreferences constructor.
   * @param hash
   */
  private MCGEPreferences(HashStructure hash) {
    super(hash);
  }

  /**
   * Get existing or create a new one stored data for the MCGEPreferences.
   * @param storage
   * @return an instance of MCGEPreferences
   */
  public static MCGEPreferences getInstance(PropertyStorage storage) {
    // Looks up the structure stored under DATA_KEY and creates it when absent. Each call returns a
    // new wrapper over that stored data.
    return new MCGEPreferences(findOrCreate(storage, DATA_KEY));
  }

  /**
   * Get the Rest Server URL hash information.
   * @return String server URL
   */
  public String getRestServerURL() {
    return getHashStructure().getString(KEY_REST_SERVER);
  }

  /**
   * Set the Rest Server URL hash information.
   * @param restServerUrl
   */
  public void setRestServerURL(String restServerUrl) {
    getHashStructure().putString(KEY_REST_SERVER, restServerUrl);
  }

  /**
   * Get the custom package hash information.
   * @return String custom package
   */
  public String getCustomPackage() {
    return getHashStructure().getString(KEY_CUSTOM_PACKAGE);
  }

  /**
   * Set the custom package hash information.
   * @param customPackage
   */
  public void setCustomPackage(String customPackage) {
    getHashStructure().putString(KEY_CUSTOM_PACKAGE, customPackage);
  }

  /**
   * Get the Username hash information.
   * @return String username
   */
  public String getUsername() {
    return getHashStructure().getString(KEY_USERNAME);
  }

  /**
   * Set the Username hash information.
   * @param username
   */
  public void setUsername(String username) {
    getHashStructure().putString(KEY_USERNAME, username);
  }

  /**
   * Get the Password hash information.
   * @return String password
   */
  public String getPassword() {
    return getHashStructure().getString(KEY_PASSWORD);
  }

  /**
   * Set the Password hash information.
   * @param password
   */
  public void setPassword(String password) {
    getHashStructure().putString(KEY_PASSWORD, password);
  }

  /**
   * Get the Environment hash information.
   * @return String environment, returns null if environment is empty.
   */
  public String getEnvironment() {
    // Both empty text and the literal text "null" read back as null, so callers see one form for
    // "unset". The preferences panel stores "" for a blank field, which lands here as null.
    String hashEnvironment = getHashStructure().getString(KEY_ENVIRONMENT);
    if(hashEnvironment!=null) {
      if(hashEnvironment.isEmpty() || hashEnvironment.equals("null")) { 
        return null;
      }
      else {
        return hashEnvironment;
      }
    }
    else {
      return null;
    }
  }

  /**
   * Set the Environment hash information.
   * @param env
   */
  public void setEnvironment(String env) {
    getHashStructure().putString(KEY_ENVIRONMENT, env);
  }

  /**
   * Get the Role hash information. 
   * @return String role, returns null if role is empty.
   */
  public String getRole() {
    // Same rule as getEnvironment: empty or "null" text reads back as null.
    String hashRole = getHashStructure().getString(KEY_ROLE);
    if(hashRole!=null) {
      if(hashRole.isEmpty() || hashRole.equals("null")) { 
        return null;
      }
      else {
        return hashRole;
      }
    }
    else {
      return null;
    }
  }

  /**
   * Set the Role hash information.
   * @param role
   */
  public void setRole(String role) {
    getHashStructure().putString(KEY_ROLE, role);
  }

  /**
   * Get the JAS Server URL hash information. 
   * @return String JAS server URL, returns null if JAS server URL is empty.
   */
  public String getJasServerURL() {
    // Same rule as getEnvironment. A JAS URL that was left blank reads back as null.
    String jasURL = getHashStructure().getString(KEY_JAS_SERVER);
    if(jasURL!=null) {
      if(jasURL.isEmpty() || jasURL.equals("null")) { 
        return null;
      }
      else {
        return jasURL;
      }
    }
    else {
      return null;
    }
  }

  /**
   * Set the JAS Server URL hash information.
   * @param jasServer
   */
  public void setJasServerURL(String jasServer) {
    getHashStructure().putString(KEY_JAS_SERVER, jasServer);
  }
  
  /**
   * Get the JSON files folder hash information. 
   * @return String location of JSON location. If not defined, returns default path.
   */
  public String getJSONLocation() {
    String loc = getHashStructure().getString(KEY_JSON_LOCATION);
    // Only a missing key falls back to the OS default. A stored empty string is returned
    // unchanged, and on a system that is neither Windows nor Mac the result stays null.
    if(loc==null) { //default JSON location based on OS type
      String os = getOSType();
      if("win".equals(os)) {
        loc = WIN_INPUT_DIR;
      }
      // These are separate ifs rather than else-if, but getOSType returns a single value, so at
      // most one branch runs.
      if("mac".equals(os)) {
        loc = MAC_INPUT_DIR;
      }
    }
    return loc;
    
  }

  /**
   * Set the JSON files folder hash information.
   * @param location
   */
  public void setJSONLocation(String location) {
    getHashStructure().putString(KEY_JSON_LOCATION, location);
  }
  
  /**
   * Get the Java files folder hash information. 
   * @return String location of Java location. If not defined, returns default path.
   */
  public String getJAVALocation() {
    String loc = getHashStructure().getString(KEY_JAVA_LOCATION);
    // Same fallback rule as getJSONLocation: only a missing key gets the OS default, and other
    // systems get null.
    if(loc==null) { //default JAVA location based on OS Type
      String os = getOSType();
      if("win".equals(os)) {
        loc = WIN_OUTPUT_DIR;
      }
      if("mac".equals(os)) {
        loc = MAC_OUTPUT_DIR;
      }
    }
    return loc;
  }
  
  /**
   * Set the Java files folder hash information.
   * @param location
   */
  public void setJAVALocation(String location) {
    getHashStructure().putString(KEY_JAVA_LOCATION, location);
  }
  
  /**
   * Add a StructureChangeListener to listen to the IDE storage change..
   * @param listener
   */
  public void addStructureChangeListener(StructureChangeListener listener) {
    // The listener is registered on the underlying stored structure, not on this wrapper. Remove
    // it with the same instance.
    getHashStructure().addStructureChangeListener(listener);
  }
  
  /**
   * Remove the StructureChangeListener from listen to the IDE storage change.
   * @param listener
   */
  public void removeStructureChangeListener(StructureChangeListener listener) {
    getHashStructure().removeStructureChangeListener(listener);

  }
  
  /**
   * Returns "win", "mac" or null, from a case-insensitive substring match on os.name with Windows
   * tested first. For example, "Windows 10" gives "win", "Mac OS X" gives "mac" and "Linux" gives
   * null.
   */
  private String getOSType() {
    String osType = null;
    String os = System.getProperty( "os.name" ).toLowerCase();
    if( os.indexOf( "win" ) >= 0 ) {
      osType = "win";
    }
    else if( os.indexOf( "mac" ) >= 0 ) {
      osType = "mac";
    }
    return osType;
  }
}
