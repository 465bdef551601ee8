/*
 * Checks the splash ad that covers the home screen. Each test starts the local server, sets up the
 * AdvConfigManager singleton, builds HomeActivity, and then asks whether a fragment sits in the ad
 * container. The first test waits until the splash image has been downloaded, then checks the
 * countdown label, the ad link, and both ways out: the skip button and the timeout. The second
 * test empties the ad configuration and deletes the downloaded images, so home shows with no
 * splash. The singleton and the files under the app's files directory outlive each activity, so
 * the order of setup steps matters.
 */
package us.renbenix.matrix.ui.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import us.renbenix.advconfigdata.AdvConfig;
import us.renbenix.advconfigdata.AdvConfigManager;
import us.renbenix.host.LocalServer;
import us.renbenix.matrix.R;
import us.renbenix.matrix.ui.activity.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdvFragmentTest {
    /**
     * Key passed to loadDownloadedImage; the first test polls it until the splash image is on
     * disk.
     */
    private static final String SPLASH = "97452da035025c1c348c1406aad0f9e6";

    /**
     * setup() runs the activity through create, start and resume. Idling the main looper then runs
     * the tasks posted during startup, so fragment changes have taken effect before any assertion.
     */
    private static FragmentActivity home() {
        FragmentActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The splash counts as shown while any fragment occupies adv_container; once it is removed the
     * lookup gives null.
     */
    private static boolean splashShown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.adv_container) != null;
    }

    @Test
    public void splashAdCountsDownThenHomeShows() throws Exception {
        LocalServer.start();
        AdvConfigManager manager = AdvConfigManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication(), new AdvConfig("matrix", 1800, null, null));
        // Polls at most 200 times at 50 ms, about 10 s of real time. If the image never arrives
        // the loop just ends, and the assertions below fail instead.
        for (int i = 0; i < 200 && manager.loadDownloadedImage(SPLASH) == null; i++) {
            Thread.sleep(50);
        }

        FragmentActivity skipped = home();
        assertTrue(splashShown(skipped));
        Button skip = skipped.findViewById(R.id.skip_adv_btn);
        assertEquals("Skip 3", skip.getText().toString());
        assertNotNull(((ImageView) skipped.findViewById(R.id.welcome_ad_image_view)).getDrawable());
        assertEquals(View.VISIBLE, skipped.findViewById(R.id.start_adv_btn).getVisibility());
        // The countdown runs on the looper clock, so moving it one second turns "Skip 3" into
        // "Skip 2" without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Skip 2", skip.getText().toString());
        skipped.findViewById(R.id.start_adv_btn).performClick();
        Intent opened = shadowOf(skipped).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://img.photoapp.example/adv/promo.html", opened.getDataString());
        skip.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!splashShown(skipped));

        // The downloaded image is still stored, so a second activity shows the splash again. Five
        // seconds of looper time outlast the countdown that started at 3, so the splash must
        // remove itself.
        FragmentActivity waited = home();
        assertTrue(splashShown(waited));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(!splashShown(waited));
        assertNotNull(waited.findViewById(R.id.home_container));
    }

    @Test
    public void withoutAnAdTheHomeShowsAtOnce() throws Exception {
        // AdsRoutes reads this property as a file path. "none" is not a file, so the config route
        // answers 404.
        System.setProperty("ads.config", "none"); // the ad server has no configuration
        LocalServer.start();
        AdvConfigManager.getInstance().init(RuntimeEnvironment.getApplication(), new AdvConfig("matrix", 1800, null, null));
        Thread.sleep(300); // the refresh that the app's start began is stopped: drop what it downloaded
        // listFiles gives null when the directory does not exist, and the loop then does nothing.
        // A file that cannot be deleted fails the test.
        File[] images = new File(RuntimeEnvironment.getApplication().getFilesDir(), "adv/image").listFiles();
        for (int i = 0; images != null && i < images.length; i++) {
            assertTrue(images[i].delete());
        }
        // System properties are JVM-wide, so this is cleared before later tests ask for the
        // configuration.
        System.clearProperty("ads.config");
        FragmentActivity activity = home();
        assertTrue(!splashShown(activity));
        assertNull(activity.findViewById(R.id.skip_adv_btn));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Even after five seconds of looper time, the activity must not be finishing.
        assertTrue(!activity.isFinishing());
    }
}
