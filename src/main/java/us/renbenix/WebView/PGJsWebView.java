/*
 * Sets up a web view with shared settings, a JavaScript object named PGJsBridge and a client that
 * serves local cache files. Page messages arrive on a background thread and are re-posted to the
 * main thread, where PGJsDispatcher reads this view's config and request listener afresh for each
 * message, so both should be set before the page sends calls. Requests whose authority matches
 * PGWebInit are answered from cached files, other requests load normally. Certificate errors open
 * a trust dialog when the context is an Activity. destroy clears the cached images before the view
 * itself goes.
 */
package us.renbenix.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import us.renbenix.WebView.SslManager;
import us.renbenix.webview.js.PGJsDispatcher;
import us.renbenix.webview.listener.OldNativeShareListener;
import us.renbenix.webview.listener.PGRequestListener;

/**
 * The web view of the JS bridge. The page calls
 * {@code window.PGJsBridge.postMessage(JSON.stringify({function, callbackId, data}))}; the
 * command registered in the {@link PGJsConfig} goes to the {@link PGRequestListener}, and the
 * answer comes back as {@code PGJsCallback(callbackId, jsonString)}. Files of the web cache
 * are served at {@code http://<authority>/<name>}; certificate errors ask the user.
 */
public class PGJsWebView extends PGBaseWebView {
    /** Name of the bridge object in the page. */
    public static final String JS_INTERFACE = "PGJsBridge";
    /** Page function that receives the answers: {@code PGJsCallback(callbackId, jsonString)}. */
    public static final String JS_CALLBACK = "PGJsCallback";

    /**
     * JavascriptInterface methods are called off the main thread; posting here runs dispatching
     * and listener callbacks on the main looper.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private PGJsConfig mJsConfig;
    private PGRequestListener mRequestListener;
    private OldNativeShareListener mOldNativeShareListener;

    public PGJsWebView(Context context) {
        super(context);
        init();
    }

    public PGJsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"AddJavascriptInterface", "JavascriptInterface"})
    private void init() {
        new PGBaseWebSettings(getContext()).apply(this);
        // Mixed-content mode exists from Lollipop on; compatibility mode lets a secure page load
        // some insecure resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The page must use this exact name, window.PGJsBridge, to reach the Bridge methods.
        addJavascriptInterface(new Bridge(), JS_INTERFACE);
        setWebViewClient(new JsWebViewClient());
    }

    public PGJsConfig getJsConfig() {
        return mJsConfig;
    }

    public void setJsConfig(PGJsConfig jsConfig) {
        mJsConfig = jsConfig;
    }

    public PGRequestListener getRequestListener() {
        return mRequestListener;
    }

    public void setRequestListener(PGRequestListener requestListener) {
        mRequestListener = requestListener;
    }

    public void setOldNativeShareListener(OldNativeShareListener oldNativeShareListener) {
        mOldNativeShareListener = oldNativeShareListener;
    }

    @Override
    public void destroy() {
        // Cached images are cleared first, then the web view is torn down.
        PGWebFileUtil.clearCacheImage();
        super.destroy();
    }

    /** Answers a request for a file of the web cache, or null for any other address. */
    static WebResourceResponse localFile(String url) {
        Uri uri = Uri.parse(url);
        // Null lets the WebView load the address itself; that happens when the app context is
        // unset or the host differs from the cache authority.
        if (PGWebInit.getAppContext() == null || !PGWebInit.getAuthority().equals(uri.getAuthority())) {
            return null;
        }
        File file = PGWebFileUtil.getFile(url);
        if (file != null && file.isFile()) {
            // The MIME type comes from the file extension, e.g. "a.png" gives image/png; an
            // unknown extension falls back to image/jpeg.
            String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            try {
                return new WebResourceResponse(mime == null ? "image/jpeg" : mime, null, new FileInputStream(file));
            } catch (FileNotFoundException e) {
                // answered as missing below
            }
        }
        // A missing file, one that is not a regular file, or one that cannot be opened is answered
        // as a 404 with an empty body.
        return new WebResourceResponse("text/plain", "utf-8", 404, "Not Found", null,
                new ByteArrayInputStream(new byte[0]));
    }

    private class JsWebViewClient extends WebViewClient {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // This request-based overload is only called from API 21 on.
            return localFile(request.getUrl().toString());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The trust dialog needs an Activity; otherwise the error is cancelled and the page
            // does not load.
            if (getContext() instanceof Activity) {
                SslManager.showTrustDialog((Activity) getContext(), error.getUrl(), handler);
            } else {
                handler.cancel();
            }
        }
    }

    /** The object the page calls; its methods run on the bridge's thread, the work on the main thread. */
    private class Bridge {
        @JavascriptInterface
        public void postMessage(final String message) {
            // The raw message string is passed unparsed to the dispatcher on the main thread.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    PGJsDispatcher.dispatch(PGJsWebView.this, message);
                }
            });
        }

        @JavascriptInterface
        public void shareUrl(final String message, final String desc, final String link, final String imgUrl) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The listener is read when the task runs, so a missing listener drops the
                    // call.
                    if (mOldNativeShareListener != null) {
                        mOldNativeShareListener.shareUrl(message, desc, link, imgUrl);
                    }
                }
            });
        }

        @JavascriptInterface
        public void suppprtShareUrl(final boolean supported) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOldNativeShareListener != null) {
                        // Like shareUrl, ignored when no share listener is set at run time.
                        mOldNativeShareListener.suppprtShareUrl(supported);
                    }
                }
            });
        }
    }
}
