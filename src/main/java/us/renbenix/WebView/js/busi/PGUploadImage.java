/*
 * Builds a ReqUploadImage from two required keys of the JSON argument, localId and uploadUrl.
 */
package us.renbenix.webview.js.busi;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.webview.js.PGBusiness;

/**
 * 微信上传图片
 */

public class PGUploadImage extends PGBusiness<ReqUploadImage, RspUploadImage> {
    @Override
    protected ReqUploadImage jsonToReq(JSONObject data) throws JSONException {
        ReqUploadImage reqUploadImage = new ReqUploadImage();
        // Either key missing makes getString throw JSONException, so no partial request is
        // returned.
        reqUploadImage.localId = data.getString("localId");
        reqUploadImage.uploadUrl = data.getString("uploadUrl");
        return reqUploadImage;
    }
}
