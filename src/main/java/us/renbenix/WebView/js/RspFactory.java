package us.renbenix.webview.js;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import us.renbenix.webview.PGJsWebView;

/**
 * Calls the page back: {@code javascript:<fn>(<params>)} on the web view, from the main thread.
 */
public final class RspFactory {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private RspFactory() {
    }

    /** Answers the page's call {@code callbackId} with {@code data} through {@link PGJsWebView#JS_CALLBACK}. */
    public static void callJsMethodWithJson(PGJsWebView webView, String callbackId, JSONObject data) {
        callJsMethod(webView, PGJsWebView.JS_CALLBACK, RspParamFactory.getParam(callbackId),
                RspParamFactory.getParam(data.toString()));
    }

    /** Calls the page's function {@code fn} (a toolbar or return-button action). */
    public static void callJsMethod(final PGJsWebView webView, String fn, RspParamFactory.IParam... params) {
        if (webView == null) {
            return;
        }
        StringBuilder js = new StringBuilder("javascript:").append(fn).append('(');
        for (int i = 0; i < params.length; i++) {
            if (i > 0) {
                js.append(',');
            }
            js.append(params[i].getValue());
        }
        final String url = js.append(')').toString();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        });
    }
}
