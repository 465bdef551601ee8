/*
 * Extracts share channels from a nested menu description: it walks the top-level list, picks
 * entries named share, and keeps those names from their sub-list that are in a fixed set of five
 * channels. The result is a ReqShowMenuItems whose shareList holds the kept names in order.
 */
package us.renbenix.webview.js.busi;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import us.renbenix.webview.js.PGBusiness;
import us.renbenix.webview.js.Rsp;

/**
 * JS 解析显示设置面板请求
 *
 */
public class PGShowMenuItems extends PGBusiness<ReqShowMenuItems, Rsp> {

    public final static String QQ = "qq";
    public final static String QQZONE = "qqzone";
    public final static String WECHAT = "wechat";
    public final static String WECHATMOMENTS = "wechatMoments";
    public final static String OTHER = "other";

    /**
     * Channels accepted into shareList; the check is exact and case-sensitive, so any other name
     * is dropped.
     */
    private static final Set<String> SHARE_URL_SET = new HashSet<>();

    static {
        SHARE_URL_SET.add(QQ);
        SHARE_URL_SET.add(QQZONE);
        SHARE_URL_SET.add(WECHAT);
        SHARE_URL_SET.add(WECHATMOMENTS);
        SHARE_URL_SET.add(OTHER);
    }

    @Override
    protected ReqShowMenuItems jsonToReq(JSONObject data) {
        ReqShowMenuItems reqShowMenuItem = null;
        try {
            reqShowMenuItem = new ReqShowMenuItems();
            List<String> shareList = new ArrayList<String>();
            // Without a list key the request still has an empty shareList, not null.
            if (data.has("list")) {
                JSONArray array = data.getJSONArray("list");
                for (int i = 0, len = array.length(); i < len; i++) {
                    JSONObject object = array.getJSONObject(i);
                    if (!object.has("name")) {
                        continue;
                    }
                    String name = object.getString("name");
                    // Only entries named share are read; several share entries each add their
                    // channels, so duplicates are possible.
                    if (!"share".equals(name)) {
                        continue;
                    }

                    if (!object.has("list")) {
                        continue;
                    }

                    JSONArray tempList = object.getJSONArray("list");
                    for (int j = 0, temp_len = tempList.length(); j < temp_len; j++) {
                        JSONObject temp = tempList.getJSONObject(j);
                        if (!temp.has("name")) {
                            continue;
                        }
                        String channel = temp.getString("name");
                        // Example: a sub-list named qq, sms and wechat gives shareList [qq,
                        // wechat].
                        if (SHARE_URL_SET.contains(channel)) {
                            shareList.add(channel);
                        }
                    }
                }
            }
            reqShowMenuItem.shareList = shareList;
        } catch (Exception e) {
            // Any parse error, such as a non-object element, discards partial results and makes
            // the method return null.
            reqShowMenuItem = null;
        }
        return reqShowMenuItem;
    }
}
