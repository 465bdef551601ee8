/*
 * Maps each ShareSite value to a share model and to a ShareSDK platform name, so callers need only
 * this one place to find both. Both switches list the same eight sites. A ShareSite with no case
 * here gets null from getSiteShareModel and getPlatformName, and a null site throws
 * NullPointerException when the switch reads it.
 */
package us.renbenix.share.core.model;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.instagram.Instagram;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import us.renbenix.share.core.ShareSite;

public class ShareModelFactory {

    /**
     * The private constructor leaves only the static methods, so the class cannot be created from
     * outside.
     */
    private ShareModelFactory() {
    }

    public static ISiteShareModel getSiteShareModel(ShareSite site) {
        ISiteShareModel model = null;
        // A new model is built on every call and none is cached, so two calls for the same site
        // return two separate objects.
        switch (site) {
            case QQ:
                model = new QQShareModel();
                break;
            case QZONE:
                model = new QzoneShareModel();
                break;
            case WECHAT_FRIENDS:
                model = new WechatShareModel();
                break;
            case WECHAT_MOMENTS:
                model = new WechatMomentsShareModel();
                break;
            case FACEBOOK:
                model = new FacebookShareModel();
                break;
            case TWITTER:
                model = new TwitterShareModel();
                break;
            case INSTAGRAM:
                model = new InstagramShareModel();
                break;
            case SINAWEIBO:
                model = new SinaWeiboShareModel();
                break;
        }
        return model;
    }

    public static Platform getPlatform(ShareSite site) {
        // Looks up the ShareSDK Platform by the name from getPlatformName, so a site added to one
        // switch must also be added to the other.
        return ShareSDK.getPlatform(getPlatformName(site));
    }

    public static String getPlatformName(ShareSite site) {
        String name = null;
        switch (site) {
            case QQ:
                // The case label QQ is the ShareSite constant, while QQ.NAME refers to the
                // imported ShareSDK class of the same simple name.
                name = QQ.NAME;
                break;
            case QZONE:
                name = QZone.NAME;
                break;
            case WECHAT_FRIENDS:
                name = Wechat.NAME;
                break;
            case WECHAT_MOMENTS:
                name = WechatMoments.NAME;
                break;
            case FACEBOOK:
                name = Facebook.NAME;
                break;
            case TWITTER:
                name = Twitter.NAME;
                break;
            case INSTAGRAM:
                name = Instagram.NAME;
                break;
            case SINAWEIBO:
                name = SinaWeibo.NAME;
                break;
        }
        return name;
    }
}
