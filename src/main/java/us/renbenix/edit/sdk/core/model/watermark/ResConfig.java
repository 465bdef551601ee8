package us.renbenix.edit.sdk.core.model.watermark;

import android.content.Context;

/**
 * The context the watermark templates and fonts are read with; null until init.
 */
public final class ResConfig {

    private static ResConfig sInstance;

    private final Context mContext;

    private ResConfig(Context context) {
        mContext = context;
    }

    public static void init(Context context) {
        sInstance = new ResConfig(context.getApplicationContext());
    }

    public static ResConfig getsInstance() {
        return sInstance;
    }
}
