/*
 * Holds the localId and description of an image share, built by PGShareImage.
 */
package us.renbenix.webview.js.busi;

import us.renbenix.webview.js.IReq;

/**
 * 微信分享图片
 *
 */
public class ReqShareImage implements IReq {
    String localId = null;
    /**
     * Empty by default so getDesc and toString show empty text when desc is omitted.
     */
    String desc = "";

    public String getLocalId() {
        return localId;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        return "ReqShareImage{" +
                "localId='" + localId + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
