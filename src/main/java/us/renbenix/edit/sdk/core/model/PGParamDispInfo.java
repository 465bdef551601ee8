/*
 * Holds the display data of one effect parameter and parses it from JSON; the names per locale sit
 * in a map sorted by locale.
 */
package us.renbenix.edit.sdk.core.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

/**
 * How one effect parameter shows in a menu: icon, colour and names per locale.
 */
public class PGParamDispInfo {
    public String eft_key;
    public String param_key;
    public String color;
    public String icon;
    /**
     * Stays at Integer.MAX_VALUE unless a caller sets it; neither fromJson nor the database loader
     * assigns it.
     */
    public int timeLevel = Integer.MAX_VALUE;
    public Map<String, PGLanguageInfo> language = new TreeMap<String, PGLanguageInfo>();

    /**
     * Needs a "language" array whose entries each have a "locale", or it throws JSONException;
     * colour falls back to "#000000", and icon, name and description fall back to null. eft_key
     * and param_key stay null here.
     */
    public static PGParamDispInfo fromJson(String jsonString) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonString);
        PGParamDispInfo item = new PGParamDispInfo();
        item.color = jsonObject.optString("color", "#000000");
        item.icon = jsonObject.optString("icon", null);
        JSONArray langJsonArray = jsonObject.getJSONArray("language");
        for (int i = 0; i < langJsonArray.length(); ++i) {
            JSONObject oneLang = langJsonArray.getJSONObject(i);
            PGLanguageInfo languageInfo = new PGLanguageInfo();
            languageInfo.name = oneLang.optString("name", null);
            languageInfo.desc = oneLang.optString("description", null);
            languageInfo.locale = oneLang.getString("locale");
            // A repeated locale replaces the earlier entry.
            item.language.put(languageInfo.locale, languageInfo);
        }
        return item;
    }
}
