package us.renbenix.share.core;

import android.content.Context;

/**
 * 提供分享功能实现的接口
 */
public interface IPGShareManager {

    /**
     * 通过系统分享接口分享到指定应用
     *
     * @param context      上下文
     * @param packageName  应用包名
     * @param activityName 接收分享的Activity
     * @param shareInfo    分享的数据
     * @param listener     分享状态监听器
     */
    void intentShare(Context context, String packageName, String activityName, PGShareInfo shareInfo, PGShareListener listener);

    /**
     * 分享到不同的分享站点
     *
     * @param context   上下文
     * @param site      支持的分享站点
     * @param shareInfo 分享的资源类
     * @param listener  分享状态监听器
     */
    void siteShare(Context context, ShareSite site, PGShareInfo shareInfo, PGShareListener listener);

}
