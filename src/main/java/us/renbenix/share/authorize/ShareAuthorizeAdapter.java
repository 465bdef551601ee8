/*
 * Customizes ShareSDK's authorization page by hiding its title bar once the base adapter has run
 * its own onCreate.
 */
package us.renbenix.share.authorize;

import android.view.View;

import cn.sharesdk.framework.authorize.AuthorizeAdapter;

public class ShareAuthorizeAdapter extends AuthorizeAdapter {

    @Override
    public void onCreate() {
        super.onCreate();
        getTitleLayout().setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
