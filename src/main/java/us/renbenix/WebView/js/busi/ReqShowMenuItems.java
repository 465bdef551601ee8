/*
 * Holds the share channel names that PGShowMenuItems selects.
 */
package us.renbenix.webview.js.busi;

import java.util.List;

import us.renbenix.webview.js.IReq;

/**
 * JS 解析显示设置面板请求
 *
 */
public class ReqShowMenuItems implements IReq {

    /**
     * Null until PGShowMenuItems assigns a list.
     */
    List<String> shareList = null;

    public List<String> getShareList() {
        return shareList;
    }
}
