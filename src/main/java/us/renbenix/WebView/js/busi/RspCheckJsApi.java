/*
 * Response listing, for each checked method name, whether it is supported, under the apiResult key
 * of the base Rsp JSON.
 */
package us.renbenix.webview.js.busi;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.webview.js.Rsp;

/**
 * 微信JS判断接口
 *
 */
public class RspCheckJsApi extends Rsp {
    private List<ApiInfo> apiInfos = null;

    public RspCheckJsApi(){
        super();
    }

    public RspCheckJsApi(int status, String msg){
        super(status, msg);
    }

    public List<ApiInfo> getApiInfos() {
        return apiInfos;
    }

    public void setApiInfos(List<ApiInfo> apiInfos) {
        this.apiInfos = apiInfos;
    }

    @Override
    public JSONObject responseData() throws JSONException {
        JSONObject json = super.responseData();

        // With no entries the value is the text {} rather than a JSON object.
        if(apiInfos == null || apiInfos.isEmpty()){
            json.put("apiResult","{}");
        } else {
            JSONObject datas = new JSONObject();
            for(ApiInfo info:apiInfos) {
                // Each name maps to the string 1 or 0; entries (open, true) and (close, false)
                // give open 1 and close 0, and a repeated name keeps its last flag.
                datas.put(info.methodName,(info.support?"1":"0"));
            }
            json.put("apiResult",datas);
        }
        return json;

    }
}
