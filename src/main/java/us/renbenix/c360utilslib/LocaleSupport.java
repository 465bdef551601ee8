/*
 * Maps any Locale onto one of four supported locales, each with a fixed index, so subclasses can
 * return a locale-specific T from getLocaleObject. A static initializer fills the Locale-to-index
 * map first and then builds the supported names by passing each supported locale through
 * getLocaleString, so both lookups are ready before any static method runs.
 */
package us.renbenix.c360utilslib;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public abstract class LocaleSupport<T> {

    /**
     * A regex that splits on a literal pipe. The backslashes are needed because a bare pipe means
     * alternation in a regex.
     */
    public final static String LOCAL_SEPERATOR = "\\|";

    public final static Locale zh_CN = new Locale("zh", "CN");
    /**
     * zh_HK has no index of its own, so getIndex resolves it to zh_TW through the language
     * fallback.
     */
    public final static Locale zh_HK = new Locale("zh", "HK");
    public final static Locale zh_TW = new Locale("zh", "TW");
    public final static Locale en_US = new Locale("en", "US");
    public final static Locale th_TH = new Locale("th", "TH");


    /**
     * The order must match the *_INDEX constants, because getLocaleString reads this array with
     * the index that getIndex returns.
     */
    public final static Locale[] sSupportLocales = new Locale[] {zh_CN, zh_TW, en_US, th_TH};
    private static final int zh_CN_INDEX = 0;
    private static final int zh_TW_INDEX = 1;
    private static final int en_US_INDEX = 2;
    private static final int th_TH_INDEX = 3;
    private static Map<Locale, Integer> sLocaleMap = new HashMap<Locale, Integer>();

    public static final Set<String> sSupportLocaleNames = new HashSet<String>();

    static {
        sLocaleMap.put(zh_CN, zh_CN_INDEX);
        sLocaleMap.put(zh_TW, zh_TW_INDEX);
        sLocaleMap.put(en_US, en_US_INDEX);
        sLocaleMap.put(th_TH, th_TH_INDEX);

        for (Locale locale : sSupportLocales) {
            sSupportLocaleNames.add(getLocaleString(locale));
        }
    }

    /**
     * 获取locale对应的T对象
     * */
    public abstract T getLocaleObject(Locale locale);

    /**
     * 获取local的序号
     * */
    public static int getIndex(Locale local) {
        // An exact language-and-country match wins. Otherwise only the language is checked, and
        // any unknown language defaults to en_US.
        Integer idx = sLocaleMap.get(local);
        if (idx != null) return idx;

        // Any other Chinese locale resolves to index 1. For example, zh_HK or plain zh becomes the
        // name zh_TW in getLocaleString.
        if (local.getLanguage().equals("zh")) return zh_TW_INDEX;

        if (local.getLanguage().equals("en")) return en_US_INDEX;

        if (local.getLanguage().equals("th")) return th_TH_INDEX;
        return en_US_INDEX;
    }

    public static String getLocaleString(Locale local) {
        int idx = getIndex(local);
        return sSupportLocales[idx].toString();
    }

    @Deprecated
    public static String getOldLocaleString(String info) {
        if (info == null) {
            return "UNKNOW";
        }

        String result = "UNKNOW";
        // Info holds one entry per line, and the device default locale picks which line is used.
        // For example, default zh_TW with four lines returns strs[1], but with one line no branch
        // matches and UNKNOW is returned.
        String[] strs = info.split("\\n");
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();

        String temp = language + "_" + country;

        if ("zh_CN".equals(temp) && strs.length > 0) {
            result = strs[0];
        } else if ("zh".equals(language) && strs.length > 1) {
            result = strs[1];
        } else if ("th".equals(language) && strs.length > 4) {
            result = strs[4];
        } else if (strs.length > 3) {
            result = strs[3];
        }
        return result;
    }
}
