/*
 * Builds a ReqSaveImage holding the localId string from the JSON argument.
 */
package us.renbenix.webview.js.busi;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.webview.js.PGBusiness;
import us.renbenix.webview.js.Rsp;

/**
 * 微信保存图片
 */

public class PGSaveImage extends PGBusiness<ReqSaveImage, Rsp> {
    @Override
    protected ReqSaveImage jsonToReq(JSONObject data) throws JSONException {
        ReqSaveImage reqSaveImage = new ReqSaveImage();
        // localId is required; getString throws JSONException if it is absent.
        reqSaveImage.localId = data.getString("localId");
        return reqSaveImage;
    }
}
