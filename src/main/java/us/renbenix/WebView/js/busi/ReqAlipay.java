/*
 * Holds the packageValue string read by PGAlipay, exposed by a getter and setter.
 */
package us.renbenix.webview.js.busi;

import us.renbenix.webview.js.IReq;

public class ReqAlipay implements IReq {
    String packageValue;

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }
}
