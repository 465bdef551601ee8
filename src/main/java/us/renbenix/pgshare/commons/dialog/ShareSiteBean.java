/*
 * Resolves a share site's title and icon resource ids from ShareDialogConfiguration once at
 * construction and keeps the site for click reporting.
 */
package us.renbenix.pgshare.commons.dialog;

import us.renbenix.pgshare.commons.ShareDialogConfiguration;
import us.renbenix.share.core.ShareSite;

class ShareSiteBean {
    public int siteTitleRes;
    public int siteIconRes;
    public ShareSite site;

    public ShareSiteBean(ShareSite site) {
        this.siteTitleRes = ShareDialogConfiguration.getShareTitle(site);
        this.siteIconRes = ShareDialogConfiguration.getShareIcon(site);
        this.site = site;
    }
}
