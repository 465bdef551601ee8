/*
 * Extends the base response with a server-side identifier, which responseData adds to the base
 * JSON under the key serverId.
 */
package us.renbenix.webview.js.busi;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.webview.js.Rsp;

public class RspUploadImage extends Rsp {

    private String serverId = null;

    public RspUploadImage() {

    }

    public RspUploadImage(int retCode, String errMsg) {
        super(retCode, errMsg);
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    @Override
    public JSONObject responseData() throws JSONException {
        JSONObject rspJSON = super.responseData();
        // Null is mapped to an empty string, so the serverId key is always present.
        rspJSON.put("serverId", serverId == null ? "" : serverId);

        return rspJSON;

    }
}
