/*
 * Holds one method name and its support flag, read by RspCheckJsApi.
 */
package us.renbenix.webview.js.busi;

public class ApiInfo {
    String methodName ;
    boolean support;

    public ApiInfo(String methodName, boolean support) {
        this.methodName = methodName;
        this.support = support;
    }
}
