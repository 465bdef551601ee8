package us.renbenix.edit.sdk.core.resource.db.loader;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.renbenix.edit.sdk.core.model.PGLanguageInfo;
import us.renbenix.edit.sdk.core.model.PGParamDispInfo;
import us.renbenix.edit.sdk.core.resource.db.PGEftDbHolder;

/**
 * Reads how an effect parameter shows, with its names in every locale.
 */
public class PGEftParamDispInfoLoader implements IPGEftLoader<PGParamDispInfo> {

    private Context mContext;

    public PGEftParamDispInfoLoader(Context context) {
        mContext = context;
    }

    @Override
    public List<PGParamDispInfo> loadList(ContentValues values) {
        List<PGParamDispInfo> list = new ArrayList<PGParamDispInfo>();
        if (mContext == null) {
            return list;
        }
        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);
        Map<String, PGParamDispInfo> infoMap = new HashMap<String, PGParamDispInfo>();
        Cursor cursor = PGEftLoader.query(db, "eft_param_disp_info", values);
        while (cursor.moveToNext()) {
            String eftKey = cursor.getString(cursor.getColumnIndex("eft_key"));
            String paramKey = cursor.getString(cursor.getColumnIndex("param_key"));
            String groupKey = eftKey + "\u0000" + paramKey;
            PGParamDispInfo info = infoMap.get(groupKey);
            if (info == null) {
                info = newInfo(cursor);
                infoMap.put(groupKey, info);
                list.add(info);
            }
            addLanguage(cursor, info);
        }
        cursor.close();
        return list;
    }

    @Override
    public PGParamDispInfo load(ContentValues values) {
        if (mContext == null) {
            return null;
        }
        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);
        PGParamDispInfo info = null;
        Cursor cursor = PGEftLoader.query(db, "eft_param_disp_info", values);
        while (cursor.moveToNext()) {
            if (info == null) {
                info = newInfo(cursor);
            }
            addLanguage(cursor, info);
        }
        cursor.close();
        return info;
    }

    private static PGParamDispInfo newInfo(Cursor cursor) {
        PGParamDispInfo info = new PGParamDispInfo();
        info.eft_key = cursor.getString(cursor.getColumnIndex("eft_key"));
        info.param_key = cursor.getString(cursor.getColumnIndex("param_key"));
        info.color = cursor.getString(cursor.getColumnIndex("color"));
        info.icon = cursor.getString(cursor.getColumnIndex("icon"));
        return info;
    }

    /** Adds the row's name and description under its locale. */
    private static void addLanguage(Cursor cursor, PGParamDispInfo info) {
        PGLanguageInfo languageInfo = new PGLanguageInfo();
        languageInfo.name = cursor.getString(cursor.getColumnIndex("name"));
        languageInfo.desc = cursor.getString(cursor.getColumnIndex("desc"));
        languageInfo.locale = cursor.getString(cursor.getColumnIndex("lang"));
        info.language.put(languageInfo.locale, languageInfo);
    }
}
