/*
 * Maps each share kind onto Facebook through the base class's doShareWithShareSDK, building one
 * ShareSDK params object per call. Tag or title becomes the params title. Local images go through
 * the installed Facebook app by intent when hasClient reports one, and otherwise through ShareSDK.
 * Local video is refused by reporting CotentNotSupportException to the listener. Web video and web
 * pages append their URL to the text and attach an optional thumbnail through assembleThumbnail.
 */
package us.renbenix.share.core.model;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;

import us.renbenix.share.core.PGShareListener;
import us.renbenix.share.core.ShareSite;
import us.renbenix.share.exception.CotentNotSupportException;
import us.renbenix.share.utils.UriUtils;

/**
 * FB分享数据实现
 */
class FacebookShareModel extends BaseShareModel {

    @Override
    public void shareText(Context context, String tag, String text, PGShareListener listener) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(tag);
        params.setText(text);
        doShareWithShareSDK(params, listener, false);
    }

    @Override
    public void shareLocalImage(Context context, String tag, String text, String imagePath, PGShareListener listener) {
        // The client check picks the path: the intent route passes the raw tag, text and path,
        // while the ShareSDK route packs them into params.
        if (hasClient(context)) {
            // 优先启用客户端分享
            doShareWithIntent(context, tag, text, imagePath, listener);
        } else {
            // 没有客户端，使用ShareSDK分享
            Platform.ShareParams params = new Platform.ShareParams();
            params.setTitle(tag);
            params.setText(text);
            params.setImagePath(imagePath);
            doShareWithShareSDK(params, listener, false);
        }
    }

    @Override
    public void shareWebImage(Context context, String tag, String text, String imageUrl, PGShareListener listener) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(tag);
        params.setText(text);
        params.setImageUrl(imageUrl);
        doShareWithShareSDK(params, listener, false);
    }

    @Override
    public void shareLocalVideo(Context context, String tag, String text, String thumUri, String videoPath, PGShareListener listener) {
        // With a null listener the unsupported request is dropped silently.
        if (listener != null) {
            listener.onShareError(getSite(), new CotentNotSupportException("Facebook do not support share local video"));
        }
    }

    @Override
    public void shareWebVideo(Context context, String title, String description, String thumUri, String videoUrl, PGShareListener listener) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(description + " " + videoUrl);
        assembleThumbnail(params, thumUri);
        doShareWithShareSDK(params, listener, false);
    }

    @Override
    public void shareWebpage(Context context, String title, String description, String thumUri, String webUrl, PGShareListener listener) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(description + " " + webUrl);
        assembleThumbnail(params, thumUri);
        doShareWithShareSDK(params, listener, false);
    }

    @Override
    public ShareSite getSite() {
        return ShareSite.FACEBOOK;
    }

    /**
     * Leaves the params without an image when the thumbnail is null or empty.
     */
    private void assembleThumbnail(Platform.ShareParams params, String thumbUri) {
        if (!TextUtils.isEmpty(thumbUri)) {
            // An http thumbnail is handed over as a URL; anything else is turned into a local file
            // path by UriUtils.getFilePath.
            if (UriUtils.isFromHttp(thumbUri)) {
                params.setImageUrl(thumbUri);
            } else {
                params.setImagePath(UriUtils.getFilePath(thumbUri));
            }
        }
    }
}
