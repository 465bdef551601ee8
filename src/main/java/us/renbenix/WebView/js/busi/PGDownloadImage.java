/*
 * Builds a ReqDownloadImage whose url comes from the url key of the JSON argument.
 */
package us.renbenix.webview.js.busi;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.webview.js.PGBusiness;

/**
 * 微信下载图片
 */
public class PGDownloadImage extends PGBusiness<ReqDownloadImage, RspDownloadImage> {
    @Override
    protected ReqDownloadImage jsonToReq(JSONObject data) throws JSONException {
        ReqDownloadImage reqDownloadImage = new ReqDownloadImage();
        // A missing url makes getString throw JSONException to the caller.
        reqDownloadImage.url = data.getString("url");
        return reqDownloadImage;
    }
}
