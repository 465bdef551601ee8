/*
 * Reads effects from the eft table by equal-column filters, then fills each one with its display
 * info, its parameters from PGEftParamLoader and its texture package. Rows come back in rowid
 * order. Texture folders become absolute paths by prefixing the effect resource folder. A null
 * context gives an empty list.
 */
package us.renbenix.edit.sdk.core.resource.db.loader;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGEftDispInfo;
import us.renbenix.edit.sdk.core.model.PGLanguageInfo;
import us.renbenix.edit.sdk.core.model.PGParam;
import us.renbenix.edit.sdk.core.model.PGTexture;
import us.renbenix.edit.sdk.core.model.PGTexturePkg;
import us.renbenix.edit.sdk.core.resource.PGEftResMgrCfg;
import us.renbenix.edit.sdk.core.resource.db.PGEftDbHolder;

/**
 * Reads effects (by eft_key or eft_pkg_key) in install order, with their display names, parameters
 * and textures; texture folders come back as absolute paths.
 */
public class PGEftLoader implements IPGEftLoader<PGEft> {

    private Context mContext;

    public PGEftLoader(Context context) {
        mContext = context;
    }

    /** Rows of the table whose columns equal all the values. */
    static Cursor query(SQLiteDatabase db, String table, ContentValues values) {
        // Builds "a = ? AND b = ?" from the keys and binds each value in its string form. The keys
        // go into the SQL as they are, so they must be column names. For example, {eft_key: "x"}
        // gives eft_key = ? with ["x"], and empty values give no WHERE clause and every row.
        StringBuilder where = new StringBuilder();
        List<String> args = new ArrayList<String>();
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            if (where.length() > 0) {
                where.append(" AND ");
            }
            where.append(entry.getKey()).append(" = ?");
            args.add(String.valueOf(entry.getValue()));
        }
        // Ordering by rowid gives rows in the order they were normally inserted.
        return db.query(table, null, where.toString(), args.toArray(new String[0]), null, null, "rowid");
    }

    private static ContentValues byEft(String eftKey) {
        ContentValues values = new ContentValues();
        values.put("eft_key", eftKey);
        return values;
    }

    @Override
    public List<PGEft> loadList(ContentValues values) {
        List<PGEft> efts = new ArrayList<PGEft>();
        if (mContext == null) {
            return efts;
        }
        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);
        Cursor cursor = query(db, "eft", values);
        // All eft rows are read and the cursor is closed before the per-effect queries run.
        while (cursor.moveToNext()) {
            PGEft eft = new PGEft();
            eft.eft_key = cursor.getString(cursor.getColumnIndex("eft_key"));
            eft.eft_pkg_key = cursor.getString(cursor.getColumnIndex("eft_pkg_key"));
            eft.gpu_cmd = cursor.getString(cursor.getColumnIndex("gpu_cmd"));
            eft.cpu_cmd = cursor.getString(cursor.getColumnIndex("cpu_cmd"));
            eft.preview_cmd = cursor.getString(cursor.getColumnIndex("preview_cmd"));
            eft.live_preview = cursor.getInt(cursor.getColumnIndex("live_preview"));
            eft.time_int = cursor.getInt(cursor.getColumnIndex("time_int"));
            efts.add(eft);
        }
        cursor.close();
        PGEftParamLoader paramLoader = new PGEftParamLoader(mContext);
        for (PGEft eft : efts) {
            eft.eft_disp_info = loadDispInfo(eft);
            // Parameters are keyed by param_key; a repeated key keeps the last one.
            for (PGParam param : paramLoader.loadList(byEft(eft.eft_key))) {
                eft.eft_param_map.put(param.param_key, param);
            }
            // Null when the effect has no texture package row.
            eft.texture_pkg = loadTexturePkg(eft.eft_key);
        }
        return efts;
    }

    private PGEftDispInfo loadDispInfo(PGEft eft) {
        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);
        PGEftDispInfo info = null;
        Cursor cursor = query(db, "eft_disp_info", byEft(eft.eft_key));
        while (cursor.moveToNext()) {
            // The first row gives the colour and icon, and every row adds its locale's name and
            // description. With no rows the result stays null.
            if (info == null) {
                info = new PGEftDispInfo();
                info.eft_key = eft.eft_key;
                info.color = cursor.getString(cursor.getColumnIndex("color"));
                info.icon = cursor.getString(cursor.getColumnIndex("icon"));
                // timeLevel is taken from the effect's time_int, not from the display table.
                info.timeLevel = eft.time_int;
            }
            PGLanguageInfo languageInfo = new PGLanguageInfo();
            languageInfo.name = cursor.getString(cursor.getColumnIndex("name"));
            languageInfo.desc = cursor.getString(cursor.getColumnIndex("desc"));
            languageInfo.locale = cursor.getString(cursor.getColumnIndex("lang"));
            info.language.put(languageInfo.locale, languageInfo);
        }
        cursor.close();
        return info;
    }

    private PGTexturePkg loadTexturePkg(String eftKey) {
        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);
        PGTexturePkg pkg = null;
        Cursor cursor = query(db, "eft_texture_pkg", byEft(eftKey));
        // eft_key is UNIQUE in eft_texture_pkg, so the first row is the only one.
        if (cursor.moveToFirst()) {
            pkg = new PGTexturePkg();
            pkg.eft_key = eftKey;
            pkg.rule = cursor.getInt(cursor.getColumnIndex("rule"));
            // The folder and the stored dir are joined with no separator added: folder F and dir
            // "abc" give F + "abc".
            pkg.dir = PGEftResMgrCfg.getEftResFolder(mContext) + cursor.getString(cursor.getColumnIndex("dir"));
        }
        cursor.close();
        // Without a package row, texture rows for the key are not read.
        if (pkg == null) {
            return null;
        }
        cursor = query(db, "eft_texture", byEft(eftKey));
        while (cursor.moveToNext()) {
            PGTexture texture = new PGTexture();
            // Each texture gets the absolute folder, so PGTexturePkg.getTexturePath gives a full
            // path.
            texture.eft_texture_pkg_dir = pkg.dir;
            texture.index = cursor.getInt(cursor.getColumnIndex("tex_index"));
            texture.name = cursor.getString(cursor.getColumnIndex("name"));
            texture.type = cursor.getInt(cursor.getColumnIndex("type"));
            texture.enableRotation = cursor.getInt(cursor.getColumnIndex("enable_rotation")) != 0;
            pkg.items.add(texture);
        }
        cursor.close();
        return pkg;
    }

    @Override
    public PGEft load(ContentValues values) {
        List<PGEft> efts = loadList(values);
        // Loads the sub-data for every match and returns the first in rowid order, or null when
        // none match.
        return efts.isEmpty() ? null : efts.get(0);
    }
}
