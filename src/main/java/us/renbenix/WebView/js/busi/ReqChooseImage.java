/*
 * Holds the image pick type and size that PGChooseImage may override.
 */
package us.renbenix.webview.js.busi;

import us.renbenix.webview.js.IReq;

/**
 * 微信JS相册获取
 *
 */
public class ReqChooseImage implements IReq {
    /**
     * Defaults used when the JSON argument omits the keys.
     */
    String type = "all";
    String imageSize = "1280";

    public String getType() {
        return type;
    }

    public String getImageSize() {
        return imageSize;
    }
}
