/*
 * Holds the localId that PGSaveImage reads from its argument.
 */
package us.renbenix.webview.js.busi;

import us.renbenix.webview.js.IReq;

/**
 * 微信保存图片
 */
public class ReqSaveImage implements IReq {
    String localId = null;

    public String getLocalId() {
        return localId;
    }
}
