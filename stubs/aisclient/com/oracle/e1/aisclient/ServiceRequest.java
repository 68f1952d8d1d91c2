// Replacement for the AIS client library (not served by any registry): only what this project
// calls, written from its callers.
package com.oracle.e1.aisclient;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What form and data requests share: their values by JSON key, and the login's token and device.
 * A value that was never set is left out of the JSON.
 */
public abstract class ServiceRequest {
  final Map<String, Object> values = new LinkedHashMap<String, Object>();

  protected ServiceRequest(LoginEnvironment loginEnv) {
    values.put("token", loginEnv.getToken());
    values.put("deviceName", loginEnv.getDeviceName());
  }

  Map<String, Object> toMap() {
    return values;
  }

  public void setMaxPageSize(String maxPageSize) {
    values.put("maxPageSize", maxPageSize);
  }

  public void setReturnControlIDs(String returnControlIDs) {
    values.put("returnControlIDs", returnControlIDs);
  }

  public void setFindOnEntry(String findOnEntry) {
    values.put("findOnEntry", findOnEntry);
  }

  public void setFormServiceDemo(String formServiceDemo) {
    values.put("formServiceDemo", formServiceDemo);
  }

  public void setJasserver(String jasserver) {
    values.put("jasserver", jasserver);
  }

  public void setAliasNaming(boolean aliasNaming) {
    values.put("aliasNaming", aliasNaming);
  }

  public void setOutputType(LoginEnvironment loginEnv, String outputType) {
    values.put("outputType", outputType);
  }
}
