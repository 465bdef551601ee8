/*
 * Maps files in a "web" folder under the app's external cache to URI strings and back. getUri
 * builds a string from an authority supplied by PGWebInit plus the file name. getFilePath accepts
 * a URI only when its authority equals PGWebInit.getAuthority(), then resolves its path inside the
 * cache folder and rejects any result that escapes it. getWebCachePath creates the folder on
 * demand and is called by every lookup, and clearCacheImage deletes files older than an hour on a
 * background thread.
 */
package us.renbenix.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;

/**
 * Helpers for files in the web cache folder and their uris.
 */
public class PGWebFileUtil {

    /**
     * True from API 11 on; it decides which authority getUri puts in front of the name.
     */
    public static final boolean AFTER_HONEYCOMB = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

    /**
     * 获取文件Uri
     * @param path absPath or fileName
     * @return String
     */
    public static String getUri(String path){
        // Only the name part of path is used, so an absolute path and a bare file name give the
        // same uri.
        return TextUtils.isEmpty(path) ? null : getUri(new File(path));
    }

    public static String getUri(File file){
        String uri;
        if(PGWebFileUtil.AFTER_HONEYCOMB) {
            // Only the file name is appended, so files with the same name in different folders map
            // to the same uri.
            uri = PGWebInit.getHttpAuthority() + file.getName();
        } else {
            uri = PGWebInit.getContntAuthority() + file.getName();
        }

        return uri;
    }

    public static String getFilePath(String strUri){
        String result = null;
        if(!TextUtils.isEmpty(strUri)) {
            String folderPath = getWebCachePath();
            if (!TextUtils.isEmpty(folderPath)) {
                Uri uri = Uri.parse(strUri);
                String host = uri.getAuthority();
                // The authority must match exactly, else null. Example: a uri with path /a.png
                // gives <cache>/web//a.png, and the doubled separator is collapsed when the path
                // is resolved.
                if (PGWebInit.getAuthority().equals(host)) {
                    result = insideFolder(folderPath, folderPath + File.separator + uri.getPath());
                }
            }
        }
        return result;
    }

    public static String getFilePath(Uri uri){
        String result = null;
        String folderPath = getWebCachePath();
        if (!TextUtils.isEmpty(folderPath) && uri != null) {
            String host = uri.getAuthority();
            if (PGWebInit.getAuthority().equals(host)) {
                result = insideFolder(folderPath, folderPath + File.separator + uri.getPath());
            }
        }
        return result;
    }

    /**
     * Returns path unchanged only when its canonical form is the folder itself or lies below it;
     * ../ segments or links that resolve elsewhere give null. Example: folder /c/web and path
     * /c/web/../x resolve to /c/x, which is outside, so null.
     */
    private static String insideFolder(String folderPath, String path) {
        try {
            String base = new File(folderPath).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // The separator is appended so that a sibling such as /c/webx is not taken to be
            // inside /c/web.
            if (target.equals(base) || target.startsWith(base + File.separator)) {
                return path;
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    public static File getFile(String uri){
        String path = getFilePath(uri);
        return TextUtils.isEmpty(path) ? null : new File(path);
    }

    static void clearCacheImage(){
        new Thread() {
            @Override
            public void run() {
                delCacheImage();
            }
        }.start();
    }

    private static void delCacheImage(){
        String folderPath = getWebCachePath();
        if(!TextUtils.isEmpty(folderPath)){
            File dir = new File(folderPath);
            File[] files = dir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    long createTime = pathname.lastModified();
                    long offset = 60 * 60 * 1000;
                    // Selects files whose modification time is more than one hour (3600000 ms)
                    // from now; abs also selects timestamps in the future.
                    return Math.abs(System.currentTimeMillis() - createTime) > offset;
                }
            });
            for(File file : files){
                // Delete results are ignored; a file that cannot be removed simply stays.
                file.delete();
            }
        }
    }


    public static String getFileCachePath(String fileName){
        String result = null;
        String folder = getWebCachePath();
        if(folder != null) {
            // fileName is checked the same way, so a name that climbs out of the folder yields
            // null.
            result = insideFolder(folder, folder + File.separator + fileName);
        }
        return result;
    }

    public static String getWebCachePath() {
        String ret = null;
        String FILE_CACHE_NAME = "web";

        File pathFile = getExternalCacheDir(PGWebInit.getAppContext());
        if (pathFile == null) {
            return null;
        }

        ret = pathFile.getAbsolutePath() + File.separator + FILE_CACHE_NAME;
        File file = new File(ret);
        // A plain file with the same name makes mkdirs fail, and then null is returned.
        if (!file.exists() || !file.isDirectory()) {
            if (!file.mkdirs()) {
                return null;
            }
        }

        return ret;
    }

    @TargetApi(8)
    private static File getExternalCacheDir(Context context) {
        File fileCacheFolder = null;
        String sdState = Environment.getExternalStorageState();
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(sdState);
        if (sdCardExist) { // 有sd卡的时候
            // Prefers the system app cache dir, and builds the Android/data path by hand when that
            // is null or does not exist.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) { // 8以上使用getExternalCacheDir
                fileCacheFolder = context.getExternalCacheDir();
                if (fileCacheFolder != null && fileCacheFolder.exists()) {
                    // 如果context.getExternalCacheDir()能成功返回存储目录，则使用该目录，否则执行Else逻辑
                    return fileCacheFolder;
                }
            }
            String fileCacheFolderName = "/Android/data/" + context.getPackageName() + "/cache/";
            File sdDir = Environment.getExternalStorageDirectory();
            if (sdDir == null) {
                return null;
            } else {
                fileCacheFolder = new File(sdDir.getAbsolutePath() + fileCacheFolderName);
            }
        }
        // Null when external storage is not mounted, so every cache lookup above then returns
        // null.
        return fileCacheFolder;
    }
}
