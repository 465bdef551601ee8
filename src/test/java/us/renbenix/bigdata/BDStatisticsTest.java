/*
 * Robolectric tests of BDStatistics. Events are appended as JSON lines to .log files under
 * files/bdlog, and destroying the app starts BDUpService, which sends logs to LocalServer. A log
 * is deleted once its upload succeeds and kept when it fails. The tests turn the main looper with
 * AppStart.runLooper while the background work completes, and they find uploads by unpacking the
 * files in StatsRoutes.UPLOADS.
 */
package us.renbenix.bigdata;

import android.app.Application;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.GZIPInputStream;

import us.renbenix.bigdata.filecache.BDPreferences;
import us.renbenix.bigdata.webapi.type.BDModer;
import us.renbenix.host.AppStart;
import us.renbenix.host.LocalServer;
import us.renbenix.host.StatsRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BDStatisticsTest {
    private Application app;

    /** MyApplication has started the statistics; waits until its start-up has read the settings. */
    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        app = RuntimeEnvironment.getApplication();
        // Polls up to 200 × 50 ms; the stored upload request time is the sign that start-up has
        // read the settings.
        for (int i = 0; i < 200 && BDPreferences.getProperties(app).getProperty("pref_upload_request_time") == null; i++) {
            AppStart.runLooper(50);
        }
    }

    @Test
    public void eventIsOneLineOfTheLog() throws Exception {
        BDStatistics.onEvent(app, "adv", "id_adv_7_33", "a", "b");
        JSONObject record = new JSONObject(line(logWith("id_adv_7_33"), "id_adv_7_33"));
        assertEquals("adv", record.getString("key"));
        assertEquals("[\"a\",\"b\"]", record.getJSONArray("items").toString());
        assertNotNull(record.getString("eid"));
    }

    @Test
    public void exitUploadsTheClosedLogAndDeletesIt() throws Exception {
        // The surrogate pair is one emoji, and the id is found only if it survives UTF-8 through
        // both the log and the gzipped upload; the timestamp keeps the id from matching an upload
        // left by an earlier run.
        String id = "id_test_exit_\uD83D\uDE00" + System.currentTimeMillis();
        BDStatistics.onEvent(app, "adv", id);
        File log = logWith(id);
        assertTrue(exitUpload());
        // Polls up to 100 × 50 ms until the log is gone and its id appears in an upload.
        for (int i = 0; i < 100 && (log.exists() || !uploaded(id)); i++) {
            AppStart.runLooper(50);
        }
        assertTrue(uploaded(id));
        assertTrue(!log.exists());
    }

    @Test
    public void failedUploadKeepsTheLog() throws Exception {
        BDStatistics.onEvent(app, "adv", "id_test_down");
        File log = logWith("id_test_down");
        LocalServer.down();
        try {
            // The service still stops itself while the server is down; the finally block restarts
            // the server, so later tests get it even if the assertion fails.
            assertTrue(exitUpload());
        } finally {
            LocalServer.start();
        }
        assertTrue(log.exists());
        assertTrue(!uploaded("id_test_down"));
    }

    @Test
    public void anUploadPolicyThatIsNotJsonIsNoPolicy() throws Exception {
        assertNotNull(new BDModer().bdGetUploadType("http://bigdata.example/type"));
        // bdGetUploadType returns a value for the /type route and null for the /init route, whose
        // reply is not an upload policy.
        assertNull(new BDModer().bdGetUploadType("http://bigdata.example/init"));
    }

    /** Destroys the app as HomeActivity does, runs the upload service it starts; true once it stopped itself. */
    private boolean exitUpload() throws Exception {
        Intent intent = null;
        // Calls onDestroy again on each of up to 100 looper turns until an intent for a started
        // service appears.
        for (int i = 0; i < 100 && intent == null; i++) {
            BDStatistics.onDestroy(app);
            AppStart.runLooper(50);
            intent = shadowOf(app).getNextStartedService();
        }
        assertEquals(BDUpService.class.getName(), intent.getComponent().getClassName());
        // startCommand(0, 1) delivers the intent with no flags and start id 1; the service
        // stopping itself marks the end of its upload attempt, whether the upload succeeded or
        // failed.
        BDUpService service = Robolectric.buildService(BDUpService.class, intent).create().startCommand(0, 1).get();
        for (int i = 0; i < 200 && !shadowOf(service).isStoppedBySelf(); i++) {
            AppStart.runLooper(50);
        }
        return shadowOf(service).isStoppedBySelf();
    }

    private File logWith(String id) throws Exception {
        // Returns the first .log file with a line that mentions the id, or null when none does.
        for (File file : new File(app.getFilesDir(), "bdlog").listFiles()) {
            if (file.getName().endsWith(".log") && line(file, id) != null) {
                return file;
            }
        }
        return null;
    }

    private static String line(File file, String id) throws Exception {
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            // The id is matched with its quotes, so id_test_down does not match a longer id that
            // starts with it.
            if (line.contains("\"" + id + "\"")) {
                return line;
            }
        }
        return null;
    }

    private static boolean uploaded(String id) throws Exception {
        // Each stored upload is a gzip stream; a missing uploads directory gives null here and
        // therefore false.
        File[] files = StatsRoutes.UPLOADS.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            try (GZIPInputStream in = new GZIPInputStream(new FileInputStream(files[i]))) {
                if (new String(LocalServer.readAll(in), StandardCharsets.UTF_8).contains("\"" + id + "\"")) {
                    return true;
                }
            }
        }
        return false;
    }
}
