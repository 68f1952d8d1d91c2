// Replacement for the AIS client library (not served by any registry): only what this project
// calls, written from its callers. Talks HTTP with JSON to the AIS server.
package com.oracle.e1.aisclient;

import java.util.Collections;

/**
 * Helpers around a login.
 */
public final class AISClientUtilities {
  private AISClientUtilities() {
  }

  /**
   * Ends the login on the server; a failure is only printed.
   */
  public static void logout(LoginEnvironment loginEnv) {
    try {
      JDERestServiceProvider.call(loginEnv.getAisServerUrl() + "/jderest/tokenrequest/logout", "POST",
          Collections.singletonMap("token", loginEnv.getToken()));
    } catch (Exception e) {
      System.out.println("Logout failed: " + e.getMessage());
    }
  }
}
