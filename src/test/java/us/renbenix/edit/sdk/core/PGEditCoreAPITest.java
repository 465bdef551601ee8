/*
 * Exercises the effect engine through PGEditCoreAPI and ImageSdkManager. It covers installing
 * filter packs from assets or from a backup zip, listing packs and effects by locale, previewing
 * and making photos, drawing a text watermark, and failing on broken packs or on photos that
 * cannot be read or written. Install and edit results arrive through callbacks, on the main thread
 * or another thread. The helpers therefore store each result in an AtomicReference and poll it
 * while idling the main looper. For installs, status 0 means success and 1 means failure; for
 * edits, 0 means success and -1 means failure.
 */
package us.renbenix.edit.sdk.core;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import us.renbenix.androidsdk.PGImageSDK;
import us.renbenix.edit.sdk.core.effect.PGFilterEffect;
import us.renbenix.edit.sdk.core.effect.PGWatermarkEffect;
import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGEftDispInfo;
import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;
import us.renbenix.edit.sdk.core.resource.PGEftResMgr;
import us.renbenix.edit.sdk.core.utils.BitmapUtils;
import us.renbenix.image.model.ImageSdkManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PGEditCoreAPITest {

    /** Runs the main looper until the reference is set (callbacks come on the UI or the SDK thread). */
    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        // The deadline is ten seconds. Each pass idles the main looper so that posted callbacks
        // run, then sleeps 20 ms so a callback from another thread can land. If the deadline
        // passes with the reference still null, the assertion fails with "no callback".
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no callback", result.get());
        return result.get();
    }

    /**
     * A null path installs the packs from assets through ImageSdkManager. Any other path is handed
     * to installEffects as the backup to install from. Either way, the result is the status passed
     * to onInstallFinish.
     */
    private static int install(String backupPath) throws InterruptedException {
        return run(callback -> {
            if (backupPath == null) {
                ImageSdkManager.install(callback);
            } else {
                PGEditCoreAPI.installEffects(callback, backupPath);
            }
        });
    }

    /**
     * Builds a callback that counts onInstallStart calls and stores the status from
     * onInstallFinish, passes it to the task, and blocks until the status arrives.
     */
    private static int run(Consumer<IPGInstallCallback> task) throws InterruptedException {
        final AtomicReference<Integer> status = new AtomicReference<>();
        final AtomicInteger started = new AtomicInteger();
        IPGInstallCallback callback = new IPGInstallCallback() {
            @Override
            public void onInstallStart() {
                started.incrementAndGet();
            }

            @Override
            public void onInstallFinish(int result) {
                status.set(result);
            }
        };
        task.accept(callback);
        int result = await(status);
        // Every install or uninstall must signal its start exactly once, including the ones that
        // fail in brokenPacksFailTheInstall.
        assertEquals(1, started.get());
        return result;
    }

    private static Object[] await(IPGEditCallbackHolder holder) throws InterruptedException {
        return await(holder.result);
    }

    /**
     * Stores one edit's status and output as the pair [status, output] in a single reference so
     * that await can poll it. A second callback would overwrite the first.
     */
    private static class IPGEditCallbackHolder implements IPGEditCallback {
        final AtomicReference<Object[]> result = new AtomicReference<>();

        @Override
        public void onEditFinish(int status, Object output) {
            result.set(new Object[]{status, output});
        }
    }

    @Test
    public void installsPacksFromAssetsAndListsFiltersByLocale() throws Exception {
        assertEquals(0, install(null));

        // The assets hold one filter pack whose name depends on the locale. zh_CN gets its own
        // name, and fr_FR gets the English name.
        List<PGEftPkgDispInfo> pkgs = PGEditCoreAPI.loadFilterPkgs();
        assertEquals(1, pkgs.size());
        assertEquals("基础", pkgs.get(0).getName("zh_CN"));
        assertEquals("Basic", pkgs.get(0).getName("fr_FR"));

        List<PGEftDispInfo> effects = PGEditCoreAPI.loadEffects(pkgs.get(0).eft_pkg_key);
        // The pack lists four effects in a fixed order, with the grain effect last at index 3.
        assertEquals(4, effects.size());
        assertEquals("暖色", effects.get(0).getName("zh_CN"));
        assertEquals("Grain", effects.get(3).getName("en_US"));
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(new File(effects.get(1).getIconFileUrl(app).substring("file://".length())).isFile());

        // Effects load by key through the resource manager. The grain effect brings a texture
        // file, and the warm effect carries a Strength parameter of 0.5.
        PGEft grain = PGEftResMgr.instance().loadEftByEftKey(effects.get(3).eft_key);
        assertTrue(new File(grain.texture_pkg.getTexturePath()).isFile());
        PGEft warm = PGEftResMgr.instance().loadEftByEftKey("C360_Basic_Warm");
        assertEquals("0.5", warm.eft_param_map.get("Strength").val);

        // Uninstall reports through the same callback. Afterwards, the pack list and the effect
        // list for C360_Basic are empty rather than null.
        assertEquals(0, run(PGEditCoreAPI::uninstallEffects));
        assertTrue(PGEditCoreAPI.loadFilterPkgs().isEmpty());
        assertTrue(PGEditCoreAPI.loadEffects("C360_Basic").isEmpty());
    }

    @Test
    public void previewSendsTheFilterWithItsOpacity() throws Exception {
        assertEquals(0, install(null));
        PGEditCoreAPI api = new PGEditCoreAPI(RuntimeEnvironment.getApplication());
        PGFilterEffect filter = new PGFilterEffect();
        filter.setEffectKey("C360_Basic_Cool");
        // The key loses its C360_ prefix in the recorded effect string, and opacity 60 is appended
        // after it, giving Effect=Basic_Cool|EffectOpacity=60.
        filter.setOpacity(60);
        api.addEffect(filter);
        Bitmap input = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        input.eraseColor(Color.RED);

        IPGEditCallbackHolder callback = new IPGEditCallbackHolder();
        api.preview(input, 0, callback);
        Object[] result = await(callback);

        assertEquals(0, result[0]);
        Bitmap output = (Bitmap) result[1];
        assertEquals(30, output.getWidth());
        // The output keeps the 30 px width and the red pixel. The effect that was applied is
        // checked through the string PGImageSDK recorded last.
        assertEquals(Color.RED, output.getPixel(5, 5));
        assertEquals("Effect=Basic_Cool|EffectOpacity=60", PGImageSDK.getLastEffect());
    }

    @Test
    public void makeWritesThePhotoUprightWithItsExif() throws Exception {
        assertEquals(0, install(null));
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File in = new File(dir, "in.jpg");
        File out = new File(dir, "out.jpg");
        // The 40x20 JPEG is tagged with a camera model and a 90-degree rotation. The made photo
        // should therefore come out turned to 20x40, with normal orientation and the model tag
        // kept.
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (OutputStream stream = new FileOutputStream(in)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        ExifInterface exif = new ExifInterface(in.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_MODEL, "EngineCam");
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        ImageSdkManager manager = ImageSdkManager.getInstance();
        manager.onCreate();
        IPGEditCallbackHolder callback = new IPGEditCallbackHolder();
        // Parameters go in as a JSON string holding single set to 1 and the effect key. No opacity
        // is set, so the recorded string has no opacity part. The callback's output is the output
        // path.
        manager.makePhoto(in.getAbsolutePath(), out.getAbsolutePath(),
                new JSONObject().put("single", "1").put("key", "C360_Basic_Mono").toString(), callback);
        Object[] result = await(callback);

        assertEquals(0, result[0]);
        assertEquals(out.getAbsolutePath(), result[1]);
        assertEquals("Effect=Basic_Mono", PGImageSDK.getLastEffect());
        // The made file is decoded again to show that its pixels were turned, not only its
        // orientation tag.
        Bitmap made = BitmapUtils.scalePicture(out.getAbsolutePath(), 0, false);
        assertEquals(20, made.getWidth());
        assertEquals(40, made.getHeight());
        ExifInterface madeExif = new ExifInterface(out.getAbsolutePath());
        assertEquals("EngineCam", madeExif.getAttribute(ExifInterface.TAG_MODEL));
        assertEquals(ExifInterface.ORIENTATION_NORMAL,
                madeExif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
    }

    @Test
    public void aTextWatermarkIsDrawnOnThePicture() throws Exception {
        Bitmap picture = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLACK);
        // The text control centres "Hi" at rates 0.5, 0.5 with a font size rate of 0.3. The outer
        // JSON wraps the control in a waterControls array under the key W1.
        JSONObject text = new JSONObject().put("type", "text").put("imageHeightWidthRate", 0.6)
                .put("fontName", "HYHeiLiZhiTiJ").put("fontSizeRate", 0.3).put("textColor", 1)
                .put("content", "Hi").put("shadow", 0).put("alpha", 1).put("direct", 0)
                .put("centerRateX", 0.5).put("centerRateY", 0.5).put("linespaceRate", 0)
                .put("characterSpacingRate", 0).put("angle", 0);
        String json = new JSONObject().put("key", "W1").put("icon", "w1").put("title", "Text")
                .put("waterControls", new JSONArray().put(text)).toString();

        Bitmap marked = PGWatermarkEffect.addWaterMark(picture, json);

        // Counts pixels whose red channel is above 200 on the black picture. More than 20 such
        // pixels shows that light text was drawn. Red alone is enough because black has none.
        int white = 0;
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 60; y++) {
                white += Color.red(marked.getPixel(x, y)) > 200 ? 1 : 0;
            }
        }
        assertTrue("text pixels: " + white, white > 20);
    }

    /**
     * Writes a zip holding a single entry with the given name and UTF-8 text, and returns the zip
     * file.
     */
    private static File zip(File file, String entry, String content) throws Exception {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(content.getBytes("UTF-8"));
        }
        return file;
    }

    @Test
    public void brokenPacksFailTheInstall() throws Exception {
        // Three inputs each make the install return 1: an index whose JSON has only a version,
        // types and an empty items list; a zip with no index entry; and a folder that holds only
        // an empty subfolder.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "packs");
        dir.mkdirs();
        File noUsage = zip(new File(dir, "Odd.zip"), "OddIndex.json", "{\"version\":1,\"types\":[\"Filter\"],\"items\":[]}");
        assertEquals(1, install(noUsage.getAbsolutePath()));

        File noIndex = zip(new File(dir, "Empty.zip"), "readme.txt", "no index here");
        assertEquals(1, install(noIndex.getAbsolutePath()));

        // The asset packs are installed between the failures. The failed folder install that
        // follows must still leave exactly one pack listed.
        assertEquals(0, install(null));
        File noZip = new File(dir, "none");
        new File(noZip, "sub").mkdirs();
        assertEquals(1, install(noZip.getAbsolutePath()));
        assertEquals(1, PGEditCoreAPI.loadFilterPkgs().size());
    }

    @Test
    public void aMakeThatCannotReadItsPhotoOrWriteItsOutputFails() throws Exception {
        // A successful preview comes first. This shows that the effect setup works, so the -1
        // results that follow come from reading the input or writing the output.
        assertEquals(0, install(null));
        PGEditCoreAPI api = new PGEditCoreAPI(RuntimeEnvironment.getApplication());
        PGFilterEffect filter = new PGFilterEffect();
        filter.setEffectKey("C360_Basic_Cool");
        api.addEffect(filter);
        Bitmap photo = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        IPGEditCallbackHolder preview = new IPGEditCallbackHolder();
        api.preview(photo, 0, preview);
        assertEquals(0, await(preview)[0]);

        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File broken = new File(dir, "broken.jpg");
        try (OutputStream stream = new FileOutputStream(broken)) {
            stream.write("not a photo".getBytes("UTF-8"));
        }
        IPGEditCallbackHolder unread = new IPGEditCallbackHolder();
        // The input holds plain text that cannot be decoded as a photo, so make reports -1.
        api.make(broken.getAbsolutePath(), new File(dir, "made.jpg").getAbsolutePath(), 90, unread);
        assertEquals(-1, await(unread)[0]);

        File in = new File(dir, "good.jpg");
        try (OutputStream stream = new FileOutputStream(in)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        IPGEditCallbackHolder unwritten = new IPGEditCallbackHolder();
        // The output's parent folder, missing, does not exist, so writing fails and make reports
        // -1.
        api.make(in.getAbsolutePath(), new File(dir, "missing/made.jpg").getAbsolutePath(), 0, unwritten);
        assertEquals(-1, await(unwritten)[0]);
    }
}
