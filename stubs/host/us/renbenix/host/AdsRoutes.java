/*
 * Stand-in for the ad service: GET http://dispatcher.photoapp.example/api/v1/advConfig answers
 * the ad configuration data file stubs/server-data/ads/adv_config.json; the images it names are
 * static files under stubs/server-data/img.photoapp.example/adv/. -Dads.config=<file> serves
 * another configuration file; a missing file is answered 404.
 */
package us.renbenix.host;

import java.io.File;
import java.nio.file.Files;

final class AdsRoutes {
    static void register(LocalServer server) {
        server.route("dispatcher.photoapp.example", "/api/v1/advConfig", request -> {
            File config = new File(System.getProperty("ads.config", LocalServer.DATA + "/ads/adv_config.json"));
            if (config.isFile()) {
                request.reply(200, "application/json; charset=utf-8", Files.readAllBytes(config.toPath()));
            } else {
                request.reply(404, "text/plain", new byte[0]);
            }
        });
    }
}
