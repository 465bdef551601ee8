/*
 * Base for handlers that turn a JS call's JSON arguments into a typed request and send a typed
 * result back. The package-private setters store the API name, the parsed request and the callback
 * id. Subclasses implement jsonToReq and, once done, call response, which sends the result's JSON
 * to that callback id through RspFactory.
 */
package us.renbenix.webview.js;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.common.log.L;
import us.renbenix.webview.PGJsWebView;

/**
 *
 * 将API对应的json参数转换为对应的请求类型，
 * 并通过 {@link #response(PGJsWebView, Rsp)} 返回结果给js
 *
 */
public abstract class PGBusiness<T extends IReq, K extends Rsp> {

    private String callbackId;
    private String function;//api
    private T req;

    protected abstract T jsonToReq(JSONObject data) throws JSONException;

    public String getFunction() {
        return function;
    }

    public T getReq() {
        return req;
    }

    void setFunction(String function) {
        this.function = function;
    }

    void setReq(T t) {
        this.req = t;
    }

    void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    /**
     * 子类在业务处理完，使用该方法进行返回处理
     * @param pgWebView 回调js的WebView
     * @param rsp 返回结果
     */
    public void response(PGJsWebView pgWebView, K rsp) {
        try {
            RspFactory.callJsMethodWithJson(pgWebView, callbackId, rsp.responseData());
        } catch (JSONException e) {
            // If the result cannot be turned into JSON, a JS_METHOD_ERROR result goes to the same
            // callback instead, and both exceptions are logged.
            try {
                RspFactory.callJsMethodWithJson(pgWebView, callbackId, new Rsp(RspError.JS_METHOD_ERROR, "Json组合异常").responseData());
            } catch (JSONException e1) {
                L.e(e1);
            }
            L.e(e);
        }
    }
}
