package us.renbenix.webview;

import android.content.Context;
import android.text.TextUtils;

/**
 *
 * WebView 初始化信息
 *
 */
public final class PGWebInit {

    private static Context appContext = null;
    private static String authority = null;

    private PGWebInit() {
    }

    /**
     * App必须初始化
     * @param appContext 工程中的applicationContext
     * @param authority 用于拼接 content:// 与 http:// 地址的 authority
     *
     */
    public static void initInApp(Context appContext, String authority) {
        PGWebInit.appContext = appContext;
        PGWebInit.authority = authority;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * 未调用 {@link #initInApp(Context, String)} 设置 authority 时抛出异常
     */
    static String getAuthority() {
        if (TextUtils.isEmpty(authority)) {
            throw new IllegalArgumentException("authority should init in App OnCreate");
        }
        return authority;
    }

    static String getContntAuthority() {
        return "content://" + getAuthority() + "/";
    }

    static String getHttpAuthority() {
        return "http://" + getAuthority() + "/";
    }
}
