package us.renbenix.share.core.model;

import android.content.Context;

import us.renbenix.share.core.PGShareListener;
import us.renbenix.share.core.ShareSite;

/**
 * 分享设计结构思路，根据不同的分享类型增加相对的方法，根据各站点的支持状标注
 */
public interface ISiteShareModel {

    /**
     * 分享文本
     *
     * @param context
     * @param tag     站点分享标签、标题、签名等，默认可传空
     * @param text    文字内容
     * @param listener
     */
    void shareText(Context context, String tag, String text, PGShareListener listener);

    /**
     * 分享本地图片
     *
     * @param context
     * @param tag       站点分享标签、标题、签名等，默认可传空
     * @param text      文字内容
     * @param imagePath
     * @param listener
     */
    void shareLocalImage(Context context, String tag, String text, String imagePath, PGShareListener listener);

    /**
     * 分享网络图片
     *
     * @param context
     * @param tag      站点分享标签、标题、签名等，默认可传空
     * @param text     文字内容
     * @param imageUrl
     * @param listener
     */
    void shareWebImage(Context context, String tag, String text, String imageUrl, PGShareListener listener);

    /**
     * 分享本地视频
     *
     * @param context
     * @param title
     * @param description 描述内容
     * @param thumUri     本体视频的缩略图，可为网络or本地
     * @param videoPath
     * @param listener
     */
    void shareLocalVideo(Context context, String title, String description, String thumUri, String videoPath, PGShareListener listener);

    /**
     * 分享网络视频
     *
     * @param context
     * @param title
     * @param description 描述内容
     * @param thumUri     本体视频的缩略图，可为网络or本地
     * @param videoUrl
     * @param listener
     */
    void shareWebVideo(Context context, String title, String description, String thumUri, String videoUrl, PGShareListener listener);

    /**
     * 分享网页链接
     *
     * @param context
     * @param title       标题
     * @param description 描述内容
     * @param thumUri     缩略图，可为网络or本地
     * @param webUrl      本体网页链接
     * @param listener
     */
    void shareWebpage(Context context, String title, String description, String thumUri, String webUrl, PGShareListener listener);

    /**
     * 站点信息
     *
     * @return
     */
    ShareSite getSite();

    /**
     * 是否存在本地客户端
     *
     * @return
     */
    boolean hasClient(Context context);
}
