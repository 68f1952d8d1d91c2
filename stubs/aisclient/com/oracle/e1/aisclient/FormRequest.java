// Replacement for the AIS client library (not served by any registry): only what this project
// calls, written from its callers.
package com.oracle.e1.aisclient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A form-service request.
 */
public class FormRequest extends ServiceRequest {
  private final List<Map<String, String>> formInputs = new ArrayList<Map<String, String>>();

  public FormRequest(LoginEnvironment loginEnv) {
    super(loginEnv);
  }

  public void setFormName(String formName) {
    values.put("formName", formName);
  }

  public void setVersion(String version) {
    values.put("version", version);
  }

  public void setFormServiceAction(String formServiceAction) {
    values.put("formServiceAction", formServiceAction);
  }

  /**
   * Adds a form input: the value for the control with the given id.
   */
  public void addToFISet(String id, String value) {
    Map<String, String> input = new LinkedHashMap<String, String>();
    input.put("id", id);
    input.put("value", value);
    formInputs.add(input);
    values.put("formInputs", formInputs);
  }
}
