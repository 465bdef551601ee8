/*
 * Stand-in for the home feed server: POST http://feeds.example/promotion/feeds pages through
 * stubs/server-data/feeds.example/feeds.json by "limit" from the "sp" cursor (the offset of the
 * next item), and POST http://api.example/promotion/reportNote takes the click reports of the
 * result screen's note. Both answer {status, message, data}. The images the feed names are
 * plain files under stubs/server-data/img.feeds.example/.
 */
package us.renbenix.host;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

final class HomeRoutes {
    static final File FEEDS = new File(LocalServer.DATA, "feeds.example/feeds.json");
    /** The reportNote forms received, oldest first. */
    static final List<Map<String, String>> REPORTS = new CopyOnWriteArrayList<>();

    static void register(LocalServer server) {
        server.route("feeds.example", "/promotion/feeds", new LocalServer.Route() {
            @Override
            public void handle(LocalServer.Request request) throws IOException {
                request.json(feeds(request.params()));
            }
        });
        server.route("api.example", "/promotion/reportNote", new LocalServer.Route() {
            @Override
            public void handle(LocalServer.Request request) throws IOException {
                Map<String, String> form = request.params();
                REPORTS.add(form);
                JsonObject data = new JsonObject();
                data.addProperty("type", form.get("type"));
                request.json(envelope(200, "ok", data));
            }
        });
    }

    static String feeds(Map<String, String> form) throws IOException {
        JsonArray all = JsonParser.parseString(
                new String(Files.readAllBytes(FEEDS.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
        int start = form.containsKey("sp") ? Integer.parseInt(form.get("sp")) : 0;
        int limit = form.containsKey("limit") ? Integer.parseInt(form.get("limit")) : 10;
        int end = Math.min(all.size(), start + limit);
        JsonArray page = new JsonArray();
        for (int i = start; i < end; i++) {
            page.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("sp", String.valueOf(end));
        data.addProperty("hasMore", end < all.size() ? 1 : 0);
        data.add("feeds", page);
        return envelope(200, "ok", data);
    }

    private static String envelope(int status, String message, JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        reply.add("data", data);
        return new Gson().toJson(reply);
    }
}
