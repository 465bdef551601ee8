/*
 * Creates the tables of the effect database. On a version change it drops and recreates every
 * table, so installed data does not survive an upgrade.
 */
package us.renbenix.edit.sdk.core.resource.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The installed effect packs: packages, effects, their parameters, textures and display names.
 */
public class PGEftDbHelper extends SQLiteOpenHelper {

    /**
     * Each entry is "name(columns)": onCreate prefixes it with CREATE TABLE, and onUpgrade takes
     * the text before '(' as the table name. The UNIQUE constraints keep one eft row per eft_key,
     * one texture package per eft_key, and one package display row per package and language.
     */
    private static final String[] TABLES = {
            "eft_pkg(eft_pkg_key TEXT, type TEXT, pkg_group_key TEXT, guid TEXT, ver_int INTEGER, pkg_index INTEGER)",
            "eft_pkg_disp_info(eft_pkg_key TEXT, color TEXT, icon TEXT, name TEXT, desc TEXT, lang TEXT,"
                    + " UNIQUE(eft_pkg_key, lang))",
            "eft(eft_key TEXT UNIQUE, eft_pkg_key TEXT, gpu_cmd TEXT, cpu_cmd TEXT, preview_cmd TEXT,"
                    + " live_preview INTEGER, time_int INTEGER)",
            "eft_disp_info(eft_key TEXT, color TEXT, icon TEXT, name TEXT, desc TEXT, lang TEXT)",
            "eft_param(eft_key TEXT, eft_gpu_cmd TEXT, param_key TEXT, param_type TEXT, def_val TEXT,"
                    + " no_eft_val TEXT, max TEXT, min TEXT, step TEXT, val TEXT)",
            "eft_param_disp_info(eft_key TEXT, param_key TEXT, color TEXT, icon TEXT, name TEXT, desc TEXT, lang TEXT)",
            "eft_texture_pkg(eft_key TEXT UNIQUE, rule INTEGER, dir TEXT)",
            "eft_texture(eft_key TEXT, tex_index INTEGER, name TEXT, type INTEGER, enable_rotation INTEGER)",
    };

    public PGEftDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : TABLES) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : TABLES) {
            // For example, "eft_texture_pkg(eft_key TEXT UNIQUE, ...)" gives DROP TABLE IF EXISTS
            // eft_texture_pkg.
            db.execSQL("DROP TABLE IF EXISTS " + table.substring(0, table.indexOf('(')));
        }
        onCreate(db);
    }
}
