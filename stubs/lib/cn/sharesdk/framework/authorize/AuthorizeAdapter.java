// Stand-in for ShareSDK's AuthorizeAdapter (skin hook of the SDK's sign-in page, not served).
package cn.sharesdk.framework.authorize;

import android.view.View;

public class AuthorizeAdapter {
    private View mTitleLayout;

    public void onCreate() {
    }

    public void onDestroy() {
    }

    /** The title bar of the SDK's sign-in page; the stand-in shows no such page. */
    public View getTitleLayout() {
        return mTitleLayout;
    }
}
