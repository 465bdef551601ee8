/*
 * Checks what InteractionFactoryImpl does when onClick runs on the object created from a link, by
 * reading the intents Robolectric records for the application. Each scheme takes its own path.
 * http opens the web screen or a browser view, chosen by the second create argument. component
 * launches an installed package, or shows a tip before its market link. downApk and callApi go to
 * the app hook and the local server without starting an activity. Other schemes open a view, and
 * empty or null links do nothing.
 */
package us.renbenix.interaction;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import us.renbenix.ProcessByApp.IAppCallback;
import us.renbenix.ProcessByApp.ProcessByApp;
import us.renbenix.WebView.WebviewContants;
import us.renbenix.host.AppStart;
import us.renbenix.host.LocalServer;
import us.renbenix.matrix.ui.activity.WebViewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InteractionFactoryImplTest {
    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Pops the next intent the application started, or returns null when none is left. Each call
     * consumes one intent.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void httpOpensTheWebScreenWhenInnerIsForcedElseTheBrowser() {
        // Created from the application, the web screen intent carries FLAG_ACTIVITY_NEW_TASK,
        // which the platform requires when an activity is started from a non-activity context.
        new InteractionFactoryImpl(app).create("http://promo.example/a.html", true).onClick();
        Intent web = next();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://promo.example/a.html", web.getStringExtra(WebviewContants.WEB_VIEW_URL_KEY));
        assertTrue((web.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // With the second argument false, an https link opens a plain ACTION_VIEW on the URL.
        new InteractionFactoryImpl(activity).create("https://promo.example/b", false).onClick();
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://promo.example/b"), view.getData());
    }

    @Test
    public void componentOpensTheMarketAfterTheTipOrLaunchesTheInstalledApp() throws Exception {
        String market = "market://details?id=com.absent.app";
        // The market link is URL-encoded into link so that its own ? and = stay inside that one
        // parameter. com.absent.app is not installed, so a tip dialog shows and nothing starts
        // until its right button is clicked.
        new InteractionFactoryImpl(activity).create("component://key/adv?pkg=com.absent.app&link="
                + URLEncoder.encode(market, "utf-8"), false).onClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertNull(next());
        tip.findViewById(R.id.dialog_md_rightbtn).performClick();
        assertEquals(Uri.parse(market), next().getData());

        // Registering a launcher activity for com.present.app makes the package manager resolve
        // it. With noTip=1, the click launches that activity directly.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.present.app");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.present.app";
        info.activityInfo.name = "com.present.app.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(main, info);
        new InteractionFactoryImpl(activity).create("component://key/adv?pkg=com.present.app&link="
                + URLEncoder.encode(market, "utf-8") + "&noTip=1", false).onClick();
        assertEquals("com.present.app.Main", next().getComponent().getClassName());
    }

    @Test
    public void downApkGoesToTheAppHookAndCallApiGetsTheLinkSilently() throws Exception {
        // The app hook is swapped for one that records the URI, and the saved hook is put back in
        // finally. A failure here therefore leaves the shared ProcessByApp callback unchanged for
        // other tests.
        IAppCallback saved = ProcessByApp.getInstance().GetCallback();
        final String[] asked = new String[1];
        ProcessByApp.getInstance().SetCallback(new IAppCallback() {
            @Override
            public void DownLoadApk(String uri) {
                asked[0] = uri;
            }
        });
        try {
            // The link is encoded so that its own a=1&b=2 query reaches DownLoadApk whole and
            // decoded. This create call takes the link alone.
            new InteractionFactoryImpl(app).create("downApk://key/adv?link="
                    + URLEncoder.encode("http://apps.example/demo.apk?a=1&b=2", "utf-8")).onClick();
        } finally {
            ProcessByApp.getInstance().SetCallback(saved);
        }
        assertEquals("http://apps.example/demo.apk?a=1&b=2", asked[0]);

        final CountDownLatch called = new CountDownLatch(1);
        // The route counts the latch down when the API link is requested and answers with an empty
        // JSON object.
        LocalServer.start().route("api.example", "/adv/ping", new LocalServer.Route() {
            @Override
            public void handle(LocalServer.Request request) throws java.io.IOException {
                called.countDown();
                request.json("{}");
            }
        });
        new InteractionFactoryImpl(app).create("callApi://key/adv?link="
                + URLEncoder.encode("http://api.example/adv/ping", "utf-8")).onClick();
        // Runs the looper in slices of 50, at most 60 times, until the route is hit. After that,
        // neither link may have started an activity.
        for (int i = 0; i < 60 && called.getCount() > 0; i++) {
            AppStart.runLooper(50);
        }
        assertTrue(called.await(1, TimeUnit.SECONDS));
        assertNull(next());
    }

    @Test
    public void otherSchemesAreViewedAndEmptyLinksDoNothing() {
        new InteractionFactoryImpl(app).create("market://details?id=x", false).onClick();
        assertEquals(Uri.parse("market://details?id=x"), next().getData());
        // Empty and null links both do nothing, and the single assertNull covers both.
        new InteractionFactoryImpl(app).create("", true).onClick();
        new InteractionFactoryImpl(app).create(null, true).onClick();
        assertNull(next());
    }
}
