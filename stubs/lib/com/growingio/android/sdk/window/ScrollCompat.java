/* Stand-in for the GrowingIO analytics SDK (not served): only the members that the app's com.growingio.android.sdk.window files call. */
package com.growingio.android.sdk.window;

import android.view.View;
import android.view.ViewParent;

import java.lang.reflect.Method;

class ScrollCompat {
    static boolean recyclerViewSupported = classExists("android.support.v7.widget.RecyclerView");
    /** No scroll delegate class is looked up by reflection in this stand-in. */
    static boolean reflectionEnabled = false;
    static Class delegateClass;
    static Method getDelegateMethod;
    static Method verticalScrollMethod;
    static Method horizontalScrollMethod;

    static boolean canScrollHorizontally(ViewParent parent) {
        return parent instanceof View
                && (((View) parent).canScrollHorizontally(1) || ((View) parent).canScrollHorizontally(-1));
    }

    private static boolean classExists(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
