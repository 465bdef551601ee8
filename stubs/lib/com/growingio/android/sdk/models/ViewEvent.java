/* Stand-in for the GrowingIO analytics SDK (not served): only the members that the app's com.growingio.android.sdk.window files call. */
package com.growingio.android.sdk.models;

import android.view.View;
import android.view.ViewGroup;

/** One view seen on the screen, handed to the listener by send(). */
public class ViewEvent {
    public final View view;
    public final String path;
    private final ViewEventListener listener;

    public ViewEvent(View view, int a, int b, int selected, int index, boolean topWindow, boolean c, boolean d,
                     String path, String windowPath, String parentPath, ViewEventListener listener) {
        this.view = view;
        this.path = path;
        this.listener = listener;
    }

    public void send() {
        if (listener != null) {
            listener.onViewEvent(this);
        }
    }

    /** Index of the view among its parent's children, -1 without a parent. */
    public static int getViewIndex(View view) {
        return view.getParent() instanceof ViewGroup ? ((ViewGroup) view.getParent()).indexOfChild(view) : -1;
    }
}
