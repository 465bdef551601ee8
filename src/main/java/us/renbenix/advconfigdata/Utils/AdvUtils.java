package us.renbenix.advconfigdata.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import us.renbenix.bestie.utils.AppUtils;
import us.renbenix.common.log.L;

public class AdvUtils {
    /** currentNetType codes; 8 and 16 count as a good network (high-quality images). */
    public static final int NET_NONE = 0;
    public static final int NET_UNKNOWN = 1;
    public static final int NET_2G = 2;
    public static final int NET_3G = 4;
    public static final int NET_4G = 8;
    public static final int NET_WIFI = 16;

    public static boolean checkApkExist2(Context context, String packageName) {
        return AppUtils.checkApkExist(context, packageName);
    }

    public static boolean checkPackageInstall(Context context, String packageName) {
        return AppUtils.checkApkExist(context, packageName);
    }

    public static void d(String msg) {
        L.d(msg);
    }

    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static int currentNetType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NET_WIFI;
        }
        return NET_UNKNOWN;
    }
}
