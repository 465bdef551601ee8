package us.renbenix.edit.sdk.core.utils;

import java.util.Locale;

/**
 * System settings the effect menus need.
 */
public final class SystemUtils {

    private SystemUtils() {
    }

    /** The device locale as language-COUNTRY, e.g. "zh-CN". */
    public static String getLocationInfo() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "-" + locale.getCountry();
    }
}
