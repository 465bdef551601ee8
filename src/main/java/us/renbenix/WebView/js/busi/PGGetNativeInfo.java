/*
 * Ignores the JSON argument and returns a new empty Req; the reply is a RespCommonInfo.
 */
package us.renbenix.webview.js.busi;

import org.json.JSONObject;

import us.renbenix.webview.js.PGBusiness;
import us.renbenix.webview.js.Req;

/**
 * JS接口解析获取native info 数据请求
 */
public class PGGetNativeInfo extends PGBusiness<Req, RespCommonInfo> {
    @Override
    protected Req jsonToReq(JSONObject data) {
        return new Req() ;
    }
}
