/*
 * Stand-in for the office server (not the real one): a small HTTP server on this machine that
 * answers the app's requests (page + cmdAction) from the records in stubs/server/data.json.
 * Each module registers its actions in its own *Actions class.
 */
package com.example.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {

    /** Answers one request: a String, a JsonElement or a byte[] (an image). */
    public interface Action {
        Object handle(Request request) throws Exception;
    }

    public class Request {
        final Map<String, String> params = new HashMap<>();
        final Map<String, String> cookies = new HashMap<>();
        final HttpExchange exchange;
        final String page;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            String path = exchange.getRequestURI().getPath();
            page = path.substring(path.lastIndexOf('/') + 1);
            parse(exchange.getRequestURI().getRawQuery());
            parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            List<String> header = exchange.getRequestHeaders().get("Cookie");
            if (header != null) {
                for (String line : header) {
                    for (String pair : line.split(";")) {
                        int eq = pair.indexOf('=');
                        if (eq > 0) cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                    }
                }
            }
        }

        private void parse(String form) {
            if (form == null || form.isEmpty()) return;
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        /** The parameter's value, or "" when it was not sent. */
        public String param(String name) {
            return params.getOrDefault(name, "");
        }

        public String cookie(String name) {
            return cookies.getOrDefault(name, "");
        }

        /** The code signed in on this request's session cookie, or "". */
        public String user() {
            return sessions.getOrDefault(cookie(SESSION_COOKIE), "");
        }

        /** Starts a session for the code and sends its cookie back. */
        public void login(String code) {
            String token = UUID.randomUUID().toString();
            sessions.put(token, code);
            exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + token + "; Path=/");
        }

        public void logout() {
            sessions.remove(cookie(SESSION_COOKIE));
        }
    }

    public static final String SESSION_COOKIE = "JSESSIONID";
    private final Map<String, Action> actions = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final JsonObject data;
    private final HttpServer http;

    private StubServer(int port, String dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(Paths.get(dataFile))).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        StartActions.register(this);
        DdsdActions.register(this);
        SummaryActions.register(this);
        InsuranceActions.register(this);
        ScorecardActions.register(this);
        BusinessActions.register(this);
        PartnerActions.register(this);
        http.start();
    }

    /** Starts a server on the port (0: any free one) with a fresh copy of the data file's records. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port, System.getProperty("stub.data", "stubs/server/data.json"));
    }

    /** Registers the answer to cmdAction on the page (the last part of the path, such as "mobappddsd.fin"). */
    public void on(String page, String cmdAction, Action action) {
        actions.put(page + "?" + cmdAction, action);
    }

    /** The records, shared by all actions; saves change them in memory. */
    public JsonObject data() {
        return data;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address to give Common.BASE_URL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/mempdesk/";
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] body;
        String type = "text/plain; charset=utf-8";
        try {
            Request request = new Request(exchange);
            Action action = actions.get(request.page + "?" + request.param("cmdAction"));
            if (action == null) {
                status = 404;
                body = ("no action " + request.page + " " + request.param("cmdAction")).getBytes(StandardCharsets.UTF_8);
            } else {
                Object answer;
                synchronized (data) {
                    answer = action.handle(request);
                }
                if (answer instanceof byte[]) {
                    body = (byte[]) answer;
                    type = "image/png";
                } else {
                    body = String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server at " + server.baseUrl());
    }

    // Helpers the *Actions classes share.

    /** The employee with the code (in any case), or null. */
    static JsonObject employee(StubServer server, String code) {
        for (JsonElement e : server.data().getAsJsonArray("employees"))
            if (s(e, "code").equalsIgnoreCase(code)) return e.getAsJsonObject();
        return null;
    }

    /** The employee and everyone reporting to them, directly or not. */
    static Set<String> team(StubServer server, String code) {
        Set<String> team = new HashSet<>();
        if (employee(server, code) == null) return team;
        team.add(code);
        for (boolean grew = true; grew; ) {
            grew = false;
            for (JsonElement e : server.data().getAsJsonArray("employees"))
                if (team.contains(s(e, "manager")) && team.add(s(e, "code"))) grew = true;
        }
        return team;
    }

    /** The employee and everyone reporting to them, directly or not; null for an unknown or non-sales code. */
    static List<String> salesTeam(StubServer server, String code) {
        List<String> team = new ArrayList<>();
        for (JsonElement e : server.data().getAsJsonArray("employees")) {
            JsonObject emp = e.getAsJsonObject();
            if (s(emp, "code").equals(code) && s(emp, "sales").equals("Y")) team.add(code);
        }
        for (int i = 0; i < team.size(); i++) {
            for (JsonElement e : server.data().getAsJsonArray("employees")) {
                if (s(e.getAsJsonObject(), "manager").equals(team.get(i))) team.add(s(e.getAsJsonObject(), "code"));
            }
        }
        return team.isEmpty() ? null : team;
    }

    /** The sales employee, then (depth first) each sales employee reporting to them with their own. */
    static void addTree(StubServer server, JsonObject manager, List<JsonObject> out) {
        if (manager == null || !s(manager, "sales").equals("Y")) return;
        out.add(manager);
        for (JsonElement e : server.data().getAsJsonArray("employees"))
            if (s(e.getAsJsonObject(), "manager").equals(s(manager, "code"))) addTree(server, e.getAsJsonObject(), out);
    }

    static String s(JsonElement e, String key) {
        if (e == null || !e.getAsJsonObject().has(key) || e.getAsJsonObject().get(key).isJsonNull()) return "";
        JsonElement v = e.getAsJsonObject().get(key);
        return v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    static JsonObject row(String label, Object value) {
        JsonObject row = new JsonObject();
        row.addProperty("label", label);
        row.addProperty("value", String.valueOf(value));
        return row;
    }

    static JsonObject status(String status) {
        JsonObject out = new JsonObject();
        out.addProperty("status", status);
        return out;
    }

    static JsonObject status(String status, String message) {
        JsonObject out = status(status);
        out.addProperty("message", message);
        return out;
    }

    static JsonObject success(JsonElement data) {
        JsonObject out = status("success");
        out.add("data", data);
        return out;
    }

    static JsonObject fail(String message) {
        return status("fail", message);
    }
}
