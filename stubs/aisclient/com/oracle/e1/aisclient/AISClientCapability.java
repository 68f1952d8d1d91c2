// Replacement for the AIS client library (not served by any registry): only what this project
// calls, written from its callers.
package com.oracle.e1.aisclient;

/**
 * Tells what the logged-in server can do.
 */
public final class AISClientCapability {
  private AISClientCapability() {
  }

  public static boolean capabilityExists(LoginEnvironment loginEnv, String capability) {
    return loginEnv.getAvailableCapabilities().contains(capability);
  }
}
