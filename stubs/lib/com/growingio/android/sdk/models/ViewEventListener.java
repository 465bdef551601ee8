/* Stand-in for the GrowingIO analytics SDK (not served): only the members that the app's com.growingio.android.sdk.window files call. */
package com.growingio.android.sdk.models;

public interface ViewEventListener {
    void onViewEvent(ViewEvent event);
}
