/*
 * Holds the localId of an image and the uploadUrl to send it to, both set by PGUploadImage.
 */
package us.renbenix.webview.js.busi;

import us.renbenix.webview.js.IReq;

/**
 * 微信上传图片
 */
public class ReqUploadImage implements IReq {
    String localId = null;
    String uploadUrl = null;

    public String getLocalId() {
        return localId;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }
}
