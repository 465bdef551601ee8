/*
 * Extends the base response with a list of channel names, which responseData writes to the base
 * JSON under the key channels.
 */
package us.renbenix.webview.js.busi;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.webview.js.Rsp;

public class RspShareImage extends Rsp {

    private List<String> channels;

    public RspShareImage(int retCode, String errMsg) {
        super(retCode, errMsg);
    }

    public RspShareImage() {

    }

    public List<String> getChannels() {
        return channels;
    }

    public void setChannels(List<String> channels) {
        this.channels = channels;
    }

    @Override
    public JSONObject responseData() throws JSONException {

        JSONObject rspJSON = super.responseData();
        // A null or empty list falls to the else branch, which stores the two-character string
        // "[]" rather than a JSON array, so the value's type differs between the two cases.
        if (channels != null && !channels.isEmpty()) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < channels.size(); i++) {

                array.put(channels.get(i));

            }
            rspJSON.put("channels", array);

        } else {
            rspJSON.put("channels", "[]");
        }
        return rspJSON;
    }
}
