/*
 * Callback pair receiving either a response body string or an error description.
 */
package us.renbenix.advconfigdata.NetBase;

public interface OkHttpCallback {
    void OnSuccess(String strJson);

    void OnFailed(String errStr);
}
