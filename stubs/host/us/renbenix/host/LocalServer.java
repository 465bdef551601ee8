/*
 * Stand-in for the app's servers (feeds, ads, statistics, uploads, images): one small
 * local HTTP server on this machine. The app's URLs stay as they are; the JVM proxy
 * setting (http.proxyHost/http.proxyPort) brings every plain-http request here, and the
 * server answers by host and path: a registered route, else a file under
 * stubs/server-data/<host>/<path>.
 */
package us.renbenix.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Serves every host the app calls from one loopback server: dispatch takes the host from the
 * proxy-style absolute URI or the Host header, runs the route registered under host plus path,
 * else sends the file under DATA/host/path, else answers 404.
 */
public final class LocalServer {
    public static final File DATA = new File("stubs/server-data");

    /** Route handlers are given the request and answer it themselves. */
    public interface Route {
        void handle(Request request) throws IOException;
    }

    public static final class Request {
        public final HttpExchange exchange;
        public final String host;
        public final String path;
        public final byte[] body;

        Request(HttpExchange exchange, String host, String path, byte[] body) {
            this.exchange = exchange;
            this.host = host;
            this.path = path;
            this.body = body;
        }

        /** Query and url-encoded form parameters together. */
        public Map<String, String> params() {
            Map<String, String> map = new LinkedHashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), map);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8), map);
            }
            return map;
        }

        public void reply(int status, String contentType, byte[] data) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        }

        public void json(String json) throws IOException {
            reply(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        private static void parse(String query, Map<String, String> map) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
    }

    private static LocalServer sInstance;

    private final HttpServer server;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();

    private LocalServer() throws IOException {
        // Port 0 lets the system pick a free port, which start() reads back for the proxy setting.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                dispatch(exchange);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        // each part's routes
        HomeRoutes.register(this);
        AdsRoutes.register(this);
        StatsRoutes.register(this);
        WebRoutes.register(this);
    }

    /** Starts the server once and points the JVM's HTTP proxy setting at it. */
    public static synchronized LocalServer start() throws IOException {
        if (sInstance == null) {
            sInstance = new LocalServer();
        }
        int port = sInstance.server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return sInstance;
    }

    /** Points the proxy setting at a port where nothing listens: the servers are down. */
    public static void down() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "9");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void route(String host, String path, Route route) {
        routes.put(host + path, route);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost();
        if (host == null) {
            host = exchange.getRequestHeaders().getFirst("Host");
            if (host != null && host.contains(":")) {
                host = host.substring(0, host.indexOf(':'));
            }
        }
        String path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
        byte[] body = readAll(exchange.getRequestBody());
        Request request = new Request(exchange, host, path, body);
        try {
            Route route = routes.get(host + path);
            if (route != null) {
                route.handle(request);
                return;
            }
            File file = new File(new File(DATA, String.valueOf(host)), path);
            // The canonical-path check keeps a path with .. segments from reaching files outside
            // DATA.
            if (file.isFile() && file.getCanonicalPath().startsWith(DATA.getCanonicalPath())) {
                request.reply(200, contentType(file.getName()), Files.readAllBytes(file.toPath()));
            } else {
                request.reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            // Only runtime exceptions become a 500 reply; an IOException from a route passes on to
            // the HttpServer, and the finally block still closes the exchange.
            request.reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static String contentType(String name) {
        if (name.endsWith(".json")) return "application/json; charset=utf-8";
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".html")) return "text/html; charset=utf-8";
        if (name.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
