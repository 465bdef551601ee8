package us.renbenix.c360utilslib.download;

public interface SimpleDownloadListener {
    /**
     * 全部地址的最后一个地址下载完成回调，或单地址下载成功回调
     *
     * @param tag 业务标记，用于识别回调
     */
    void onDownloadSuccess(Object tag);

    /**
     * 单地址下载成功回调
     *
     * @param url      单地址下载的地址
     * @param filePath 单地址下载成功在本地的地址
     * @param tag      业务标记，用于识别回调
     */
    void onDownloadItemSuccess(String url, String filePath, Object tag);

    /**
     * 本次全部地址下载失败回调，或单地址下载失败回调
     *
     * @param e   错误异常
     * @param tag 业务标记，用于识别回调
     */
    void onDownloadFail(Exception e, Object tag);

    /**
     * 本次下载中单文件的下载进度回调
     *
     * @param progress 当前下载到的百分比
     * @param tag      业务标记，用于识别回调
     */
    void onDownloadProgress(int progress, Object tag);

    /**
     * 是否响应下载进度回调
     * 大量的下载不需要显示下载进度，返回false则 onDownloadProgress 不会被调用，可减少UI层压力
     * @return true 则 onDownloadProgress 会被调用
     */
    boolean isShowDownloadProgress();
}
