/*
 * Stand-in for the ad service: GET http://dispatcher.photoapp.example/api/v1/advConfig answers
 * the ad configuration data file stubs/server-data/ads/adv_config.json; the images it names are
 * static files under stubs/server-data/img.photoapp.example/adv/.
 */
package us.renbenix.host;

import java.io.File;
import java.nio.file.Files;

final class AdsRoutes {
    static final File CONFIG = new File(LocalServer.DATA, "ads/adv_config.json");

    static void register(LocalServer server) {
        server.route("dispatcher.photoapp.example", "/api/v1/advConfig", request ->
                request.reply(200, "application/json; charset=utf-8", Files.readAllBytes(CONFIG.toPath())));
    }
}
