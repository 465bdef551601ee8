/*
 * Turns the toolBar array of the JSON argument into a ReqConfigToolBar of MenuInfo entries, each
 * with an optional image and text display.
 */
package us.renbenix.webview.js.busi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.webview.js.PGBusiness;
import us.renbenix.webview.js.Rsp;

/**
 * JS接口解析配置ToolBar配置请求
 *
 */
public class PGConfigToolBar extends PGBusiness<ReqConfigToolBar, Rsp> {
    @Override
    protected ReqConfigToolBar jsonToReq(JSONObject data) throws JSONException {
        ReqConfigToolBar reqConfigToolBar = new ReqConfigToolBar();

        // A missing or non-array toolBar throws JSONException out of the method.
        JSONArray tooBar = data.getJSONArray("toolBar");

        for(int i = 0 , len = tooBar.length() ; i < len; i ++){
            JSONObject displayJosn = null;
            String displayImg = null, displayText = null;
            // Each entry has its own try, so one that is not an object or lacks action is skipped
            // without stopping the loop.
            try {
                JSONObject menuItem = tooBar.getJSONObject(i);
                ReqConfigToolBar.MenuInfo menuInfo = new ReqConfigToolBar.MenuInfo(menuItem.getString("action"));

                if(menuItem.has("display")) {
                    displayJosn = menuItem.getJSONObject("display");

                    if (displayJosn.has("image")) {
                        displayImg = displayJosn.getString("image");
                    }
                    if (displayJosn.has("text")) {
                        displayText = displayJosn.getString("text");
                    }
                    // setDisplay stores null when both image and text are empty, so a display
                    // object with neither key leaves no Display.
                    menuInfo.setDisplay(displayImg,displayText);
                }
                // If no entry gets this far, add is never called and getMenuInfos returns null,
                // not an empty list.
                reqConfigToolBar.add(menuInfo);
            }catch (JSONException e){

            }
        }
        return reqConfigToolBar;
    }
}
