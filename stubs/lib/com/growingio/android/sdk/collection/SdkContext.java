/* Stand-in for the GrowingIO analytics SDK (not served): only the members that the app's com.growingio.android.sdk.window files call. */
package com.growingio.android.sdk.collection;

import android.app.Activity;

public class SdkContext {
    private static final SdkContext INSTANCE = new SdkContext();

    public static SdkContext getInstance() {
        return INSTANCE;
    }

    /** The SDK tracks no activities in this stand-in. */
    public Activity getTopActivity() {
        return null;
    }
}
