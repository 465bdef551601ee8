/*
 * Robolectric tests that drive PGEditActivity end to end on a generated 60 × 40 JPEG whose top
 * left quarter is red, so image sizes reveal rotations and red corners reveal turns and flips.
 * start launches the screen and waits for the first menu row, and item finds a menu entry by the
 * effect in its PGEditMenuBean tag. A step is opened from the first menu, chosen in the second and
 * confirmed with save_effect, after which the test waits for the progress layer to hide. Rendering
 * and step work run on other threads, so waitFor repeatedly idles the main looper and polls a
 * condition.
 */
package us.renbenix.edit.sdk.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import us.renbenix.androidsdk.PGImageSDK;

import us.renbenix.edit.sdk.base.bean.PGEditMenuBean;
import us.renbenix.edit.sdk.base.config.firstMenu;
import us.renbenix.edit.sdk.base.config.secondMenu;
import us.renbenix.edit.sdk.base.view.IPGEditCompareGLSurfaceView;
import us.renbenix.edit.sdk.base.view.PGEditCropView;
import us.renbenix.edit.sdk.core.IPGInstallCallback;
import us.renbenix.edit.sdk.core.model.PGEftDispInfo;
import us.renbenix.image.model.ImageSdkManager;
import us.renbenix.matrix.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode gives real JPEG encoding and decoding and real pixel values, which photo,
 * the size checks and redCorners depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PGEditActivityTest {

    @Test
    public void saveWritesTheEditedPhotoBesideTheInputAndReturnsItsPath() throws Exception {
        File input = photo("IN.JPG");
        Activity activity = start(input);
        // One right turn makes the 60 × 40 photo 40 × 60, so the saved size shows that the edit
        // was applied.
        rotateRight(activity);
        activity.findViewById(R.id.save_photo).performClick();
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The output is written to the input's folder with _edit before the extension, and the
        // extension keeps its case: IN.JPG becomes IN_edit.JPG.
        File output = new File(input.getParent(), "IN_edit.JPG");
        assertEquals(output.getPath(), shadowOf(activity).getResultIntent().getStringExtra("output_file"));
        Bitmap saved = BitmapFactory.decodeFile(output.getPath());
        assertEquals(40, saved.getWidth());
        assertEquals(60, saved.getHeight());
        // The input keeps its 60 px width, so saving did not overwrite it.
        assertEquals(60, BitmapFactory.decodeFile(input.getPath()).getWidth());
    }

    @Test
    public void undoAndRedoMoveBetweenTwoSteps() throws Exception {
        Activity activity = start(photo("steps.jpg"));
        View undo = activity.findViewById(R.id.last_step);
        View redo = activity.findViewById(R.id.next_step);
        rotateRight(activity);
        rotateRight(activity);
        // Two right turns make a half turn, which brings the size back to 60 × 40.
        assertShown(activity, 60, 40);

        undo.performClick();
        waitFor(redo::isEnabled);
        assertShown(activity, 40, 60);
        assertTrue(undo.isEnabled());

        undo.performClick();
        // A second undo returns to the untouched photo, where nothing is left to undo.
        waitFor(() -> !undo.isEnabled());
        assertShown(activity, 60, 40);

        redo.performClick();
        waitFor(undo::isEnabled);
        assertShown(activity, 40, 60);
        // After one redo the second turn can still be redone, so redo stays enabled.
        assertTrue(redo.isEnabled());
    }

    @Test
    public void savingAnUnchangedPhotoReturnsTwo() throws Exception {
        File input = photo("same.jpg");
        Activity activity = start(input);
        activity.findViewById(R.id.save_photo).performClick();

        // Checked without waiting: when no step was made, the click finishes the screen at once
        // with result code 2 and writes no file.
        assertTrue(activity.isFinishing());
        assertEquals(2, shadowOf(activity).getResultCode());
        assertFalse(new File(input.getParent(), "same_edit.jpg").exists());
    }

    @Test
    public void aPhotoThatCannotBeReadIsReportedAndNoMenuOpens() throws Exception {
        File input = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bad.jpg");
        try (FileOutputStream out = new FileOutputStream(input)) {
            // Bytes that do not decode as an image make the first load fail.
            out.write("not a photo".getBytes());
        }
        Activity activity = Robolectric.buildActivity(PGEditActivity.class, intent(input)).setup().get();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals(activity.getString(R.string.first_show_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(0, menus(activity, R.id.first_menus).getChildCount());

        // the GL surface comes back, as after a pause, and the photo that never loaded is not redrawn
        View gl = ((IPGEditCompareGLSurfaceView) activity.findViewById(R.id.compare_view)).getPGGLSurfaceView();
        ViewGroup parent = (ViewGroup) gl.getParent();
        parent.removeView(gl);
        parent.addView(gl);
        // Nothing is asserted here; the test passes if ten idle turns after the surface returns
        // throw nothing.
        for (int i = 0; i < 10; i++) {
            idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void aLightingEffectIsPickedTunedAndSaved() throws Exception {
        AtomicReference<Integer> installed = new AtomicReference<>();
        // Waits for the install callback to deliver a result of any value before the lighting
        // entries are expected.
        ImageSdkManager.install(new IPGInstallCallback() {
            @Override
            public void onInstallStart() {
            }

            @Override
            public void onInstallFinish(int result) {
                installed.set(result);
            }
        });
        waitFor(() -> installed.get() != null);
        File input = photo("light.jpg");
        Activity activity = start(input);
        item(menus(activity, R.id.first_menus), firstMenu.lightingClass).performClick();
        ViewGroup lights = menus(activity, R.id.second_menus);
        // The lighting row fills in asynchronously and is expected to hold exactly two entries.
        waitFor(() -> lights.getChildCount() == 2);

        ViewGroup flare = (ViewGroup) lights.getChildAt(0);
        assertEquals("Flare", ((PGEftDispInfo) flare.getTag()).getName("en_US"));
        flare.performClick();
        // Choosing Flare applies it through PGImageSDK, whose last effect string shows what ran.
        waitFor(() -> "Effect=Light_Flare".equals(PGImageSDK.getLastEffect()));
        // Clicks each child of the Flare item that has a click listener, and the strength slider
        // is then expected to be visible.
        for (int i = 0; i < flare.getChildCount(); i++) {
            if (flare.getChildAt(i).hasOnClickListeners()) {
                flare.getChildAt(i).performClick();
            }
        }
        View seekLayout = activity.findViewById(R.id.lighting_seekbar_layout);
        SeekBar seekBar = seekLayout.findViewById(R.id.seek_bar);
        assertEquals(View.VISIBLE, seekLayout.getVisibility());
        assertEquals(100, seekBar.getMax());
        // The slider spans 0 to 100 and starts at 80; it is moved to 30 and confirmed before the
        // effect step is saved.
        assertEquals(80, seekBar.getProgress());
        seekBar.setProgress(30);
        seekLayout.findViewById(R.id.confirm).performClick();
        activity.findViewById(R.id.save_effect).performClick();
        View progress = activity.findViewById(R.id.pg_sdk_edit_progress_layer);
        waitFor(() -> progress.getVisibility() == View.GONE);
        activity.findViewById(R.id.save_photo).performClick();
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(new File(input.getParent(), "light_edit.jpg").isFile());
    }

    @Test
    public void theRotatePreviewShowsWhatConfirmMakes() throws Exception {
        Activity activity = start(photo("turn.jpg"));
        item(menus(activity, R.id.first_menus), firstMenu.rotateClass).performClick();
        // Idling lets the rotation row fill in before its items are looked up.
        idle();
        item(menus(activity, R.id.second_menus), secondMenu.rotateRight).performClick();
        item(menus(activity, R.id.second_menus), secondMenu.rotateX).performClick();
        ViewGroup compare = activity.findViewById(R.id.compare_view);
        ImageView preview = (ImageView) compare.getChildAt(compare.getChildCount() - 1);
        // The preview is the view added last to compare_view, and its corners are read before the
        // step is confirmed.
        String previewed = redCorners(((BitmapDrawable) preview.getDrawable()).getBitmap());

        activity.findViewById(R.id.save_effect).performClick();
        View progress = activity.findViewById(R.id.pg_sdk_edit_progress_layer);
        waitFor(() -> progress.getVisibility() == View.GONE);

        IPGEditCompareGLSurfaceView shown = activity.findViewById(R.id.compare_view);
        // A right turn moves the red quarter to the top right, so the expected 1000 means rotateX
        // brings it back to the top left; the preview and the confirmed image must agree.
        assertEquals("1000", redCorners(((BitmapDrawable) shown.getImageView().getDrawable()).getBitmap()));
        assertEquals("1000", previewed);
    }

    @Test
    public void theGoldenCropKeepsItsRatioWhileItsCornersAreDragged() throws Exception {
        Activity activity = start(photo("golden.jpg"));
        item(menus(activity, R.id.first_menus), firstMenu.cropClass).performClick();
        waitFor(() -> menus(activity, R.id.second_menus).getChildCount() > 0);
        ViewGroup compare = activity.findViewById(R.id.compare_view);
        waitFor(() -> compare.getChildAt(compare.getChildCount() - 1) instanceof PGEditCropView);
        PGEditCropView crop = (PGEditCropView) compare.getChildAt(compare.getChildCount() - 1);
        View golden = item(menus(activity, R.id.second_menus), secondMenu.crop618);

        golden.performClick(); // upright: its box is as high as the photo allows
        assertEquals(1.618, cropRatio(crop), 0.03);
        drag(crop, 0, 0, -20); // outward until the top meets the photo's top
        assertEquals(1.618, cropRatio(crop), 0.03);
        drag(crop, 0, 1, -20); // outward until the bottom meets the photo's bottom
        assertEquals(1.618, cropRatio(crop), 0.03);

        golden.performClick(); // turned
        assertEquals(0.618, cropRatio(crop), 0.03);
        // Dragging the bottom right corner 30 px left shrinks the box inward, and the ratio holds
        // in that direction too.
        drag(crop, 1, 1, -30);
        assertEquals(0.618, cropRatio(crop), 0.03);
    }

    /** Height over width of the crop box on the 60 x 40 photo, which fills the crop view's width. */
    private static double cropRatio(PGEditCropView crop) {
        // The box is given in fractions of the photo, so each side is scaled by the photo's
        // pixels: a box 0.5 wide and 1 high gives 40 / 30 ≈ 1.33.
        RectF box = crop.getCropRectF();
        return box.height() * 40 / (box.width() * 60);
    }

    /** Drags a corner of the crop box (0 left or top, 1 right or bottom) dx pixels across. */
    private static void drag(PGEditCropView crop, int right, int bottom, float dx) {
        RectF box = crop.getCropRectF();
        // The photo fills the view's width at 3:2 and is centred vertically, so top is the empty
        // band above it; box fractions map to touch points through width, height and top.
        float width = crop.getWidth(), height = width * 40 / 60, top = (crop.getHeight() - height) / 2;
        float x = (right == 0 ? box.left : box.right) * width;
        float y = top + (bottom == 0 ? box.top : box.bottom) * height;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // The down event lands on the corner, and the move and up events land dx to the side,
            // so the corner is dragged straight across.
            crop.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? x : x + dx, y, 0));
        }
    }

    /** Which corners (top left, top right, bottom left, bottom right) are red. */
    private static String redCorners(Bitmap bitmap) {
        // Samples points two pixels inside each edge, which for 60 × 40 are (2,2), (57,2), (2,37)
        // and (57,37); a red channel above 128 counts as red, which leaves room for JPEG colour
        // shifts.
        int w = bitmap.getWidth() - 3, h = bitmap.getHeight() - 3;
        StringBuilder corners = new StringBuilder();
        for (int[] p : new int[][]{{2, 2}, {w, 2}, {2, h}, {w, h}}) {
            corners.append(Color.red(bitmap.getPixel(p[0], p[1])) > 128 ? '1' : '0');
        }
        return corners.toString();
    }

    private static Intent intent(File input) {
        return new Intent(RuntimeEnvironment.getApplication(), PGEditActivity.class).putExtra("input", input.getPath());
    }

    /** A 60 x 40 JPG in the app's files, its top left quarter red. */
    private static File photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        Canvas canvas = new Canvas(bitmap);
        // Clipping to 0,0 to 30,20 makes drawColor paint only the top left quarter red over the
        // blue fill.
        canvas.clipRect(0, 0, 30, 20);
        canvas.drawColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Starts the edit screen on the photo and waits for its first menus. */
    private static Activity start(File input) throws Exception {
        Activity activity = Robolectric.buildActivity(PGEditActivity.class, intent(input)).setup().get();
        ViewGroup firstMenus = menus(activity, R.id.first_menus);
        // The screen is ready once the first row has one item per firstMenu value.
        waitFor(() -> firstMenus.getChildCount() == firstMenu.values().length);
        return activity;
    }

    /** Rotate menu, turn right, confirm: one more step. */
    private static void rotateRight(Activity activity) throws Exception {
        item(menus(activity, R.id.first_menus), firstMenu.rotateClass).performClick();
        idle();
        item(menus(activity, R.id.second_menus), secondMenu.rotateRight).performClick();
        activity.findViewById(R.id.save_effect).performClick();
        View progress = activity.findViewById(R.id.pg_sdk_edit_progress_layer);
        waitFor(() -> progress.getVisibility() == View.GONE);
    }

    private static ViewGroup menus(Activity activity, int id) {
        // Each menu container holds its row of items as its first child.
        return (ViewGroup) ((ViewGroup) activity.findViewById(id)).getChildAt(0);
    }

    private static View item(ViewGroup row, Enum effect) {
        for (int i = 0; i < row.getChildCount(); i++) {
            if (((PGEditMenuBean) row.getChildAt(i).getTag()).getEffect() == effect) {
                return row.getChildAt(i);
            }
        }
        throw new AssertionError("no item " + effect);
    }

    private static void assertShown(Activity activity, int width, int height) {
        IPGEditCompareGLSurfaceView compare = activity.findViewById(R.id.compare_view);
        // Reads the bitmap in the compare view's image view, whose size reflects the steps applied
        // so far.
        Bitmap shown = ((BitmapDrawable) compare.getImageView().getDrawable()).getBitmap();
        assertEquals(width, shown.getWidth());
        assertEquals(height, shown.getHeight());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the renderer and the steps work on their own threads). */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // About 250 tries of an idle plus a 20 ms sleep, roughly 5 s, before it fails with "timed
        // out".
        for (int i = 0; i < 250; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
