/*
 * Holds the API name list that PGCheckJsApi fills in.
 */
package us.renbenix.webview.js.busi;

import java.util.List;

import us.renbenix.webview.js.IReq;

/**
 * 微信JS判断接口
 */
public class ReqCheckJsApi implements IReq {
    /**
     * Null until set; PGCheckJsApi assigns a list, possibly empty.
     */
    List<String> jsApiList = null;

    public List<String> getJsApiList() {
        return jsApiList;
    }
}
