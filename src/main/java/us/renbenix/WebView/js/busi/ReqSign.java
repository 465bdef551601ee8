/*
 * Carries the string parameters a page asks to have signed; the setter stores the given map
 * reference as is.
 */
package us.renbenix.webview.js.busi;

import java.util.Map;

import us.renbenix.webview.js.IReq;

/**
 * JS接口文本签名请求：要签名的参数
 */
public class ReqSign implements IReq {
    private Map<String, String> params;

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
