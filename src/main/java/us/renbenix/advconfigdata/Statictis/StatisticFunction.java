/*
 * Maps advertising and camera statistic calls onto fixed event ids and reports each one to two
 * sinks: the local MobclickAgent wrapper, which queues it for the analytics library, and
 * BDStatistics under a category taken from StatisticKeys.key. Callers get the single instance
 * through GetInstace, which keeps the context from the first call for all later reports. Most
 * methods pick an id from their int arguments or use a constant one. They skip reporting when no
 * id was chosen or the value is empty, and prefix the id with "id_" for the second sink. A few
 * methods report to only one sink, and otherAdTime packs several fields into one URL-encoded
 * value.
 */
package us.renbenix.advconfigdata.Statictis;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.net.URLEncoder;

import us.renbenix.bigdata.BDStatistics;

public class StatisticFunction {

    /**
     * Created lazily on the first GetInstace call and reused after that; null until then.
     */
    private static StatisticFunction mStatictisInstance;

    private Context mContext;

    /**
     * The context argument is used only when the instance is first created. Later calls return the
     * existing instance and ignore their argument, so whichever context arrives first is the one
     * every report uses.
     */
    public static StatisticFunction GetInstace(Context context) {
        if (mStatictisInstance == null) {
            mStatictisInstance = new StatisticFunction(context);
        }
        return mStatictisInstance;
    }

    private StatisticFunction(Context context) {
        this.mContext = context;
    }

    /**
     * SDK初始化耗时 idadv_7_1
     * @param value 初始化所经历时间
     */
    public void sdkInitTime(long value ){
        // The elapsed time is sent as its decimal string, e.g. 350 becomes "350", under id adv_7_1
        // to both sinks.
        MobclickAgent.onEvent(mContext, "adv_7_1", String.valueOf(value)) ;
        BDStatistics.onEvent(mContext, StatisticKeys.key.adv.name(),
                "id_" + "adv_7_1", String.valueOf(value));
    }

    /**
     * SDK获取信息流数据耗时 idadv_7_2,adv_7_3,adv_7_4,adv_7_27
     * @param type 位置，0-3
     * @param value 请求SDK的时间
     */
    public void sdkLoadDataTime(int type, long value) {
        String eventkey = null;
        // Types 0 to 3 map to adv_7_2, adv_7_3, adv_7_4 and adv_7_27; any other type leaves
        // eventkey null.
        if(type == 0) {
            eventkey = "adv_7_2";
        } else if (type == 1) {
            eventkey = "adv_7_3";
        } else if (type == 2) {
            eventkey = "adv_7_4";
        } else if (type ==3){
            eventkey = "adv_7_27";
        }
        // TextUtils.isEmpty treats null as empty, so an unknown type reports nothing; for type 3
        // the second sink receives "id_adv_7_27".
        if(!TextUtils.isEmpty(eventkey)) {
            MobclickAgent.onEvent(mContext, eventkey, String.valueOf(value));
            BDStatistics.onEvent(mContext, StatisticKeys.key.adv.name(),
                    "id_" + eventkey, String.valueOf(value));
        }
    }

    /**
     * 加载图片时耗时 idadv_7_5 至 adv_7_13, adv_7_28 至 adv_7_30
     * @param type 位置，0-3
     * @param sdk SDK，0-2
     * @param value 图片加载耗时
     */
    public void sdkLoadPictureTime(int type, int sdk, long value) {
        String eventkey = null;
        // Picks from a four-by-three grid where type selects the row and sdk the column. For
        // example, type 1 with sdk 2 gives adv_7_10, while type 3 jumps to adv_7_28 through
        // adv_7_30.
        switch (type) {
            case 0:
                if(sdk == 0) {
                    eventkey = "adv_7_5";
                } else if (sdk == 1) {
                    eventkey = "adv_7_6";
                } else if (sdk == 2) {
                    eventkey = "adv_7_7";
                }
                break;
            case 1:
                if(sdk == 0) {
                    eventkey = "adv_7_8";
                } else if (sdk == 1) {
                    eventkey = "adv_7_9";
                } else if (sdk == 2) {
                    eventkey = "adv_7_10";
                }
                break;
            case 2:
                if(sdk == 0) {
                    eventkey = "adv_7_11";
                } else if (sdk == 1) {
                    eventkey = "adv_7_12";
                } else if (sdk == 2) {
                    eventkey = "adv_7_13";
                }
                break;
            case 3:
                if(sdk == 0) {
                    eventkey = "adv_7_28";
                } else if (sdk == 1) {
                    eventkey = "adv_7_29";
                } else if (sdk == 2) {
                    eventkey = "adv_7_30";
                }
                break;
            default:
                break;
        }
        // A type outside 0 to 3 or an sdk outside 0 to 2 leaves eventkey null, and nothing is
        // sent.
        if(!TextUtils.isEmpty(eventkey)) {
            MobclickAgent.onEvent(mContext, eventkey, String.valueOf(value));
            BDStatistics.onEvent(mContext, StatisticKeys.key.adv.name(),
                    "id_" + eventkey, String.valueOf(value));
        }
    }


    /**
     * 相机广告展示 idadv_7_14,adv_7_15
     * @param type 展示类型，0或1
     * @param value 广告的ADID
     */
    public void homeCameraRectShowCount(int type, String value) {
        String eventkey = null;
        if(type == 0) {
            eventkey = "adv_7_14";
        } else if (type == 1) {
            eventkey = "adv_7_15";
        }
        // Only the key is checked here, so a null or empty ADID is still passed to both sinks,
        // unlike the click method below.
        if(!TextUtils.isEmpty(eventkey)) {
            MobclickAgent.onEvent(mContext, eventkey, value);
            BDStatistics.onEvent(mContext, StatisticKeys.key.adv.name(),
                    "id_" + eventkey, value);
        }
    }

    /**
     * 相机首页弹窗广告展示 idadv_7_16
     * @param value 展示的弹窗广告的ADID
     */
    public void homeCameraADialogShow(String value) {
        if(!TextUtils.isEmpty(value)) {
            MobclickAgent.onEvent(mContext, "adv_7_16", value);
            BDStatistics.onEvent(mContext, StatisticKeys.key.adv.name(),
                    "id_" + "adv_7_16", value);
        }
    }

    /**
     * 相机广告点击 idadv_7_17,adv_7_18
     * @param type 展示类型，0或1
     * @param value 广告的ADID
     */
    public void homeCameraRectClickCount(int type, String value) {
        String eventkey = null;
        if(type == 0) {
            eventkey = "adv_7_17";
        }
        else if (type == 1) {
            eventkey = "adv_7_18";
        }
        // Both the type and the ADID must be valid; an empty ADID drops the click even when the
        // type is 0 or 1.
        if(!TextUtils.isEmpty(eventkey) && !TextUtils.isEmpty(value)) {
            MobclickAgent.onEvent(mContext, eventkey, value);
            BDStatistics.onEvent(mContext, StatisticKeys.key.adv.name(),
                    "id_" + eventkey, value);
        }
    }

    /**
     * 相机首页应用墙展示 idcamera_7_126
     */
    public void homeCameraAppWallShow(String value) {
        if(!TextUtils.isEmpty(value)) {
            MobclickAgent.onEvent(mContext, "camera_7_126", value);
            BDStatistics.onEvent(mContext, StatisticKeys.key.adv.name(),
                    "id_" + "camera_7_126", value);
        }

    }

    /**
     * 相机首页应用墙点击 idcamera_7_125
     */
    public void homeCameraAppWallClick(String value) {
        if(!TextUtils.isEmpty(value)) {
            MobclickAgent.onEvent(mContext, "camera_7_125", value);
            BDStatistics.onEvent(mContext, StatisticKeys.key.adv.name(),
                    "id_" + "camera_7_125", value);
        }
    }


    /**
     * 信息流广告展示 idcamera_1_95
     */
    public void exploreSdkAdvShow (String sdk, String value){
            // Rejects the literal text "null" as well as a null reference for either argument.
            // Accepted values are joined with an underscore, so sdk "2" and value "abc" are sent
            // as "2_abc".
            if(sdk !=null && !sdk.equals("null") && value!= null && !value.equals("null")){
                MobclickAgent.onEvent(mContext, "camera_1_95", sdk + "_" + value);
                BDStatistics.onEvent(mContext, StatisticKeys.key.adv.name(), "id_camera_1_95", sdk + "_" + value);
            }
    }

    /**
     * 信息流广告点击 idcamera_1_96
     */
    public void exploreSdkAdvClick (String sdk, String value){
            if(sdk !=null && !sdk.equals("null") && value!= null && !value.equals("null")){
                MobclickAgent.onEvent(mContext, "camera_1_96", sdk + "_" + value);
                // Unlike the show event, the second sink here receives sdk and value as separate
                // arguments rather than the joined string.
                BDStatistics.onEvent(mContext, StatisticKeys.key.adv.name(), "id_camera_1_96", sdk, value);
            }
    }

    /**
     * 应用墙展示idadv_7_23
     */
    public void exploreAppwallShow(){
        // This and the following fixed events carry no value; the two-argument onEvent overload is
        // used, so only the event id is recorded.
        MobclickAgent.onEvent(mContext, "adv_7_23");
        BDStatistics.onEvent(mContext, StatisticKeys.key.adv.name(), "id_adv_7_23");
    }

    /**
     * 应用墙点击idadv_7_24
     */
    public void exploreAppwallClick(){
        MobclickAgent.onEvent(mContext, "adv_7_24");
        BDStatistics.onEvent(mContext, StatisticKeys.key.adv.name(), "id_adv_7_24");
    }

    /**
     * 编辑后广告展示idadv_7_25
     */
    public void editResultAdvShow(){
        MobclickAgent.onEvent(mContext, "adv_7_25");
        BDStatistics.onEvent(mContext, StatisticKeys.key.adv.name(), "id_adv_7_25");
    }

    /**
     * 编辑后广告点击idadv_7_26
     */
    public void editResultAdvClick(){
        MobclickAgent.onEvent(mContext, "adv_7_26");
        BDStatistics.onEvent(mContext, StatisticKeys.key.adv.name(), "id_adv_7_26");
    }


    /**
     * 新首页广告展示idadv_7_31
     */
    public void newHomeCameraAdvShow(){
        MobclickAgent.onEvent(mContext, "adv_7_31");
        BDStatistics.onEvent(mContext, StatisticKeys.key.adv.name(), "id_adv_7_31");
    }

    /**
     * 新首页广告点击idadv_7_32
     */
    public void newHomeCameraAdvClick(){
        MobclickAgent.onEvent(mContext, "adv_7_32");
        BDStatistics.onEvent(mContext, StatisticKeys.key.adv.name(), "id_adv_7_32");
    }


    /**
     * C2相机应用墙展示 idadv_7_35
     */
    public void  ADvC2CameraAppWallShow(){
        MobclickAgent.onEvent(mContext, "adv_7_35");
        BDStatistics.onEvent(mContext, StatisticKeys.key.adv.name(), "id_adv_7_35");
    }

    /**
     * C2相机应用墙点击 idadv_7_36
     */
    public void  ADvC2CameraAppWallClick(){
        MobclickAgent.onEvent(mContext, "adv_7_36");
        BDStatistics.onEvent(mContext, StatisticKeys.key.adv.name(), "id_adv_7_36");
    }

    /**
     * dex上传结果，idadv_7_33，idadv_7_34
     */
    public void advDexUploadResult(String result) {
        // The same result is sent under two ids, and only to BDStatistics; the analytics library
        // never sees it.
        BDStatistics.onEvent(mContext, StatisticKeys.key.adv.name(), "id_adv_7_33", result);
        BDStatistics.onEvent(mContext, StatisticKeys.key.adv.name(), "id_adv_7_34", result);

    }

    /**
     * 其他广告接入相关统计 idother_7_9:图片下载过程(loadPic),  idother_7_10:其他过程
     * @param id adID
     * @param action loadAd/loadPic
     * @param time 耗时
     * @param success 是否成功
     * @param error 错误信息
     * @param url 地址
     * @param net 网络
     */
    public void otherAdTime(@NonNull String id, @NonNull String action, long time, boolean success, String error, String url, String net){
        // Packs the outcome as "[success,time,net,url,error]", with success as 1 or 0 and null
        // fields as empty text. For example, success true, time 120, net "wifi" and no url or
        // error give "[1,120,wifi,,]".
        final StringBuilder builder = new StringBuilder();
        builder.append('[');
        builder.append(success?"1":"0");
        builder.append(",");
        builder.append(String.valueOf(time));
        builder.append(",");
        builder.append(net == null ? "" : net);
        builder.append(",");
        builder.append(url == null ? "" : url);
        builder.append(",");
        builder.append(error == null ? "" : error);
        builder.append(']');
        // Any exception from encoding or reporting is caught and discarded, so the event is simply
        // lost and the caller never sees a failure.
        try {
            // The action picks the id: only exactly "loadPic" goes to idother_7_9, and every other
            // action, including null, goes to idother_7_10. The packed text is URL-encoded as
            // UTF-8, so "[1,120,wifi,,]" is sent as "%5B1%2C120%2Cwifi%2C%2C%5D".
            if ("loadPic".equals(action)) {
                BDStatistics.onEvent(mContext, StatisticKeys.key.other.name(), "idother_7_9", id, URLEncoder.encode(builder.toString(), "UTF-8"));
            } else {
                BDStatistics.onEvent(mContext, StatisticKeys.key.other.name(), "idother_7_10", id, URLEncoder.encode(builder.toString(), "UTF-8"));
            }
        } catch (Exception e) {
        }

    }

    public void cameraAdImageDownload(String backContext) {
        // Reported under the camera category rather than adv, and to BDStatistics before the
        // queued library event.
        BDStatistics.onEvent(mContext, StatisticKeys.key.camera.name(), "id_camera_7_141", backContext);
        MobclickAgent.onEvent(mContext, "camera_7_141", backContext);
    }
}
