/*
 * Keeps two boolean flags in the private "pg_sdk" preferences file: whether the HSL check has run
 * and whether HSL is supported. Each method reopens that file from the given Context, so all
 * callers share the same values.
 */
package us.renbenix.edit.sdk.core.resource.SharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

public class PGSDKSharedPreferences {

    public static final String SHARED_NAME = "pg_sdk";

    public static boolean isCheckedHSL(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("isChecked", false);
    }

    public static void checkHSL(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        // Only ever sets true; commit() writes before returning.
        sharedPreferences.edit().putBoolean("isChecked", true).commit();
    }

    public static boolean isSupportHSL(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        // Defaults to true until setSupportHSL stores false.
        return sharedPreferences.getBoolean("isSupport", true);
    }

    public static void setSupportHSL(Context context, boolean isSupport) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("isSupport", isSupport).commit();
    }
}
