/*
 * Stand-in for the device's camera and gallery apps (a device part, played by the host):
 * answers the ACTION_IMAGE_CAPTURE / ACTION_PICK that an activity started for a result with a
 * JPEG file, as those apps do (the camera writes the photo where EXTRA_OUTPUT says, the gallery
 * hands back the photo's URI), and follows the app into the activity it starts next.
 * AppStart uses it with -Dstart.photo=editor|camera [-Dstart.photo.file=/path/photo.jpg].
 */
package us.renbenix.host;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.imageio.ImageIO;

import us.renbenix.matrix.R;

import static org.robolectric.Shadows.shadowOf;

public final class PhotoHost {

    private PhotoHost() {
    }

    /**
     * Answers the camera or gallery request that the activity started last with the photo;
     * returns its request code, or -1 when the activity started neither.
     */
    public static int answer(Activity activity, File photo) throws IOException {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        if (request == null) {
            return -1;
        }
        Intent data = null;
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.intent.getAction())) {
            Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            Files.copy(photo.toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } else if (Intent.ACTION_PICK.equals(request.intent.getAction())) {
            data = new Intent().setData(Uri.fromFile(photo));
        } else {
            return -1;
        }
        shadow.receiveResult(request.intent, Activity.RESULT_OK, data);
        return request.requestCode;
    }

    /** Starts, as the system would, the activity that the given one started last (null if none). */
    public static ActivityController<? extends Activity> follow(Activity activity) throws ClassNotFoundException {
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, next).setup();
    }

    /** Writes a JPEG photo (a few colour bands, so that filters show) of the given size. */
    public static File writePhoto(File file, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        Color[] bands = {new Color(0xE5, 0x39, 0x35), new Color(0xFD, 0xD8, 0x35), new Color(0x43, 0xA0, 0x47), new Color(0x1E, 0x88, 0xE5)};
        for (int i = 0; i < bands.length; i++) {
            g.setColor(bands[i]);
            g.fillRect(i * width / bands.length, 0, width / bands.length + 1, height);
        }
        g.dispose();
        file.getParentFile().mkdirs();
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /**
     * For a run: taps the home screen's editor or camera tile, plays the gallery or camera app
     * with the photo and returns the effect picker that the app opens (the home screen when the
     * tile opened nothing, or when tile is null).
     */
    public static Activity play(Activity home, String tile, String photoPath) throws Exception {
        if (tile == null) {
            return home;
        }
        home.findViewById("camera".equals(tile) ? R.id.layout_left : R.id.layout_right).performClick();
        File photo = photoPath != null ? new File(photoPath) : writePhoto(new File("target/host-photo.jpg"), 640, 480);
        if (answer(home, photo) < 0) {
            return home;
        }
        ActivityController<? extends Activity> picker = follow(home);
        return picker != null ? picker.get() : home;
    }
}
