/*
 * Shows the page address from the intent in a PGJsWebView and serves the page's JS bridge calls.
 * onCreate registers the supported bridge methods. The web view passes each call to request, which
 * dispatches on the function name. Handlers reply through answer: some right away, others from
 * download, upload or share callbacks, or from onActivityResult for chooseImage. State set by the
 * page (return action, share channels, old-style share content and tool bar) is kept in fields and
 * changes how back, the share button and share sheets behave. Files exchanged with the page are
 * addressed by local ids and uris through PGWebFileUtil.
 */
package us.renbenix.matrix.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import us.renbenix.WebView.WebviewContants;
import us.renbenix.bigdata.BDStatistics;
import us.renbenix.c360utilslib.download.SimpleDownloadListener;
import us.renbenix.c360utilslib.download.SimpleDownloader;
import us.renbenix.common.log.L;
import us.renbenix.interaction.InteractionFactoryImpl;
import us.renbenix.matrix.R;
import us.renbenix.matrix.model.album.AlbumManager;
import us.renbenix.matrix.model.utils.SystemUtils;
import us.renbenix.pgshare.commons.OnShareItemClickListener;
import us.renbenix.pgshare.commons.PGShareDialog;
import us.renbenix.pgshare.commons.PGShareDialogUtils;
import us.renbenix.pgshare.commons.ShareDialogOptions;
import us.renbenix.share.core.PGShareInfo;
import us.renbenix.share.core.PGShareListener;
import us.renbenix.share.core.PGShareManager;
import us.renbenix.share.core.ShareSite;
import us.renbenix.share.exception.AppNotExistException;
import us.renbenix.webview.PGJsConfig;
import us.renbenix.webview.PGJsWebView;
import us.renbenix.webview.PGWebFileUtil;
import us.renbenix.webview.js.PGBusiness;
import us.renbenix.webview.js.PGJsMethod;
import us.renbenix.webview.js.Rsp;
import us.renbenix.webview.js.RspError;
import us.renbenix.webview.js.RspFactory;
import us.renbenix.webview.js.busi.ApiInfo;
import us.renbenix.webview.js.busi.PGAlipay;
import us.renbenix.webview.js.busi.PGCheckJsApi;
import us.renbenix.webview.js.busi.PGChooseImage;
import us.renbenix.webview.js.busi.PGConfigReturnBtn;
import us.renbenix.webview.js.busi.PGConfigToolBar;
import us.renbenix.webview.js.busi.PGDownloadImage;
import us.renbenix.webview.js.busi.PGGetNativeInfo;
import us.renbenix.webview.js.busi.PGOpenModule;
import us.renbenix.webview.js.busi.PGOpenSns;
import us.renbenix.webview.js.busi.PGSaveImage;
import us.renbenix.webview.js.busi.PGShareImage;
import us.renbenix.webview.js.busi.PGShareUrl;
import us.renbenix.webview.js.busi.PGShowMenuItems;
import us.renbenix.webview.js.busi.PGSign;
import us.renbenix.webview.js.busi.PGUploadImage;
import us.renbenix.webview.js.busi.PGWXpay;
import us.renbenix.webview.js.busi.ReqCheckJsApi;
import us.renbenix.webview.js.busi.ReqChooseImage;
import us.renbenix.webview.js.busi.ReqConfigToolBar;
import us.renbenix.webview.js.busi.ReqOpenModule;
import us.renbenix.webview.js.busi.ReqOpenSns;
import us.renbenix.webview.js.busi.ReqShareUrl;
import us.renbenix.webview.js.busi.RespCommonInfo;
import us.renbenix.webview.js.busi.RespSign;
import us.renbenix.webview.js.busi.RspChooseImage;
import us.renbenix.webview.js.busi.RspCheckJsApi;
import us.renbenix.webview.js.busi.RspDownloadImage;
import us.renbenix.webview.js.busi.RspOpenModule;
import us.renbenix.webview.js.busi.RspShareImage;
import us.renbenix.webview.js.busi.RspShareUrl;
import us.renbenix.webview.js.busi.RspUploadImage;
import us.renbenix.webview.listener.OldNativeShareListener;
import us.renbenix.webview.listener.PGRequestListener;

/**
 * The web screen: shows the page of {@link WebviewContants#WEB_VIEW_URL_KEY} in a
 * {@link PGJsWebView} and does the page's JS bridge commands.
 */
public class WebViewActivity extends Activity implements PGRequestListener, OldNativeShareListener {
    private static final String TAG = "WebViewActivity";
    /**
     * Request code for the gallery pick started by chooseImage. Any other result, or this code
     * with no call pending, goes on to AlbumManager.
     */
    static final int REQUEST_CHOOSE_IMAGE = 21;

    /** Share channel names of the pages, and the sites they stand for ("other" = send to an app). */
    private static final String[] CHANNELS = {PGShowMenuItems.QQ, PGShowMenuItems.QQZONE,
            PGShowMenuItems.WECHAT, PGShowMenuItems.WECHATMOMENTS};
    /**
     * Parallel to CHANNELS: SITES[i] is the site for CHANNELS[i]. toSite and toChannel rely on
     * both arrays having the same order and length.
     */
    private static final ShareSite[] SITES = {ShareSite.QQ, ShareSite.QZONE, ShareSite.WECHAT_FRIENDS,
            ShareSite.WECHAT_MOMENTS};

    private PGJsWebView mWebView;
    private TextView mTitleView;
    private LinearLayout mToolBar;
    private View mShareButton;
    private ProgressBar mProgress;

    /**
     * The JS method the page set through CONFIG_RETURN_BTN. While it is non-empty, back calls this
     * method instead of navigating.
     */
    private String mReturnAction;
    /** Channels the share button offers; null = all. */
    private List<String> mMenuChannels;
    /**
     * Share content from the old-style shareUrl callback. Once set, sharePage uses it instead of
     * the title and address.
     */
    private PGShareInfo mOldShareInfo;
    /**
     * The chooseImage call waiting for the gallery result. Only one is kept, and a new chooseImage
     * replaces it.
     */
    private PGBusiness mPendingChoose;
    /**
     * Built on the first downloadImage from the application context, then reused.
     */
    private SimpleDownloader mDownloader;

    /**
     * Turns a share outcome (a RspError status, an optional message and the page's channel name)
     * into the reply of the bridge call that asked for the share.
     */
    private interface ShareAnswer {
        void done(int status, String message, String channel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        mWebView = (PGJsWebView) findViewById(R.id.web_view);
        mTitleView = (TextView) findViewById(R.id.web_title);
        mToolBar = (LinearLayout) findViewById(R.id.web_tool_bar);
        mShareButton = findViewById(R.id.web_share);
        mProgress = (ProgressBar) findViewById(R.id.web_progress);

        Intent intent = getIntent();
        // The title bar shows unless the intent explicitly sets WEB_VIEW_HAS_TITLE to false.
        if (!intent.getBooleanExtra(WebviewContants.WEB_VIEW_HAS_TITLE, true)) {
            findViewById(R.id.web_title_bar).setVisibility(View.GONE);
        }
        findViewById(R.id.web_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePage();
            }
        });

        // checkJsApi reports a method as available only if it is registered here, so a new bridge
        // method needs both an entry here and a branch in request.
        mWebView.setJsConfig(new PGJsConfig.Builder()
                .add(PGJsMethod.OPEN_MODULE, PGOpenModule.class)
                .add(PGJsMethod.SHARE_IMAGE, PGShareImage.class)
                .add(PGJsMethod.UPLOAD_IMAGE, PGUploadImage.class)
                .add(PGJsMethod.TRIGGER_WX_PAY, PGWXpay.class)
                .add(PGJsMethod.CHECK_JS_API, PGCheckJsApi.class)
                .add(PGJsMethod.OPEN_SNS_CLIENT, PGOpenSns.class)
                .add(PGJsMethod.GET_NATIVE_INFO, PGGetNativeInfo.class)
                .add(PGJsMethod.DOWNLOAD_IMAGE, PGDownloadImage.class)
                .add(PGJsMethod.SAVE_IMAGE, PGSaveImage.class)
                .add(PGJsMethod.CONFIG_TOOL_BAR, PGConfigToolBar.class)
                .add(PGJsMethod.CREATE_SIGNATURE, PGSign.class)
                .add(PGJsMethod.CONFIG_RETURN_BTN, PGConfigReturnBtn.class)
                .add(PGJsMethod.TRIGGER_ALIPAY, PGAlipay.class)
                .add(PGJsMethod.SHARE_URL, PGShareUrl.class)
                .add(PGJsMethod.SHOW_MENU_ITEMS, PGShowMenuItems.class)
                .add(PGJsMethod.CHOOSE_IMAGE, PGChooseImage.class)
                .build());
        mWebView.setRequestListener(this);
        mWebView.setOldNativeShareListener(this);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The title bar follows the page's own title, and sharePage reads it from this
                // view.
                mTitleView.setText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgress.setProgress(newProgress);
                // The bar hides once loading reaches 100 and shows again when the next load
                // reports a lower value.
                mProgress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });

        String url = intent.getStringExtra(WebviewContants.WEB_VIEW_URL_KEY);
        // With no address in the intent, the view stays blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // The page's return action takes precedence, then web history, then closing the screen.
        // While the return action is set, back never closes the activity; only the page can clear
        // the action.
        if (!TextUtils.isEmpty(mReturnAction)) {
            RspFactory.callJsMethod(mWebView, mReturnAction);
        } else if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BDStatistics.onResume(this);
    }

    @Override
    protected void onPause() {
        BDStatistics.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    public void onError(String businessClass, String message) {
        L.e(TAG, businessClass + ": " + message);
    }

    /**
     * Dispatches one bridge call by function name. Most branches answer at once. Upload answers
     * from its worker thread, download and share from their callbacks, and choose from
     * onActivityResult.
     */
    @Override
    public void request(PGBusiness business) {
        String function = business.getFunction();
        if (PGJsMethod.OPEN_MODULE.equals(function)) {
            openModule(business, (ReqOpenModule) business.getReq());
        } else if (PGJsMethod.SHARE_IMAGE.equals(function)) {
            shareImage(business);
        } else if (PGJsMethod.UPLOAD_IMAGE.equals(function)) {
            uploadImage(business);
        } else if (PGJsMethod.TRIGGER_WX_PAY.equals(function) || PGJsMethod.TRIGGER_ALIPAY.equals(function)) {
            // Both payment methods are refused as NOT_INSTALL without checking any app.
            answer(business, new Rsp(RspError.NOT_INSTALL, "pay app not installed"));
        } else if (PGJsMethod.CHECK_JS_API.equals(function)) {
            checkJsApi(business, (ReqCheckJsApi) business.getReq());
        } else if (PGJsMethod.OPEN_SNS_CLIENT.equals(function)) {
            openSns(business, (ReqOpenSns) business.getReq());
        } else if (PGJsMethod.GET_NATIVE_INFO.equals(function)) {
            answer(business, nativeInfo());
        } else if (PGJsMethod.DOWNLOAD_IMAGE.equals(function)) {
            downloadImage(business);
        } else if (PGJsMethod.SAVE_IMAGE.equals(function)) {
            saveImage(business);
        } else if (PGJsMethod.CONFIG_TOOL_BAR.equals(function)) {
            // The tool bar is rebuilt first, and success is answered afterwards.
            configToolBar((ReqConfigToolBar) business.getReq());
            answer(business, new Rsp());
        } else if (PGJsMethod.CREATE_SIGNATURE.equals(function)) {
            createSignature(business);
        } else if (PGJsMethod.CONFIG_RETURN_BTN.equals(function)) {
            // The cast to the concrete class gives access to its typed request.
            mReturnAction = ((PGConfigReturnBtn) business).getReq().getAction();
            answer(business, new Rsp());
        } else if (PGJsMethod.SHARE_URL.equals(function)) {
            shareUrl(business, (ReqShareUrl) business.getReq());
        } else if (PGJsMethod.SHOW_MENU_ITEMS.equals(function)) {
            mMenuChannels = ((PGShowMenuItems) business).getReq().getShareList();
            // An empty list hides the share button. The list also limits the share sheets of
            // sharePage, shareImage and shareUrl calls without a channel.
            mShareButton.setVisibility(mMenuChannels.isEmpty() ? View.GONE : View.VISIBLE);
            answer(business, new Rsp());
        } else if (PGJsMethod.CHOOSE_IMAGE.equals(function)) {
            chooseImage(business);
        } else {
            // Any function without a branch here gets JS_METHOD_ERROR naming it.
            answer(business, new Rsp(RspError.JS_METHOD_ERROR, "not supported: " + function));
        }
    }

    @SuppressWarnings("unchecked")
    private void answer(PGBusiness business, Rsp rsp) {
        // Every reply goes through here with this activity's web view as the target. uploadImage
        // calls it from its own worker thread.
        business.response(mWebView, rsp);
    }

    /**
     * The AlbumManager is created per call and only used to start the camera or the gallery.
     */
    private void openModule(PGBusiness business, ReqOpenModule req) {
        AlbumManager album = new AlbumManager(this);
        // The camera module opens the system camera, and the beautify module opens the system
        // gallery. Both results come back to onActivityResult and go on to
        // AlbumManager.startPhotoEdit.
        if (ReqOpenModule.MODULE_CAMERA.equals(req.getModule())) {
            album.setGotoSystemCameraListener(new AlbumManager.OnGotoSystemCameraListener() {
                @Override
                public void onGotoSystemCamera(Intent intent) {
                    startActivityForResult(intent, AlbumManager.REQUEST_CAMERA);
                }
            });
            album.gotoSystemCamera();
        } else if (ReqOpenModule.MODULE_BEAUTIFY.equals(req.getModule())) {
            album.setGotoSystemGalleryListener(new AlbumManager.OnGotoSystemGalleryListener() {
                @Override
                public void onStartSystemGallery(Intent intent) {
                    startActivityForResult(intent, AlbumManager.REQUEST_GALLERY);
                }
            });
            album.gotoSystemGallery();
        } else {
            // Any other module answers ARG_ERROR with a message that names it.
            answer(business, new Rsp(RspError.ARG_ERROR, getString(R.string.web_module_missing, req.getModule())));
            return;
        }
        // Success is answered once the camera or gallery has been asked to open, not when a photo
        // comes back.
        answer(business, new RspOpenModule());
    }

    private void checkJsApi(PGBusiness business, ReqCheckJsApi req) {
        List<ApiInfo> infos = new ArrayList<ApiInfo>();
        for (String name : req.getJsApiList()) {
            // Each requested name gets a flag telling whether it is registered in the web view's
            // config. Unknown names are reported as false, not as an error.
            infos.add(new ApiInfo(name, mWebView.getJsConfig().contains(name)));
        }
        RspCheckJsApi rsp = new RspCheckJsApi();
        rsp.setApiInfos(infos);
        answer(business, rsp);
    }

    private void openSns(PGBusiness business, ReqOpenSns req) {
        boolean installed;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, so
            // that case counts as not installed.
            installed = getPackageManager().getPackageInfo(req.getPackageName(), 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        // The app is opened through its schema only when it is installed and a schema was given.
        // If nothing handles the schema, the code falls through to the web site.
        if (installed && !TextUtils.isEmpty(req.getLocalSchema())) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(req.getLocalSchema())));
                answer(business, new Rsp());
                return;
            } catch (ActivityNotFoundException e) {
                L.e(TAG, "no app for " + req.getLocalSchema());
            }
        }
        // Fallback: the request's web site is opened through InteractionFactoryImpl. Both paths
        // answer success.
        new InteractionFactoryImpl(this).create(req.getWebSite(), false).onClick();
        answer(business, new Rsp());
    }

    private RespCommonInfo nativeInfo() {
        RespCommonInfo info = new RespCommonInfo();
        try {
            PackageInfo pkg = getPackageManager().getPackageInfo(getPackageName(), 0);
            info.setAppVersion(pkg.versionName, pkg.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // Without package info the version stays unset, and the rest of the info is still
            // filled in.
            L.e(e);
        }
        info.setChannel(SystemUtils.GetChannel(this));
        info.setDevice(Build.VERSION.RELEASE, Build.MODEL, Locale.getDefault().toString());
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        // The network is "none" when there is no active or connected network, "wifi" for Wi-Fi and
        // "mobile" for any other connected type.
        info.setNetwork(network == null || !network.isConnected() ? "none"
                : network.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile");
        return info;
    }

    private void createSignature(PGBusiness business) {
        RespSign rsp = new RespSign();
        try {
            rsp.setSign(SystemUtils.getSigByParamMap(((PGSign) business).getReq().getParams(), null));
            answer(business, rsp);
        } catch (UnsupportedEncodingException e) {
            // An encoding failure while signing answers OTHER with its message instead of a
            // signature.
            answer(business, new Rsp(RspError.OTHER, e.getMessage()));
        }
    }

    private void configToolBar(ReqConfigToolBar req) {
        // Each call replaces the whole bar. A null menu list leaves it empty.
        mToolBar.removeAllViews();
        if (req.getMenuInfos() == null) {
            return;
        }
        for (final ReqConfigToolBar.MenuInfo menu : req.getMenuInfos()) {
            ReqConfigToolBar.Display display = menu.getDisplay();
            View button;
            // A button shows an image only when display has an image and no text. Otherwise it is
            // a text button.
            if (display != null && TextUtils.isEmpty(display.getText()) && !TextUtils.isEmpty(display.getImage())) {
                ImageView image = new ImageView(this);
                ImageLoader.getInstance().displayImage(display.getImage(), image);
                button = image;
            } else {
                TextView text = (TextView) getLayoutInflater().inflate(R.layout.web_tool_button, mToolBar, false);
                // Without a display, the button is labelled with the action name.
                text.setText(display == null ? menu.getAction() : display.getText());
                button = text;
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click runs the page's JS method named by the menu's action.
                    RspFactory.callJsMethod(mWebView, menu.getAction());
                }
            });
            int size = getResources().getDimensionPixelSize(R.dimen.web_tool_image);
            // Image buttons get a square of web_tool_image pixels. Text buttons keep the layout
            // params that inflating against the bar gave them.
            mToolBar.addView(button, button instanceof ImageView
                    ? new LinearLayout.LayoutParams(size, size) : button.getLayoutParams());
        }
    }

    // ----- files -----

    private File pageFile(PGBusiness business, String localId) {
        // Turns a page local id into a file. If the file is missing or not a regular file, this
        // answers FILE_NOT_EXIST itself and returns null, so callers only need to return.
        File file = PGWebFileUtil.getFile(localId);
        if (file == null || !file.isFile()) {
            answer(business, new Rsp(RspError.FILE_NOT_EXIST, "no file " + localId));
            return null;
        }
        return file;
    }

    private void saveImage(PGBusiness business) {
        File file = pageFile(business, ((PGSaveImage) business).getReq().getLocalId());
        if (file == null) {
            return;
        }
        // The copy goes into the gallery folder under the same file name, replacing a file of that
        // name.
        File saved = new File(SystemUtils.GetMatrixPhotoDir(), file.getName());
        try {
            saved.getParentFile().mkdirs();
            InputStream in = new FileInputStream(file);
            OutputStream out;
            try {
                out = new FileOutputStream(saved);
            } catch (IOException e) {
                // The input is closed here because copy, which closes both streams, never runs
                // when the output fails to open.
                in.close();
                throw e;
            }
            copy(in, out);
            // The media scanner broadcast makes the copy appear in gallery apps.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(saved)));
            answer(business, new Rsp());
        } catch (IOException e) {
            answer(business, new Rsp(RspError.FILE_SAVE_FAIL, e.getMessage()));
        }
    }

    private void downloadImage(final PGBusiness business) {
        String url = ((PGDownloadImage) business).getReq().getUrl();
        // nanoTime gives each download its own cache name. A null path means PGWebFileUtil has no
        // cache folder.
        String path = PGWebFileUtil.getFileCachePath("dl_" + System.nanoTime() + ".jpg");
        if (path == null) {
            answer(business, new Rsp(RspError.FILE_SAVE_FAIL, "no web cache"));
            return;
        }
        if (mDownloader == null) {
            mDownloader = new SimpleDownloader(getApplicationContext());
        }
        // The url is also the tag. The answer comes from the callbacks: the file's uri on success,
        // NET_ERROR on failure.
        mDownloader.download(url, path, url, new SimpleDownloadListener() {
            @Override
            public void onDownloadItemSuccess(String url, String filePath, Object tag) {
                RspDownloadImage rsp = new RspDownloadImage();
                // The page gets a PGWebFileUtil uri, not the file path.
                rsp.setDownloadId(PGWebFileUtil.getUri(filePath));
                answer(business, rsp);
            }

            @Override
            public void onDownloadSuccess(Object tag) {
            }

            @Override
            public void onDownloadFail(Exception e, Object tag) {
                answer(business, new Rsp(RspError.NET_ERROR, String.valueOf(e)));
            }

            @Override
            public void onDownloadProgress(int progress, Object tag) {
            }

            @Override
            public boolean isShowDownloadProgress() {
                return false;
            }
        });
    }

    private void uploadImage(final PGBusiness business) {
        final PGUploadImage upload = (PGUploadImage) business;
        final File file = pageFile(business, upload.getReq().getLocalId());
        if (file == null) {
            return;
        }
        // Network I/O may not run on the main thread, so the upload runs on its own thread and
        // answers from there.
        new Thread("web-upload") {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(upload.getReq().getUploadUrl()).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "image/jpeg");
                    OutputStream out = conn.getOutputStream();
                    // The raw JPEG bytes form the whole request body. copy closes both the file
                    // and the connection's output stream.
                    copy(new FileInputStream(file), out);
                    // Any status outside 200 to 299 answers NET_ERROR: for 404, 404 / 100 = 4,
                    // which is not 2.
                    if (conn.getResponseCode() / 100 != 2) {
                        answer(business, new Rsp(RspError.NET_ERROR, "HTTP " + conn.getResponseCode()));
                        return;
                    }
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    copy(conn.getInputStream(), body);
                    RspUploadImage rsp = new RspUploadImage();
                    // The reply must be JSON. A missing serverId gives an empty string, and text
                    // that is not JSON ends in the catch as NET_ERROR.
                    rsp.setServerId(new JSONObject(body.toString("UTF-8")).optString("serverId"));
                    answer(business, rsp);
                } catch (Exception e) {
                    // Any failure on this thread, from the connection to JSON parsing, answers
                    // NET_ERROR with the exception text.
                    answer(business, new Rsp(RspError.NET_ERROR, String.valueOf(e)));
                }
            }
        }.start();
    }

    private void chooseImage(PGBusiness business) {
        // Stored before the picker starts so that onActivityResult can answer this call.
        mPendingChoose = business;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            startActivityForResult(intent, REQUEST_CHOOSE_IMAGE);
        } catch (ActivityNotFoundException e) {
            // With no gallery app, the pending call is cleared and answered at once.
            mPendingChoose = null;
            answer(business, new Rsp(RspError.NOT_INSTALL, "no gallery"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a gallery pick with a waiting call is handled here. All other results go on to
        // AlbumManager.
        if (requestCode == REQUEST_CHOOSE_IMAGE && mPendingChoose != null) {
            PGBusiness business = mPendingChoose;
            // Cleared first, so a later result with this code goes on to AlbumManager.
            mPendingChoose = null;
            // A cancelled pick, missing data or an unresolved path all answer CANCEL.
            String path = resultCode == RESULT_OK && data != null ? AlbumManager.getPath(this, data.getData()) : null;
            if (path == null) {
                answer(business, new RspChooseImage(RspError.CANCEL, "cancelled"));
                return;
            }
            // The longest side of the copy is 1280 unless imageSize parses to a positive number.
            // "0", "-5", text or null all keep 1280.
            int size = 1280;
            try {
                int parsed = Integer.parseInt(((ReqChooseImage) business.getReq()).getImageSize());
                if (parsed > 0) {
                    size = parsed;
                }
            } catch (NumberFormatException e) {
                L.e(TAG, "imageSize " + e.getMessage());
            }
            String copy = PGWebFileUtil.getFileCachePath("choose_" + System.nanoTime() + ".jpg");
            // The page gets a scaled copy in the web cache, never the picked file itself. A
            // missing cache folder or an unreadable picture answers FILE_FAIL.
            if (copy == null || !scaledCopy(path, copy, size)) {
                answer(business, new RspChooseImage(RspError.FILE_FAIL, "can't read " + path));
                return;
            }
            RspChooseImage rsp = new RspChooseImage();
            // The answer holds a single uri, since only one picture is picked.
            rsp.setContentUriList(Collections.singletonList(PGWebFileUtil.getUri(copy)));
            answer(business, rsp);
        } else {
            AlbumManager.startPhotoEdit(this, requestCode, resultCode, data);
        }
    }

    /** Writes the photo as a JPEG whose longer side is at most maxSize. */
    private static boolean scaledCopy(String from, String to, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size. A file that is not a decodable image leaves the
        // sizes non-positive and returns false.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(from, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        if (longer <= 0) {
            return false;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Picks the largest power-of-two sample size whose decoded longer side still reaches
        // maxSize. Example: 4000 with 1280 gives 2, decoding 2000, because 4000 / 4 = 1000 is
        // below 1280.
        while (longer / (options.inSampleSize * 2) >= maxSize) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(from, options);
        if (bitmap == null) {
            return false;
        }
        // Exact scaling follows: a 2000x1500 decode with maxSize 1280 gives a scale of 0.64 and
        // becomes 1280x960. A picture already within maxSize keeps its size.
        float scale = Math.min(1f, maxSize / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                // JPEG quality 90. The result of compress is the result of the copy, and the
                // stream is closed either way.
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Copies to the end of the input, then closes both streams even on failure, so callers must
     * not use either stream afterwards.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    // ----- share -----

    private static ShareSite toSite(String channel) {
        // Looks up the index in CHANNELS. A name with no match gives null, and so does a null
        // name, because equals is called on the array element.
        for (int i = 0; i < CHANNELS.length; i++) {
            if (CHANNELS[i].equals(channel)) {
                return SITES[i];
            }
        }
        return null;
    }

    private static String toChannel(ShareSite site) {
        for (int i = 0; i < SITES.length; i++) {
            if (SITES[i] == site) {
                return CHANNELS[i];
            }
        }
        // A site outside SITES is named by name() in lower case.
        return site.name().toLowerCase(Locale.US);
    }

    /** The sheet's choices: the given channels (all sites when null), "other" = the send-to apps. */
    private ShareDialogOptions options(List<String> channels, String mimeType) {
        // Example: [QQ, OTHER] with "image/jpeg" gives the QQ site plus send-to apps for JPEG.
        // Names with no site are skipped.
        ShareDialogOptions.Builder builder = new ShareDialogOptions.Builder();
        if (channels == null) {
            builder.addAllSite();
        } else {
            for (String channel : channels) {
                ShareSite site = toSite(channel);
                if (site != null) {
                    builder.addSite(site);
                }
            }
        }
        // Null channels mean every choice, so the send-to apps are added too.
        if (channels == null || channels.contains(PGShowMenuItems.OTHER)) {
            builder.withActionSend(mimeType);
        }
        return builder.build();
    }

    private PGShareListener shareListener(final String channel, final ShareAnswer answer) {
        return new PGShareListener() {
            @Override
            public void onShareComplete(ShareSite site, boolean success) {
                // A completion that reports no success still answers, with the status OTHER.
                answer.done(success ? RspError.SUCCESS : RspError.OTHER, null, channel);
            }

            @Override
            public void onShareError(ShareSite site, Throwable throwable) {
                // A missing client app answers NOT_INSTALL. Any other error answers OTHER with the
                // throwable's message.
                answer.done(throwable instanceof AppNotExistException ? RspError.NOT_INSTALL : RspError.OTHER,
                        String.valueOf(throwable.getMessage()), channel);
            }

            @Override
            public void onShareCancel(ShareSite site) {
                // A cancel answers CANCEL for the same channel.
                answer.done(RspError.CANCEL, null, channel);
            }
        };
    }

    /**
     * Picking a site shares through siteShare, and picking a send-to app shares through
     * intentShare. The dialog is dismissed before the share starts.
     */
    private void shareWithSheet(ShareDialogOptions options, final PGShareInfo info, final ShareAnswer answer) {
        PGShareDialogUtils.showShareDialog(options, mWebView, new OnShareItemClickListener() {
            @Override
            public void onShareSiteItemClick(PGShareDialog dialog, ShareSite site) {
                dialog.dismiss();
                // The reply uses the page's name for the picked site, so ShareSite.QZONE is
                // reported as PGShowMenuItems.QQZONE.
                PGShareManager.getInstance().siteShare(WebViewActivity.this, site, info,
                        shareListener(toChannel(site), answer));
            }

            @Override
            public void onShareIntentItemClick(PGShareDialog dialog, android.content.pm.ResolveInfo resolveInfo) {
                dialog.dismiss();
                // Send-to apps are reported under the OTHER channel.
                PGShareManager.getInstance().intentShare(WebViewActivity.this, resolveInfo.activityInfo.packageName,
                        resolveInfo.activityInfo.name, info, shareListener(PGShowMenuItems.OTHER, answer));
            }
        });
    }

    private void shareImage(final PGBusiness business) {
        PGShareImage share = (PGShareImage) business;
        File file = pageFile(business, share.getReq().getLocalId());
        if (file == null) {
            return;
        }
        PGShareInfo info = new PGShareInfo();
        info.setText(share.getReq().getDesc());
        // The page's file is passed to the share by its absolute path.
        info.setImageUri(file.getAbsolutePath());
        // The sheet follows the channel list set by SHOW_MENU_ITEMS. The reply names only the one
        // channel that was used.
        shareWithSheet(options(mMenuChannels, "image/jpeg"), info, new ShareAnswer() {
            @Override
            public void done(int status, String message, String channel) {
                RspShareImage rsp = new RspShareImage(status, message);
                rsp.setChannels(Collections.singletonList(channel));
                answer(business, rsp);
            }
        });
    }

    private void shareUrl(final PGBusiness business, ReqShareUrl req) {
        PGShareInfo info = new PGShareInfo();
        info.setTitle(req.getTitle());
        info.setText(req.getDesc());
        info.setWebUrl(req.getLink());
        info.setThumbUri(req.getImgUrl());
        ShareAnswer answer = new ShareAnswer() {
            @Override
            public void done(int status, String message, String channel) {
                RspShareUrl rsp = new RspShareUrl(status, message);
                rsp.setChannel(channel);
                answer(business, rsp);
            }
        };
        // An empty channel shows a sheet with the page's menu channels. OTHER shows a sheet built
        // from that name alone. A known site shares straight away, and any other name answers
        // ARG_ERROR.
        String channel = req.getChannel();
        ShareSite site = toSite(channel);
        if (TextUtils.isEmpty(channel)) {
            shareWithSheet(options(mMenuChannels, "text/plain"), info, answer);
        } else if (PGShowMenuItems.OTHER.equals(channel)) {
            shareWithSheet(options(Collections.singletonList(channel), "text/plain"), info, answer);
        } else if (site != null) {
            PGShareManager.getInstance().siteShare(this, site, info, shareListener(channel, answer));
        } else {
            answer(business, new Rsp(RspError.ARG_ERROR, "unknown channel " + channel));
        }
    }

    /** The share button: the page's own share content if it gave one, else its title and address. */
    private void sharePage() {
        // Content from the old-style shareUrl takes precedence once the page has sent it.
        // Otherwise the current title and address are shared.
        PGShareInfo info = mOldShareInfo;
        if (info == null) {
            info = new PGShareInfo();
            info.setTitle(mTitleView.getText().toString());
            info.setWebUrl(mWebView.getUrl());
        }
        // No bridge call waits for this share, so the outcome only goes to the log.
        shareWithSheet(options(mMenuChannels, "text/plain"), info, new ShareAnswer() {
            @Override
            public void done(int status, String message, String channel) {
                L.dt(TAG, "page shared to " + channel + ": " + status);
            }
        });
    }

    @Override
    public void shareUrl(String message, String desc, String link, String imgUrl) {
        // Old-style bridge: the content is only stored here, and nothing is shared until the share
        // button is pressed.
        mOldShareInfo = new PGShareInfo();
        mOldShareInfo.setTitle(message);
        mOldShareInfo.setText(desc);
        mOldShareInfo.setWebUrl(link);
        mOldShareInfo.setThumbUri(imgUrl);
    }

    @Override
    public void suppprtShareUrl(boolean supported) {
        // SHOW_MENU_ITEMS also sets this button's visibility, so whichever call comes later wins.
        mShareButton.setVisibility(supported ? View.VISIBLE : View.GONE);
    }
}
