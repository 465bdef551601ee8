/*
 * Collects toolbar entries, each an action with an optional Display of image and text, built by
 * PGConfigToolBar through add and MenuInfo.setDisplay.
 */
package us.renbenix.webview.js.busi;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.webview.js.IReq;

/**
 * JS解析配置ToolBar配置 请求
 */

public class ReqConfigToolBar implements IReq {
    /**
     * Created lazily by add, so it stays null while no entry has been added; callers of
     * getMenuInfos must handle null.
     */
    private List<MenuInfo> menuInfos = null;

    public void add(MenuInfo menuInfo){
        if(menuInfos == null){
            menuInfos = new ArrayList<MenuInfo>();
        }
        menuInfos.add(menuInfo);
    }

    public List<MenuInfo> getMenuInfos(){
        return menuInfos;
    }

    public static class MenuInfo {
       private Display display ;
        private String action = null;

        public MenuInfo(String action){
            this.action = action;
        }

        public void setDisplay(String img, String text){
            // Both null or empty means no display at all; if only one is set, Display keeps the
            // other as given, possibly null.
            if(TextUtils.isEmpty(img) && TextUtils.isEmpty(text)){
                display = null;
            } else {
                display = new Display(img,text);
            }
        }

        public Display getDisplay(){
            return display;
        }

        public String getAction(){
            return action;
        }
    }

    public static class Display {

        /**
         * The private constructor limits creation to code inside ReqConfigToolBar, here
         * setDisplay.
         */
        private Display(String image,String text){
            this.image = image;
            this.text = text;
        }

        private String image;
        private String text;

        public String getImage(){
            return image;
        }

        public String getText(){
            return text;
        }
    }
}
