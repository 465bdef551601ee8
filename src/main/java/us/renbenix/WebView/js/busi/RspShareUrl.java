/*
 * Extends the base response with an optional channel string that responseData copies into the base
 * JSON under the key channel.
 */
package us.renbenix.webview.js.busi;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.webview.js.Rsp;

public class RspShareUrl extends Rsp {

    private String channel = null;

    public RspShareUrl() {

    }

    public RspShareUrl(int retCode, String errMsg) {
        super(retCode, errMsg);
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    @Override
    public JSONObject responseData() throws JSONException {

        JSONObject rspJSON = super.responseData();

        // TextUtils.isEmpty treats both null and "" as empty, so the key is always written,
        // holding "" in either case.
        if (TextUtils.isEmpty(channel)) {

            rspJSON.put("channel", "");

        } else {

            rspJSON.put("channel", channel);
        }
        return rspJSON;
    }
}
