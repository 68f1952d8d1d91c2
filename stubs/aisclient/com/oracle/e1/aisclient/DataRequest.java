// Replacement for the AIS client library (not served by any registry): only what this project
// calls, written from its callers.
package com.oracle.e1.aisclient;

/**
 * A data-service request on a table or view.
 */
public class DataRequest extends ServiceRequest {
  public DataRequest(LoginEnvironment loginEnv) {
    super(loginEnv);
  }

  public void setTargetName(String targetName) {
    values.put("targetName", targetName);
  }

  public void setTargetType(String targetType) {
    values.put("targetType", targetType);
  }

  public void setDataServiceType(String dataServiceType) {
    values.put("dataServiceType", dataServiceType);
  }
}
