package us.renbenix.share.core.model;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;

import us.renbenix.share.core.PGShareConfiguration;
import us.renbenix.share.core.PGShareListener;
import us.renbenix.share.core.ShareSite;
import us.renbenix.share.exception.CotentNotSupportException;
import us.renbenix.share.utils.UriUtils;

/**
 * Maps each share kind onto QQ through ShareSDK params passed to doShareWithShareSDK. Image shares
 * carry only the image and ignore tag and text, falling back to configured defaults when no QQ
 * client is installed. Web video and web pages set the title, a title link to the shared URL, the
 * text and an optional thumbnail, then always get the defaults. Local video is refused through the
 * listener.
 */
class QQShareModel extends BaseShareModel {

    /**
     * 设置默认的分享参数
     *
     * @param params
     */
    private void checkDefaultParam(Platform.ShareParams params) {
        // Fills title and text only when empty, with the configured site name, and the title link
        // with the configured site URL. Values already set by the caller are kept.
        if (TextUtils.isEmpty(params.getTitle())) {
            params.setTitle(PGShareConfiguration.getSite());
        }

        if (TextUtils.isEmpty(params.getTitleUrl())) {
            params.setTitleUrl(PGShareConfiguration.getSiteUrl());
        }
        if (TextUtils.isEmpty(params.getText())) {
            params.setText(PGShareConfiguration.getSite());
        }
    }

    @Override
    public void shareText(Context context, String tag, String text, PGShareListener listener) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(tag);
        params.setText(text);
        doShareWithShareSDK(params, listener, false);
    }

    @Override
    public void shareLocalImage(Context context, String tag, String text, String imagePath, PGShareListener listener) {
        Platform.ShareParams params = new Platform.ShareParams();
        // The tag and text arguments are not copied into the params here, so only the image
        // reaches ShareSDK.
        params.setImagePath(imagePath);
        // without a QQ client, fill in the default params
        if (!hasClient(context)) {
            checkDefaultParam(params);
        }
        doShareWithShareSDK(params, listener, false);
    }

    @Override
    public void shareWebImage(Context context, String tag, String text, String imageUrl, PGShareListener listener) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setImageUrl(imageUrl);
        if (!hasClient(context)) {
            checkDefaultParam(params);
        }
        doShareWithShareSDK(params, listener, false);
    }

    @Override
    public void shareLocalVideo(Context context, String tag, String text, String thumb, String videoPath, PGShareListener listener) {
        // sharing local video to QQ is not supported
        if (listener != null) {
            // With a null listener the unsupported request is dropped silently.
            listener.onShareError(getSite(), new CotentNotSupportException("Do not support share local video"));
        }
    }

    @Override
    public void shareWebVideo(Context context, String tag, String text, String thumb, String videoUrl, PGShareListener listener) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(tag);
        // The video URL becomes the title link, so tapping the title opens the video.
        params.setTitleUrl(videoUrl);
        params.setText(text);
        // A thumbnail starting from http is passed as an image URL; any other value is converted
        // to a local file path.
        if (!TextUtils.isEmpty(thumb)) {
            if (UriUtils.isFromHttp(thumb)) {
                params.setImageUrl(thumb);
            } else {
                params.setImagePath(UriUtils.getFilePath(thumb));
            }
        }
        // Unlike the image shares, the defaults here are applied whether or not a QQ client is
        // installed, filling only an empty title, text or link.
        checkDefaultParam(params);
        doShareWithShareSDK(params, listener, false);
    }

    @Override
    public void shareWebpage(Context context, String tag, String text, String thumb, String webUrl, PGShareListener listener) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(tag);
        params.setTitleUrl(webUrl);// 标题的超链接
        params.setText(text);
        if (!TextUtils.isEmpty(thumb)) {
            if (UriUtils.isFromHttp(thumb)) {
                params.setImageUrl(thumb);
            } else {
                // A non-http thumbnail is resolved to a local file path by UriUtils.getFilePath
                // before it is set.
                params.setImagePath(UriUtils.getFilePath(thumb));
            }
        }
        // Fills an empty title or text with the configured site name; the title link already holds
        // webUrl unless that was empty.
        checkDefaultParam(params);
        doShareWithShareSDK(params, listener, false);
    }

    @Override
    public ShareSite getSite() {
        return ShareSite.QQ;
    }
}
