/*
 * Copies one asset of the app into a file through FileUtils.copyStream with an 8 KB buffer,
 * closing both streams even when the copy throws.
 */
package us.renbenix.edit.sdk.core.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies files out of the app's assets.
 */
public final class AssetsUtils {

    private AssetsUtils() {
    }

    public static void copyAssetsFileTo(Context context, String assetPath, File target) throws IOException {
        // The target file is created or truncated, and an IOException from opening the asset or
        // from writing reaches the caller.
        try (InputStream in = context.getAssets().open(assetPath); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            FileUtils.copyStream(in, out, buffer, buffer.length);
        }
    }
}
