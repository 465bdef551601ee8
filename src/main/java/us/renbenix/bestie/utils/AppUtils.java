/*
 * Gathers static helpers for app storage paths, installed-package checks, manifest meta-data and
 * version lookups, distribution channel tests, and opening the app's store page. Path helpers
 * build on getRootPath, which appends the "bestie" folder to either external storage or the
 * internal cache. The install and uninstall folders instead sit under the app's private files
 * directory. Channel checks read the channel meta-data key through getMetaData and compare it with
 * the CHANNEL constants.
 */
package us.renbenix.bestie.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

import us.renbenix.common.utils.FileUtils;

/**
 * 应用基础设施类
 */
public class AppUtils {

    public static final boolean DEBUG = false;

    public static final boolean DEBUG_LOG = true;
    private static final String DIRNAME = "bestie";
    private static final String EFFECT_DIR = "efcache";
    private static final String TAKEPIC = "takepic";
    public static final String STICKERS = "skdatas";

    /**
     * This is the standard name of a marker file that tells the Android media scanner to skip the
     * folder holding it.
     */
    public static final String STICKERS_HIDE = ".nomedia";

    public static final String GOOGLEPLAY_PKGNAME = "com.android.vending";//googleplay应用市场包名

    /**
     * 应用市场渠道
     */
    public static final String CHANNEL_GOOGLEPLAY = "GooglePlay";
    public static final String CHANNEL_360 = "360手机助手";
    public static final String CHANNEL_HUAWEI = "智汇云华为";
    public static final String CHANNEL_PP_TAOBAO_UC = "PP助手";

    /**
     * True only when the external storage state is exactly MEDIA_MOUNTED; a read-only mount
     * returns false.
     */
    public static boolean checkMount() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static String getRootPath(Context context) {
        return getRootPath(context, false);
    }

    /**
     * Example: with isInnerCache false the result is the external storage directory plus
     * "/bestie"; with true it is the app cache directory plus "/bestie".
     */
    public static String getRootPath(Context context, boolean isInnerCache) {
        String status = Environment.getExternalStorageDirectory().toString();
        if (isInnerCache) {
            status = context.getCacheDir().getAbsolutePath();
        }
        String dirPath = status + File.separator + DIRNAME;
        return dirPath;
    }

    public static String getEffectTmpPath(Context context) {
        String path = getRootPath(context) + File.separator +
                EFFECT_DIR;
        return path;
    }

    /**
     * Unlike the effect and sticker paths, photos go under the internal cache root, e.g.
     * <cacheDir>/bestie/takepic.
     */
    public static String getTakepicPath(Context context) {
        String path = getRootPath(context, true) + File.separator +
                TAKEPIC;
        return path;
    }

    public static String getStickerPath(Context context) {
        String path = getRootPath(context) + File.separator +
                STICKERS;
        return path;
    }

    /**
     * 预置贴纸的目录
     * @param ctx
     * @return
     */
    public static String getPresetStickerPath(Context ctx) {
        return getInstallFolder(ctx, STICKERS);
    }

    /**
     * Builds <filesDir>/<apkType>/uninstall_<apkType>/ with a trailing separator and passes it to
     * FileUtils.checkFolder before returning it.
     */
    public static String getUninstallFolder(Context ctx, String apkType) {
        String downloadDir = ctx.getFilesDir() + File.separator +
                apkType + File.separator + "uninstall_" + apkType + File.separator;
        FileUtils.checkFolder(downloadDir);
        return downloadDir;
    }

    /**
     * Same layout as getUninstallFolder but with an install_ prefix; for STICKERS this gives
     * <filesDir>/skdatas/install_skdatas/.
     */
    public static String getInstallFolder(Context ctx, String apkType) {
        String downloadDir = ctx.getFilesDir() + File.separator +
                apkType + File.separator + "install_" + apkType + File.separator;
        FileUtils.checkFolder(downloadDir);
        return downloadDir;
    }

    /**
     * Returns true only when the package has a launch intent and its application info resolves. A
     * package without a launcher activity counts as absent, and a null or empty name returns false
     * without any lookup.
     */
    public static boolean checkApkExist(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);

        if (intent == null) {
            return false;
        }
        try {
            // The flag also lets the lookup match packages that were uninstalled but whose data
            // was kept.
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 获取应用的发行来源（应用市场）
     *
     * @param context
     * @return
     */
    public static String getAppPublishSource(Context context) {
        String publishSource;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Falls back to "" only when the package lookup fails; a missing key gives null from
            // Bundle.getString.
            publishSource = info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            publishSource = "";
        }
        return publishSource;
    }

    /**
     * 获取版本名称
     *
     * @param context
     * @return
     */
    public static String getAppVersionName(Context context) {
        String appVersionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0x00004000);//PackageManager.GET_CONFIGURATIONS
            // Appending "" turns a null versionName into the string "null".
            if (packageInfo != null) appVersionName = packageInfo.versionName + "";

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            appVersionName = "";
        }

        return appVersionName;
    }

    /**
     * 获取应用版本号
     * @param context
     * @return
     */
    public static int getAppVersionCode(Context context) {
        // Stays 0 when the package lookup fails.
        int versionCode = 0;
        String pgName = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(pgName, PackageManager.GET_CONFIGURATIONS);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }


    /**
     * get application meta data
     *
     * @param context  context
     * @param metaName meta name
     * @return meta data
     */
    public static String getMetaData(Context context, String metaName) {
        // Returns "" when the app's own package cannot be found and null when the key is absent;
        // the channel checks treat both as no match.
        String pgName = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        String metaValue;
        try {
            ApplicationInfo info = pm.getApplicationInfo(pgName, PackageManager.GET_META_DATA);
            metaValue = info.metaData.getString(metaName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            metaValue = "";
        }
        return metaValue;
    }

    /**
     * 获取统计用的Google Analytics账号
     *
     * @return gatAccount
     */
    public static String getGatAccount(Context context) {
        String gatAccount = getMetaData(context, "GAT_ACCOUNT");
        return gatAccount;
    }

    /**
     * 获取渠道号
     *
     * @return channel
     */
    public static String getChannelId(Context context) {
        String channelId = getMetaData(context, "CHANNEL");
        return channelId;
    }

    /**
     * 获取友盟统计渠道号
     *
     * @return channel
     */
    public static String getUMChannelId(Context context) {
        String channelId = getMetaData(context, "UMENG_CHANNEL");
        return channelId;
    }


    public static boolean isGooglePlayChannel(Context context) {
        // The constant is the receiver, so a null channel gives false rather than throwing; the
        // match is exact and case-sensitive.
        return CHANNEL_GOOGLEPLAY.equals(getUMChannelId(context));
    }

    public static boolean is360Channel(Context context) {
        return CHANNEL_360.equals(getUMChannelId(context));
    }

    public static boolean isHuaWeiChannel(Context context) {
        return CHANNEL_HUAWEI.equals(getUMChannelId(context));
    }

    public static boolean isPTUChannel(Context context) {
        return CHANNEL_PP_TAOBAO_UC.equals(getUMChannelId(context));
    }

    /**
     * 检测是否安装了googlePlay
     *
     * @param context
     * @return
     */
    public static boolean isInstallGooglePlay(Context context) {
        // Because checkApkExist needs a launch intent, Google Play counts as installed only if its
        // launcher activity exists.
        return checkApkExist(context, GOOGLEPLAY_PKGNAME);
    }

    /**
     * 跳转到googlePlay市场
     *
     * @param context
     */
    public static void gotoGooglePlayMarket(Context context) {
        String uriStr = context.getPackageName();
        // Starts from the store app's own launch intent so the page opens in Google Play, then
        // swaps in a VIEW action and the details URL for this package.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(GOOGLEPLAY_PKGNAME);
        Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + uriStr);
        intent.setData(uri);
        // NEW_TASK lets the activity start even when the context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        context.startActivity(intent);
    }

    /**
     * 通过web 跳转googlePlay
     * @param context
     */
    public static void gotoGooglePlayWebMarket(Context context){
        String uriStr = context.getPackageName();

        // A plain VIEW intent lets whichever app handles https links, such as a browser or the
        // store, open the page.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + uriStr);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        context.startActivity(intent);
    }

    /**
     *
     * 跳转到当前应用市场
     * @param context
     */
    public static void gotoOtherMarket(Context context){
        String uriStr = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The market scheme lets the system choose among installed stores that handle it.
        Uri uri = Uri.parse("market://details?id=" + uriStr);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * 是否中文（仅比较语言）
     */
    public static boolean isCN() {
        // Compares only language codes: Locale.CHINA has language "zh", so any default locale with
        // language zh, such as zh_TW, returns true.
        Locale cuLocale = Locale.CHINA; // 中文
        String language = cuLocale.getLanguage().toLowerCase();
        Locale locale = Locale.getDefault();
        String language2 = locale.getLanguage().toLowerCase();
        if (language.equals(language2)) {
            return true;
        }
        return false;
    }
}
