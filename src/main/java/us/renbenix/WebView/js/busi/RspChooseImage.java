/*
 * Response returning the chosen images as a localIds array of strings from contentUriList, added
 * to the base Rsp JSON; the constructors mirror Rsp's.
 */
package us.renbenix.webview.js.busi;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.webview.js.Rsp;

/**
 * 微信JS相册获取
 *
 */
public class RspChooseImage extends Rsp {
    /**
     * Null until setContentUriList is called; responseData treats null like an empty list.
     */
    private List<String> contentUriList = null;


    public RspChooseImage(){
        super();
    }

    public RspChooseImage(int status, String msg){
        super(status, msg);
    }

    public List<String> getContentUriList() {
        return contentUriList;
    }

    public void setContentUriList(List<String> contentUriList) {
        this.contentUriList = contentUriList;
    }

    @Override
    public JSONObject responseData() throws JSONException {
        JSONObject json = super.responseData();

        if(contentUriList == null || contentUriList.isEmpty()){
            // An empty or null list is sent as the text [] instead of a JSON array.
            json.put("localIds","[]");
        } else {
            JSONArray datas = new JSONArray();
            // Elements are copied in list order into a new JSONArray.
            for(int i = 0 ;i < contentUriList.size(); i ++) {
                datas.put(contentUriList.get(i));
            }
            json.put("localIds",datas);
        }
        return json;

    }
}
