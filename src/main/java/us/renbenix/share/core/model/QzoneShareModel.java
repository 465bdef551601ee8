/*
 * Builds ShareSDK share parameters for Qzone and passes them to the inherited doShareWithShareSDK.
 * The one exception is a local image when hasClient reports a client, which goes through
 * doShareWithIntent instead. Every ShareSDK path calls checkDefaultParam after the caller's values
 * are set, so given values are kept and only empty ones fall back to PGShareConfiguration. Web
 * video and webpage route their thumbnail to an image URL or a local image path depending on
 * UriUtils.isFromHttp. Local video is refused through the listener.
 */
package us.renbenix.share.core.model;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform.ShareParams;

import us.renbenix.share.core.PGShareConfiguration;
import us.renbenix.share.core.PGShareListener;
import us.renbenix.share.core.ShareSite;
import us.renbenix.share.exception.CotentNotSupportException;
import us.renbenix.share.utils.UriUtils;

class QzoneShareModel extends BaseShareModel {

    @Override
    public void shareText(Context context, String title, String text, PGShareListener listener) {
        ShareParams params = new ShareParams();
        params.setTitle(title);
        params.setText(text);
        // The title URL, site and site URL are left unset here, so checkDefaultParam fills all
        // three from the configuration; an empty title or text becomes the configured site name.
        checkDefaultParam(params);
        doShareWithShareSDK(params, listener, false);
    }

    @Override
    public void shareLocalImage(Context context, String title, String text, String imagePath,
            PGShareListener listener) {
        // With a client present, the image skips ShareSDK and checkDefaultParam entirely, so an
        // empty title or text is passed on as given rather than replaced by the site name.
        if (hasClient(context)) {
            doShareWithIntent(context, title, text, imagePath, listener);
        } else {
            ShareParams params = new ShareParams();
            params.setImagePath(imagePath);
            params.setTitle(title);
            params.setText(text);
            checkDefaultParam(params);

            doShareWithShareSDK(params, listener, false);
        }
    }

    @Override
    public void shareWebImage(Context context, String title, String text, String imageUrl,
            PGShareListener listener) {
        ShareParams params = new ShareParams();
        params.setTitle(title);
        params.setText(text);
        // The image URL also serves as the title link, so checkDefaultParam keeps it and uses the
        // configured site URL only when imageUrl is empty.
        params.setTitleUrl(imageUrl);
        params.setImageUrl(imageUrl);
        checkDefaultParam(params);
        doShareWithShareSDK(params, listener, false);
    }

    @Override
    public void shareLocalVideo(Context context, String title, String text, String thumbnailUri,
            String videoPath, PGShareListener listener) {
        // The request is refused before any client check; with a null listener the call does
        // nothing at all.
        if (listener != null) {
            listener.onShareError(getSite(),
                    new CotentNotSupportException("Do not support share local video"));
        }
    }

    @Override
    public void shareWebVideo(Context context, String title, String text, String thumbnailUri,
            String videoUrl, PGShareListener listener) {
        ShareParams params = new ShareParams();
        params.setTitle(title);
        params.setText(text);
        // The video link goes into the title URL, so it takes the place of the configured site URL
        // that checkDefaultParam would otherwise set.
        params.setTitleUrl(videoUrl);
        // An http thumbnail is passed as a remote image URL, and any other URI is turned into a
        // local file path; an empty thumbnail attaches no image.
        if (!TextUtils.isEmpty(thumbnailUri)) {
            if (UriUtils.isFromHttp(thumbnailUri)) {
                params.setImageUrl(thumbnailUri);
            } else {
                params.setImagePath(UriUtils.getFilePath(thumbnailUri));
            }
        }
        checkDefaultParam(params);
        doShareWithShareSDK(params, listener, false);
    }

    @Override
    public void shareWebpage(Context context, String title, String text, String thumbnailUri, String webUrl, PGShareListener listener) {
        ShareParams params = new ShareParams();
        params.setTitle(title);
        params.setText(text);
        params.setTitleUrl(webUrl);
        if (!TextUtils.isEmpty(thumbnailUri)) {
            if (UriUtils.isFromHttp(thumbnailUri)) {
                params.setImageUrl(thumbnailUri);
            } else {
                params.setImagePath(UriUtils.getFilePath(thumbnailUri));
            }
        }
        checkDefaultParam(params);
        doShareWithShareSDK(params, listener, false);
    }

    @Override
    public ShareSite getSite() {
        return ShareSite.QZONE;
    }

    // Fills empty fields with the configured site name and URL
    private void checkDefaultParam(ShareParams params) {
        // Each field is checked on its own, and text falls back to the site name rather than the
        // URL, so a share with neither title nor text shows the site name in both.
        if (TextUtils.isEmpty(params.getTitle())) {
            params.setTitle(PGShareConfiguration.getSite());
        }
        if (TextUtils.isEmpty(params.getTitleUrl())) {
            params.setTitleUrl(PGShareConfiguration.getSiteUrl());
        }
        if (TextUtils.isEmpty(params.getText())) {
            params.setText(PGShareConfiguration.getSite());
        }
        if (TextUtils.isEmpty(params.getSite())) {
            params.setSite(PGShareConfiguration.getSite());
        }
        if (TextUtils.isEmpty(params.getSiteUrl())) {
            params.setSiteUrl(PGShareConfiguration.getSiteUrl());
        }

    }

}
