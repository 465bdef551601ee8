/*
 * Parses one bridge message, looks up the business registered for its function in the web view's
 * config, fills in function, callback id and request, and passes it to the request listener. Text
 * that is not JSON is only logged and reported, since no callback id can be read. Failures after
 * parsing, such as an unknown function or unreadable arguments, also answer the page through the
 * callback.
 */
package us.renbenix.webview.js;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.common.log.L;
import us.renbenix.webview.PGJsConfig;
import us.renbenix.webview.PGJsWebView;
import us.renbenix.webview.listener.PGRequestListener;

/**
 * Turns a page's call {@code {"function","callbackId","data"}} into the {@link PGBusiness}
 * registered for the function and hands it to the request listener. An unknown function
 * answers {@link RspError#JS_METHOD_ERROR}, arguments it can't read {@link RspError#ARG_ERROR}.
 */
public final class PGJsDispatcher {
    public static final String KEY_FUNCTION = "function";
    public static final String KEY_CALLBACK_ID = "callbackId";
    public static final String KEY_DATA = "data";

    private PGJsDispatcher() {
    }

    @SuppressWarnings("unchecked")
    public static void dispatch(PGJsWebView webView, String message) {
        PGRequestListener listener = webView.getRequestListener();
        JSONObject call;
        try {
            call = new JSONObject(message);
        } catch (JSONException | NullPointerException e) {
            L.e(e);
            if (listener != null) {
                listener.onError(PGJsDispatcher.class.getName(), "not a call: " + message);
            }
            return;
        }
        // optString yields "" for a missing key, so a call without a function ends as an unknown
        // function.
        String function = call.optString(KEY_FUNCTION);
        String callbackId = call.optString(KEY_CALLBACK_ID);
        JSONObject data = call.optJSONObject(KEY_DATA);
        // A missing or non-object data becomes an empty object, so jsonToReq always gets a
        // non-null argument.
        if (data == null) {
            data = new JSONObject();
        }

        PGJsConfig config = webView.getJsConfig();
        // A missing config or listener is answered the same way as an unregistered function.
        PGBusiness business = config == null || listener == null ? null : config.get(function);
        if (business == null) {
            fail(webView, listener, PGJsDispatcher.class.getName(), callbackId, RspError.JS_METHOD_ERROR,
                    "unknown function: " + function);
            return;
        }
        business.setFunction(function);
        business.setCallbackId(callbackId);
        IReq req;
        try {
            // A JSONException and a null request both end as ARG_ERROR.
            req = business.jsonToReq(data);
        } catch (JSONException e) {
            req = null;
        }
        if (req == null) {
            fail(webView, listener, business.getClass().getName(), callbackId, RspError.ARG_ERROR,
                    "bad arguments of " + function);
            return;
        }
        business.setReq(req);
        // The listener is non-null here, because a null listener makes business null above.
        listener.request(business);
    }

    private static void fail(PGJsWebView webView, PGRequestListener listener, String businessClass,
            String callbackId, int status, String message) {
        if (listener != null) {
            listener.onError(businessClass, message);
        }
        try {
            RspFactory.callJsMethodWithJson(webView, callbackId, new Rsp(status, message).responseData());
        } catch (JSONException e) {
            L.e(e);
        }
    }
}
