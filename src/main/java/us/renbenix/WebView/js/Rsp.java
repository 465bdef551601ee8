/*
 * Base result that holds a status code and a message and serializes them as JSON under the keys
 * status and message.
 */
package us.renbenix.webview.js;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 为各个接口的返回提供基类
 */
public class Rsp {

    private int status;
    private String message;

    public Rsp(int status, String message) {
        this.status = status;
        // A null message becomes an empty string, so the JSON always holds a string.
        if (message == null) {
            message = "";
        }
        this.message = message;
    }

    /**
     * The no-argument form means success, status 200, with an empty message.
     */
    public Rsp() {
        this(RspError.SUCCESS, null);
    }


    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public JSONObject responseData() throws JSONException {

        JSONObject data = new JSONObject();
        data.put("status", status);
        data.put("message", message);
        return data;
    }
}
