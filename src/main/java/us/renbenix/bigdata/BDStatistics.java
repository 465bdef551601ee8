/*
 * Exposes static methods that forward to the upload manager singleton, the log manager singleton
 * or BDLogger. Most of them wrap the forwarded call in a try block that prints and swallows any
 * exception, so a failure in the statistics code does not reach the host app. init(Context),
 * setDebug, setUserId and onEventDlp forward without that wrapper and let exceptions propagate.
 * The lifecycle methods onResume, onPause and onDestroy pass the caller's context through
 * unchanged.
 */
package us.renbenix.bigdata;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

import us.renbenix.bigdata.log.BDLogManager;
import us.renbenix.bigdata.log.BDLogger;

public class BDStatistics {

    public static void init(Context context) {
        // Passes a null configuration object, the same as init(context, null) except that an
        // exception here is not caught.
        BDUploadManger.getInstance().init(context, null);
    }

    public static void init(Context context, JSONObject jsonObject) {
        try {
            BDUploadManger.getInstance().init(context, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public static void setDebug(boolean debug) {
        BDUploadManger.getInstance().setDebug(debug);
    }

    public static void setUserId(String uid) {
        // The user id goes to the log manager, while cuid, cid, GPS and the other identifiers go
        // to the upload manager.
        BDLogManager.getInstance().setUid(uid);
    }

    public static void setCuid(String cuid) {
        try {
            BDUploadManger.getInstance().setCuid(cuid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setCid(String cid) {
        try {
            BDUploadManger.getInstance().setCid(cid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Latitude and longitude are passed on as unparsed strings, in that order.
     */
    public static void setGps(String latitude, String longitude) {
        try {
            BDUploadManger.getInstance().setGps(latitude, longitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setNewUserTime(String time) {
        try {
            BDUploadManger.getInstance().setNewUserTime(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setPicNum(String sys, String c) {
        try {
            BDUploadManger.getInstance().setPicNum(sys, c);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onResume(Context context) {
        try {
            BDUploadManger.getInstance().onResume(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onPause(Context context) {
        try {
            BDUploadManger.getInstance().onPause(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onDestroy(Context context) {
        try {
            BDUploadManger.getInstance().onDestroy(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The four onEventNoKey overloads differ only in their extra data: none, one item, two items,
     * or a map. Unlike onEvent, they pass no key.
     */
    public static void onEventNoKey(Context context, String eventId) {
        try {
            BDLogger.onEventNoKey(context, eventId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onEventNoKey(Context context, String eventId, String item) {
        try {
            BDLogger.onEventNoKey(context, eventId, item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onEventNoKey(Context context, String eventId, String item, String item1) {
        try {
            BDLogger.onEventNoKey(context, eventId, item, item1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onEventNoKey(Context context, String eventId, HashMap<String, String> maps) {
        try {
            BDLogger.onEventNoKey(context, eventId, maps);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The onEvent overloads mirror onEventNoKey but pass a key ahead of the event id to BDLogger.
     */
    public static void onEvent(Context context, String key, String eventId) {
        try {
            BDLogger.onEvent(context, key, eventId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onEvent(Context context, String key, String eventId, String item) {
        try {
            BDLogger.onEvent(context, key, eventId, item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void onEvent(Context context, String key, String eventId, String item, String item1) {
        try {
            BDLogger.onEvent(context, key, eventId, item, item1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onEvent(Context context, String key, String eventId, HashMap<String, String> maps) {
        try {
            BDLogger.onEvent(context, key, eventId, maps);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void onEventDlp(Context context, String lat, String longt) {
        // Unlike the neighbouring event methods, this call has no try block, so an exception from
        // BDLogger reaches the caller.
        BDLogger.onEventDlp(context, lat, longt);
    }

    /**
     * Passes the view, action, log name and error text through in that order, and any exception is
     * printed and swallowed.
     */
    public static void onError(Context context, String view, String action, String logName, String errorLog) {
        try {
            BDLogger.onError(context, view, action, logName, errorLog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onSDKException() {

    }

}
