// Replacement for the AIS client library (not served by any registry): only what this project
// calls, written from its callers. Talks HTTP with JSON to the AIS server.
package com.oracle.e1.aisclient;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A login to the AIS server: made by the constructor, which asks the server for a token.
 */
public class LoginEnvironment {
  private final String aisServerUrl;
  private final String deviceName;
  private final String token;
  private final Set<String> availableCapabilities = new HashSet<String>();
  private final Set<String> usedCapabilities = new HashSet<String>();

  /**
   * @param sessionCookie not used by this replacement; the caller passes null
   * @throws Exception with the server's message when the login is refused or the server can't
   * be reached
   */
  public LoginEnvironment(String aisServerUrl, String username, String password, String environment,
      String role, String deviceName, String sessionCookie, String jasServerUrl) throws Exception {
    this.aisServerUrl = aisServerUrl;
    this.deviceName = deviceName;
    Map<String, Object> credentials = new LinkedHashMap<String, Object>();
    putIfSet(credentials, "username", username);
    putIfSet(credentials, "password", password);
    putIfSet(credentials, "environment", environment);
    putIfSet(credentials, "role", role);
    putIfSet(credentials, "deviceName", deviceName);
    putIfSet(credentials, "jasserver", jasServerUrl);
    JsonNode answer = JDERestServiceProvider.mapper.readTree(
        JDERestServiceProvider.call(aisServerUrl + "/jderest/tokenrequest", "POST", credentials));
    token = answer.path("token").asText(null);
    for (JsonNode capability : answer.path("capabilityList")) {
      availableCapabilities.add(capability.asText());
    }
  }

  private static void putIfSet(Map<String, Object> map, String key, String value) {
    if (value != null) {
      map.put(key, value);
    }
  }

  public String getAisServerUrl() {
    return aisServerUrl;
  }

  public String getDeviceName() {
    return deviceName;
  }

  public String getToken() {
    return token;
  }

  /**
   * The capabilities the server offers.
   */
  public Set<String> getAvailableCapabilities() {
    return availableCapabilities;
  }

  /**
   * The capabilities the caller's requests use; callers add to it.
   */
  public Set<String> getUsedCapabilities() {
    return usedCapabilities;
  }
}
