package us.renbenix.pgshare.commons;

import java.util.HashMap;
import java.util.Map;

import us.renbenix.share.core.ShareSite;

/**
 * Global registry mapping each ShareSite to the drawable and string resource IDs shown for it. The
 * static initializer prefills both maps for eight sites. The setters replace entries in the shared
 * static maps, so a change affects every later lookup in the process.
 */
public class ShareDialogConfiguration {
    static Map<ShareSite, Integer> SHARE_SITE_ICONS = new HashMap<>();
    static Map<ShareSite, Integer> SHARE_SITE_TITLES = new HashMap<>();

    static {
        SHARE_SITE_ICONS.put(ShareSite.FACEBOOK, R.drawable.facebook);
        SHARE_SITE_ICONS.put(ShareSite.INSTAGRAM, R.drawable.instagram);
        SHARE_SITE_ICONS.put(ShareSite.QQ, R.drawable.qq);
        SHARE_SITE_ICONS.put(ShareSite.QZONE, R.drawable.qzone);
        SHARE_SITE_ICONS.put(ShareSite.SINAWEIBO, R.drawable.sinaweibo);
        SHARE_SITE_ICONS.put(ShareSite.TWITTER, R.drawable.twitter);
        SHARE_SITE_ICONS.put(ShareSite.WECHAT_FRIENDS, R.drawable.wechat_friends);
        SHARE_SITE_ICONS.put(ShareSite.WECHAT_MOMENTS, R.drawable.wechat_moments);

        SHARE_SITE_TITLES.put(ShareSite.FACEBOOK, R.string.facebook);
        SHARE_SITE_TITLES.put(ShareSite.INSTAGRAM, R.string.instagram);
        SHARE_SITE_TITLES.put(ShareSite.QQ, R.string.qq);
        SHARE_SITE_TITLES.put(ShareSite.QZONE, R.string.qzone);
        SHARE_SITE_TITLES.put(ShareSite.SINAWEIBO, R.string.sinaweibo);
        SHARE_SITE_TITLES.put(ShareSite.TWITTER, R.string.twitter);
        SHARE_SITE_TITLES.put(ShareSite.WECHAT_FRIENDS, R.string.wechat_friends);
        SHARE_SITE_TITLES.put(ShareSite.WECHAT_MOMENTS, R.string.wechat_moments);
    }

    public static void setSiteIcon(ShareSite site, int resId) {
        SHARE_SITE_ICONS.put(site, resId);
    }

    public static void setShareSiteTitle(ShareSite site, int resId) {
        SHARE_SITE_TITLES.put(site, resId);
    }

    public static int getShareIcon(ShareSite site) {
        // The map value is auto-unboxed to int, so a site with no registered icon throws
        // NullPointerException instead of returning 0.
        return SHARE_SITE_ICONS.get(site);
    }

    public static int getShareTitle(ShareSite site) {
        // The same unboxing rule applies: an unregistered title throws NullPointerException.
        return SHARE_SITE_TITLES.get(site);
    }
}
