/*
 * Wraps android.util.Log so each message is written at a chosen priority with its level name in
 * brackets before the text, and one static switch turns all output on or off. Each call reads that
 * switch, so enableLog takes effect for calls made after it.
 */
package us.renbenix.edit.sdk.core.utils;

import android.util.Log;

public class SdkLog {
    /**
     * Starts as true, so messages are written until enableLog(false) is called.
     */
    private static boolean sEnableLog = true;

    public static void enableLog(boolean enable) {
        sEnableLog = enable;
    }

    /**
     * Footprint messages go out at verbose priority, prefixed "[FOOTPRINT]".
     */
    public static void f(String tag, String content) {
        if (sEnableLog) {
            Log.v(tag, format(LOG_TAG.FOOTPRINT.name(), content));
        }
    }

    public static void d(String tag, String content) {
        if (sEnableLog) {
            Log.d(tag, format(LOG_TAG.DEBUG.name(), content));
        }
    }

    public static void i(String tag, String content) {
        if (sEnableLog) {
            Log.i(tag, format(LOG_TAG.INFO.name(), content));
        }
    }

    public static void w(String tag, String content) {
        if (sEnableLog) {
            Log.w(tag, format(LOG_TAG.WARNING.name(), content));
        }
    }

    public static void e(String tag, String content) {
        if (sEnableLog) {
            Log.e(tag, format(LOG_TAG.ERROR.name(), content));
        }
    }

    private enum LOG_TAG {
        FOOTPRINT,
        DEBUG,
        INFO,
        WARNING,
        ERROR
    }

    /**
     * No space is added after the bracket, so format("DEBUG", "x") gives "[DEBUG]x".
     */
    private static String format(String tag, String content) {
        return "[" + tag + "]" + content;
    }
}
