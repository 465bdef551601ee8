/* Stand-in for the GrowingIO analytics SDK (not served): only the members that the app's com.growingio.android.sdk.window files call. */
package com.growingio.android.sdk.collection;

import android.content.Context;
import android.widget.FrameLayout;

/** The SDK's wrapper layout that it puts as the first child of a window's decor view. */
public class HViewGroup extends FrameLayout {
    public HViewGroup(Context context) {
        super(context);
    }
}
