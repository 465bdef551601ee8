/*
 * Holds the payment fields of a page's pay request. The fields have no setters, so only code in
 * this package can fill them, and any unset field reads as null.
 */
package us.renbenix.webview.js.busi;

import us.renbenix.webview.js.IReq;

/**
 * JS接口微信支付请求：支付参数
 */
public class ReqWXpay implements IReq {
    String noncestr;
    String Package;
    String prepayid;
    String timestamp;
    String sign;
    String packagevalue;

    public String getNoncestr() {
        return noncestr;
    }

    public String getPackage() {
        return Package;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getPackagevalue() {
        return packagevalue;
    }
}
