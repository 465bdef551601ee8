/*
 * A singleton entry point that turns a PGShareInfo into one share call. intentShare sends a single
 * ACTION_SEND to a given package or activity through BaseShareModel.sendIntent. It folds the web
 * URL into the text and passes the image only when it is local. siteShare gets the site's model
 * from ShareModelFactory and calls exactly one of its share methods. The choice is the first
 * non-empty of video, web URL and image, falling back to plain text.
 */
package us.renbenix.share.core;

import android.content.Context;
import android.text.TextUtils;

import us.renbenix.share.core.model.BaseShareModel;
import us.renbenix.share.core.model.ISiteShareModel;
import us.renbenix.share.core.model.ShareModelFactory;
import us.renbenix.share.utils.UriUtils;

/**
 * 分享入口：按分享内容选择站点的分享方法，或通过指定应用分享
 */
public class PGShareManager implements IPGShareManager {
    private static final PGShareManager INSTANCE = new PGShareManager();

    private PGShareManager() {
    }

    public static PGShareManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void intentShare(Context context, String packageName, String activityName, PGShareInfo shareInfo,
                            PGShareListener listener) {
        String text = shareInfo.getText();
        if (!TextUtils.isEmpty(shareInfo.getWebUrl())) {
            text = TextUtils.isEmpty(text) ? shareInfo.getWebUrl() : text + " " + shareInfo.getWebUrl();
        }
        String image = shareInfo.getImageUri();
        // sendIntent attaches the image through Uri.fromFile, so an http image is dropped here and
        // only a local URI is turned into a file path.
        String imagePath = TextUtils.isEmpty(image) || UriUtils.isFromHttp(image) ? null : UriUtils.getFilePath(image);
        BaseShareModel.sendIntent(context, null, packageName, activityName, shareInfo.getTitle(), text, imagePath,
                listener);
    }

    @Override
    public void siteShare(Context context, ShareSite site, PGShareInfo info, PGShareListener listener) {
        ISiteShareModel model = ShareModelFactory.getSiteShareModel(site);
        String title = info.getTitle();
        // Empty text falls back to the title, or to "" when the title is null, so the models never
        // receive null text.
        String text = TextUtils.isEmpty(info.getText()) ? (title == null ? "" : title) : info.getText();
        String video = info.getVideoUri();
        String image = info.getImageUri();
        if (!TextUtils.isEmpty(video)) {
            // Video takes priority over every other field. An http URI is shared as a web video,
            // and anything else is converted to a file path first.
            if (UriUtils.isFromHttp(video)) {
                model.shareWebVideo(context, title, text, info.getThumbUri(), video, listener);
            } else {
                model.shareLocalVideo(context, title, text, info.getThumbUri(), UriUtils.getFilePath(video), listener);
            }
        } else if (!TextUtils.isEmpty(info.getWebUrl())) {
            // The web-page preview is the thumb URI, or the image URI when no thumb is set.
            String thumb = TextUtils.isEmpty(info.getThumbUri()) ? image : info.getThumbUri();
            model.shareWebpage(context, title, text, thumb, info.getWebUrl(), listener);
        } else if (!TextUtils.isEmpty(image)) {
            if (UriUtils.isFromHttp(image)) {
                model.shareWebImage(context, title, text, image, listener);
            } else {
                model.shareLocalImage(context, title, text, UriUtils.getFilePath(image), listener);
            }
        } else {
            model.shareText(context, title, text, listener);
        }
    }
}
