/*
 * Reads a nested params object from the JSON argument into a ReqWXpay, copying six optional string
 * fields.
 */
package us.renbenix.webview.js.busi;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.webview.js.PGBusiness;
import us.renbenix.webview.js.Rsp;

public class PGWXpay  extends PGBusiness<ReqWXpay, Rsp> {


    @Override
    protected ReqWXpay jsonToReq(JSONObject data) throws JSONException {

        ReqWXpay reqWXpay = new ReqWXpay();
        // params itself is required; if absent or not an object, getJSONObject throws
        // JSONException.
        JSONObject params = data.getJSONObject("params");
        // Each isNull check treats a missing key and JSON null alike, leaving that field unchanged
        // instead of throwing.
        if (!params.isNull("noncestr")) {
            reqWXpay.noncestr = params.getString("noncestr");
        }
        if (!params.isNull("package")) {
            // The JSON key package is stored in the field named Package.
            reqWXpay.Package = params.getString("package");
        }
        if (!params.isNull("prepayid")) {
            reqWXpay.prepayid = params.getString("prepayid");
        }
        if (!params.isNull("timestamp")) {
            reqWXpay.timestamp = params.getString("timestamp");
        }
        if (!params.isNull("sign")) {
            reqWXpay.sign = params.getString("sign");
        }
        if (!params.isNull("packagevalue")) {
            reqWXpay.packagevalue = params.getString("packagevalue");
        }

        return reqWXpay;
    }
}
