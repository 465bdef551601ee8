/*
 * Looks up the default share suffixes for Weibo and Twitter from string resources through the
 * given Context, so the text follows the app's current resource configuration.
 */
package us.renbenix.share;

import android.content.Context;

public class ShareTagUtils {

    /**
     * 获取微博的默认分享后缀
     *
     * @param context
     * @return
     */
    public static String getWeiboTag(Context context) {
        return context.getString(R.string.share_default_weibo_tag);
    }

    /**
     * 获取twitter的默认分享后缀
     *
     * @param context
     * @return
     */
    public static String getTwitterTag(Context context) {
        return context.getString(R.string.share_default_twitter_tag);
    }


}
