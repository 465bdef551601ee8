/*
 * Reads an image file's bytes once and decodes them twice. A bounds-only decode gives the long
 * side, a power-of-two sample size shrinks the real decode, and a Matrix then applies the exact
 * scale and, if asked, the rotation from Exif.getPhotoOrientation.
 */
package us.renbenix.edit.sdk.core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Loads photos at display size.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Decodes the photo with its long side at most maxLength; with rotate, it is turned upright by
     * its EXIF orientation. Returns null if the file is no image.
     */
    public static Bitmap scalePicture(String path, int maxLength, boolean rotate) {
        byte[] data;
        try {
            data = Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass only fills outWidth and outHeight and returns no bitmap. Bytes that are no
        // image leave a non-positive size, which the check below turns into null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        if (longSide <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // The sample size doubles while the halved side still reaches maxLength. For a long side
        // of 4000 and maxLength 1000 it goes to 2 (2000 ≥ 1000), then to 4 (1000 ≥ 1000), then
        // stops because 500 < 1000, so the decode is 1000 long. A maxLength of 0 or less skips
        // sampling.
        while (maxLength > 0 && longSide / (options.inSampleSize * 2) >= maxLength) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // Sampling only gets within a factor of two, so this scale finishes the fit. It is capped
        // at 1 and never enlarges; for example, a long side of 1500 after sampling with maxLength
        // 1000 gives about 0.667.
        float scale = maxLength > 0 ? Math.min(1f, (float) maxLength / Math.max(bitmap.getWidth(), bitmap.getHeight())) : 1f;
        matrix.postScale(scale, scale);
        if (rotate) {
            matrix.postRotate(Exif.getPhotoOrientation(path));
        }
        // With no scaling and no rotation the decoded bitmap is returned as it is, without a
        // second bitmap.
        return matrix.isIdentity() ? bitmap
                : Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
