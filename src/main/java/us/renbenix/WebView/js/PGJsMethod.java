/*
 * Holds the API names used between H5 pages and native code as string constants, sixteen in all,
 * each with a short Chinese description of its job.
 */
package us.renbenix.webview.js;

/**
 *
 * 定义 H5 与 native 交互定义的各类接口
 */
public final class PGJsMethod {

    /**唤起各接口*/
    public static final String OPEN_MODULE = "openModule";
    /**分享图片*/
    public static final String SHARE_IMAGE = "shareImage";
    /**上传图片*/
    public static final String UPLOAD_IMAGE = "uploadImage";
    /**唤起微信支付*/
    public static final String TRIGGER_WX_PAY = "triggerWechatPay";
    /**核对当前客户端版本是否支持接口*/
    public static final String CHECK_JS_API = "checkJsApi";
    /**唤起SNS客户端*/
    public static final String OPEN_SNS_CLIENT = "openSnsClient";
    /**获取native相关信息*/
    public static final String GET_NATIVE_INFO = "getNativeInfo";
    /**下载图片*/
    public static final String DOWNLOAD_IMAGE = "downloadImage";
    /**保存图片*/
    public static final String SAVE_IMAGE = "saveImage";
    /**配置工具栏按钮*/
    public static final String CONFIG_TOOL_BAR = "configToolBar";
    /**生成签名*/
    public static final String CREATE_SIGNATURE = "createSignature";
    /**配置返回按钮*/
    public static final String CONFIG_RETURN_BTN = "configReturnBtn";
    /**唤起支付宝接口*/
    public static final String TRIGGER_ALIPAY = "triggerAlipay";
    /**分享网页*/
    public static final String SHARE_URL = "shareUrl";
    /**打开或隐藏工具栏选项*/
    public static final String SHOW_MENU_ITEMS = "showMenuItems";
    /** 从手机选取照片 */
    public static final String CHOOSE_IMAGE = "chooseImage";

    /**
     * The private constructor keeps this a constant holder. These are compile-time constants, so
     * they are inlined into callers, and changing a value means rebuilding the code that uses it.
     */
    private PGJsMethod() {
    }
}
