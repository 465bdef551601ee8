/*
 * Builds a ReqShareImage from a required localId and an optional desc.
 */
package us.renbenix.webview.js.busi;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.webview.js.PGBusiness;

/**
 * 微信分享图片
 */
public class PGShareImage extends PGBusiness<ReqShareImage, RspShareImage> {
    @Override
    protected ReqShareImage jsonToReq(JSONObject data) throws JSONException {
        ReqShareImage reqShareImage = new ReqShareImage();
        reqShareImage.localId = data.getString("localId");
        // Without desc the field keeps its empty-string default instead of null.
        if(data.has("desc")) {
            reqShareImage.desc = data.getString("desc");
        }
        return reqShareImage;
    }
}
