/*
 * Drives WebViewActivity's JavaScript bridge the way a page would. A message with a function name,
 * a callback id and data is posted to the bridge object from another thread. The answer is read
 * back from the javascript:PGJsCallback URL the web view loads last. setUp starts the local server
 * and marks storage as mounted before the activity opens PAGE. The calls counter keeps callback
 * ids unique within a test, so an answer can be matched to its call.
 */
package us.renbenix.matrix.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;
import us.renbenix.WebView.BSAlertDialog;
import us.renbenix.WebView.WebviewContants;
import us.renbenix.host.AppStart;
import us.renbenix.host.LocalServer;
import us.renbenix.host.PhotoHost;
import us.renbenix.host.WebRoutes;
import us.renbenix.matrix.R;
import us.renbenix.matrix.model.utils.SystemUtils;
import us.renbenix.webview.PGJsWebView;
import us.renbenix.webview.PGWebFileUtil;
import us.renbenix.webview.js.RspError;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * Group 1 captures the callback id between the single quotes. Group 2 captures the escaped
     * JSON up to the final quote and parenthesis.
     */
    private static final Pattern ANSWER = Pattern.compile("^javascript:PGJsCallback\\('([^']*)','(.*)'\\)$");
    private static final String PAGE = "http://promo.example/page.html";

    private WebViewActivity activity;
    private PGJsWebView webView;
    private int calls;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        // Storage is set as mounted before the activity starts, because the tests write web files
        // and gallery photos.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent().putExtra(WebviewContants.WEB_VIEW_URL_KEY, PAGE);
        activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        webView = (PGJsWebView) activity.findViewById(R.id.web_view);
    }

    /** Calls the bridge as the page does (from the bridge's own thread) and returns the callback's answer. */
    private JSONObject call(String function, String data) throws Exception {
        return answer(post(function, data));
    }

    private String post(String function, String data) throws Exception {
        // Ids run cb1, cb2 and so on. data is inserted as raw JSON, so callers pass object text,
        // not a quoted string.
        final String id = "cb" + (++calls);
        final String message = "{\"function\":\"" + function + "\",\"callbackId\":\"" + id + "\",\"data\":" + data + "}";
        // The bridge is the object registered under JS_INTERFACE. postMessage is looked up by
        // reflection on that object's runtime class.
        final Object bridge = shadowOf(webView).getJavascriptInterface(PGJsWebView.JS_INTERFACE);
        final Method post = bridge.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        // The call runs on a new thread that is joined before returning, so the bridge is reached
        // off the main thread as it is from a page. Anything it posts to the main looper waits for
        // answer to run it.
        Thread page = new Thread(() -> {
            try {
                post.invoke(bridge, message);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        page.start();
        page.join();
        return id;
    }

    private JSONObject answer(String id) throws Exception {
        // Tries 100 times, running the looper for 50 each time. An answer for another id, such as
        // one left from an earlier call, does not match, and the wait continues.
        for (int i = 0; i < 100; i++) {
            AppStart.runLooper(50);
            Matcher m = ANSWER.matcher(String.valueOf(shadowOf(webView).getLastLoadedUrl()));
            if (m.matches() && m.group(1).equals(id)) {
                return new JSONObject(unescape(m.group(2)));
            }
        }
        throw new AssertionError("no answer to " + id + ", last: " + shadowOf(webView).getLastLoadedUrl());
    }

    /**
     * Undoes JavaScript string escapes in an answer. A backslash followed by u and four hex digits
     * becomes that char, so u0041 gives A. Backslash n and backslash r become a newline and a
     * return, and any other escaped char stands for itself, so an escaped quote gives a quote.
     */
    private static String unescape(String js) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < js.length(); i++) {
            char c = js.charAt(i);
            if (c != '\\') {
                out.append(c);
            } else if (js.charAt(++i) == 'u') {
                out.append((char) Integer.parseInt(js.substring(i + 1, i + 5), 16));
                i += 4;
            } else {
                char e = js.charAt(i);
                out.append(e == 'n' ? '\n' : e == 'r' ? '\r' : e);
            }
        }
        return out.toString();
    }

    private File webFile(String name, byte[] content) throws Exception {
        // Writes the content to the path PGWebFileUtil gives this name in its cache, so the bridge
        // can find the file through getUri.
        File file = new File(PGWebFileUtil.getFileCachePath(name));
        Files.write(file.toPath(), content);
        return file;
    }

    @Test
    public void opensTheUrlAndAnswersKnownUnknownAndBadCalls() throws Exception {
        // The first URL loaded is the page passed in the intent.
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());

        // checkJsApi answers under apiResult, with 1 for a supported API and 0 for one that is
        // not.
        JSONObject good = call("checkJsApi", "{\"jsApiList\":[\"shareImage\",\"scanQRCode\"]}");
        assertEquals(RspError.SUCCESS, good.getInt("status"));
        assertEquals("1", good.getJSONObject("apiResult").getString("shareImage"));
        assertEquals("0", good.getJSONObject("apiResult").getString("scanQRCode"));

        JSONObject info = call("getNativeInfo", "{}");
        assertEquals("android", info.getString("os"));
        assertEquals("1.0", info.getString("appVersion"));

        // An unknown function gives JS_METHOD_ERROR. A known function missing required data, such
        // as uploadUrl or module, gives ARG_ERROR.
        assertEquals(RspError.JS_METHOD_ERROR, call("scanQRCode", "{}").getInt("status"));
        assertEquals(RspError.ARG_ERROR, call("uploadImage", "{\"localId\":\"x\"}").getInt("status"));
        assertEquals(RspError.ARG_ERROR, call("openModule", "{}").getInt("status"));
    }

    @Test
    public void uploadsDownloadsAndServesWebFiles() throws Exception {
        File local = webFile("up.jpg", "photo-bytes".getBytes(StandardCharsets.UTF_8));
        String localId = PGWebFileUtil.getUri(local);
        // The upload posts the local file to the upload route, which stores it under
        // WebRoutes.UPLOADS by the returned serverId. The stored bytes must match the local file.
        JSONObject up = call("uploadImage", "{\"localId\":\"" + localId + "\",\"uploadUrl\":\"http://web.example/upload\"}");
        assertEquals(RspError.SUCCESS, up.getInt("status"));
        assertEquals("photo-bytes", new String(Files.readAllBytes(new File(WebRoutes.UPLOADS,
                up.getString("serverId")).toPath()), StandardCharsets.UTF_8));

        // saveImage copies the web file into the gallery folder under the same name.
        assertEquals(RspError.SUCCESS, call("saveImage", "{\"localId\":\"" + localId + "\"}").getInt("status"));
        assertTrue(new File(SystemUtils.GetMatrixPhotoDir(), "up.jpg").isFile());

        // A localId for a file that was never written gives FILE_NOT_EXIST. An upload URL with no
        // route gives NET_ERROR.
        JSONObject missing = call("uploadImage", "{\"localId\":\"" + PGWebFileUtil.getUri("none.jpg")
                + "\",\"uploadUrl\":\"http://web.example/upload\"}");
        assertEquals(RspError.FILE_NOT_EXIST, missing.getInt("status"));
        JSONObject refused = call("uploadImage", "{\"localId\":\"" + localId + "\",\"uploadUrl\":\"http://web.example/nothing\"}");
        assertEquals(RspError.NET_ERROR, refused.getInt("status"));

        JSONObject down = call("downloadImage", "{\"url\":\"http://files.example/one.txt\"}");
        assertEquals(RspError.SUCCESS, down.getInt("status"));
        // The WebViewClient serves a downloaded localId from its file and answers 404 for an
        // unknown web file. For an ordinary URL it returns null, so the web view loads that URL
        // itself.
        WebResourceResponse served = shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView,
                request(down.getString("localId")));
        assertEquals(new String(Files.readAllBytes(new File("stubs/server-data/files.example/one.txt").toPath())),
                new String(served.getData().readAllBytes()));
        assertEquals(404, shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView,
                request(PGWebFileUtil.getUri("none.jpg"))).getStatusCode());
        assertEquals(null, shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, request(PAGE)));
    }

    /**
     * Builds a plain GET with no headers for the URL, used only to call shouldInterceptRequest.
     */
    private static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    @Test
    public void signsWithTheAppHelperAndPaysNothing() throws Exception {
        // The expected signature drops the null c and sorts the keys a then b. Each pair is
        // written as key=value with the space form-encoded as +, and the pairs are joined with
        // nothing, giving a=x+yb=2. The MD5 of that string is compared as 32 lowercase hex digits.
        JSONObject sig = call("createSignature", "{\"params\":{\"b\":\"2\",\"a\":\"x y\",\"c\":null}}");
        byte[] md5 = MessageDigest.getInstance("MD5").digest("a=x+yb=2".getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), sig.getString("sig"));

        // Neither payment app is installed, so both payment calls answer NOT_INSTALL.
        assertEquals(RspError.NOT_INSTALL, call("triggerWechatPay", "{\"params\":{\"prepayid\":\"p\"}}").getInt("status"));
        assertEquals(RspError.NOT_INSTALL, call("triggerAlipay", "{\"packageValue\":\"order\"}").getInt("status"));
    }

    @Test
    public void opensTheEditorOnAGalleryPhotoAndChoosesImagesForThePage() throws Exception {
        // openModule beautify requests a gallery pick with code 13. The answered 400x300 photo
        // then opens PhotoEditActivity with its path as input_path. The unsupported module sticker
        // gives ARG_ERROR.
        File photo = PhotoHost.writePhoto(new File("target/web-pick.jpg"), 400, 300);
        assertEquals(RspError.SUCCESS, call("openModule", "{\"module\":\"beautify\"}").getInt("status"));
        assertEquals(13, PhotoHost.answer(activity, photo));
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals("us.renbenix.image.PhotoEditActivity", edit.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), edit.getStringExtra("input_path"));
        assertEquals(RspError.ARG_ERROR, call("openModule", "{\"module\":\"sticker\"}").getInt("status"));

        // chooseImage answers only after the picker returns, so the call is split: post sends it,
        // the looper run lets the pick request start, and answer reads the result once the pick is
        // answered.
        String id = post("chooseImage", "{\"imageSize\":\"100\"}");
        AppStart.runLooper(100);
        assertEquals(WebViewActivity.REQUEST_CHOOSE_IMAGE, PhotoHost.answer(activity, photo));
        JSONObject chosen = answer(id);
        assertEquals(RspError.SUCCESS, chosen.getInt("status"));
        // The chosen image is returned as a copy whose longer side equals the requested size of
        // 100. Only its bounds are decoded to check this.
        File copy = PGWebFileUtil.getFile(chosen.getJSONArray("localIds").getString(0));
        android.graphics.BitmapFactory.Options size = new android.graphics.BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(copy.getPath(), size);
        assertEquals(100, Math.max(size.outWidth, size.outHeight));

        // An imageSize of 0 still succeeds.
        id = post("chooseImage", "{\"imageSize\":\"0\"}");
        AppStart.runLooper(100);
        PhotoHost.answer(activity, photo);
        assertEquals(RspError.SUCCESS, answer(id).getInt("status"));
    }

    @Test
    public void sharesToAnAbsentAppAnswersNotInstalledAndBackCallsTheReturnAction() throws Exception {
        // Sharing a URL to a channel whose app is absent answers NOT_INSTALL and names the channel
        // back.
        JSONObject share = call("shareUrl", "{\"shareData\":{\"title\":\"t\",\"link\":\"http://promo.example/\"},\"channel\":\"wechat\"}");
        assertEquals(RspError.NOT_INSTALL, share.getInt("status"));
        assertEquals("wechat", share.getString("channel"));
        assertEquals(RspError.FILE_NOT_EXIST, call("shareImage", "{\"localId\":\"" + PGWebFileUtil.getUri("none.jpg") + "\"}").getInt("status"));

        Object bridge = shadowOf(webView).getJavascriptInterface(PGJsWebView.JS_INTERFACE);
        // The older shareUrl, which takes title, text, link and a fourth string, is called
        // directly on the bridge. After it, the Share button opens a sheet with three children.
        Method old = bridge.getClass().getMethod("shareUrl", String.class, String.class, String.class, String.class);
        old.setAccessible(true);
        old.invoke(bridge, "Promo", "see this", "http://promo.example/", "");
        AppStart.runLooper(50);
        ViewGroup sheet = (ViewGroup) activity.findViewById(R.id.id_share_bottom_sheet);
        activity.findViewById(R.id.web_share).performClick();
        assertEquals(3, sheet.getChildCount());
        // suppprtShareUrl(false), called with its name as spelled, hides the Share button.
        Method support = bridge.getClass().getMethod("suppprtShareUrl", boolean.class);
        support.setAccessible(true);
        support.invoke(bridge, false);
        AppStart.runLooper(50);
        assertEquals(View.GONE, activity.findViewById(R.id.web_share).getVisibility());

        // After configReturnBtn names onBack, the back key calls that page function instead of
        // closing the activity.
        assertEquals(RspError.SUCCESS, call("configReturnBtn", "{\"action\":\"onBack\"}").getInt("status"));
        activity.onBackPressed();
        AppStart.runLooper(50);
        assertEquals("javascript:onBack()", shadowOf(webView).getLastLoadedUrl());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void certificateErrorsAskTheUser() throws Exception {
        final boolean[] proceeded = new boolean[1];
        // The handler only records whether proceed was called. Clicking the dialog's positive
        // button must call it and dismiss the dialog.
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                proceeded[0] = true;
            }
        };
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, handler,
                new SslError(SslError.SSL_UNTRUSTED, (android.net.http.SslCertificate) null, "https://bad.example/x"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BSAlertDialog && dialog.isShowing());
        ((BSAlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(proceeded[0]);
        assertFalse(dialog.isShowing());
    }

    /** Opens the share sheet with the Share button and taps the named site in it. */
    private void shareTo(String site) throws Exception {
        // The looper run lets the sheet fill. Sites are matched by their title text, and the first
        // match is clicked.
        activity.findViewById(R.id.web_share).performClick();
        AppStart.runLooper(100);
        ViewGroup sites = (ViewGroup) activity.findViewById(R.id.share_sheet_recycler_view);
        for (int i = 0; i < sites.getChildCount(); i++) {
            TextView title = (TextView) sites.getChildAt(i).findViewById(R.id.share_site_title);
            if (title != null && site.equals(title.getText().toString())) {
                sites.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(site + " is not in the sheet");
    }

    @Test
    public void theShareButtonPostsThePageWithoutNullAndASitesOnlySheetShares() throws Exception {
        // With the page title set to Promo, the Share button shares the title, a space and the
        // page URL, with no null part.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Promo");
        shareTo("Facebook");
        assertEquals("Promo " + PAGE, ShareSDK.getPlatform(Facebook.NAME).getLastShared().getText());

        // showMenuItems limits the share sheet to the single entry it lists. Sharing there uses
        // the page title as the share title.
        JSONObject menu = call("showMenuItems", "{\"list\":[{\"name\":\"share\",\"list\":[{\"name\":\"qqzone\"}]}]}");
        assertEquals(RspError.SUCCESS, menu.getInt("status"));
        shareTo("QZone");
        assertEquals("Promo", ShareSDK.getPlatform(QZone.NAME).getLastShared().getTitle());
    }
}
