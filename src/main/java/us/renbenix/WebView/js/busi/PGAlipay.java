/*
 * Turns the JSON argument object into a ReqAlipay, copying only the packageValue field.
 */
package us.renbenix.webview.js.busi;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.webview.js.PGBusiness;
import us.renbenix.webview.js.Rsp;

public class PGAlipay extends PGBusiness<ReqAlipay, Rsp> {
    @Override
    protected ReqAlipay jsonToReq(JSONObject data) throws JSONException {
        ReqAlipay reqAlipay = new ReqAlipay();
        // isNull is true for a missing key and for JSON null, so either case leaves packageValue
        // null rather than throwing.
        if(!data.isNull("packageValue")) {
            reqAlipay.setPackageValue(data.getString("packageValue"));
        }
        return reqAlipay;
    }

}
