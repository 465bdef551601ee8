/*
 * Copies the non-null entries of the params object in the JSON argument into a string map and
 * wraps it in a ReqSign.
 */
package us.renbenix.webview.js.busi;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.webview.js.PGBusiness;

/**
 * JS接口解析文本签名
 */
public class PGSign extends PGBusiness<ReqSign, RespSign> {

    Map<String, String> params = new HashMap<String, String>();

    @Override
    protected ReqSign jsonToReq(JSONObject data) throws JSONException {
        // params is required; a missing or non-object value throws JSONException.
        JSONObject info = data.getJSONObject("params");
        Iterator<String> iterable = info.keys();
        while (iterable.hasNext()) {
            String key = iterable.next();
            if (!info.isNull(key)) { //排除掉参数列表中 info 为空的参数
                params.put(key, info.getString(key));
            }
        }


        ReqSign reqSign = new ReqSign();

        reqSign.setParams(params);

        return reqSign;
    }
}
