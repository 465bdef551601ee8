package us.renbenix.matrix.model.utils.storage;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import us.renbenix.common.log.L;
import us.renbenix.matrix.model.application.MyApplication;
import us.renbenix.matrix.model.utils.SystemUtils;

public class FileUtils {

    /** Saves the bitmap as a JPEG into the gallery folder; returns its path, or null. */
    public static String saveFile(Context context, String name, Bitmap bitmap) {
        return write(bitmap, new File(SystemUtils.GetMatrixPhotoDir(), name));
    }

    /** Saves the bitmap as a JPEG into the app's cache folder; returns its path, or null. */
    public static String saveBitmap(Bitmap bitmap, String name) {
        return write(bitmap, new File(MyApplication.getAppContext().getCacheDir(), name + ".jpg"));
    }

    private static String write(Bitmap bitmap, File file) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out) ? file.getAbsolutePath() : null;
        } catch (IOException e) {
            L.e(e);
            return null;
        }
    }
}
