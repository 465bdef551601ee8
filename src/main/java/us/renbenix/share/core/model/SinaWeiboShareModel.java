/*
 * Builds ShareSDK share parameters for Sina Weibo and sends each supported kind through
 * doShareWithShareSDK. It neither checks for an installed client nor fills default values, so
 * empty fields are passed on as given. Web video and webpage put their link inside the text
 * instead of a URL field and never set the title. A thumbnail goes to an image URL or a local path
 * depending on UriUtils.isFromHttp. Local video is refused through the listener.
 */
package us.renbenix.share.core.model;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform.ShareParams;

import us.renbenix.share.core.PGShareListener;
import us.renbenix.share.core.ShareSite;
import us.renbenix.share.exception.CotentNotSupportException;
import us.renbenix.share.utils.UriUtils;

class SinaWeiboShareModel extends BaseShareModel {

    @Override
    public void shareText(Context context, String title, String text, PGShareListener listener) {
        ShareParams params = new ShareParams();
        params.setTitle(title);
        params.setText(text);
        // No defaults are applied here, unlike Qzone, so a null or empty title or text reaches
        // ShareSDK unchanged.
        doShareWithShareSDK(params, listener, false);
    }

    @Override
    public void shareLocalImage(Context context, String title, String text, String imagePath,
            PGShareListener listener) {
        ShareParams params = new ShareParams();
        params.setTitle(title);
        params.setText(text);
        params.setImagePath(imagePath);
        doShareWithShareSDK(params, listener, false);
    }

    @Override
    public void shareWebImage(Context context, String title, String text, String imageUrl,
            PGShareListener listener) {
        ShareParams params = new ShareParams();
        params.setTitle(title);
        params.setText(text);
        params.setImageUrl(imageUrl);
        doShareWithShareSDK(params, listener, false);
    }

    @Override
    public void shareLocalVideo(Context context, String title, String text, String thumbnailUri,
            String videoPath, PGShareListener listener) {
        // The request is refused without building any parameters; a null listener means no report
        // at all.
        if (listener != null) {
            listener.onShareError(getSite(),
                    new CotentNotSupportException("Do not support share local video"));
        }
    }

    @Override
    public void shareWebVideo(Context context, String title, String text, String thumbnailUri,
                              String videoUrl, PGShareListener listener) {
        // The title argument is ignored. With text "Watch" and videoUrl v, the text becomes "Watch
        // v", and a null text turns into the literal "null v" through string concatenation.
        ShareParams params = new ShareParams();
        // The video link is appended to the text
        params.setText(text + " " + videoUrl);
        // An http thumbnail is sent as a remote image URL, and any other URI is first turned into
        // a local path by UriUtils.getFilePath; an empty thumbnail adds no image.
        if (!TextUtils.isEmpty(thumbnailUri)) {
            if (UriUtils.isFromHttp(thumbnailUri)) {
                params.setImageUrl(thumbnailUri);
            } else {
                params.setImagePath(UriUtils.getFilePath(thumbnailUri));
            }
        }
        doShareWithShareSDK(params, listener, false);
    }

    @Override
    public void shareWebpage(Context context, String title, String text, String thumbnailUri, String webUrl, PGShareListener listener) {
        // This follows the same rules as shareWebVideo: the title is ignored, the link is joined
        // to the text with one space, and the thumbnail is routed by its scheme.
        ShareParams params = new ShareParams();
        // The page link is appended to the text
        params.setText(text + " " + webUrl);
        if (!TextUtils.isEmpty(thumbnailUri)) {
            if (UriUtils.isFromHttp(thumbnailUri)) {
                params.setImageUrl(thumbnailUri);
            } else {
                params.setImagePath(UriUtils.getFilePath(thumbnailUri));
            }
        }
        doShareWithShareSDK(params, listener, false);
    }

    @Override
    public ShareSite getSite() {
        return ShareSite.SINAWEIBO;
    }

}
