/*
 * Stand-in for the upload endpoint that web pages give the JS bridge's uploadImage
 * (POST http://web.example/upload, the image bytes as the body): keeps each file in
 * target/uploads/web and answers {"serverId":"<id>"}, the id being the kept file's name.
 */
package us.renbenix.host;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class WebRoutes {
    static final String HOST = "web.example";
    public static final File UPLOADS = new File("target/uploads/web");

    private WebRoutes() {
    }

    static void register(LocalServer server) {
        server.route(HOST, "/upload", request -> {
            if (!"POST".equals(request.exchange.getRequestMethod()) || request.body.length == 0) {
                request.reply(400, "text/plain", "no file".getBytes(StandardCharsets.UTF_8));
                return;
            }
            UPLOADS.mkdirs();
            File kept = File.createTempFile("img", ".jpg", UPLOADS);
            Files.write(kept.toPath(), request.body);
            request.json("{\"serverId\":\"" + kept.getName() + "\"}");
        });
    }
}
