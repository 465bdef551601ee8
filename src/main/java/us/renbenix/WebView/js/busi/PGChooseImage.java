/*
 * Builds a ReqChooseImage from the JSON argument, overriding its type and imageSize defaults only
 * for keys that are present.
 */
package us.renbenix.webview.js.busi;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.webview.js.PGBusiness;

/**
 * 微信JS相册获取
 */
public class PGChooseImage extends PGBusiness<ReqChooseImage, RspChooseImage> {
    @Override
    protected ReqChooseImage jsonToReq(JSONObject data) throws JSONException {
        ReqChooseImage reqChooseImage = new ReqChooseImage();
        // An absent key leaves the field at its ReqChooseImage default, all or 1280.
        if(data.has("type")){
            reqChooseImage.type = data.getString("type");
        }
        if(data.has("imageSize")){
            reqChooseImage.imageSize = data.getString("imageSize");
        }
        return reqChooseImage;
    }
}
