/*
 * Extends the base response with a download identifier, which responseData adds to the base JSON
 * under the key localId.
 */
package us.renbenix.webview.js.busi;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.webview.js.Rsp;

public class RspDownloadImage extends Rsp {
    private String downloadId;

    public RspDownloadImage(int code, String message) {
        super(code, message);
    }

    public RspDownloadImage() {
    }

    public String getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    @Override
    public JSONObject responseData() throws JSONException {

        JSONObject rspJSON = super.responseData();

        // A null id is written as an empty string, so the localId key is always present.
        rspJSON.put("localId", downloadId == null ? "" : downloadId);

        return rspJSON;

    }

}
