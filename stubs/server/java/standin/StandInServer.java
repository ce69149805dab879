// The stand-in server (stubs/server): replaces the app's remote server, whose code is not part of
// this project, on this machine. Plain JDK HTTP (com.sun.net.httpserver). Every app request is a
// form-encoded POST to http://localhost:8099/<path>; the reply is JSON {success, message, data}
// computed by Api from the request and the Store. The HR module's paths (/hr/...) have their own
// router, HR_ROUTES. Start: stubs/server/run.sh (or mvn exec:exec@server); tests call start(port).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class StandInServer {

    /** Handlers of the HR module's JSON API, by path below /hr/. */
    static final Map<String, Function<Map<String, String>, Object>> HR_ROUTES = new ConcurrentHashMap<>();

    private final HttpServer http;
    private final Path seed;
    private volatile Api api;

    private StandInServer(HttpServer http, Path seed) {
        this.http = http;
        this.seed = seed;
    }

    /** Starts a server on localhost:port seeded from stubs/server/seed.json (relative to the project). */
    public static StandInServer start(int port) throws IOException {
        return start(port, Paths.get("stubs", "server", "seed.json"));
    }

    public static StandInServer start(int port, Path seed) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        StandInServer server = new StandInServer(http, seed);
        server.reset();
        http.createContext("/", server::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return server;
    }

    /** Forgets what was posted: the store is loaded again from the seed file. */
    public void reset() throws IOException {
        api = new Api(Store.load(seed));
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object reply;
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            params.putAll(path.startsWith("hr/") ? HrApi.params(body) : parseForm(body));
            if (path.startsWith("hr/")) {
                Function<Map<String, String>, Object> route = HR_ROUTES.get(path.substring(3));
                reply = route != null ? route.apply(params) : null;
            } else {
                reply = api.handle(path, params);
            }
            if (reply instanceof Raw) {
                status = ((Raw) reply).status;
            }
            if (reply == null) {
                status = 404;
                reply = Api.reply(false, "Unknown service: " + path, null);
            }
            log(exchange.getRequestMethod() + " /" + path + " " + params.keySet() + " -> " + status);
        } catch (RuntimeException e) {
            status = 500;
            reply = Api.reply(false, "Server error: " + e, null);
            e.printStackTrace();
        }
        byte[] body = reply instanceof Raw ? ((Raw) reply).body : Json.write(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply instanceof Raw ? ((Raw) reply).type : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A reply that is no JSON (a page, a PDF, a spreadsheet, an image): sent as it is, with its type. */
    static final class Raw {
        final String type;
        final byte[] body;
        /** The HTTP status it is sent with. */
        int status = 200;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    static Map<String, String> parseForm(String form) {
        Map<String, String> params = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void log(String line) {
        if (!Boolean.getBoolean("standin.quiet")) {
            System.out.println("[stand-in] " + line);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        Path seed = args.length > 1 ? Paths.get(args[1]) : Paths.get("stubs", "server", "seed.json");
        start(port, seed);
        System.out.println("[stand-in] listening on http://localhost:" + port + "/ (seed " + seed + ")");
    }
}
