/*
 * Maps each ad image URL to a fixed file under the app's files directory and fetches it there
 * once. AdvDataUpdater calls download to preload images, and AdvConfigManager reads the same path
 * to find them.
 */
package us.renbenix.advconfigdata;

import android.content.Context;
import android.text.TextUtils;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

import java.io.File;
import java.io.IOException;

import us.renbenix.advconfigdata.NetBase.OkHttpUtils;
import us.renbenix.common.log.L;
import us.renbenix.common.utils.FileUtils;

/** Downloads ad images into <files>/adv/image/, one file per URL. */
public class AdvImageDownloader {
    private static final String IMAGE_DIR = "/adv/image/";
    private static final HashCodeFileNameGenerator NAMES = new HashCodeFileNameGenerator();

    public static String getDownloadedImageCachePath(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // The name comes from the URL alone, so download and later lookups agree on one file
        // without keeping any index.
        return context.getFilesDir().getAbsolutePath() + IMAGE_DIR + NAMES.generate(url);
    }

    /** Downloads the image unless it is there already; true when it is there afterwards. */
    public static boolean download(Context context, String url) {
        String path = getDownloadedImageCachePath(context, url);
        // An existing file counts as done and makes no network request. A null path, from an empty
        // URL, returns false.
        if (path == null || new File(path).isFile()) {
            return path != null;
        }
        try {
            FileUtils.saveFile(OkHttpUtils.getBytes(url), path);
            return true;
        } catch (IOException e) {
            L.e("AdvImageDownloader", url + ": " + e);
            return false;
        }
    }
}
