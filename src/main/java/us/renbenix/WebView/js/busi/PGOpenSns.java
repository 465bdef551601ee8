/*
 * Fills a ReqOpenSns from the JSON argument: packageName, localSchema and webSite are required,
 * user_id is optional.
 */
package us.renbenix.webview.js.busi;

import org.json.JSONObject;

import us.renbenix.webview.js.PGBusiness;

/**
 * JS接口解析拉起原生社交网络分享请求
 *
 */
public class PGOpenSns extends PGBusiness<ReqOpenSns, RspOpenSns> {
    @Override
    protected ReqOpenSns jsonToReq(JSONObject data) {
        ReqOpenSns reqOpenSns = null;

        try {
            reqOpenSns = new ReqOpenSns();
            reqOpenSns.packageName = data.getString("packageName");
            reqOpenSns.localSchema = data.getString("localSchema");
            reqOpenSns.webSite = data.getString("webSite");
            // Without user_id, userId keeps its empty-string default.
            if (data.has("user_id")) {
                reqOpenSns.userId = data.getString("user_id");
            }
        } catch (Exception e) {
            // A missing required key is caught here and the method returns null, not a half-filled
            // request.
            e.printStackTrace();
            reqOpenSns = null;
        }
        return reqOpenSns;
    }
}
