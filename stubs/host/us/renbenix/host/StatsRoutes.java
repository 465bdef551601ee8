/*
 * Stand-in for the usage statistics service (bigdata.example): the init ping (200), the upload
 * policy (the data file stubs/server-data/bigdata.example/type.json) and the log upload, which
 * keeps each gzipped log it receives in target/uploads/bigdata and answers 200.
 */
package us.renbenix.host;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class StatsRoutes {
    static final String HOST = "bigdata.example";
    public static final File UPLOADS = new File("target/uploads/bigdata");

    private StatsRoutes() {
    }

    static void register(LocalServer server) {
        server.route(HOST, "/init", request ->
                request.reply(200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8)));
        server.route(HOST, "/type", request ->
                request.json(new String(Files.readAllBytes(new File(LocalServer.DATA, HOST + "/type.json").toPath()),
                        StandardCharsets.UTF_8)));
        server.route(HOST, "/post", request -> {
            byte[] body = request.body;
            if (body.length < 2 || (body[0] & 0xff) != 0x1f || (body[1] & 0xff) != 0x8b) {
                request.reply(400, "text/plain", "not gzip".getBytes(StandardCharsets.UTF_8));
                return;
            }
            UPLOADS.mkdirs();
            Files.write(File.createTempFile("log", ".gz", UPLOADS).toPath(), body);
            request.reply(200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
        });
    }
}
