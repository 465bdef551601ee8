/*
 * Static accessors over one private SharedPreferences file for the edit screen. Every write uses
 * commit, which finishes writing before it returns. The HSL methods keep nothing in this file and
 * hand every call to PGSDKSharedPreferences.
 */
package us.renbenix.edit.sdk.base;

import android.content.Context;
import android.content.SharedPreferences;

import us.renbenix.edit.sdk.core.resource.SharedPreferences.PGSDKSharedPreferences;

/**
 * Edit-screen settings: the menu mode of the session and the thin-face GPU check. The HSL check
 * shares the SDK's own store (PGSDKSharedPreferences), so both editors see one result.
 */
public class PGEditSharedPreferences {
    /**
     * These are the values stored under menu_mode.
     */
    public static final int MENU_MODE_SINGLE = 1;
    public static final int MENU_MODE_MULTIPLE = 2;

    private static final String SHARED_NAME = "pg_edit_sdk";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
    }

    public static int getEditMenuMode(Context context) {
        // Falls back to multiple-menu mode when no mode has been saved yet.
        return get(context).getInt("menu_mode", MENU_MODE_MULTIPLE);
    }

    public static void setEditMenuMode(Context context, int mode) {
        get(context).edit().putInt("menu_mode", mode).commit();
    }

    public static boolean isCheckedThinFace(Context context) {
        // Stays false until saveCheckThinFace has run once for this app's data.
        return get(context).getBoolean("checked_thin_face", false);
    }

    public static void useMiddleForThinFace(Context context) {
        get(context).edit().putBoolean("middle_thin_face", true).commit();
    }

    public static void saveCheckThinFace(Context context) {
        get(context).edit().putBoolean("checked_thin_face", true).commit();
    }

    public static boolean isCheckedHSL(Context context) {
        return PGSDKSharedPreferences.isCheckedHSL(context);
    }

    public static void hideHSL(Context context) {
        // HSL is hidden by marking it as unsupported in the SDK's store, so the other editor sees
        // the same setting.
        PGSDKSharedPreferences.setSupportHSL(context, false);
    }

    public static void saveCheckHSL(Context context) {
        PGSDKSharedPreferences.checkHSL(context);
    }
}
