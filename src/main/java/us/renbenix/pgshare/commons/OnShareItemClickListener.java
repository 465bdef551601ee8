package us.renbenix.pgshare.commons;

import android.content.pm.ResolveInfo;

import us.renbenix.share.core.ShareSite;

/**
 * Receives share dialog clicks, either on a built-in ShareSite entry or on a resolved intent
 * target, together with the dialog.
 */
public interface OnShareItemClickListener {
    void onShareSiteItemClick(PGShareDialog shareDialog, ShareSite site);

    void onShareIntentItemClick(PGShareDialog shareDialog, ResolveInfo resolveInfo);
}
