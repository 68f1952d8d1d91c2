// Replacement for the AIS client library (not served by any registry): only what this project
// calls, written from its callers. Talks HTTP with JSON to the AIS server.
package com.oracle.e1.aisclient;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends requests to the AIS server's REST services.
 */
public final class JDERestServiceProvider {
  static final ObjectMapper mapper = new ObjectMapper();

  private JDERestServiceProvider() {
  }

  /**
   * Sends the request's JSON to <server>/jderest/<service> and returns the answer's body.
   */
  public static String jdeRestServiceCall(LoginEnvironment loginEnv, ServiceRequest request,
      String method, String service) throws Exception {
    return call(loginEnv.getAisServerUrl() + "/jderest/" + service, method, request.toMap());
  }

  /**
   * Sends the body as JSON; an answer that is not 2xx, or no answer, throws with the cause.
   */
  static String call(String url, String method, Object body) throws Exception {
    HttpURLConnection connection;
    int status;
    try {
      connection = (HttpURLConnection) new URL(url).openConnection();
      connection.setRequestMethod(method);
      connection.setRequestProperty("Content-Type", "application/json");
      connection.setDoOutput(true);
      try (OutputStream out = connection.getOutputStream()) {
        out.write(mapper.writeValueAsBytes(body));
      }
      status = connection.getResponseCode();
    } catch (Exception e) {
      throw new Exception("Could not reach the AIS server at " + url + ": " + e, e);
    }
    InputStream in = status / 100 == 2 ? connection.getInputStream() : connection.getErrorStream();
    String answer = "";
    if (in != null) {
      try (InputStream stream = in) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        stream.transferTo(bytes);
        answer = bytes.toString(StandardCharsets.UTF_8);
      }
    }
    if (status / 100 != 2) {
      String message = answer;
      try {
        JsonNode node = mapper.readTree(answer);
        if (node != null && node.hasNonNull("message")) {
          message = node.get("message").asText();
        }
      } catch (Exception e) {
        // not JSON: the body itself is the message
      }
      throw new Exception("AIS server answered " + status + ": " + message);
    }
    return answer;
  }
}
