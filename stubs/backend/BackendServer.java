/*
 * Stand-in for the app's backend servers (the hosts in com.dorletro.constant.Api and in the classroom
 * modules' ApiConfig classes), which can't be had here. An in-process HTTP server on 127.0.0.1 that answers
 * the endpoints the app calls, with its state in memory (Store), seeded from stubs/backend/seed.json.
 * A request reaches it as http://127.0.0.1:PORT/<host field name>/<path>, so each route knows which of the
 * app's hosts it was meant for. Each part's endpoints register themselves in a file of their own.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class BackendServer {

    /** One route's work: returns the whole reply body (an envelope), made with {@link Reply}. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A request as the routes see it: the host it was for, the path, and the parameters from query and body. */
    public static class Request {
        public String host;
        public String path;
        public String method;
        public final JsonObject params = new JsonObject();
        public final Map<String, String> headers = new HashMap<>();
        /** The raw request body, as sent (a multipart upload's file is read from it: see Uploads). */
        public byte[] body = new byte[0];

        public String str(String key) {
            JsonElement e = params.get(key);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public int integer(String key, int fallback) {
            try {
                return Integer.parseInt(str(key));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    public final Store store;
    /** Every request served, "host path", in order: what a run or a test reads to see what reached the backend. */
    public final List<String> log = new CopyOnWriteArrayList<>();
    private final Map<String, Handler> routes = new HashMap<>();
    /** Routes for paths with ids at the end: "host prefix" to handler; the request's path starts with the prefix. */
    private final Map<String, Handler> prefixRoutes = new HashMap<>();
    private final Gson gson = new Gson();
    private HttpServer server;
    private java.util.concurrent.ExecutorService executor;

    public BackendServer(Store store) {
        this.store = store;
        PassportEndpoints.register(this);
        AccountEndpoints.register(this);
        ClassroomEndpoints.register(this);
        HomeEndpoints.register(this);
        BookingEndpoints.register(this);
        SaasClassroomEndpoints.register(this);
        PersonalEndpoints.register(this);
        DailyReadEndpoints.register(this);
    }

    /** Starts a server seeded from the data file, on a free loopback port. */
    public static BackendServer start() throws IOException {
        BackendServer backend = new BackendServer(Store.load());
        backend.listen();
        return backend;
    }

    public void route(String host, String path, Handler handler) {
        routes.put(key(host, path), handler);
    }

    /** Whether a route is registered for exactly this host and path (a part can leave a route that another part serves). */
    public boolean routed(String host, String path) {
        return routes.containsKey(key(host, path));
    }

    /** A route for every path under a prefix (e.g. "/api/shared/user/"): the handler reads the rest of request.path. */
    public void routePrefix(String host, String prefix, Handler handler) {
        prefixRoutes.put(key(host, prefix), handler);
    }

    private Handler find(String host, String path) {
        Handler handler = routes.get(key(host, path));
        if (handler != null) return handler;
        String k = key(host, path);
        String best = null;
        for (String p : prefixRoutes.keySet()) {
            if (k.startsWith(p) && (best == null || p.length() > best.length())) best = p;
        }
        if (best != null) return prefixRoutes.get(best);
        // a fixed address that the code names: the one route of any host with this path
        String suffix = " " + path.toLowerCase(Locale.ROOT);
        for (Map.Entry<String, Handler> route : routes.entrySet()) {
            if (route.getKey().endsWith(suffix)) return route.getValue();
        }
        return null;
    }

    private static String key(String host, String path) {
        return host + " " + path.toLowerCase(Locale.ROOT);
    }

    public void listen() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String raw = exchange.getRequestURI().getRawPath();
        String[] parts = raw.substring(1).split("/", 2);
        Request request = new Request();
        request.host = parts[0];
        request.path = "/" + (parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        if (exchange.getRequestURI().getHost() != null) {
            // sent to it as a proxy (a fixed address that the code names): the address is the host
            request.host = exchange.getRequestURI().getHost();
            request.path = URLDecoder.decode(raw, "UTF-8");
        }
        request.method = exchange.getRequestMethod();
        for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
            request.headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
        }
        readForm(exchange.getRequestURI().getRawQuery(), request.params);
        request.body = readAll(exchange.getRequestBody());
        String body = new String(request.body, StandardCharsets.UTF_8);
        String type = request.headers.getOrDefault("content-type", "");
        if (type.contains("json") || body.trim().startsWith("{")) {
            try {
                JsonElement json = JsonParser.parseString(body);
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        request.params.add(e.getKey(), e.getValue());
                    }
                }
            } catch (RuntimeException ignored) {
                // not JSON after all: read as a form below
            }
        } else if (type.contains("x-www-form-urlencoded")) {
            readForm(body, request.params);
        }
        log.add(request.host + " " + request.path);
        Handler handler = find(request.host, request.path);
        int status = 200;
        String reply;
        byte[] file = null;
        if (handler == null) {
            status = 404;
            reply = gson.toJson(Reply.fail("404", "no such endpoint: " + request.path));
        } else {
            try {
                Object answer = handler.handle(request);
                if (answer instanceof Reply.Status) {
                    status = ((Reply.Status) answer).code;
                    answer = ((Reply.Status) answer).body;
                }
                if (answer instanceof byte[]) file = (byte[]) answer; // a stored file, sent as it is
                reply = answer instanceof String ? (String) answer : file != null ? "" : gson.toJson(answer);
            } catch (Exception e) {
                status = 500;
                reply = gson.toJson(Reply.fail("500", String.valueOf(e)));
            }
        }
        byte[] bytes = file != null ? file : reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", file != null ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void readForm(String form, JsonObject into) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.addProperty(k, v);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** The two envelopes that the app's callers parse. */
    public static class Reply {
        /** {status, code, msg, data}: success code "000000". */
        public static Map<String, Object> ok(Object data) {
            Map<String, Object> m = new HashMap<>();
            m.put("status", true);
            m.put("code", "000000");
            m.put("msg", "");
            m.put("data", data);
            return m;
        }

        public static Map<String, Object> fail(String code, String msg) {
            Map<String, Object> m = new HashMap<>();
            m.put("status", false);
            m.put("code", code);
            m.put("msg", msg);
            m.put("data", null);
            return m;
        }

        /** A reply with an HTTP status other than 200 (e.g. 401 for a refused token), with its body. */
        public static Status status(int code, Object body) {
            return new Status(code, body);
        }

        public static class Status {
            final int code;
            final Object body;

            Status(int code, Object body) {
                this.code = code;
                this.body = body;
            }
        }

        /** {Rstatus, Rcode, Rmsg, Rdata}. */
        public static Map<String, Object> rok(Object data) {
            Map<String, Object> m = new HashMap<>();
            m.put("Rstatus", true);
            m.put("Rcode", 0);
            m.put("Rmsg", "");
            m.put("Rdata", data);
            return m;
        }

        public static Map<String, Object> rfail(int code, String msg) {
            Map<String, Object> m = new HashMap<>();
            m.put("Rstatus", false);
            m.put("Rcode", code);
            m.put("Rmsg", msg);
            m.put("Rdata", null);
            return m;
        }

        public static List<Object> list(Iterable<?> items) {
            List<Object> out = new ArrayList<>();
            for (Object o : items) out.add(o);
            return out;
        }
    }
}
