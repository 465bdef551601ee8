/*
 * Drives the app through Robolectric, starting from a tile on the home screen. PhotoHost answers
 * the pick or camera request that the tile sends, using a JPEG it writes. The picker opened on
 * that photo previews a filter and saves, then the result screen writes the output to the gallery
 * folder and shares it. LocalServer and PhotoHost's media store are set up before HomeActivity
 * starts, and the tile is tapped only after the looper has run.
 */
package us.renbenix.image;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.ShareSDK;
import us.renbenix.androidsdk.PGImageSDK;
import us.renbenix.host.AppStart;
import us.renbenix.host.LocalServer;
import us.renbenix.host.PhotoHost;
import us.renbenix.matrix.R;
import us.renbenix.matrix.model.utils.SystemUtils;
import us.renbenix.matrix.ui.activity.HomeActivity;
import us.renbenix.matrix.ui.activity.MatrixResultActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the home screen's tiles through the effect picker to the saved and shared photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFlowTest {

    /** Starts the app and taps a tile of the home screen. */
    private Activity startHomeAndTap(int tile) throws Exception {
        LocalServer.start();
        PhotoHost.installMediaStore();
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs the looper for 500 so that work posted by HomeActivity on start-up completes before
        // the tap.
        AppStart.runLooper(500);
        home.findViewById(tile).performClick();
        return home;
    }

    @Test
    public void editorTileToSavedPhoto() throws Exception {
        Activity home = startHomeAndTap(R.id.layout_right);
        File photo = PhotoHost.writePhoto(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg"), 640, 480);
        // The right tile requests a pick with code 13, and answer returns the code it answered.
        // follow then builds the activity started from that answer.
        assertEquals(13, PhotoHost.answer(home, photo));
        ActivityController<? extends Activity> pickerController = PhotoHost.follow(home);
        Activity picker = pickerController.get();
        // The picker receives the picked path as its input and an output path, which is checked
        // for the saved file at the end.
        assertEquals(photo.getPath(), picker.getIntent().getStringExtra(PhotoEditActivity.KEY_INPUT_PATH));
        File output = new File(picker.getIntent().getStringExtra(PhotoEditActivity.KEY_OUTPUT_PATH));
        AppStart.runLooper(2000);

        // the strip holds Original and the installed filters, with their names and thumbnails
        RecyclerView strip = (RecyclerView) picker.findViewById(R.id.effect_pick_rv);
        assertTrue(strip.getAdapter().getItemCount() > 2);
        // Position 2 of the strip holds the Cool filter. Clicking it previews the photo with that
        // effect.
        RecyclerView.ViewHolder filter = strip.findViewHolderForAdapterPosition(2);
        assertEquals("Cool", ((TextView) filter.itemView.findViewById(R.id.effect_pick_item_name_tv)).getText().toString());
        filter.itemView.performClick();
        AppStart.runLooper(1000);
        assertEquals("Effect=Basic_Cool", PGImageSDK.getLastEffect()); // previewed

        // The gallery count is taken before saving, so growth by exactly one shows that the save
        // added a file.
        int galleryBefore = galleryCount();
        picker.findViewById(R.id.effect_pick_save_rl).performClick();
        // The picker is paused before the result screen is followed and stopped after it, matching
        // the platform's order for a forward navigation.
        pickerController.pause();
        Activity result = PhotoHost.follow(picker).get();
        pickerController.stop();
        assertTrue(result instanceof MatrixResultActivity);
        AppStart.runLooper(2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the note's fade

        // Once processing ends, sIsProcessPhoto is false again. The output file exists, decodes,
        // and was made with the same filter that was previewed.
        assertFalse(MatrixResultActivity.sIsProcessPhoto.get());
        assertTrue(output.isFile());
        assertEquals("Effect=Basic_Cool", PGImageSDK.getLastEffect()); // made with the filter
        assertNotNull(BitmapFactory.decodeFile(output.getPath()));
        assertEquals(galleryBefore + 1, galleryCount());
        TextView note = (TextView) result.findViewById(R.id.pg_edit_result_item1_tv);
        assertEquals(result.getString(R.string.pg_sdk_edit_saving_complete), note.getText().toString());
        // The note now shows the completion text, and the saving view is gone from the layout.
        assertNull(result.findViewById(R.id.pg_edit_result_item_saving_tv));
        result.findViewById(R.id.edit_result_share_facebook).performClick();
        // The share button passes the saved output path to the share platform.
        assertEquals(output.getPath(), ShareSDK.getPlatform(Facebook.NAME).getLastShared().getImagePath());
    }

    @Test
    public void cameraTileOpensThePickerOnTheTakenPhoto() throws Exception {
        Activity home = startHomeAndTap(R.id.layout_left);
        File photo = PhotoHost.writePhoto(new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg"), 320, 240);
        // The left tile requests the camera with code 11. The picker's input is a byte-for-byte
        // copy of the shot inside the folder GetMatrixPhotoDir names.
        assertEquals(11, PhotoHost.answer(home, photo));
        Activity picker = PhotoHost.follow(home).get();
        File input = new File(picker.getIntent().getStringExtra(PhotoEditActivity.KEY_INPUT_PATH));
        assertEquals(new File(SystemUtils.GetMatrixPhotoDir()), input.getParentFile());
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(input.toPath()));
    }

    @Test
    public void pickedFileThatDoesNotExistOpensNothing() throws Exception {
        Activity home = startHomeAndTap(R.id.layout_right);
        File missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg");
        // The pick is answered with a path that was never written, so no activity starts.
        assertEquals(13, PhotoHost.answer(home, missing));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    private static int galleryCount() {
        // list returns null when the folder does not exist, and that case counts as 0 photos.
        String[] files = new File(SystemUtils.GetMatrixPhotoDir()).list();
        return files == null ? 0 : files.length;
    }
}
