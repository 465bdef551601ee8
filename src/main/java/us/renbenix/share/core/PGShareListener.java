package us.renbenix.share.core;

/**
 * 分享数据回调
 */
public interface PGShareListener {

    /**
     * 数据是否分享成功
     *
     * @param site    站点信息
     * @param success 是否成功
     */
    public void onShareComplete(ShareSite site, boolean success);

    /**
     * 分享发生错误回调
     *
     * @param site
     * @param throwable
     */
    public void onShareError(ShareSite site, Throwable throwable);

    /**
     * 取消分享回调
     *
     * @param site
     */
    public void onShareCancel(ShareSite site);

}
