/*
 * Answers a page's info request with app and device details added on top of the base response
 * JSON. The setters only store values; responseData merges them into what Rsp.responseData
 * returns, with os fixed to "android".
 */
package us.renbenix.webview.js.busi;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.webview.js.Rsp;

/**
 * JS接口获取native info 返回值：应用与设备信息
 */
public class RespCommonInfo extends Rsp {
    /**
     * Strings start empty so unset values come out as "" in the JSON.
     */
    private String appVersion = "";
    /**
     * Stays 0 unless setAppVersion is called.
     */
    private int versionCode;
    private String channel = "";
    private String osVersion = "";
    private String model = "";
    private String locale = "";
    private String network = "";

    public void setAppVersion(String appVersion, int versionCode) {
        this.appVersion = appVersion;
        this.versionCode = versionCode;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDevice(String osVersion, String model, String locale) {
        this.osVersion = osVersion;
        this.model = model;
        this.locale = locale;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    @Override
    public JSONObject responseData() throws JSONException {
        JSONObject json = super.responseData();
        json.put("appVersion", appVersion);
        json.put("versionCode", versionCode);
        // A null channel is sent as ""; for the other strings, a null set through a setter makes
        // JSONObject.put drop that key from the answer.
        json.put("channel", channel == null ? "" : channel);
        json.put("os", "android");
        json.put("osVersion", osVersion);
        json.put("model", model);
        json.put("locale", locale);
        json.put("network", network);
        return json;
    }
}
