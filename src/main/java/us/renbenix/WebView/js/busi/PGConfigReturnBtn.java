/*
 * Maps the JSON argument to a ReqConfigReturnBtn carrying a single action string.
 */
package us.renbenix.webview.js.busi;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.webview.js.PGBusiness;
import us.renbenix.webview.js.Rsp;

public class PGConfigReturnBtn extends PGBusiness<ReqConfigReturnBtn, Rsp> {
    @Override
    protected ReqConfigReturnBtn jsonToReq(JSONObject data) throws JSONException {
        // The request stays null unless the action key exists, so an argument without it yields
        // null, not an empty request.
        ReqConfigReturnBtn reqConfigReturnBtn = null;
        if(data.has("action")){
            reqConfigReturnBtn = new ReqConfigReturnBtn();
            reqConfigReturnBtn.action = data.getString("action");
        }
        return reqConfigReturnBtn;
    }
}
