/*
 * Builds a ReqShareUrl from the JSON argument, taking title, desc, link and imgUrl from a nested
 * shareData object and channel from the top level.
 */
package us.renbenix.webview.js.busi;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.webview.js.PGBusiness;

/**
 * JS接口解析拉起原生社交网络分享请求
 */

public class PGShareUrl extends PGBusiness<ReqShareUrl, RspShareUrl> {
    @Override
    protected ReqShareUrl jsonToReq(JSONObject data) throws JSONException {
        ReqShareUrl reqShareUrl = new ReqShareUrl();

        // Every key is optional; each missing one keeps its empty-string default in ReqShareUrl,
        // so an empty argument yields all-empty fields.
        if(data.has("shareData")) {
            JSONObject share = data.getJSONObject("shareData");

            if(share.has("imgUrl")) {
                reqShareUrl.imgUrl = share.getString("imgUrl");
            }
            if(share.has("desc")) {
                reqShareUrl.desc = share.getString("desc");
            }
            if(share.has("link")) {
                reqShareUrl.link= share.getString("link");
            }
            if(share.has("title")) {
                reqShareUrl.title= share.getString("title");
            }
        }
        if(data.has("channel")) {
            reqShareUrl.channel = data.getString("channel");
        }
        return reqShareUrl;
    }
}
