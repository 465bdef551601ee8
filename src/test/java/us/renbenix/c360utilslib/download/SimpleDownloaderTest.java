/*
 * Robolectric tests of SimpleDownloader against LocalServer. Downloads finish off the main thread,
 * and the listener records each callback as a string in events, so waitFor can turn the main
 * looper until the expected string arrives. Besides the file contents, the tests check that no
 * .tmp file is left beside a target and that the final success or failure callback runs on the
 * main looper's thread.
 */
package us.renbenix.c360utilslib.download;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.renbenix.host.AppStart;
import us.renbenix.host.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SimpleDownloaderTest {
    private final List<String> events = new ArrayList<>();
    /**
     * Set by the final success or failure callback, so a test can check which thread delivered it.
     */
    private Thread callbackThread;
    private Exception failure;
    private File dir;

    private final SimpleDownloadListener listener = new SimpleDownloadListener() {
        @Override
        public void onDownloadSuccess(Object tag) {
            callbackThread = Thread.currentThread();
            events.add("success " + tag);
        }

        @Override
        public void onDownloadItemSuccess(String url, String filePath, Object tag) {
            // Records only the file name, so events do not depend on the cache directory path.
            events.add("item " + new File(filePath).getName());
        }

        @Override
        public void onDownloadFail(Exception e, Object tag) {
            callbackThread = Thread.currentThread();
            failure = e;
            events.add("fail " + tag);
        }

        @Override
        public void onDownloadProgress(int progress, Object tag) {
        }

        @Override
        public boolean isShowDownloadProgress() {
            return false;
        }
    };

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl");
        dir.mkdirs();
    }

    private void waitFor(String event) throws InterruptedException {
        // Turns the looper up to 100 times for 50 ms each, about 5 s; the assertion that follows
        // then prints the events seen if the expected one never came.
        for (int i = 0; i < 100 && !events.contains(event); i++) {
            AppStart.runLooper(50);
        }
    }

    @Test
    public void downloadsTwoFilesAndSkipsOneThatExists() throws Exception {
        File one = new File(dir, "one.txt");
        File two = new File(dir, "two.txt");
        // A target that already exists is skipped, so one.txt keeps "kept" while two.txt gets the
        // served content.
        Files.write(one.toPath(), "kept".getBytes(StandardCharsets.UTF_8));

        new SimpleDownloader(RuntimeEnvironment.getApplication()).download(
                Arrays.asList("http://files.example/one.txt", "http://files.example/two.txt"),
                Arrays.asList(one.getPath(), two.getPath()), "batch", listener);
        waitFor("success batch");

        assertTrue(events.toString(), events.contains("success batch"));
        assertEquals("kept", new String(Files.readAllBytes(one.toPath()), StandardCharsets.UTF_8));
        assertEquals("second file\n", new String(Files.readAllBytes(two.toPath()), StandardCharsets.UTF_8));
        assertFalse(new File(dir, "two.txt.tmp").exists());
        // assertSame against the main looper's thread shows that the callback was posted back
        // rather than made on the download thread.
        assertSame(Looper.getMainLooper().getThread(), callbackThread);
    }

    @Test
    public void missingUrlReportsFailureAndLeavesNoFile() throws Exception {
        File target = new File(dir, "missing.txt");

        new SimpleDownloader(RuntimeEnvironment.getApplication()).download(
                "http://files.example/missing.txt", target.getPath(), "missing", listener);
        waitFor("fail missing");

        assertTrue(events.toString(), events.contains("fail missing"));
        assertNotNull(failure);
        // A failed download must leave neither the target nor its .tmp file.
        assertFalse(target.exists());
        assertFalse(new File(dir, "missing.txt.tmp").exists());
        assertSame(Looper.getMainLooper().getThread(), callbackThread);
    }
}
