/*
 * Shared constants: group identifiers, settings key names, click-type strings and integer codes
 * for user targeting and recommendation kind.
 */
package us.renbenix.advconfigdata;

public class AdvStaticKey {
    /**
     * Only the first two group identifiers are final; the third identifier and several key strings
     * below can be reassigned by any caller.
     */
    public static  final String GUID_APPWALL    = "4f0829e3e87a0435080f89d5b4ab6e84";
    public static  final String GUID_Sticker    = "617500e041c4b6533886b718668b1fcc";
    public static String GUID_EleSupplier   = "49d1b13cd21fa15af584415f7a2e6dba";
    public static String KEY_CACHE_COUNT    = "sdkAdvNumLimit";      //缓存文件个数限制
    public static String KEY_CACHE_TIME     = "sdkAdvCacheTime";     //缓存时间限制
    public static String KEY_ADV_TAPCOUNT   = "sdkAdvCap";           //单个广告每天点击次数限制
    public static String KEY_LAST_VERSION   = "lastversion";         //上一个版本号
    public static String KEY_FIRST_STARTTIME= "firststarttime";      //首次启动时间

    public static final String CLICK_TYPE_URL_LINK    = "urlLink";    //URL链接，使用浏览器打开
    public static final String CLICK_TYPE_APP_LINK    = "appLink";    //包名链接，跳转Google跳转商店
    public static final String CLICK_TYPE_APK_LINK    = "apkLink";    //下载链接，浏览器或推送框架下载
    public static final String CLICK_TYPE_API_LINK = "apiLink";    //应用内（统计）
    public static String CLICK_TYPE_SCENE_POP=  "scenePop";   //场景弹窗
    public static final String CLICK_TYPE_PRD_LINK =  "prdLink";    //产品线内跳转(内部链接)
    public static String CLICK_TYPE_APP_HIDE =  "appHide";    //应用隐藏

    //广告指定用户群
    public static final int ADV_ALL_USER    = -1;   //所有用户
    /**
     * Codes 1 and 2 mean new and old user here, but VIP and non-VIP in the push-audience group
     * below, so the two sets must not be mixed; -1 means everyone in both.
     */
    public static final int ADV_NEW_USER    =  1;   //新用户
    public static final int ADV_OLD_USER    =  2;   //老用户

    //广告推送人群
    public static final int ADV_TO_USER_VIP     = 1;    //VIP用户
    public static final int ADV_TO_USER_NOT_VIP = 2;    //非VIP用户
    public static final int ADV_TO_USER_ALL     = -1;   //所有用户

    //推荐类型(应用墙)
    public static final int RECOMMEND_TYPE_NEW = 2;     //最新推荐
    /**
     * Recommendation codes start at 2, so a value of 1 matches neither type.
     */
    public static final int RECOMMEND_TYPE_HOT = 3;     //热门推荐

}
