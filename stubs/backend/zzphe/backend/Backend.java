// Stand-in for the app's backend (FlavorConfig.BASE_URL, the zzphe-service-* services) and its MQTT broker:
// a small HTTP server on 127.0.0.1 with state in memory, loaded from the seed files in stubs/backend/seed.
package zzphe.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Backend {

    /** One request as the handlers see it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query = new HashMap<>();
        public final Map<String, String> vars = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public final byte[] body;
        /** The signed-in user (from the Bearer token), null on open routes. */
        public JsonObject user;

        Request(String method, String path, byte[] body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }

        public String q(String name) {
            String v = query.get(name);
            return v == null ? "" : v;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public JsonObject json() {
            return JsonParser.parseString(text()).getAsJsonObject();
        }

        /** The bytes of the (first) file part of a multipart/form-data body, or null. */
        public byte[] file() {
            String type = headers.getOrDefault("content-type", "");
            String text = new String(body, StandardCharsets.ISO_8859_1);
            int at = type.indexOf("boundary=");
            int name = text.indexOf("filename=");
            if (at < 0 || name < 0) {
                return null;
            }
            int start = text.indexOf("\r\n\r\n", name) + 4;
            int end = text.indexOf("\r\n--" + type.substring(at + 9).replace("\"", ""), start);
            return end < 0 ? null : text.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
        }

        /** Form fields of an application/x-www-form-urlencoded body. */
        public Map<String, String> form() {
            Map<String, String> map = new HashMap<>();
            parseQuery(text(), map);
            return map;
        }
    }

    /** What a handler answers: a JSON envelope, or raw bytes. */
    public static final class Response {
        final int status;
        final String type;
        final byte[] bytes;

        public Response(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final boolean open;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, boolean open, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.open = open;
            this.handler = handler;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static Backend shared;

    /** The seed state: every top-level key of every seed file. */
    public final JsonObject db = new JsonObject();
    /** access token -> user */
    public final Map<String, JsonObject> tokens = new HashMap<>();
    /** requests served, newest last ("METHOD path?query") */
    public final List<String> log = new ArrayList<>();

    private final List<Route> routes = new ArrayList<>();
    private final java.util.Set<String> registered = new java.util.HashSet<>();
    private final HttpServer server;
    private Process broker;
    public final int port;
    public final int mqttPort;

    private final File seedDir;

    private Backend(File seedDir) throws IOException {
        this.seedDir = seedDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        port = server.getAddress().getPort();
        mqttPort = freePort();
        startBroker();
        reset();
    }

    /** Back to the seed state: tables reloaded, tokens and the request log cleared. */
    public synchronized void reset() throws IOException {
        for (String key : new ArrayList<>(db.keySet())) {
            db.remove(key);
        }
        tokens.clear();
        log.clear();
        routes.clear();
        registered.clear();
        loadSeed(seedDir);
        AuthApi.register(this);
        ConsultApi.register(this);
        MeApi.register(this);
        VehiclesApi.register(this);
        MissionApi.register(this);
        VentApi.register(this);
        UltraApi.register(this);
        MapApi.register(this);
        HomeApi.register(this);
        DeviceApi.register(this);
    }

    /**
     * The backend and broker of this JVM, started on first use; the app finds them through the
     * settings zzphe.api.port and zzphe.mqtt.port (host 127.0.0.1), set here.
     */
    public static synchronized Backend shared() {
        if (shared == null) {
            try {
                shared = new Backend(new File(System.getProperty("zzphe.seed", "stubs/backend/seed")));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("zzphe.api.port", String.valueOf(shared.port));
            System.setProperty("zzphe.mqtt.port", String.valueOf(shared.mqttPort));
            Runtime.getRuntime().addShutdownHook(new Thread(shared::stop));
        }
        return shared;
    }

    public void stop() {
        server.stop(0);
        if (broker != null) {
            broker.destroy();
        }
    }

    private void startBroker() throws IOException {
        broker = new ProcessBuilder("mosquitto", "-p", String.valueOf(mqttPort)).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        for (int i = 0; i < 50; i++) {
            try (java.net.Socket ignored = new java.net.Socket("127.0.0.1", mqttPort)) {
                return;
            } catch (IOException e) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        throw new IOException("mosquitto did not start on port " + mqttPort);
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private void loadSeed(File dir) throws IOException {
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IOException("no seed directory " + dir.getAbsolutePath());
        }
        Arrays.sort(files);
        for (File f : files) {
            JsonObject part = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : part.entrySet()) {
                db.add(e.getKey(), e.getValue());
            }
        }
    }

    // ---- routes ----

    /** A route that needs a signed-in user: "GET zzphe-service-x/items/{id}". */
    public void on(String route, Handler handler) {
        add(route, false, handler);
    }

    /** A route open without a token. */
    public void open(String route, Handler handler) {
        add(route, true, handler);
    }

    private void add(String route, boolean open, Handler handler) {
        if (!registered.add(route)) {
            throw new IllegalStateException("route registered twice: " + route);
        }
        String[] parts = route.split(" ", 2);
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(parts[1]);
        StringBuffer regex = new StringBuffer();
        while (m.find()) {
            names.add(m.group(1));
            m.appendReplacement(regex, "([^/]+)");
        }
        m.appendTail(regex);
        routes.add(new Route(parts[0], Pattern.compile("/?" + regex), names, open, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            response = dispatch(exchange);
        } catch (Exception e) {
            e.printStackTrace();
            response = json(500, fail(500, String.valueOf(e)));
        }
        exchange.getResponseHeaders().set("Content-Type", response.type);
        exchange.sendResponseHeaders(response.status, response.bytes.length == 0 ? -1 : response.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.bytes);
        }
    }

    private Response dispatch(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getRawPath().replaceFirst("^/+", "");
        path = URLDecoder.decode(path, "UTF-8");
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        Request request = new Request(exchange.getRequestMethod(), path, body);
        parseQuery(exchange.getRequestURI().getRawQuery(), request.query);
        for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
            request.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        synchronized (this) {
            log.add(request.method + " " + path + (exchange.getRequestURI().getRawQuery() == null ? "" : "?" + exchange.getRequestURI().getRawQuery()));
        }
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!route.method.equals(request.method) || !m.matches()) {
                continue;
            }
            for (int i = 0; i < route.names.size(); i++) {
                request.vars.put(route.names.get(i), m.group(i + 1));
            }
            if (!route.open) {
                request.user = userOf(request);
                if (request.user == null) {
                    return json(401, fail(401, "未登录或登录已过期"));
                }
            }
            Object result;
            synchronized (this) {
                result = route.handler.handle(request);
            }
            return result instanceof Response ? (Response) result : json(200, result);
        }
        return json(404, fail(404, "no such endpoint: " + request.method + " " + path));
    }

    private JsonObject userOf(Request request) {
        String auth = request.headers.get("authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : request.query.get("access_token");
        return token == null ? null : tokens.get(token);
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                into.put(key, value);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static Response json(int status, Object body) {
        return new Response(status, "application/json; charset=UTF-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    // ---- envelopes and state helpers ----

    /** {code:0, msg, content:{data:[...]}} */
    public static JsonObject ok(Object... data) {
        JsonArray array = new JsonArray();
        for (Object d : data) {
            array.add(GSON.toJsonTree(d));
        }
        return okList(array);
    }

    public static JsonObject okList(JsonArray data) {
        JsonObject content = new JsonObject();
        content.add("data", data);
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", 0);
        envelope.addProperty("msg", "成功");
        envelope.add("content", content);
        return envelope;
    }

    /** {code, msg, content:{data:[]}} */
    public static JsonObject fail(int code, String msg) {
        JsonObject envelope = okList(new JsonArray());
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        return envelope;
    }

    /** A page (1-based) of a list. */
    public static JsonArray page(JsonArray all, int pageNum, int pageSize) {
        JsonArray page = new JsonArray();
        int from = Math.max(0, (pageNum - 1) * pageSize);
        for (int i = from; i < Math.min(all.size(), from + pageSize); i++) {
            page.add(all.get(i));
        }
        return page;
    }

    /** The seed collection of that name (created empty if absent). */
    public JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    /** The first row whose field equals the value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value)) {
                return row;
            }
        }
        return null;
    }

    public String newToken(JsonObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        return token;
    }

    /** Requests served so far whose line starts with the prefix ("GET zzphe-service-..."). */
    public synchronized List<String> served(String prefix) {
        List<String> found = new ArrayList<>();
        for (String line : log) {
            if (line.startsWith(prefix)) {
                found.add(line);
            }
        }
        return found;
    }

    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }
}
