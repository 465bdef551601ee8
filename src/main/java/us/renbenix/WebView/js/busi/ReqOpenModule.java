/*
 * Holds a module name, defaulting to camera, and a map of extra string parameters filled by
 * PGOpenModule.
 */
package us.renbenix.webview.js.busi;

import java.util.HashMap;
import java.util.Map;

import us.renbenix.webview.js.IReq;

/**
 * JS 解析开启应用内指定的功能模块（Moudule）
 */
public class ReqOpenModule implements IReq{

    //Moudule
    public static final String MODULE_CAMERA = "camera";

    public static final String MODULE_BEAUTIFY = "beautify";

    public static final String MODULE_STICKER = "sticker";

    public static final String MODULE_MOSAIC = "mosaic";

    //返回的module
    String module = MODULE_CAMERA;

    /**
     * Starts empty rather than null; getParams returns this map itself, so changes by a caller
     * show here.
     */
    Map<String, String> params = new HashMap<String, String>();

    public String getModule() {
        return module;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
