package us.renbenix.common.log;

import android.util.Log;

public final class L {
    private static final String TAG = "renbenix";

    private L() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void dt(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void it(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void wt(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
