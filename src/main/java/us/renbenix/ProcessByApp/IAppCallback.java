package us.renbenix.ProcessByApp;

public interface IAppCallback {
    /**
     * 下载更新包
     * @param uri 更新包地址
     */
    public void DownLoadApk(String uri);
}
