/*
 * Holds package name, local schema, web site and user id strings that PGOpenSns fills in.
 */
package us.renbenix.webview.js.busi;

import us.renbenix.webview.js.IReq;

/**
 * JS解析拉起原生社交网络请求
 */

public class ReqOpenSns implements IReq {
    public final static String SNS_FACEBOOK = "facebook";
    public final static String SNS_WEIBO = "weibo";

    /**
     * Empty strings, not null, so getters return empty text for unset values.
     */
    String packageName = "";
    String localSchema  = "";
    String webSite = "";
    String userId = "";

    public String getLocalSchema() {
        return localSchema;
    }

    public String getWebSite() {
        return webSite;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUserId() {
        return userId;
    }
}
