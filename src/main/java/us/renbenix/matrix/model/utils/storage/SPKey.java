/*
 * Constant key names for the shared preference entries written and read through SPUtils.
 */
package us.renbenix.matrix.model.utils.storage;

public class SPKey {

    /**
     * 获取主题的key
     */
    public static final String Key_Theme_Color = "theme_color";
    public static final String Key_Active_lasttime = "active_lasttime";
    public static final String Key_Active_interval =  "active_interval";

}
