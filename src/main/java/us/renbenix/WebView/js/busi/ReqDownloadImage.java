/*
 * Holds the image url that PGDownloadImage reads from its argument.
 */
package us.renbenix.webview.js.busi;

import us.renbenix.webview.js.IReq;

/**
 * 微信下载图片
 */
public class ReqDownloadImage implements IReq {
    String url = null;

    public String getUrl() {
        return url;
    }
}
