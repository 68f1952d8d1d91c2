/*
 * Logs in to the REST server and sends form-service and data-service requests, returning each JSON
 * reply re-indented for display. The constructor loads the extension preferences, which supply the
 * REST and JAS server URLs and the fallback login used by getLoginEnv. A caller first obtains a
 * LoginEnvironment from getLoginEnv and then passes it to sendFormRequest or sendDataRequest. Both
 * send methods follow the same steps: POST, parse the reply string into a Jackson tree, then write
 * that tree back out with the default pretty printer.
 */
package jde.mobileclassgeneratorextension;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.oracle.e1.aisclient.DataRequest;
import com.oracle.e1.aisclient.FormRequest;
import com.oracle.e1.aisclient.JDERestServiceProvider;
import com.oracle.e1.aisclient.LoginEnvironment;

import java.io.IOException;

import oracle.ide.config.Preferences;

/**
 * Class for generic communication operations with the REST server
 *
 */
public class ServerCommunication 
{

  private static String     USER_AGENT = "Mozilla/5.0";
  
  /**
   * Set once in the constructor; every login attempt takes its server URLs from here, and the
   * retry path also takes its credentials from here.
   */
  private MCGEPreferences prefs = null;

  /**
   * Of the constants declared here, the methods shown use only DEVICE_NAME_PARAM_VALUE.
   */
  protected static String   USERNAME_PARAM_NAME = "username";
  
  protected static String   PASSWORD_PARAM_NAME = "password";
 
  protected static String   ENVIRONMENT_PARAM_NAME = "environment";
  
  protected static String   ROLE_PARAM_NAME = "role";
  
  protected static String   TOKEN_PARAM_NAME = "token";
  
  protected static String    FORM_NAME_PARAM_NAME = "formName";
  
  protected static String   VERSION_PARAM_NAME = "version";
  
  protected static String   FIND_ON_ENTRY_PARAM_NAME = "findOnEntry";
  
  protected static String   DEMO_MODE_PARAM_NAME = "formServiceDemo";
  
  protected static String   MAX_PAGE_SIZE_PARAM_NAME = "maxPageSize";
  
  protected static String   RETURN_CONTROL_IDS_PARAM_NAME = "returnControlIDs";
  
  protected static String   RETURN_CONTROL_IDS_PARAM_NAME_DATA = "returnControlIDsData";
  
  protected static String   FORM_INPUTS_PARAM_NAME = "formInputs";
  
  protected static String   FORM_SERVICE_ACTION_PARAM_NAME = "formServiceAction";
  
  protected static String   DEVICE_NAME_PARAM_NAME = "deviceName";
  
  protected static String   JAS_SERVER_PARAM_NAME = "jasserver";
  
  protected static String   DATA_SERVICE_TYPE = "targetType";
  
  protected static String   DATA_SERVICE_TARGET = "targetName";
  
  protected static String   SERVICE_TYPE_RADIO = "ServiceTypeRadio";  
  
  /**
   * Sent as the device name on both the first login attempt and the retry.
   */
  protected static String   DEVICE_NAME_PARAM_VALUE = "JDevClassGenExtension";  
  
  protected static String   OUTPUT_TYPE_PARAM = "outputType";
  
  /**
   * Constructor
   */
  public ServerCommunication() 
  {
      // Resolves the preferences from the IDE's global preference store.
      prefs = MCGEPreferences.getInstance(Preferences.getPreferences());
  }
  
  /**
   * Creates a login environment for the REST server. If the login fails with an
   * empty cookie header, it is retried with the credentials stored in the preferences.
   * @param username The username
   * @param password The password
   * @param environment The environment, empty for none
   * @param role The role, empty for none
   */
  public LoginEnvironment getLoginEnv(String username, String password, String environment, String role) 
    throws Exception
  {
   LoginEnvironment loginEnv = null;
   // An empty role or environment is turned into null before login, so callers pass "" to mean
   // none; a null argument would throw on isEmpty.
   if(role.isEmpty())
     role = null;
   if(environment.isEmpty())
     environment = null;
   try
   {
     loginEnv = new LoginEnvironment(prefs.getRestServerURL(), username, password, environment, role, DEVICE_NAME_PARAM_VALUE, null,prefs.getJasServerURL());
   }
   catch (Exception e)
   {
     // Only a failure whose message contains "Empty cookie header" is retried. The retry ignores
     // the caller's username, password, environment and role and uses the stored preference
     // values, so the returned session can belong to a different user. If the retry throws, that
     // exception reaches the caller.
     if(e.getMessage().contains("Empty cookie header"))
     {
       loginEnv = new LoginEnvironment(prefs.getRestServerURL(), prefs.getUsername(), prefs.getPassword(), prefs.getEnvironment(), prefs.getRole(), DEVICE_NAME_PARAM_VALUE, null,prefs.getJasServerURL());
     }
     else
     {
      // Any other login failure is rethrown unchanged, so getLoginEnv never returns null.
      throw e;
     }
   }
   return loginEnv;
  }

  /*
   * Form Service JSON Call
   */
  public String sendFormRequest(LoginEnvironment loginEnv, FormRequest formRequest) 
    throws JsonMappingException, IOException, JsonGenerationException, Exception
  {
    String response = null;
    String prettyResponse = null;
    try
    {
      // Returns the server's raw reply body, which the following steps expect to be JSON text.
      response = JDERestServiceProvider.jdeRestServiceCall(loginEnv, formRequest, "POST", "formservice");
    }
    catch (Exception e)
    {
      throw e;
    }
 
    // A new mapper is built for each call, so no parser state carries over between requests.
    ObjectMapper mapper = new ObjectMapper();

    JsonFactory factory = mapper.getFactory();
 
    JsonParser parser = null;
    
    JsonNode rootNode = null;
 
    try 
    {
      parser = factory.createParser(response);
    } 
    catch (Exception e) 
    {
      throw e;
    }
 
    try 
    {
      // A reply that is not valid JSON fails here and reaches the caller as a Jackson exception
      // instead of a string.
      rootNode = mapper.readTree(parser);
    } 
    catch (Exception e) 
    {
      throw e;
    }
 
    
    try 
    {
      // Only the layout changes: a compact reply such as {"a":1} comes back indented across
      // several lines, with the same keys and values.
      prettyResponse = mapper.writer().withDefaultPrettyPrinter().writeValueAsString(rootNode);
    } 
    catch (JsonProcessingException e) 
    {
      throw e;
    }
    return prettyResponse;
  }
  
  /*
   * Data Service JSON Call
   */
  public String sendDataRequest(LoginEnvironment loginEnv, DataRequest dataRequest) 
    throws JsonMappingException, IOException, JsonGenerationException, Exception
  {
    String response = null;
    String prettyResponse = null;
    try
    {
      // Same pipeline as sendFormRequest, but the request is posted to the "dataservice" endpoint.
      response = JDERestServiceProvider.jdeRestServiceCall(loginEnv, dataRequest, "POST", "dataservice");
    }
    catch (Exception e)
    {
      throw e;
    }
 
    ObjectMapper mapper = new ObjectMapper();

    JsonFactory factory = mapper.getFactory();
 
    JsonParser parser = null;
    
    JsonNode rootNode = null;
 
    try 
    {
      parser = factory.createParser(response);
    } 
    catch (Exception e) 
    {
      throw e;
    }
 
    try 
    {
      rootNode = mapper.readTree(parser);
    } 
    catch (Exception e) 
    {
      throw e;
    }
 
    
    try 
    {
      // As in sendFormRequest, the reply is re-serialized only for readability; its content is
      // unchanged.
      prettyResponse = mapper.writer().withDefaultPrettyPrinter().writeValueAsString(rootNode);
    } 
    catch (JsonProcessingException e) 
    {
      throw e;
    }
    return prettyResponse;
  }

}
