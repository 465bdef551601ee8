/*
 * Keeps a default site name and URL in static fields set by init. Both getters return null until
 * init runs, and each later init overwrites both values.
 */
package us.renbenix.share.core;

/**
 * 分享的默认站点名称和链接（站点要求而内容为空时使用）
 */
public final class PGShareConfiguration {
    private static String sSite;
    private static String sSiteUrl;

    private PGShareConfiguration() {
    }

    public static void init(String site, String siteUrl) {
        sSite = site;
        sSiteUrl = siteUrl;
    }

    public static String getSite() {
        return sSite;
    }

    public static String getSiteUrl() {
        return sSiteUrl;
    }
}
