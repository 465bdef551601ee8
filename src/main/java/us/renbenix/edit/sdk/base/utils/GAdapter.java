package us.renbenix.edit.sdk.base.utils;

import android.os.Environment;

public class GAdapter {
    /**
     * The camera folder of the gallery, ending with "/".
     */
    public static String getSystemPhotoPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera/";
    }
}
