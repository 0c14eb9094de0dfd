package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * STAND-IN, not the product's code: one small local HTTP server that stands in for every remote
 * service the app calls (the weather web API, the raster tile and feature servers, the profile
 * (UPS/DSX) service with its consents and change queue, the privacy config backend and its
 * settings and data-rights pages, the ads config and the Factual/WeatherFX targeting calls). The
 * privacy regime follows the locale's country, or the system property {@code stubserver.country}
 * (a stand-in for geo-IP). It binds 127.0.0.1 only. Every answer is worked out from the request by
 * {@link WeatherModel} and {@link Places}; nothing is canned.
 *
 * Start it alone with {@code java stubserver.StubServer [port]} (port also from the system
 * property {@code stubserver.port}, default 8765), or in-process with {@link #start(int)} and
 * {@link #stop()}.
 */
public final class StubServer {

    public static final int DEFAULT_PORT = 8765;

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static StubServer running;

    private final HttpServer server;

    private StubServer(HttpServer server) {
        this.server = server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0])
                : Integer.getInteger("stubserver.port", DEFAULT_PORT);
        start(port);
        System.out.println("stub server listening on http://127.0.0.1:" + port + "/");
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port), or returns the one running. */
    public static synchronized StubServer start(int port) throws IOException {
        if (running != null) {
            return running;
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", StubServer::handle);
        http.start();
        running = new StubServer(http);
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** One request: method, decoded path segments, decoded query, body and the answer to send. */
    static final class Request {
        final String method;
        final String path;
        final List<String> segments;
        final Map<String, String> query;
        final String body;
        final String host;
        /** Request headers by lower-case name (first value); {@link #headers} are the answer's. */
        final Map<String, String> requestHeaders = new LinkedHashMap<>();
        final Map<String, String> headers = new LinkedHashMap<>();
        int status = 200;
        String contentType = "application/json;charset=utf-8";
        byte[] answer = new byte[0];

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = decode(exchange.getRequestURI().getRawPath());
            List<String> parts = new ArrayList<>();
            for (String s : exchange.getRequestURI().getRawPath().split("/")) {
                if (!s.isEmpty()) {
                    parts.add(decode(s));
                }
            }
            segments = parts;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            query = form(exchange.getRequestURI().getRawQuery());
            exchange.getRequestHeaders().forEach((name, values) ->
                    requestHeaders.put(name.toLowerCase(Locale.ROOT), values.isEmpty() ? "" : values.get(0)));
            String h = requestHeaders.get("host");
            host = h == null ? "localhost:" + exchange.getLocalAddress().getPort() : h;
        }

        String q(String name, String fallback) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? fallback : v;
        }

        String seg(int i) {
            return i < segments.size() ? segments.get(i) : "";
        }

        void json(Object value) {
            answer = GSON.toJson(value).getBytes(StandardCharsets.UTF_8);
        }

        void fail(int code, String message) {
            status = code;
            json(obj("error", message));
        }
    }

    static Map<String, String> form(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(decodeForm(pair.substring(0, eq)), decodeForm(pair.substring(eq + 1)));
                } else if (!pair.isEmpty()) {
                    map.put(decodeForm(pair), "");
                }
            }
        }
        return map;
    }

    /** Query strings and form bodies: '+' stands for a space. */
    static String decodeForm(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** Paths: '+' is itself. */
    static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    /** An ordered JSON object from key, value pairs; null values are left out. */
    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                map.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        }
        return map;
    }

    static List<Object> list(Object... values) {
        return new ArrayList<>(Arrays.asList(values));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            Request req = new Request(exchange);
            try {
                route(req);
            } catch (IllegalArgumentException e) {
                req.fail(400, String.valueOf(e.getMessage()));
            } catch (RuntimeException e) {
                req.fail(500, e.toString());
            }
            exchange.getResponseHeaders().set("Content-Type", req.contentType);
            for (Map.Entry<String, String> header : req.headers.entrySet()) {
                exchange.getResponseHeaders().add(header.getKey(), header.getValue());
            }
            boolean empty = req.status == 204 || "HEAD".equals(req.method);
            exchange.sendResponseHeaders(req.status, empty ? -1 : req.answer.length);
            if (!empty) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(req.answer);
                }
            }
        } finally {
            exchange.close();
        }
    }

    private static void route(Request req) {
        String first = req.seg(0);
        String second = req.seg(1);
        if ("v2".equals(first) && "turbo".equals(second)) {
            WeatherApi.turbo(req);
        } else if ("v3".equals(first) && "location".equals(second)) {
            WeatherApi.location(req);
        } else if ("v1".equals(first) && ("geocode".equals(second) || "notification".equals(second))) {
            WeatherApi.v1(req);
        } else if ("v3".equals(first) && "TileServer".equals(second)) {
            MapApi.tileServer(req);
        } else if ("v2".equals(first) && "vector-api".equals(second)) {
            MapApi.featureServer(req);
        } else {
            ServiceApi.handle(req);
        }
    }
}
