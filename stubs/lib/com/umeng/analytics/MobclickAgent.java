// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent, not served): records the events, pages and errors it is given; no online configuration.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {
    /** What was reported, in order: "event id[ label]", "resume", "pause", "error text", "page-start name", "page-end name". */
    public static final List<String> RECORDS = Collections.synchronizedList(new ArrayList<String>());

    public static void onEvent(Context context, String id, String label) {
        RECORDS.add("event " + id + " " + label);
    }

    public static void onEvent(Context context, String id) {
        RECORDS.add("event " + id);
    }

    public static void onPause(Context context) {
        RECORDS.add("pause");
    }

    public static void onResume(Context context) {
        RECORDS.add("resume");
    }

    public static void reportError(Context context, String error) {
        RECORDS.add("error " + error);
    }

    public static String getConfigParams(Context context, String key) {
        return "";
    }

    public static void updateOnlineConfig(Context context) {
    }

    public static void onPageStart(String pageName) {
        RECORDS.add("page-start " + pageName);
    }

    public static void onPageEnd(String pageName) {
        RECORDS.add("page-end " + pageName);
    }
}
