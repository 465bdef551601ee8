/*
 * Numeric status codes for Rsp's status field. Success is 200, and failures use five-digit codes
 * grouped by range: 103xx for arguments, 104xx for cancel or busy, 105xx for files, 106xx for
 * network, 107xx for JS method errors and 109xx for missing installs and other errors.
 */
package us.renbenix.webview.js;

/**
 *
 * 错误码以数字表示
 */
public final class RspError {

    /**成功*/
    public static final int SUCCESS = 200;
    /**未明确定义*/
    public static final int OTHER = 10999;
    /**分享：未安装*/
    public static final int NOT_INSTALL = 10990;
    /**js方法错误*/
    public static final int JS_METHOD_ERROR = 10700;
    /**服务调用出错*/
    public static final int NET_ERROR = 10699;
    /**参数为空或参数不对*/
    public static final int ARG_ERROR = 10300;
    /**分享：忙*/
    public static final int BUSY = 10401;
    /**用户取消*/
    public static final int CANCEL = 10400;
    /**联网-连接超时*/
    public static final int TIME_OUT = 10601;
    /**没有网络*/
    public static final int NOT_NET = 10602;
    /**文件保存失败*/
    public static final int FILE_SAVE_FAIL = 10500;
    /**文件读取失败*/
    public static final int FILE_FAIL = 10501;
    /**文件不存在*/
    public static final int FILE_NOT_EXIST = 10502;

    /**
     * The private constructor keeps this a holder of constants only.
     */
    private RspError() {
    }
}
