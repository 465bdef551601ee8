/*
 * Shares to WeChat through ShareSDK, but only when hasClient reports the app. Otherwise the
 * listener receives AppNotExistException and no share is attempted. Each supported kind sets an
 * explicit ShareSDK share type. Video and webpage put their link in the URL field rather than the
 * text, and route a thumbnail to an image URL or a local path depending on UriUtils.isFromHttp.
 * WechatMomentsShareModel overrides only getSite, so every path here also serves Moments and
 * reports errors under that subclass's site.
 */
package us.renbenix.share.core.model;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;

import us.renbenix.share.core.PGShareListener;
import us.renbenix.share.core.ShareSite;
import us.renbenix.share.exception.AppNotExistException;
import us.renbenix.share.exception.CotentNotSupportException;
import us.renbenix.share.utils.UriUtils;

class WechatShareModel extends BaseShareModel {

    @Override
    public void shareText(Context context, String title, String text, PGShareListener listener) {
        if (hasClient(context)) {
            ShareParams params = new ShareParams();
            params.setTitle(title);
            params.setText(text);
            // The share type tells ShareSDK which kind of content is sent; here only a title and
            // text are set, so no image or link goes with it.
            params.setShareType(Platform.SHARE_TEXT);
            doShareWithShareSDK(params, listener, false);
        } else {
            // When the client is missing, the listener is the only outcome; with a null listener
            // the call silently does nothing.
            if (listener != null) {
                listener.onShareError(getSite(), new AppNotExistException("App not exist!"));
            }
        }
    }

    @Override
    public void shareLocalImage(Context context, String title, String text, String imagePath,
            PGShareListener listener) {
        if (hasClient(context)) {
            ShareParams params = new ShareParams();
            params.setTitle(title);
            params.setText(text);
            params.setImagePath(imagePath);
            // Local and web images both use SHARE_IMAGE and differ only in whether the source is
            // set as an image path or an image URL.
            params.setShareType(Platform.SHARE_IMAGE);
            doShareWithShareSDK(params, listener, false);
        } else {
            if (listener != null) {
                listener.onShareError(getSite(), new AppNotExistException("App not exist!"));
            }
        }
    }

    @Override
    public void shareWebImage(Context context, String title, String text, String imageUrl,
            PGShareListener listener) {
        if (hasClient(context)) {
            ShareParams params = new ShareParams();
            params.setTitle(title);
            params.setText(text);
            params.setImageUrl(imageUrl);
            params.setShareType(Platform.SHARE_IMAGE);
            doShareWithShareSDK(params, listener, false);
        } else {
            if (listener != null) {
                listener.onShareError(getSite(), new AppNotExistException("App not exist!"));
            }
        }
    }

    @Override
    public void shareLocalVideo(Context context, String title, String text, String thumbnailUri,
            String videoPath, PGShareListener listener) {
        // This is refused before hasClient is checked, so the error is CotentNotSupportException
        // even when WeChat is not installed.
        if (listener != null) {
            listener.onShareError(getSite(),
                    new CotentNotSupportException("Do not support share local video"));
        }
    }

    @Override
    public void shareWebVideo(Context context, String title, String text, String thumbnailUri,
                              String videoUrl, PGShareListener listener) {
        if (hasClient(context)) {
            ShareParams params = new ShareParams();
            params.setTitle(title);
            params.setText(text);
            // The link goes into setUrl, unlike the title URL used for Qzone, and the text stays
            // exactly as the caller gave it.
            params.setUrl(videoUrl);
            // An http thumbnail is passed as a remote image URL, and any other URI becomes a local
            // path through UriUtils.getFilePath; an empty thumbnail adds no image.
            if (!TextUtils.isEmpty(thumbnailUri)) {
                if (UriUtils.isFromHttp(thumbnailUri)) {
                    params.setImageUrl(thumbnailUri);
                } else {
                    params.setImagePath(UriUtils.getFilePath(thumbnailUri));
                }
            }
            // SHARE_VIDEO is the only point where this path differs from shareWebpage, which
            // builds the same fields under SHARE_WEBPAGE.
            params.setShareType(Platform.SHARE_VIDEO);
            doShareWithShareSDK(params, listener, false);
        } else {
            if (listener != null) {
                listener.onShareError(getSite(), new AppNotExistException("App not exist!"));
            }
        }
    }

    @Override
    public void shareWebpage(Context context, String title, String text, String thumbnailUri, String webUrl, PGShareListener listener) {
        if (hasClient(context)) {
            ShareParams params = new ShareParams();
            params.setTitle(title);
            params.setText(text);
            params.setUrl(webUrl);
            if (!TextUtils.isEmpty(thumbnailUri)) {
                if (UriUtils.isFromHttp(thumbnailUri)) {
                    params.setImageUrl(thumbnailUri);
                } else {
                    params.setImagePath(UriUtils.getFilePath(thumbnailUri));
                }
            }
            params.setShareType(Platform.SHARE_WEBPAGE);
            doShareWithShareSDK(params, listener, false);
        } else {
            if (listener != null) {
                listener.onShareError(getSite(), new AppNotExistException("App not exist!"));
            }
        }
    }

    @Override
    public ShareSite getSite() {
        // This is the value WechatMomentsShareModel replaces; every error raised in this class
        // reports whichever site the running instance returns here.
        return ShareSite.WECHAT_FRIENDS;
    }

}
