/*
 * Lazily builds one shared instance that holds the SIM operator codes and device ID, read once
 * from TelephonyManager. It answers region checks from those codes and falls back to the caller's
 * locale. Creation and reading happen together under the lock, so later calls return the same
 * values whatever Context they pass.
 */
package us.renbenix.c360utilslib;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

public final class PhoneLocale {

    /**
     * A zero-length array that serves only as the monitor for get.
     */
    private static final byte[] LOCK = new byte[0];
    private static PhoneLocale instance = null;

    private String mcc = "";
    private String mnc = "";
    private String imei = "";
    private String imsi = "";

    public static PhoneLocale get(Context context){
        synchronized (LOCK) {
            if (instance == null) {
                instance = new PhoneLocale();
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Without a telephony service, every field keeps its empty default.
                if (telephonyManager != null) {
                    instance.readMccAndMnc(telephonyManager);
                    instance.readImei(telephonyManager);
                }
            }
            return instance;
        }
    }


    public String getMcc() {
        return mcc;
    }

    public String getMnc() {
        return mnc;
    }

    public String getImei() {
        return imei;
    }

    public boolean isMainLandUser(Locale loc) {
        // Returns true when the operator mcc is 460, or when the locale equals
        // Locale.SIMPLIFIED_CHINESE, whatever the SIM reports.
        return "460".equals(mcc) || loc.equals(Locale.SIMPLIFIED_CHINESE);
    }

    public boolean isJp(Locale loc) {
        // When no operator code was read, the check falls back to the locale language, which is
        // lowercased with English rules before comparing.
        if (StringUtils.isNull(mcc)) {
            return "ja".equals(loc.getLanguage().toLowerCase(Locale.ENGLISH));
        }
        return "440".equals(mcc);
    }

    private void readImei(TelephonyManager telephonyManager) {
        String tmpImei = telephonyManager.getDeviceId();
        // IDs that are null or shorter than five characters are stored as empty, so getImei never
        // returns null.
        if (tmpImei == null || tmpImei.length() < 5) {
            imei = "";
        } else {
            imei = tmpImei;
        }
    }

    private void readMccAndMnc(TelephonyManager telephonyManager) {
        String tmpImsi = telephonyManager.getSimOperator();
        if (tmpImsi == null || tmpImsi.length() < 5) {
            mcc = "";
            mnc = "";
            imsi = "";
        } else {
            imsi = tmpImsi;
            // The operator string starts with a three-character mcc followed by the mnc. For
            // example, "46001" gives mcc "460" and mnc "01". Shorter strings clear all three
            // fields instead.
            mcc = imsi.substring(0, 3);
            mnc = imsi.substring(3, 5);
        }
    }
}
