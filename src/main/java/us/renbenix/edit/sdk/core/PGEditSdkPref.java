/*
 * Keeps the SDK's settings in one private SharedPreferences file through a single shared instance.
 * init(Context) must run before any value is kept. Until then every load returns its default
 * (precision 2, GPU strings null) and every save is dropped.
 */
package us.renbenix.edit.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored settings: render precision and the GPU strings of the last probe.
 */
public class PGEditSdkPref {

    private static final String PREF_NAME = "pg_edit_sdk";
    private static final String KEY_PRECISION = "precision";
    private static final String KEY_GPU_VENDOR = "gpu_vendor";
    private static final String KEY_GPU_RENDERER = "gpu_renderer";

    /**
     * Created when the class loads; the private constructor keeps this the only instance, so every
     * caller shares the same mPreferences.
     */
    private static final PGEditSdkPref INSTANCE = new PGEditSdkPref();

    private SharedPreferences mPreferences;

    private PGEditSdkPref() {
    }

    public static PGEditSdkPref instance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public int loadPrecition() {
        // The default 2 is also the precision every PGAbsEffect starts with.
        return mPreferences == null ? 2 : mPreferences.getInt(KEY_PRECISION, 2);
    }

    public void savePrecision(int precision) {
        if (mPreferences != null) {
            // apply() writes in the background and reports no failure; a load right after still
            // sees the new value.
            mPreferences.edit().putInt(KEY_PRECISION, precision).apply();
        }
    }

    public String getGPUVendor() {
        return mPreferences == null ? null : mPreferences.getString(KEY_GPU_VENDOR, null);
    }

    public void saveGPUVendor(String vendor) {
        if (mPreferences != null) {
            mPreferences.edit().putString(KEY_GPU_VENDOR, vendor).apply();
        }
    }

    public String getGPURenderer() {
        return mPreferences == null ? null : mPreferences.getString(KEY_GPU_RENDERER, null);
    }

    public void saveGPURenderer(String renderer) {
        if (mPreferences != null) {
            mPreferences.edit().putString(KEY_GPU_RENDERER, renderer).apply();
        }
    }
}
