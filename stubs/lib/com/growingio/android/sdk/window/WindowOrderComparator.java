/* Stand-in for the GrowingIO analytics SDK (not served): only the members that the app's com.growingio.android.sdk.window files call. */
package com.growingio.android.sdk.window;

import android.view.View;
import android.view.WindowManager;

import java.util.Comparator;

/** Orders root views by their window type, lowest (the application window) first. */
class WindowOrderComparator implements Comparator<View> {
    @Override
    public int compare(View a, View b) {
        return Integer.compare(type(a), type(b));
    }

    private static int type(View view) {
        return view.getLayoutParams() instanceof WindowManager.LayoutParams
                ? ((WindowManager.LayoutParams) view.getLayoutParams()).type : 0;
    }
}
