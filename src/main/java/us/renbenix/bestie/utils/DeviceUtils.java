/*
 * Reads telephony and Wi-Fi identifiers for the device, falling back to generated placeholders or
 * empty strings when a value is unavailable. getDeviceMCC and getDeviceMNC both slice the string
 * from getDeviceIMSI, which returns the trimmed SIM operator code. Each random fallback is
 * generated anew on every call, so results built from it change between calls.
 */
package us.renbenix.bestie.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.util.Locale;
import java.util.Random;

import us.renbenix.matrix.model.utils.SystemUtils;

/**
 * 获取Android设备信息类
 * <p/>
 * 1. IMEI码：取TelephonyManager的唯一设备号;
 * 2. MCC: 取TelephonyManager的IMSI号的前3位;
 * 3. MNC：取TelephonyManager的IMSI号的4-5位;
 */
public class DeviceUtils {

    /**
     * 获取唯一设备号IMEI
     *
     * @param ctx
     * @return
     */
    public static String getDeviceIMEI(Context ctx) {
        String IMEI = null;
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        IMEI = tm.getDeviceId();
        // IDs of five characters or fewer are replaced by "UNKNOWN" plus
        // SystemUtils.getRandomString().
        if (IMEI == null || IMEI.length() <= 5) {
            IMEI = "UNKNOWN" + SystemUtils.getRandomString();
        }
        return IMEI;
    }

    /**
     * 获取移动设备国家代码
     *
     * @param ctx
     * @return
     */
    public static String getDeviceMCC(Context ctx) {
        String MCC = null;
        String IMSI = getDeviceIMSI(ctx);
        // Example: an operator code "12345" gives MCC "123" and MNC "45"; fewer than 3 characters
        // give "".
        if (IMSI != null && IMSI.length() >= 3) {
            MCC = IMSI.substring(0, 3);
        } else {
            MCC = "";
        }
        return MCC;
    }

    /**
     * 移动设备网络号
     *
     * @param ctx
     * @return
     */
    public static String getDeviceMNC(Context ctx) {
        String MNC = null;
        String IMSI = getDeviceIMSI(ctx);
        // Needs at least 5 characters; anything after the fifth character is ignored.
        if (IMSI != null && IMSI.length() >= 5) {
            MNC = IMSI.substring(3, 5);
        } else {
            MNC = "";
        }
        return MNC;
    }

    /**
     * 取设备的IMSI
     *
     * @return Device IMSI
     */
    public static String getDeviceIMSI(Context ctx) {
        TelephonyManager manager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = "";
        // A missing telephony service yields "" rather than null.
        if (manager == null) {
            return imsi;
        }
        imsi = manager.getSimOperator();
        return imsi == null ? "" : imsi.trim();
    }


    /**
     * 取设备的MAC
     *
     * @return Device MAC
     */
    public static String getDeviceMAC(Context ctx) {
        String MAC = null;
        WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        // The random fallback is used only when connection info is null, not when the address
        // itself is missing.
        if (info != null) {
            MAC = info.getMacAddress();
        } else {
            MAC = "UNKNOWN" + SystemUtils.getRandomString();
        }
        return MAC;
    }

    /**
     * 判断是否是中文 zh
     */
    public static boolean isZh() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage().toLowerCase(Locale.ENGLISH);
        if (language.equals("zh"))
            return true;
        else
            return false;
    }
     /**
       * 由IMEI的第10-14位得到设备序号，取不到时用随机数
       */
    public static long getSnrFromIMEI(Context ctx) {
        long l = -1;
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String s = (tm != null) ? tm.getDeviceId() : null;
        if (s != null) {
            try {
                // IDs shorter than 14 characters are parsed whole; longer ones use indexes 9 to
                // 13, e.g. "123456789012345" gives "01234", parsed as 1234.
                l = Long.parseLong(s.length() < 14 ? s : s.substring(9, 14));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // A missing ID or a non-numeric slice leaves -1, which triggers a random long.
        if (l == -1)
            l = new Random().nextLong();
        return l;

    }
}
