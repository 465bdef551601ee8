package us.renbenix.edit.sdk.core.utils;

import java.io.File;
import java.io.IOException;

public final class ExifUtils {
    private static final String TAG = ExifUtils.class.getSimpleName();
    /**
     * Absolute tolerance used by isEqual, so it does not scale with the size of the numbers being
     * compared.
     */
    private static final float DEVIATION = 0.002f;

    private ExifUtils(){

    }

    public static boolean writeExifInfoWithOutOrientation(Object orgImage, String destPath, String tempPath) {
        byte[] exifData = null;
        if (orgImage instanceof String) {
            exifData = Exif.getExifData((String) orgImage);
            Exif.getPhotoOrientation((String) orgImage);
        } else if (orgImage instanceof byte[]) {
            exifData = Exif.getExifData((byte[]) orgImage);
            Exif.getOrientation((byte[]) orgImage);
        }
        // The orientation passed here is always 0, whatever the source holds. If orgImage is
        // neither a String nor a byte[], exifData is still null when it reaches this call.
        exifData = Exif.getDefaultPGExifData(exifData, 0);

        boolean written = true;
        try {
            // The image itself comes from tempPath, and destPath gets it together with exifData.
            // If this fails, the temp file is copied to destPath unchanged, so the destination
            // still receives the image without the new EXIF.
            Exif.exifToJpegFile(tempPath, destPath, exifData);
        } catch (IOException e) {
            SdkLog.e(TAG, e.getMessage());
            try {
                FileUtils.copySingleFile(tempPath, destPath);
            } catch (IOException e1) {
                e1.printStackTrace();
                written = false;
            }
        } finally{
            // The finally block runs on every path, so the temp file is removed after both success
            // and fallback copy. A null tempPath only logs a warning and returns. False means that
            // destPath did not get the image.
            if (tempPath == null) {
                SdkLog.w(TAG, "Delete temp file failed!");
                return written;
            }
            File tempFile = new File(tempPath);
            if (tempFile.exists()) {
                tempFile.delete();
            }
        }
        return written;
    }

    public static boolean writeExifInfo(Object orgImage, String destPath, String tempPath) {
        byte[] exifData = null;
        // Stays 0 when orgImage is neither a String nor a byte[].
        int orientation = 0;
        if (orgImage instanceof String) {
            exifData = Exif.getExifData((String) orgImage);
            orientation = Exif.getPhotoOrientation((String) orgImage);
        } else if (orgImage instanceof byte[]) {
            exifData = Exif.getExifData((byte[]) orgImage);
            orientation = Exif.getOrientation((byte[]) orgImage);
        }
        exifData = Exif.getDefaultPGExifData(exifData, orientation);

        boolean written = true;
        try {
            Exif.exifToJpegFile(tempPath, destPath, exifData);
        } catch (IOException e) {
            e.printStackTrace();
            try {
                FileUtils.copySingleFile(tempPath, destPath);
            } catch (IOException e1) {
                e1.printStackTrace();
                written = false;
            }
        } finally {
            if (tempPath == null) {
                SdkLog.w(TAG, "Delete temp file failed!");
                return written;
            }
            File tempFile = new File(tempPath);
            if (tempFile.exists()) {
                tempFile.delete();
            }
        }
        return written;
    }

    //compare two floats
    public static boolean isEqual(float t1, float t2) {
        // The difference is inclusive and absolute: 1.0 and 1.001 are equal, while 1.0 and 1.01
        // are not. Because of this, equality is not transitive across chained comparisons.
        return Math.abs(t1 - t2) <= DEVIATION;
    }
}
