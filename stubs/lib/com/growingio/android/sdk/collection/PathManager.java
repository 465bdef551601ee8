/* Stand-in for the GrowingIO analytics SDK (not served): only the members that the app's com.growingio.android.sdk.window files call. */
package com.growingio.android.sdk.collection;

import android.view.View;

import com.growingio.android.sdk.window.WindowViews;

public class PathManager {
    private static final PathManager INSTANCE = new PathManager();

    private int mRootHashCode;

    public static PathManager getInstance() {
        return INSTANCE;
    }

    /** Hash code of the root view being tracked; 0 while there is none. */
    public int getRootHashCode() {
        return mRootHashCode;
    }

    /** The path of a window's root view: the window kind it belongs to. */
    public String getViewPath(View view) {
        return WindowViews.getWindowPath(view);
    }
}
