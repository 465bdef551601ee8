/*
 * Small static helpers for the ad code: package-installed checks, debug logging, an http(s) URL
 * test, and a mapping of the statistics network type to a power-of-two code.
 */
package us.renbenix.advconfigdata.Utils;

import android.content.Context;

import us.renbenix.bestie.utils.AppUtils;
import us.renbenix.bigdata.BDUtils;
import us.renbenix.common.log.L;

public class AdvUtils {
    /** currentNetType codes; 8 and 16 count as a good network (high-quality images). */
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

    /** BDUtils.getNet as a code: unknown 1, 2G 2, 3G 4, 4G 8, wifi 16. */
    public static int currentNetType(Context context) {
        // Types other than the four named ones, including a null result, give NET_UNKNOWN. Each
        // code is a distinct bit, for example 4G is 8 and wifi is 16.
        String net = BDUtils.getNet(context);
        if (BDUtils.NETWORK_TYPE_WIFI.equals(net)) {
            return NET_WIFI;
        } else if (BDUtils.NETWORK_TYPE_4G.equals(net)) {
            return NET_4G;
        } else if (BDUtils.NETWORK_TYPE_3G.equals(net)) {
            return NET_3G;
        } else if (BDUtils.NETWORK_TYPE_2G.equals(net)) {
            return NET_2G;
        }
        return NET_UNKNOWN;
    }
}
