/*
 * Logging front end that sends each message to Android's logcat and also, through LogWriter, to
 * the queue that the file writer drains after startLog. Methods without a tag use the fixed tag.
 * The methods ending in t take the caller's tag.
 */
package us.renbenix.common.log;

import android.util.Log;

public final class L {
    private static final String TAG = "renbenix";

    private L() {
    }

    /** Starts copying every message into path/fileName on a writer thread. */
    public static void startLog(String path, String fileName) {
        LogWriter.startLog(path, fileName);
    }

    public static void stopLog() {
        LogWriter.stopLog();
    }

    private static void write(String tag, String msg) {
        // String.valueOf turns a null message into "null", so every queued record has text. The
        // class recorded is always L's own name, not the caller's.
        LogWriter.offerLog(new LogMsg(L.class.getName(), tag, String.valueOf(msg)));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
        write(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
        write(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
        write(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        write(tag, msg);
    }

    /**
     * Logcat gets the full stack trace, but the file only gets the throwable's toString text.
     */
    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
        write(TAG, String.valueOf(t));
    }

    public static void dt(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
        write(tag, msg);
    }

    public static void it(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        write(tag, msg);
    }

    public static void wt(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
        write(tag, msg);
    }
}
