/*
 * Holds the action string that PGConfigReturnBtn sets when present.
 */
package us.renbenix.webview.js.busi;

import us.renbenix.webview.js.IReq;

public class ReqConfigReturnBtn implements IReq {
    String action ;

    public String getAction() {
        return action;
    }
}
