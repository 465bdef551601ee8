package us.renbenix.edit.sdk.base.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class ImageCache {
    /**
     * The named folder in the external cache when storage is mounted, else in the internal cache.
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        File cache = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cache = context.getExternalCacheDir();
        }
        if (cache == null) {
            cache = context.getCacheDir();
        }
        return new File(cache, uniqueName);
    }
}
