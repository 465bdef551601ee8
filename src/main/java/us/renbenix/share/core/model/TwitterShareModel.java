/*
 * Shares to Twitter only through an installed client. Each supported kind checks hasClient and
 * then calls doShareWithIntent aimed at the Twitter composer activity, passing a title, a text and
 * an optional local image path. Without the client, the listener receives AppNotExistException and
 * nothing is sent. Remote content cannot be attached, so web image, web video and webpage append
 * their URL to the text after a space. A local thumbnail is attached for video and webpage, but an
 * http thumbnail is dropped. Local video is refused whether or not the client exists.
 */
package us.renbenix.share.core.model;

import android.content.Context;
import android.text.TextUtils;

import us.renbenix.share.core.PGShareListener;
import us.renbenix.share.core.ShareSite;
import us.renbenix.share.exception.AppNotExistException;
import us.renbenix.share.exception.CotentNotSupportException;
import us.renbenix.share.utils.UriUtils;

class TwitterShareModel extends BaseShareModel {

    @Override
    public void shareText(Context context, String title, String text, PGShareListener listener) {
        if (hasClient(context)) {
            // This overload takes the composer activity name in addition to what the five-argument
            // form used by Qzone takes; a null image path gives a text-only compose.
            doShareWithIntent(context, "com.twitter.android.composer.ComposerActivity", title, text, null, listener);
        } else {
            if (listener != null) {
                listener.onShareError(getSite(), new AppNotExistException("App not installed"));
            }
        }
    }

    @Override
    public void shareLocalImage(Context context, String title, String text, String imagePath,
            PGShareListener listener) {
        if (hasClient(context)) {
            doShareWithIntent(context, "com.twitter.android.composer.ComposerActivity", title,
                    text, imagePath, listener);
        } else {
            if (listener != null) {
                listener.onShareError(getSite(), new AppNotExistException("App not installed"));
            }
        }
    }

    @Override
    public void shareWebImage(Context context, String title, String text, String imageUrl,
            PGShareListener listener) {
        // The client is checked before the combined text is built. With text "Sunset" and imageUrl
        // u, the composer gets "Sunset u" and no attachment, and a null text becomes "null u".
        if (hasClient(context)) {
            // The image URL is sent as part of the text
            doShareWithIntent(context, "com.twitter.android.composer.ComposerActivity", title, text + " " + imageUrl, null, listener);
        } else {
            if (listener != null) {
                listener.onShareError(getSite(), new AppNotExistException("App not installed"));
            }
        }
    }

    @Override
    public void shareLocalVideo(Context context, String title, String text, String thumbnailUri,
            String videoPath, PGShareListener listener) {
        // This is refused before any client check, so the error is CotentNotSupportException even
        // when Twitter is not installed.
        if (listener != null) {
            listener.onShareError(getSite(),
                    new CotentNotSupportException("Do not support share local video"));
        }
    }

    @Override
    public void shareWebVideo(Context context, String title, String text, String thumbnailUri,
            String videoUrl, PGShareListener listener) {
        // Only a local thumbnail is attached; the video URL goes into the text
        if (hasClient(context)) {
            // thumbPath starts as null, so an empty thumbnailUri also means no attachment.
            String thumbPath = null;
            if (!TextUtils.isEmpty(thumbnailUri)) {
                // The http branch leaves thumbPath null, so a remote thumbnail is never attached;
                // only a non-http URI becomes a file path.
                if (UriUtils.isFromHttp(thumbnailUri)) {
                    thumbPath = null;
                } else {
                    thumbPath = UriUtils.getFilePath(thumbnailUri);
                }
            }
            doShareWithIntent(context, "com.twitter.android.composer.ComposerActivity", title, text + " " + videoUrl,
                    thumbPath, listener);
        } else {
            if (listener != null) {
                listener.onShareError(getSite(), new AppNotExistException("App not installed"));
            }
        }
    }

    @Override
    public void shareWebpage(Context context, String title, String text, String thumbnailUri, String webUrl, PGShareListener listener) {
        // Only a local thumbnail is attached; the page URL goes into the text
        if (hasClient(context)) {
            // The same thumbnail rule as web video applies: only a non-http thumbnail URI is
            // turned into an attached file path.
            String thumbPath = null;
            if (!TextUtils.isEmpty(thumbnailUri)) {
                if (UriUtils.isFromHttp(thumbnailUri)) {
                    thumbPath = null;
                } else {
                    thumbPath = UriUtils.getFilePath(thumbnailUri);
                }
            }
            doShareWithIntent(context, "com.twitter.android.composer.ComposerActivity", title, text + " " + webUrl,
                    thumbPath, listener);
        } else {
            if (listener != null) {
                listener.onShareError(getSite(), new AppNotExistException("App not installed"));
            }
        }
    }

    @Override
    public ShareSite getSite() {
        return ShareSite.TWITTER;
    }

}
