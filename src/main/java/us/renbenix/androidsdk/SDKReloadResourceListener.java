package us.renbenix.androidsdk;

/**
 * 当egl环境重建后回调，请重新加载需要的textures，以及着色器shader
 *
 */
public interface SDKReloadResourceListener {

    /**
     * 当egl环境重建后回调，请重新加载需要的textures，以及着色器shader
     */
    public void reloadResources();

}
