/*
 * Parses the jsApiList array of the JSON argument into a ReqCheckJsApi holding a list of name
 * strings.
 */
package us.renbenix.webview.js.busi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.webview.js.PGBusiness;

/**
 * 微信JS判断接口
 *
 */
public class PGCheckJsApi extends PGBusiness<ReqCheckJsApi, RspCheckJsApi> {
    @Override
    protected ReqCheckJsApi jsonToReq(JSONObject data) throws JSONException {
        List<String> list = new ArrayList<String>();
        // Without the key the request still gets an empty list, not null; a present key whose
        // value is not an array makes getJSONArray throw.
        if(data.has("jsApiList")) {
            JSONArray tempArray = data.getJSONArray("jsApiList");
            for(int i = 0 ; i < tempArray.length() ; i ++){
                String val = tempArray.getString(i);
                // Names are added in array order, duplicates included.
                list.add(val);
            }
        }
        ReqCheckJsApi reqCheckJsApi = new ReqCheckJsApi();
        reqCheckJsApi.jsApiList = list;
        return reqCheckJsApi;
    }
}
