/*
 * Static helpers for sharing: saving a bitmap as a JPEG in the external cache, listing the
 * activities that accept a share intent with package filtering, and checking whether a package is
 * installed. Each method stands alone and keeps no state, and failures become null or false rather
 * than exceptions.
 */
package us.renbenix.share.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import us.renbenix.share.core.ShareSite;

/**
 * Description: 工具类
 */
public final class ShareUtils {
    // 照片保存质量
    private static final int SHARE_CACHE_QUALITY = 95;

    private ShareUtils() {

    }

    /**
     * 保存Bitmap在缓存目录
     *
     * @param bitmap 要保存的bitmap
     * @return 保存的文件路径
     */
    public static String saveBitmapToCacheFile(Context context, Bitmap bitmap, String cachePhotoName) {
        // An existing file of the same name is overwritten. The path is returned only when
        // compress reports success; any other outcome gives null, and the stream is closed in
        // every case.
        File keepfile = context.getExternalCacheDir();
        File file = new File(keepfile, cachePhotoName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, SHARE_CACHE_QUALITY, out)) {
                out.flush();
                return file.getAbsolutePath();
            }
            return null;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
        }
    }

    public static final String TWITTER_ACTIVITY_NAME = "com.twitter.android.composer.ComposerActivity";

    /**
     * 获取当前分享android应用列表
     *
     * @param context          当前上下文
     * @param shareIntent      分享intent
     * @param filterOutPackage 需要过滤掉的系统包名
     * @return
     */
    public static List<ResolveInfo> getShareIntentInfo(Context context, Intent shareIntent, List<String> filterOutPackage,
                                                       List<String> filterInPackage) {
        List<ResolveInfo> resolveInfos = null;
        PackageManager pkManager = context.getPackageManager();
        // Flags 0 asks for every matching activity with no extra data.
        List<ResolveInfo> currentInfoList = pkManager.queryIntentActivities(shareIntent, 0);
        if (currentInfoList == null) {
            return null;
        }
        // The include list takes priority, so when both lists are given the exclude list is
        // ignored. Example: include [a] with exclude [a] keeps only the activities of package a.
        if (filterInPackage != null) {
            resolveInfos = new ArrayList<>();
            for (ResolveInfo mResolveInfo : currentInfoList) {
                if (isInFilter(mResolveInfo, filterInPackage)) {
                    resolveInfos.add(mResolveInfo);
                }
            }
        } else if (filterOutPackage != null) {
            resolveInfos = new ArrayList<>();
            for (ResolveInfo r : currentInfoList) {
                if (!isInFilter(r, filterOutPackage)) {
                    resolveInfos.add(r);
                }
            }
        } else {
            // With no filters the manager's own list is returned as is, not a copy.
            resolveInfos = currentInfoList;
        }
        return resolveInfos;
    }

    private static boolean isInFilter(ResolveInfo r, List<String> filterPackage) {
        boolean exist = false;
        for (String packageFillter : filterPackage) {
            // Exact package name match; the first hit ends the scan.
            if (packageFillter.equals(r.activityInfo.packageName)) {
                exist = true;
                break;
            }
        }
        return exist;
    }

    /**
     * 检测APK是否存在
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean checkApkExist(Context context, String packageName) {
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        // A launch intent exists only for packages with a launcher entry, so an installed app
        // without one is reported as absent.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        // 有intent,但又不一定存在,这样再加一步校验
        try {
            // GET_UNINSTALLED_PACKAGES also matches apps that were uninstalled but kept their
            // data; NameNotFoundException means the package is unknown.
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 检测APK是否存在
     * @param context
     * @param webSite
     * @return
     */
    public static boolean checkApkExist(Context context, ShareSite webSite) {
        // Delegates with the site's package name; a null or empty name gives false.
        return checkApkExist(context, webSite.getPackageName());
    }
}
