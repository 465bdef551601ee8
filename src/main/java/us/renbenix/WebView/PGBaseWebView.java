/*
 * Extends WebView so that each overridden call runs the superclass version inside a try block and
 * discards any exception. Void methods simply do nothing on failure, while query methods return a
 * fixed fallback instead: false for the navigation checks, null for the URLs, 100 for progress and
 * 1 for content height. Callers therefore cannot tell a failed call from a real result, and
 * nothing is logged. The constructors pass straight through to WebView.
 */
package us.renbenix.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

/**
 * WebView that swallows exceptions thrown by the underlying implementation.
 */
public class PGBaseWebView extends WebView {
    public PGBaseWebView(Context context) {
        super(context);
    }

    public PGBaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PGBaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The style-resource constructor exists only from API 21, so it must not be called on older
     * devices.
     */
    @TargetApi(21)
    public PGBaseWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Annotated for API 11 so lint accepts it; privateBrowsing is passed through unchanged.
     */
    @TargetApi(11)
    public PGBaseWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
    }

    @Override
    public void setNetworkAvailable(boolean networkUp) {
        try {
            super.setNetworkAvailable(networkUp);
        } catch (Exception e) {

        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        try {
            super.loadUrl(url, additionalHttpHeaders);
        } catch (Exception e) {

        }
    }

    @Override
    public void loadUrl(String url) {
        // Any exception is dropped, so a failed load looks the same to the caller as one that
        // started.
        try {
            super.loadUrl(url);
        } catch (Exception e) {

        }
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        try {
            super.postUrl(url, postData);
        } catch (Exception e) {

        }
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        try {
            super.loadData(data, mimeType, encoding);
        } catch (Exception e) {

        }
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        try {
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        } catch (Exception e) {

        }
    }

    @Override
    public void stopLoading() {
        try {
            super.stopLoading();
        } catch (Exception e) {

        }
    }

    @Override
    public void reload() {
        try {
            super.reload();
        } catch (Exception e) {

        }
    }

    @Override
    public boolean canGoBack() {
        // Starts false so a failed check reports that there is no back history.
        boolean b = false;

        try {
            b = super.canGoBack();
        } catch (Exception e) {

        }

        return b;
    }

    @Override
    public void goBack() {
        try {
            super.goBack();
        } catch (Exception e) {

        }
    }

    @Override
    public boolean canGoForward() {
        boolean b = false;

        try {
            b = super.canGoForward();
        } catch (Exception e) {

        }

        return b;
    }

    @Override
    public void goForward() {
        try {
            super.goForward();
        } catch (Exception e) {

        }
    }

    @Override
    public boolean canGoBackOrForward(int steps) {
        // steps is negative for back and positive for forward, as in WebView; on failure the
        // answer is false.
        boolean b = false;

        try {
            b = super.canGoBackOrForward(steps);
        } catch (Exception e) {

        }

        return b;
    }

    @Override
    public void goBackOrForward(int steps) {
        try {
            super.goBackOrForward(steps);
        } catch (Exception e) {

        }
    }

    @Override
    public String getUrl() {
        // Null on failure, the same value WebView gives before any page is loaded.
        String url = null;

        try {
            url = super.getUrl();
        } catch (Exception e) {

        }

        return url;
    }

    @Override
    public String getOriginalUrl() {
        String url = null;

        try {
            url = super.getOriginalUrl();
        } catch (Exception e) {

        }

        return url;
    }

    @Override
    public int getProgress() {
        // Defaults to 100, so on failure the load reads as complete rather than stalled at zero.
        int progress = 100;

        try {
            progress = super.getProgress();
        } catch (Exception e) {

        }

        return progress;
    }

    @Override
    public int getContentHeight() {
        // Defaults to 1 rather than 0, so on failure the content reads as non-empty and a check
        // for zero height does not treat the page as blank.
        int contentHeight = 1;
        try {
            contentHeight = super.getContentHeight();
        } catch (Exception e) {

        }

        return contentHeight;
    }

    @Override
    public void clearCache(boolean includeDiskFiles) {
        try {
            super.clearCache(includeDiskFiles);
        } catch (Exception e) {

        }
    }

    @Override
    public void clearFormData() {
        try {
            super.clearFormData();
        } catch (Exception e) {

        }
    }

    @Override
    public void clearHistory() {
        try {
            super.clearHistory();
        } catch (Exception e) {

        }
    }

    /**
     * Client and listener setters are guarded the same way; after a swallowed failure the caller
     * still assumes the client is installed.
     */
    @Override
    public void setWebViewClient(WebViewClient client) {
        try {
            super.setWebViewClient(client);
        } catch (Exception e) {

        }
    }

    @Override
    public void setDownloadListener(DownloadListener listener) {
        try {
            super.setDownloadListener(listener);
        } catch (Exception e) {

        }
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        try {
            super.setWebChromeClient(client);
        } catch (Exception e) {

        }
    }

    @Override
    public void setBackgroundColor(int color) {
        try {
            super.setBackgroundColor(color);
        } catch (Exception e) {

        }
    }

    @Override
    public void computeScroll() {
        try {
            // The view system calls this while it updates scrolling, so guarding it keeps an
            // exception here from reaching drawing.
            super.computeScroll();
        } catch (Exception e) {

        }
    }
}
