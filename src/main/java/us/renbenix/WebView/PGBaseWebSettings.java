/*
 * Holds a set of WebView settings flags, all on by default, and writes them onto a WebView in one
 * apply call. forPreload turns every flag off, and setOnLongClickListener stores a listener; both
 * return the same object so calls can chain before apply. The context is held only weakly, and
 * apply does nothing once it has been cleared or when the view or its settings are null.
 */
package us.renbenix.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

import us.renbenix.common.log.L;

/**
 * Description：WebSettings配置
 */
public class PGBaseWebSettings {
    /**
     * Weak so this object does not keep the context alive; apply checks it and skips all work once
     * it has been cleared.
     */
    private WeakReference<Context> mContextRef;
    private boolean mEnableJavascript = true;
    private boolean mSupportZoom = true;
    private boolean mEnableDomStorage = true;
    private boolean mEnableFileAccess = true;
    private boolean mEnableNetworkImage = true;
    private View.OnLongClickListener mOnLongClickListener = null;

    public PGBaseWebSettings(Context context) {
        mContextRef = new WeakReference<>(context);
    }

    /**
     * 预加载所需的配置
     * @return
     */
    public PGBaseWebSettings forPreload(){
        // Turns off every flag, network image loading included; the long-click listener is left as
        // it is.
        mEnableJavascript = false;
        mSupportZoom = false;
        mEnableDomStorage = false;
        mEnableFileAccess = false;
        mEnableNetworkImage = false;
        return this;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void apply(WebView webView) {
        if (webView != null && mContextRef.get() != null) {
            WebSettings settings = webView.getSettings();
            if (settings != null) {

                // Enable Javascript
                try {
                    // Wrapped so that an exception here is logged and the remaining settings are
                    // still applied.
                    settings.setJavaScriptEnabled(mEnableJavascript);
                } catch (Exception e){
                    L.wt("WebSettings", "setJavaScriptEnabled failed");
                }

                if (mSupportZoom) {
                    // 支持缩放
                    settings.setSupportZoom(true);
                    // 支持内置缩放控件
                    settings.setBuiltInZoomControls(true);
                    // Pinch zoom stays on but the on-screen zoom buttons are hidden.
                    settings.setDisplayZoomControls(false);
                } else {
                    settings.setSupportZoom(false);
                }

                // Applied whether or not zoom is on: the page is laid out at its viewport width
                // and zoomed out to fit the view.
                settings.setLoadWithOverviewMode(true);
                settings.setUseWideViewPort(true);

                // dom存储API是否可用
                settings.setDomStorageEnabled(mEnableDomStorage);

                // 设置允许访问文件数据
                settings.setAllowFileAccess(mEnableFileAccess);

                // 网络图片是否禁止加载
                settings.setBlockNetworkImage(!mEnableNetworkImage);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // 媒体播放需要用户手势触发
                    settings.setMediaPlaybackRequiresUserGesture(true);
                }

                // With no listener the view is made not long-clickable at all; setting a listener
                // and calling apply again turns it back on.
                if(mOnLongClickListener == null) {
                    webView.setOnLongClickListener(null);
                    webView.setLongClickable(false);
                } else {
                    webView.setOnLongClickListener(mOnLongClickListener);
                    webView.setLongClickable(true);
                }

            }
        }
    }

    public PGBaseWebSettings setOnLongClickListener(View.OnLongClickListener onLongClickListener){
        mOnLongClickListener = onLongClickListener;
        return this;
    }

}
