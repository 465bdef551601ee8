/*
 * Treats a string as empty when it is null or has no characters at all.
 */
package us.renbenix.c360utilslib;

public class StringUtils {

    public static boolean isNull(String text) {
        return text == null || text.length() == 0;
    }
}
