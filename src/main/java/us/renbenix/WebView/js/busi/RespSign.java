/*
 * Response carrying a signature string, added under the sig key on top of the base Rsp fields.
 */
package us.renbenix.webview.js.busi;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.webview.js.Rsp;

/**
 * JS接口文本签名返回值
 */
public class RespSign extends Rsp {
    private String sign;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public JSONObject responseData() throws JSONException {
        JSONObject json = super.responseData();
        // An empty or null sign is sent as the string [] rather than an empty value.
        if (TextUtils.isEmpty(sign)) {
            json.put("sig", "[]");
        } else {
            json.put("sig", sign);
        }
        return json;
    }
}
