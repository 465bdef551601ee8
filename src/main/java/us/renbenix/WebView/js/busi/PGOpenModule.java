/*
 * Parses the JSON argument into a ReqOpenModule with a required module name and optional key/value
 * pairs from a params array.
 */
package us.renbenix.webview.js.busi;

import org.json.JSONArray;
import org.json.JSONObject;

import us.renbenix.webview.js.PGBusiness;

/**
 * JS 接口开启应用内指定的功能模块（Moudule）
 */
public class PGOpenModule extends PGBusiness<ReqOpenModule, RspOpenModule> {

    @Override
    protected ReqOpenModule jsonToReq(JSONObject data) {
        ReqOpenModule reqOpenModule = null;
        try {
            reqOpenModule = new ReqOpenModule();
            reqOpenModule.module = data.getString("module");
            // Each params element must be an object with key and value; a later duplicate key
            // overwrites the earlier one in the map.
            if (data.has("params")) {
                JSONArray array = data.getJSONArray("params");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    reqOpenModule.params.put(object.getString("key"), object.getString("value"));
                }
            }
        } catch (Exception e) {
            // Any failure, including a non-object element, turns the whole result into null rather
            // than throwing.
            e.printStackTrace();
            reqOpenModule = null;
        }
        return reqOpenModule;
    }

}
