// Stand-in for the app's REST API server, which can't be had here: a small HTTP server on loopback that keeps
// its data in memory, loaded from the seed files in stubs/seed/, and answers each endpoint from the request.
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class ApiStubServer {
    public interface Route {
        /** Returns a JsonElement (sent as JSON) or a byte[] (sent as a file); null answers 404. */
        Object handle(Map<String, String> params) throws Exception;
    }

    public final JsonObject data = new JsonObject();
    public String baseUrl;
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer server;

    public ApiStubServer(File seedDir) throws IOException {
        File[] files = seedDir.listFiles((dir, name) -> name.endsWith(".json"));
        for (File f : files) {
            try (FileReader r = new FileReader(f, StandardCharsets.UTF_8)) {
                new Gson().fromJson(r, JsonObject.class).entrySet().forEach(e -> data.add(e.getKey(), e.getValue()));
            }
        }
        MemberRoutes.register(this);
        BookmarkRoutes.register(this);
        AlbumRoutes.register(this);
        CardRoutes.register(this);
        VideoRoutes.register(this);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Starts on 127.0.0.1 (port 0 = any free port) and returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), params);
        parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        String path = ex.getRequestURI().getPath();
        Route route = routes.get(path);
        Object answer;
        try {
            answer = route == null ? null : route.handle(params);
        } catch (Exception e) {
            answer = null;
        }
        System.out.println("stub: " + ex.getRequestMethod() + " " + path + " " + params + (answer == null ? " -> 404" : ""));
        byte[] body;
        if (answer instanceof byte[]) {
            body = (byte[]) answer;
            ex.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "application/octet-stream");
        } else {
            body = (answer == null ? "{\"result\":\"not_found\"}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        ex.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** The member whose token this is, or null. */
    public JsonObject member(String token) {
        for (JsonElement m : data.getAsJsonArray("members")) {
            if (m.getAsJsonObject().get("token").getAsString().equals(token)) return m.getAsJsonObject();
        }
        return null;
    }

    public static JsonObject result(String result) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        return o;
    }

    /** Starts the server from the command line: ApiStubServer [port] */
    public static void main(String[] args) throws IOException {
        String url = new ApiStubServer(new File("stubs/seed")).start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub API server at " + url);
    }
}
