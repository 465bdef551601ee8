/*
 * Holds how an effect package is shown: color, icon path, and per-locale names and descriptions.
 * fromJson reads color, icon and the language array from a displayInfo object, and PGEftPkg then
 * sets eft_pkg_key. The getters turn these raw strings into an Android color int, a file URL under
 * the effect resource folder, and a localized name.
 */
package us.renbenix.edit.sdk.core.model;

import android.content.Context;
import android.graphics.Color;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.edit.sdk.core.resource.PGEftResMgrCfg;

public class PGEftPkgDispInfo {
    public int eft_pkg_disp_id;
    public String eft_pkg_key;
    /**
     * Sorted by the string value of the locale key, so lookups and iteration use plain string
     * order.
     */
    public Map<String, PGLanguageInfo> language = new TreeMap<String, PGLanguageInfo>(new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            if (o1 == null || o2 == null)
                return 0;
            return String.valueOf(o1).compareTo(String.valueOf(o2));
        }
    });
    public String icon;
    public String color;

    public int getColor() {
        // Rewrites a "0x" prefix to "#", so "0x336699" parses as "#336699".
        return Color.parseColor(color.replace("0x", "#"));
    }

    public String getIconFileUrl(Context context) {
        // Joins the folder and the icon without adding a separator, so any slash between them must
        // come from one of the two strings.
        return "file://" + PGEftResMgrCfg.getEftResFolder(context) + icon;
    }

    public String getName(String systemLocale) {
        PGLanguageInfo localeLanguageInfo = language.get(systemLocale);
        if (localeLanguageInfo == null) {
            // Falls back to en_US; if that entry is also absent, the return line throws
            // NullPointerException.
            localeLanguageInfo = language.get("en_US");
        }
        return localeLanguageInfo.name;
    }

    public static PGEftPkgDispInfo fromJson(String jsonString) throws JSONException {
        PGEftPkgDispInfo item = new PGEftPkgDispInfo();

        JSONObject JSONObject = new JSONObject(jsonString);
        // Unlike the effect display info, color is required here and read from JSON.
        item.color = JSONObject.getString("color");
        item.icon = JSONObject.getString("icon");

        JSONArray langJsonArray = JSONObject.getJSONArray("language");
        for (int langIndex = 0; langIndex < langJsonArray.length(); ++langIndex) {
            JSONObject oneLangJsonObject = langJsonArray.optJSONObject(langIndex);
            PGLanguageInfo languageInfo = new PGLanguageInfo();
            if (oneLangJsonObject.has("name")) {
                languageInfo.name = oneLangJsonObject.getString("name");
            }
            if (oneLangJsonObject.has("description")) {
                languageInfo.desc = oneLangJsonObject.getString("description");
            }
            // locale is required and becomes the map key; name and description stay null when
            // absent.
            languageInfo.locale = oneLangJsonObject.getString("locale");
            item.language.put(languageInfo.locale, languageInfo);
        }

        return item;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        PGEftPkgDispInfo that = (PGEftPkgDispInfo) o;

        if (color != null ? !color.equals(that.color) : that.color != null)
            return false;
        if (eft_pkg_key != null ? !eft_pkg_key.equals(that.eft_pkg_key) : that.eft_pkg_key != null)
            return false;
        if (icon != null ? !icon.equals(that.icon) : that.icon != null)
            return false;
        if (!language.equals(that.language))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares.
        int result = eft_pkg_key != null ? eft_pkg_key.hashCode() : 0;
        result = 31 * result + language.hashCode();
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        result = 31 * result + (color != null ? color.hashCode() : 0);
        return result;
    }
}
