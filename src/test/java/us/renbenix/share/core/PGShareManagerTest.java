/*
 * Drives PGShareManager.siteShare for several ShareSites and records every listener callback in
 * events. For SDK-backed sites, the test reads the params handed to the ShareSDK platform through
 * getLastShared. For sites that open another app, the test uses install() to decide whether that
 * app exists. JUnit creates a new instance for each test method, so events starts empty in every
 * test.
 */
package us.renbenix.share.core;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import us.renbenix.share.exception.AppNotExistException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PGShareManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * onShareError adds two entries, the site and then the throwable, so an error shows at indices
     * 0 and 1.
     */
    private final List<Object> events = new ArrayList<>();
    private final PGShareListener listener = new PGShareListener() {
        @Override
        public void onShareComplete(ShareSite site, boolean success) {
            events.add(site + " complete " + success);
        }

        @Override
        public void onShareError(ShareSite site, Throwable throwable) {
            events.add(site);
            events.add(throwable);
        }

        @Override
        public void onShareCancel(ShareSite site) {
            events.add(site + " cancel");
        }
    };

    private File photo() throws Exception {
        // Writes four fixed bytes to the same cache file on every call. Repeated calls therefore
        // return equal paths, which the assertions compare.
        File file = new File(app.getCacheDir(), "saved.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        return file;
    }

    private void install(String packageName) {
        // Registers a launcher activity named after the package, so the package counts as
        // installed for the share code.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    @Test
    public void facebookSharesTheSavedPhotoThroughThePlatform() throws Exception {
        File photo = photo();
        PGShareInfo info = new PGShareInfo();
        info.setImageUri("file://" + photo.getPath());
        PGShareManager.getInstance().siteShare(app, ShareSite.FACEBOOK, info, listener);

        assertEquals("[FACEBOOK complete true]", events.toString());
        assertEquals(photo.getPath(), ShareSDK.getPlatform(Facebook.NAME).getLastShared().getImagePath());
    }

    @Test
    public void instagramWithoutItsAppReportsNotInstalledAndWithItSendsThePhoto() throws Exception {
        PGShareInfo info = new PGShareInfo();
        // Without the app, the share reports the site plus an AppNotExistException and starts no
        // activity.
        info.setImageUri(photo().getPath());
        PGShareManager.getInstance().siteShare(app, ShareSite.INSTAGRAM, info, listener);
        assertEquals(ShareSite.INSTAGRAM, events.get(0));
        assertTrue(events.get(1) instanceof AppNotExistException);
        assertNull(shadowOf(app).getNextStartedActivity());

        install("com.instagram.android");
        // Cleared so the second assertion sees only the second share's events.
        events.clear();
        PGShareManager.getInstance().siteShare(app, ShareSite.INSTAGRAM, info, listener);
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.instagram.android", sent.getPackage());
        // The bare path is sent as a file Uri in EXTRA_STREAM.
        assertEquals(Uri.fromFile(photo()), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("[INSTAGRAM complete true]", events.toString());
    }

    @Test
    public void webContentReachesThePlatformParams() throws Exception {
        PGShareInfo image = new PGShareInfo();
        image.setImageUri("http://img.example/a.jpg");
        PGShareManager.getInstance().siteShare(app, ShareSite.QZONE, image, listener);
        Platform.ShareParams qzone = ShareSDK.getPlatform(QZone.NAME).getLastShared();
        assertEquals("http://img.example/a.jpg", qzone.getImageUrl());
        // The info sets no title, yet the params carry "Matrix", so the manager fills in this
        // title when none is given.
        assertEquals("Matrix", qzone.getTitle());

        // Registers the WeChat package before that share is attempted.
        install("com.tencent.mm");
        PGShareInfo page = new PGShareInfo();
        page.setTitle("t");
        page.setWebUrl("http://page.example/");
        page.setThumbUri("file://" + photo().getPath());
        PGShareManager.getInstance().siteShare(app, ShareSite.WECHAT_FRIENDS, page, listener);
        Platform.ShareParams wechat = ShareSDK.getPlatform(Wechat.NAME).getLastShared();
        assertEquals(photo().getPath(), wechat.getImagePath());
        assertEquals(Platform.SHARE_WEBPAGE, wechat.getShareType());
        // events is not cleared in this test, so both completions appear in call order.
        assertEquals("[QZONE complete true, WECHAT_FRIENDS complete true]", events.toString());
    }
}
