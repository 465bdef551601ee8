/*
 * Lists the supported share sites, each with the package name of its client app. Both WeChat
 * targets use the same package, so a package name alone does not identify a site.
 */
package us.renbenix.share.core;

/**
 * 支持的分享站点，带站点客户端的包名
 */
public enum ShareSite {
    QQ("com.tencent.mobileqq"),
    QZONE("com.qzone"),
    WECHAT_FRIENDS("com.tencent.mm"),
    WECHAT_MOMENTS("com.tencent.mm"),
    FACEBOOK("com.facebook.katana"),
    TWITTER("com.twitter.android"),
    INSTAGRAM("com.instagram.android"),
    SINAWEIBO("com.sina.weibo");

    private final String mPackageName;

    ShareSite(String packageName) {
        mPackageName = packageName;
    }

    public String getPackageName() {
        return mPackageName;
    }
}
