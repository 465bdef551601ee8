/*
 * Builds each event as a JSON object stamped with the current time and the eid and uid held by
 * BDLogManager. It then passes the object to BDLogManager.write, which appends it to the current
 * log file and may close that file for upload. Every overload funnels into log, where failures are
 * logged and swallowed, so callers never see an exception.
 */
package us.renbenix.bigdata.log;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import us.renbenix.common.log.L;

/**
 * Writes each statistics event as one JSON record a line to the current log file:
 * {"t":ms,"eid":..,"uid":..,"key":..,"id":..,"items":[..] or {..}}.
 */
public class BDLogger {

    public static void onEvent(Context context, String key, String eventId) {
        log(context, key, eventId, null);
    }

    public static void onEvent(Context context, String key, String eventId, String item) {
        // For example, item "a" gives "items":["a"].
        log(context, key, eventId, new JSONArray().put(item));
    }

    public static void onEvent(Context context, String key, String eventId, String item, String item1) {
        log(context, key, eventId, new JSONArray().put(item).put(item1));
    }

    public static void onEvent(Context context, String key, String eventId, HashMap<String, String> maps) {
        log(context, key, eventId, maps == null ? null : new JSONObject(maps));
    }

    public static void onEventNoKey(Context context, String eventId) {
        onEvent(context, null, eventId);
    }

    public static void onEventNoKey(Context context, String eventId, String item) {
        onEvent(context, null, eventId, item);
    }

    public static void onEventNoKey(Context context, String eventId, String item, String item1) {
        onEvent(context, null, eventId, item, item1);
    }

    public static void onEventNoKey(Context context, String eventId, HashMap<String, String> maps) {
        onEvent(context, null, eventId, maps);
    }

    /** The device location. */
    public static void onEventDlp(Context context, String lat, String longt) {
        Map<String, String> items = new HashMap<String, String>();
        items.put("lat", lat);
        items.put("lng", longt);
        // Location is recorded under key "dlp" with no event id, so the record has no "id" field.
        log(context, "dlp", null, new JSONObject(items));
    }

    public static void onError(Context context, String view, String action, String logName, String errorLog) {
        Map<String, String> items = new HashMap<String, String>();
        items.put("view", view);
        items.put("action", action);
        items.put("log", errorLog);
        // The logName becomes the event id of an "error" record.
        log(context, "error", logName, new JSONObject(items));
    }

    private static void log(Context context, String key, String eventId, Object items) {
        try {
            BDLogManager manager = BDLogManager.getInstance();
            JSONObject record = new JSONObject();
            record.put("t", System.currentTimeMillis());
            record.put("eid", manager.getEid());
            record.put("uid", manager.getUid());
            record.put("key", key);
            record.put("id", eventId);
            // put with a null value removes the key, so a null key, id, eid, uid or items is left
            // out of the record rather than written as null.
            record.put("items", items);
            manager.write(context.getApplicationContext(), record.toString());
        } catch (Exception e) {
            L.e("BDLogger write e: " + e);
        }
    }
}
