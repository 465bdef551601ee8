/*
 * Follows a downApk link from the click to the installer. InteractionFactoryImpl starts a download
 * that the local server answers, and the test waits until an install intent is started.
 */
package us.renbenix.matrix.model.download;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import us.renbenix.host.AppStart;
import us.renbenix.host.LocalServer;
import us.renbenix.interaction.InteractionFactoryImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownLoadFileManagerTest {

    @Test
    public void downApkLinkDownloadsAndOpensTheInstaller() throws Exception {
        LocalServer.start();
        new InteractionFactoryImpl(RuntimeEnvironment.getApplication())
                .create("downApk://key/adv?link=http://apps.example/demo.apk", false).onClick();

        // Polls up to 100 times, running the looper for 50 each time, until the download finishes
        // and an install intent appears.
        Intent install = null;
        for (int i = 0; i < 100 && install == null; i++) {
            AppStart.runLooper(50);
            install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The intent views the downloaded file with the APK MIME type. Its size must equal that of
        // the stub file the local server serves for apps.example.
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertTrue(apk.getName().endsWith(".apk"));
        assertEquals(new File("stubs/server-data/apps.example/demo.apk").length(), apk.length());
    }
}
