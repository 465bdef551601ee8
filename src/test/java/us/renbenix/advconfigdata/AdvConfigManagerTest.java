/*
 * Robolectric tests of AdvConfigManager against LocalServer. Each test points the server at a
 * configuration, lets the singleton manager refresh, and then checks what it stored, which items
 * getItems still returns and which images it downloaded. The refresh finishes after init returns,
 * so the helpers poll the stored adv/adv_data.json or the downloaded images. Errors arrive through
 * the AdvConfig listener, which appends them in order to a list that the tests compare.
 */
package us.renbenix.advconfigdata;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import us.renbenix.advconfigdata.crontab.CrontabParser;
import us.renbenix.advconfigdata.database.AdvItem;
import us.renbenix.common.utils.TimeUtils;
import us.renbenix.host.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdvConfigManagerTest {
    /**
     * Area guids that key the served configuration; BANNER is the guid of the only area in the
     * hand-built configurations.
     */
    private static final String SPLASH = "97452da035025c1c348c1406aad0f9e6";
    private static final String BANNER = "10b0f4d61c771f6c7611782883e3e12d";

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> errors = new ArrayList<>();
    /**
     * The name "matrix" reappears as the host of the generated interaction URIs; the listener
     * records each lifecycle error as a word, so the order of several errors can be asserted.
     */
    private final AdvConfig config = new AdvConfig("matrix", 1800, null, new AdvConfig.LifecycleListener() {
        @Override
        public void onParseAdvError() {
            errors.add("parse");
        }

        @Override
        public void onReadAdvCacheFileError() {
            errors.add("read");
        }
    });

    @After
    public void serveTheDataFileAgain() {
        // The system property ads.config chooses what the server serves; if it were not cleared, a
        // later test that does not set it would get the previous test's file or nothing.
        System.clearProperty("ads.config");
    }

    /** The manager after a refresh from the ad server serving json (null: serving nothing). */
    private AdvConfigManager refreshedWith(String json) throws Exception {
        // String.valueOf writes the text "null" for a null json; the property is then set to
        // "none", so that file goes unused.
        File served = new File(context.getCacheDir(), "served.json");
        Files.write(served.toPath(), String.valueOf(json).getBytes(StandardCharsets.UTF_8));
        System.setProperty("ads.config", json == null ? "none" : served.getPath());
        LocalServer.start();
        AdvConfigManager manager = AdvConfigManager.getInstance();
        manager.init(context, config);
        File stored = new File(context.getFilesDir(), "adv/adv_data.json");
        // Waits at most 200 × 25 ms, about 5 s, until the stored file holds exactly the served
        // text; with null json there is nothing to wait for, so the loop is skipped.
        for (int i = 0; i < 200 && json != null
                && !(stored.isFile() && json.equals(new String(Files.readAllBytes(stored.toPath()), StandardCharsets.UTF_8))); i++) {
            Thread.sleep(25);
        }
        return manager;
    }

    private static String item(String id, double priority, long active, long expire, String cron) {
        // A non-null cron also sets activeType 2; every item gets the same apkLink click data.
        return "{\"advId\":\"" + id + "\",\"priority\":" + priority + ",\"activeTime\":" + active
                + ",\"expireTime\":" + expire + (cron == null ? "" : ",\"activeType\":2,\"crontab\":\"" + cron + "\"")
                + ",\"advData\":{\"clickType\":\"apkLink\",\"clickUrl\":\"http://apps.example/a.apk\"}}";
    }

    @Test
    public void refreshStoresTheServersConfigurationAndItsImages() throws Exception {
        LocalServer.start();
        AdvConfigManager manager = AdvConfigManager.getInstance();
        manager.init(context, config);
        AdvItem splash = null;
        // Polls up to 200 × 50 ms until both the splash and the banner images are available.
        for (int i = 0; i < 200 && (splash == null || manager.loadDownloadedImage(BANNER) == null); i++) {
            Thread.sleep(50);
            splash = manager.loadDownloadedImage(SPLASH);
        }
        assertTrue(new File(context.getFilesDir(), "adv/adv_data.json").isFile());
        assertNotNull(splash);
        assertEquals("splash-1", splash.advId);
        assertTrue(new File(splash.downloadedFilePath).isFile());
        assertTrue(new File(splash.downloadedIconPath).isFile());
        List<AdvItem> banner = manager.getItems(BANNER);
        assertEquals(2, banner.size());
        assertEquals("banner-1", banner.get(0).advId);
        assertFalse(manager.getInitStamp().isEmpty());
        assertTrue(errors.isEmpty());
    }

    @Test
    public void getItemsKeepsOnlyLiveItemsWhoseCronMatches() throws Exception {
        long now = TimeUtils.currentTimeMillisInLocal() / 1000;
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0 while the cron month field counts from 1, so this is next
        // month: June gives (5 + 1) % 12 + 1 = 7, and December gives 1, never the current month.
        int otherMonth = (calendar.get(Calendar.MONTH) + 1) % 12 + 1;
        AdvConfigManager manager = refreshedWith("{\"data\":{\"areaList\":[{\"guid\":\"" + BANNER + "\",\"advList\":["
                + item("expired", 9, now - 100, now - 10, null) + ","
                + item("future", 9, now + 100, now + 1000, null) + ","
                + item("live", 1, now - 100, now + 1000, null) + ","
                + item("cron-now", 2, now - 100, now + 1000, "* * * * *") + ","
                + item("cron-bad", 9, now - 100, now + 1000, "x * * * *") + ","
                + item("cron-other-month", 3, now - 100, now + 1000, "* * * " + otherMonth + " *")
                + "]}]}}");
        List<AdvItem> items = manager.getItems(BANNER);
        // Only two of the six items are expected. expired and future fall outside their time
        // windows, cron-bad has x as its minute, and cron-other-month names another month. Higher
        // priority comes first, so cron-now (2) precedes live (1).
        assertEquals(2, items.size());
        assertEquals("cron-now", items.get(0).advId);
        assertEquals("live", items.get(1).advId);
        assertEquals("downApk://matrix/adv?link=http%3A%2F%2Fapps.example%2Fa.apk", items.get(1).interactionUri);
        assertNull(manager.loadDownloadedImage(items.get(1)));
        assertTrue(manager.getItems(SPLASH).isEmpty());
        assertTrue(errors.isEmpty());
    }

    @Test
    public void cronFieldsFollowTheFiveFieldRules() {
        CrontabParser parser = new CrontabParser();
        Calendar monday11 = Calendar.getInstance();
        // December 14 2026 is a Monday and December 19 the following Saturday, both at 11:30.
        monday11.set(2026, Calendar.DECEMBER, 14, 11, 30);
        Calendar saturday11 = Calendar.getInstance();
        saturday11.set(2026, Calendar.DECEMBER, 19, 11, 30);
        // 9-17/2 steps through the hours 9, 11, 13, 15 and 17, so 11 matches; 10-18/2 gives only
        // even hours.
        assertTrue(parser.parse("30 9-17/2 * * 1-5").equalsCalendar(monday11));
        assertFalse(parser.parse("30 9-17/2 * * 1-5").equalsCalendar(saturday11));
        assertFalse(parser.parse("30 10-18/2 * * *").equalsCalendar(monday11));
        // day of month and weekday both given: either matches
        assertTrue(parser.parse("*/15 11 19 12 1").equalsCalendar(monday11));
        assertTrue(parser.parse("0,30 11 1 * 6,7").equalsCalendar(saturday11));
    }

    @Test
    public void aBadConfigurationIsReportedToTheLifecycleListener() throws Exception {
        // An item without advId is reported as a parse error and leaves the area with no items.
        AdvConfigManager manager = refreshedWith("{\"data\":{\"areaList\":[{\"guid\":\"" + BANNER + "\",\"advList\":[{\"title\":\"no id\"}]}]}}");
        assertTrue(manager.getItems(BANNER).isEmpty());
        assertEquals("[parse]", errors.toString());

        // Serving nothing adds no error and keeps the stored file, which the delete below needs; a
        // directory with the same name then makes the next cache read fail.
        refreshedWith(null);
        File file = new File(context.getFilesDir(), "adv/adv_data.json");
        assertTrue(file.delete() && file.mkdir());
        AdvConfigManager unreadable = refreshedWith(null);
        assertTrue(unreadable.getItems(BANNER).isEmpty());
        assertEquals("[parse, read]", errors.toString());
    }
}
