// Stand-in for the AIS server (the REST front of an enterprise system, which can't be had here).
// It listens on 127.0.0.1 at the port given on its command line, accepts the one username and
// password given there too, and computes its answers from the small data file beside it
// (ais-data.json): token requests, logout, form service and data service.
package aisserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class AisServer {
  private static final ObjectMapper mapper = new ObjectMapper();
  private static final int DATA_TYPE_DATE = 11;

  private final String username;
  private final String password;
  private final JsonNode data;
  private final Set<String> tokens = ConcurrentHashMap.newKeySet();

  private AisServer(String username, String password) throws IOException {
    this.username = username;
    this.password = password;
    try (InputStream in = AisServer.class.getResourceAsStream("ais-data.json")) {
      data = mapper.readTree(in);
    }
  }

  /**
   * Starts the stand-in on 127.0.0.1 at the port (0 for a free one).
   */
  public static HttpServer start(int port, String username, String password) throws IOException {
    AisServer ais = new AisServer(username, password);
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/jderest/", ais::handle);
    server.start();
    return server;
  }

  public static void main(String[] args) throws IOException {
    if (args.length != 3) {
      System.err.println("usage: AisServer <port> <username> <password>");
      System.exit(2);
    }
    HttpServer server = start(Integer.parseInt(args[0]), args[1], args[2]);
    System.out.println("AIS server stand-in at http://127.0.0.1:" + server.getAddress().getPort());
  }

  private void handle(HttpExchange exchange) throws IOException {
    int status = 200;
    JsonNode answer;
    try {
      JsonNode request = mapper.readTree(exchange.getRequestBody());
      String service = exchange.getRequestURI().getPath().substring("/jderest/".length());
      if (service.equals("tokenrequest")) {
        answer = login(request);
      } else if (service.equals("tokenrequest/logout")) {
        tokens.remove(request.path("token").asText());
        answer = mapper.createObjectNode().put("message", "Logged out");
      } else if (!tokens.contains(request.path("token").asText())) {
        throw new AisError(403, "Invalid or expired token: log in again");
      } else if (service.equals("formservice")) {
        answer = formService(request);
      } else if (service.equals("dataservice")) {
        answer = dataService(request);
      } else {
        throw new AisError(404, "No service " + service);
      }
    } catch (AisError e) {
      status = e.status;
      answer = mapper.createObjectNode().put("message", e.getMessage());
    } catch (Exception e) {
      status = 400;
      answer = mapper.createObjectNode().put("message", "Bad request: " + e.getMessage());
    }
    byte[] body = mapper.writeValueAsBytes(answer);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(status, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  private JsonNode login(JsonNode request) throws AisError {
    if (!username.equals(request.path("username").asText()) || !password.equals(request.path("password").asText())) {
      throw new AisError(403, "Invalid username or password");
    }
    String token = UUID.randomUUID().toString();
    tokens.add(token);
    ObjectNode answer = mapper.createObjectNode();
    answer.put("username", username);
    answer.put("token", token);
    answer.putArray("capabilityList").add("aliasNaming").add("outputType").add("dataservice");
    return answer;
  }

  private JsonNode formService(JsonNode request) throws AisError {
    String formName = request.path("formName").asText();
    JsonNode form = data.path("forms").get(formName);
    if (form == null) {
      throw new AisError(404, "Form " + formName + " is not found on the server");
    }
    boolean alias = request.path("aliasNaming").asBoolean(false);
    ObjectNode fields = mapper.createObjectNode();
    for (JsonNode field : form.path("fields")) {
      String value = field.path("value").asText();
      for (JsonNode input : request.path("formInputs")) {
        if (input.path("id").asText().equals(field.path("id").asText())) {
          value = input.path("value").asText();
        }
      }
      ObjectNode member = member(field, value, alias);
      member.put("id", field.path("id").asInt());
      member.put("title", field.path("title").asText());
      fields.set(alias ? aliasKey(field) : field.path("name").asText(), member);
    }
    fields.set("gridData", gridData(form.path("grid"), request, alias));
    ObjectNode answer = mapper.createObjectNode();
    answer.set("fs_" + formName, formAnswer(form, fields));
    answer.put("currentApp", formName);
    return answer;
  }

  private JsonNode dataService(JsonNode request) throws AisError {
    String target = request.path("targetName").asText();
    JsonNode table = data.path("tables").has(target) ? data.path("tables").get(target) : data.path("views").get(target);
    if (table == null) {
      throw new AisError(404, "Table or view " + target + " is not found on the server");
    }
    ObjectNode fields = mapper.createObjectNode();
    fields.set("gridData", gridData(table, request, true));
    ObjectNode answer = mapper.createObjectNode();
    answer.set("fs_DATABROWSE_" + target, formAnswer(table, fields));
    return answer;
  }

  private ObjectNode formAnswer(JsonNode form, ObjectNode fields) {
    ObjectNode answer = mapper.createObjectNode();
    answer.put("title", form.path("title").asText());
    answer.set("data", fields);
    answer.putArray("errors");
    answer.putArray("warnings");
    return answer;
  }

  /**
   * The grid: titles, columnInfo for VERSION2, and the rows cut to maxPageSize.
   */
  private ObjectNode gridData(JsonNode grid, JsonNode request, boolean alias) {
    ObjectNode gridData = mapper.createObjectNode();
    gridData.put("id", 1);
    ObjectNode titles = gridData.putObject("titles");
    ObjectNode columnInfo = mapper.createObjectNode();
    for (JsonNode column : grid.path("columns")) {
      titles.put(columnKey(column, alias), column.path("title").asText());
      ObjectNode info = columnInfo.putObject(columnKey(column, alias));
      info.put("id", column.path("id").asInt());
      info.put("title", column.path("title").asText());
      info.put("longName", column.path("name").asText());
      info.put("dataType", column.path("dataType").asInt());
    }
    if ("VERSION2".equals(request.path("outputType").asText())) {
      gridData.set("columnInfo", columnInfo);
    }
    int maxPageSize = request.path("maxPageSize").asInt(Integer.MAX_VALUE);
    int records = grid.path("rows").size();
    ArrayNode rowset = gridData.putArray("rowset");
    for (int i = 0; i < records && i < maxPageSize; i++) {
      ObjectNode row = rowset.addObject();
      row.put("rowIndex", i);
      row.put("MOExist", true);
      int c = 0;
      for (JsonNode column : grid.path("columns")) {
        row.set(columnKey(column, alias), member(column, grid.path("rows").get(i).get(c++).asText(), alias));
      }
    }
    ObjectNode summary = gridData.putObject("summary");
    summary.put("records", rowset.size());
    summary.put("moreRecords", records > rowset.size());
    return gridData;
  }

  /**
   * A field's value: a date carries its internal value as epoch milliseconds.
   */
  private ObjectNode member(JsonNode field, String value, boolean alias) {
    ObjectNode member = mapper.createObjectNode();
    int dataType = field.path("dataType").asInt();
    member.put("dataType", dataType);
    if (dataType == DATA_TYPE_DATE) {
      LocalDate date = LocalDate.parse(value);
      member.put("value", date.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")));
      member.put("internalValue", date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli());
    } else {
      member.put("value", value);
      member.put("internalValue", value);
    }
    if (alias) {
      member.put("longName", field.path("name").asText());
    }
    return member;
  }

  private static String aliasKey(JsonNode field) {
    return "z_" + field.path("alias").asText() + "_" + field.path("id").asText();
  }

  /**
   * A table's columns have their own keys; a form's are alias-style or readable names.
   */
  private static String columnKey(JsonNode column, boolean alias) {
    if (column.has("key")) {
      return column.path("key").asText();
    }
    return alias ? aliasKey(column) : column.path("name").asText();
  }

  private static final class AisError extends Exception {
    private final int status;

    AisError(int status, String message) {
      super(message);
      this.status = status;
    }
  }
}
