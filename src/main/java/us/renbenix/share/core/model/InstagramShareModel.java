/*
 * Implements the Instagram share channel, which can share only a local image. shareLocalImage
 * checks hasClient and, when the client is present, passes the tag, text and image path to
 * doShareWithIntent; otherwise the listener gets an AppNotExistException. Each other share kind
 * goes to notSupported, which reports a CotentNotSupportException. Refusals are reported only
 * through the listener, so with a null listener a refused share has no visible effect.
 */
package us.renbenix.share.core.model;

import android.content.Context;

import us.renbenix.share.core.PGShareListener;
import us.renbenix.share.core.ShareSite;
import us.renbenix.share.exception.AppNotExistException;
import us.renbenix.share.exception.CotentNotSupportException;

/**
 * Instagram只支持通过客户端分享本地图片
 */
class InstagramShareModel extends BaseShareModel {

    @Override
    public void shareText(Context context, String tag, String text, PGShareListener listener) {
        notSupported(listener);
    }

    @Override
    public void shareLocalImage(Context context, String tag, String text, String imagePath, PGShareListener listener) {
        if (hasClient(context)) {
            doShareWithIntent(context, tag, text, imagePath, listener);
        } else if (listener != null) {
            listener.onShareError(getSite(), new AppNotExistException("App not installed"));
        }
    }

    @Override
    public void shareWebImage(Context context, String tag, String text, String imageUrl, PGShareListener listener) {
        notSupported(listener);
    }

    @Override
    public void shareLocalVideo(Context context, String title, String description, String thumUri, String videoPath,
                                PGShareListener listener) {
        notSupported(listener);
    }

    @Override
    public void shareWebVideo(Context context, String title, String description, String thumUri, String videoUrl,
                              PGShareListener listener) {
        notSupported(listener);
    }

    @Override
    public void shareWebpage(Context context, String title, String description, String thumUri, String webUrl,
                             PGShareListener listener) {
        notSupported(listener);
    }

    @Override
    public ShareSite getSite() {
        return ShareSite.INSTAGRAM;
    }

    /**
     * Shared failure path for the five unsupported share kinds; it tags the error with getSite()
     * so the listener can tell which channel refused.
     */
    private void notSupported(PGShareListener listener) {
        if (listener != null) {
            listener.onShareError(getSite(), new CotentNotSupportException("Instagram only shares local images"));
        }
    }
}
