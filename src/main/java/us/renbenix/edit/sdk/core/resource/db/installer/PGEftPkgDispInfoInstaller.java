/*
 * Writes an effect package's display info to the eft_pkg_disp_info table, one row per language
 * entry, keyed by eft_pkg_key and lang. Each method joins a transaction already open on the shared
 * database, or else opens, commits and closes its own.
 */
package us.renbenix.edit.sdk.core.resource.db.installer;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;
import us.renbenix.edit.sdk.core.model.PGLanguageInfo;
import us.renbenix.edit.sdk.core.resource.db.PGEftDbHolder;

public class PGEftPkgDispInfoInstaller implements IPGEftInstaller<PGEftPkgDispInfo> {

    private Context mContext = null;

    public PGEftPkgDispInfoInstaller(Context context) {
        mContext = context;
    }

    @Override
    public void install(PGEftPkgDispInfo pgEftPkgDispInfo) {
        if (mContext == null) {
            return;
        }

        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);
        boolean isBeginTrans = db.inTransaction();
        if (!isBeginTrans) {
            db.beginTransaction();
        }

        // Shared columns are set once and the loop replaces only name, desc and lang, so each row
        // repeats eft_pkg_key, color and icon.
        ContentValues pkgContent = new ContentValues();
        pkgContent.put("eft_pkg_key", pgEftPkgDispInfo.eft_pkg_key);
        pkgContent.put("color", pgEftPkgDispInfo.color);
        pkgContent.put("icon", pgEftPkgDispInfo.icon);

        for (String key : pgEftPkgDispInfo.language.keySet()) {
            PGLanguageInfo pgLanguageInfo = pgEftPkgDispInfo.language.get(key);
            pkgContent.put("name", pgLanguageInfo.name);
            pkgContent.put("desc", pgLanguageInfo.desc);
            pkgContent.put("lang", pgLanguageInfo.locale);
            // CONFLICT_IGNORE keeps the existing row and raises no error when a table constraint
            // rejects the new one.
            db.insertWithOnConflict("eft_pkg_disp_info", null, pkgContent, SQLiteDatabase.CONFLICT_IGNORE);
        }

        // When the caller owns the transaction, the caller commits and closes instead.
        if (!isBeginTrans) {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }

    }

    @Override
    public void update(PGEftPkgDispInfo pgEftPkgDispInfo) {
        // Rows are matched on eft_pkg_key, so without it nothing is written.
        if (mContext == null || pgEftPkgDispInfo.eft_pkg_key == null) {
            return;
        }

        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);

        boolean isBeginTrans = db.inTransaction();
        if (!isBeginTrans) {
            db.beginTransaction();
        }

        // Only non-null color and icon join the update; null ones keep their stored values.
        ContentValues contentValues = new ContentValues();
        if (pgEftPkgDispInfo.color != null) {
            contentValues.put("color", pgEftPkgDispInfo.color);
        }
        if (pgEftPkgDispInfo.icon != null) {
            contentValues.put("icon", pgEftPkgDispInfo.icon);
        }

        // With a null language map no row is updated, since every update is per locale.
        if (pgEftPkgDispInfo.language != null) {
            for (String key : pgEftPkgDispInfo.language.keySet()) {
                PGLanguageInfo pgLanguageInfo = pgEftPkgDispInfo.language.get(key);
                if (pgLanguageInfo.locale == null) {
                    continue;
                }
                // A fresh copy per locale keeps one locale's name or desc out of the next. With en
                // having name A, then fr having only desc B, fr's update sets desc B plus color
                // and icon, not name A.
                ContentValues langValues = new ContentValues(contentValues);
                if (pgLanguageInfo.name != null) {
                    langValues.put("name", pgLanguageInfo.name);
                }
                if (pgLanguageInfo.desc != null) {
                    langValues.put("desc", pgLanguageInfo.desc);
                }
                // Only when color, icon, name and desc are all null.
                if (langValues.size() == 0) {
                    continue;
                }
                // Changes existing rows only; a locale without a row gets none.
                db.update("eft_pkg_disp_info", langValues, "eft_pkg_key = ? AND lang = ?", new String[]{pgEftPkgDispInfo.eft_pkg_key, pgLanguageInfo.locale});
            }
        }

        if (!isBeginTrans) {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    @Override
    public void unInstall(PGEftPkgDispInfo pgEftPkgDispInfo) {

    }

    @Override
    public void unInstallAll() {
        if (mContext == null) {
            return;
        }
        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);

        boolean isBeginTrans = db.inTransaction();
        if (!isBeginTrans) {
            db.beginTransaction();
        }
        // Removes every package display row.
        db.delete("eft_pkg_disp_info", null, null);
        if (!isBeginTrans) {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }

    }
}
