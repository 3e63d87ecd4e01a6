/*
 * Stand-in for the app's backend server (which can't be had): a small HTTP server on loopback
 * (JDK com.sun.net.httpserver with Gson) with in-memory state, answering the endpoints the app
 * calls. Start it, then point the app at it with the system property bf.server = url().
 * Seed content comes from seed.json beside this file; every picture it names (/img/...) is the
 * plain placeholder.png beside it.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Backend {
    /** One endpoint: answers a request with the object sent back as JSON. */
    public interface Route {
        Object answer(Request request) throws Exception;
    }

    /** A request as the routes see it. */
    public static class Request {
        public String method;
        public String path;
        public Map<String, String> query = new HashMap<>();
        public Map<String, String> headers = new HashMap<>();
        public JsonObject body = new JsonObject();
        public String rawBody = "";

        /** A parameter from the JSON or form body, or else from the query; null when absent. */
        public String param(String name) {
            JsonElement e = body.get(name);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return query.get(name);
        }
    }

    public static final Gson GSON = new Gson();

    private final HttpServer server;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    /** The seed data file's content. */
    public final JsonObject seed;
    public final Market market;
    public final AppRoutes app;
    public final Content content;
    public final Store store;
    public final Charts charts;
    public final Accounts accounts;
    public final RedPackets redPackets;
    public final Trading trading;

    public Backend() throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(
                new File("stubs/backend/seed.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        market = new Market(this);
        app = new AppRoutes(this);
        content = new Content(this);
        store = new Store(this);
        charts = new Charts(this);
        accounts = new Accounts(this);
        redPackets = new RedPackets(this);
        trading = new Trading(this);
        byte[] picture = Files.readAllBytes(new File("stubs/backend/placeholder.png").toPath());
        route("/img/*", request -> picture);
    }

    /** Starts a backend on a free loopback port. */
    public static Backend start() throws IOException {
        Backend backend = new Backend();
        backend.server.start();
        return backend;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds or replaces the endpoint at path (any method); a path ending in "/*" takes any rest of the path. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The app's envelope: {code, msg, data}. */
    public static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        map.put("data", data);
        return map;
    }

    public static Map<String, Object> ok(Object data) {
        return envelope(200, "success", data);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        parseForm(exchange.getRequestURI().getRawQuery(), request.query);
        for (Map.Entry<String, java.util.List<String>> h : exchange.getRequestHeaders().entrySet()) {
            request.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        request.rawBody = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String type = String.valueOf(request.headers.get("content-type"));
        if (type.contains("json") && request.rawBody.trim().startsWith("{")) {
            request.body = JsonParser.parseString(request.rawBody).getAsJsonObject();
        } else if (type.contains("form-urlencoded")) {
            Map<String, String> form = new HashMap<>();
            parseForm(request.rawBody, form);
            for (Map.Entry<String, String> e : form.entrySet()) {
                request.body.addProperty(e.getKey(), e.getValue());
            }
        }
        Route route = routes.get(request.path);
        // a path whose last segments are parameters: the route at the nearest parent path + "*"
        for (int cut = request.path.lastIndexOf('/'); route == null && cut >= 0; cut = request.path.lastIndexOf('/', cut - 1)) {
            route = routes.get(request.path.substring(0, cut + 1) + "*");
        }
        int status = 200;
        Object answer;
        if (route == null) {
            status = 404;
            answer = envelope(404, "no such endpoint: " + request.path, null);
        } else {
            try {
                answer = route.answer(request);
            } catch (Exception e) {
                status = 500;
                answer = envelope(500, String.valueOf(e), null);
            }
        }
        // a route's bytes (a picture, a package) go as they are; anything else as JSON
        boolean raw = answer instanceof byte[];
        byte[] bytes = raw ? (byte[]) answer : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", raw ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
