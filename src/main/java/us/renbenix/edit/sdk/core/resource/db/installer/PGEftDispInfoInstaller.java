/*
 * Writes an effect's display info to the eft_disp_info table, one row per language entry, keyed by
 * eft_key and lang. Each method joins a transaction the caller already has open, or else opens,
 * commits and closes its own. This is how PGEftInstaller nests it inside one effect-list install.
 */
package us.renbenix.edit.sdk.core.resource.db.installer;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import us.renbenix.edit.sdk.core.model.PGEftDispInfo;
import us.renbenix.edit.sdk.core.model.PGLanguageInfo;
import us.renbenix.edit.sdk.core.resource.db.PGEftDbHolder;

public class PGEftDispInfoInstaller implements IPGEftInstaller<PGEftDispInfo> {

    private Context mContext;

    public PGEftDispInfoInstaller(Context context) {
        mContext = context;
    }

    @Override
    public void install(PGEftDispInfo t) {
        if (mContext == null) {
            return;
        }

        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);

        // When a transaction is already open, commit and close are left to whoever opened it.
        boolean isBeginTrans = db.inTransaction();
        if (!isBeginTrans) {
            db.beginTransaction();
        }

        // Shared columns are set once and the loop below overwrites only name, desc and lang, so
        // every row repeats eft_key, color and icon.
        ContentValues pkgContent = new ContentValues();
        pkgContent.put("eft_key", t.eft_key);
        pkgContent.put("color", t.color);
        pkgContent.put("icon", t.icon);

        for (String key : t.language.keySet()) {
            PGLanguageInfo pgLanguageInfo = t.language.get(key);
            pkgContent.put("name", pgLanguageInfo.name);
            pkgContent.put("desc", pgLanguageInfo.desc);
            pkgContent.put("lang", pgLanguageInfo.locale);
            // Plain insert: a language map with en and zh entries adds two rows that differ only
            // in name, desc and lang.
            db.insert("eft_disp_info", null, pkgContent);
        }
        
        if (!isBeginTrans) {
            db.setTransactionSuccessful();
            db.endTransaction();
            // Closing the shared handle makes PGEftDbHolder reopen it on its next call.
            db.close();
        }

    }

    @Override
    public void update(PGEftDispInfo pgEftDispInfo) {
        // Without eft_key no row can be matched, so nothing is written.
        if (mContext == null || pgEftDispInfo.eft_key == null) {
            return;
        }

        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);

        boolean isBeginTrans = db.inTransaction();
        if (!isBeginTrans) {
            db.beginTransaction();
        }

        ContentValues contentValues = new ContentValues();
        if (pgEftDispInfo.color != null) {
            contentValues.put("color", pgEftDispInfo.color);
        }
        if (pgEftDispInfo.icon != null) {
            contentValues.put("icon", pgEftDispInfo.icon);
        }
        for (String key : pgEftDispInfo.language.keySet()) {
            PGLanguageInfo pgLanguageInfo = pgEftDispInfo.language.get(key);
            if (pgLanguageInfo.locale == null) {
                continue;
            }
            // Copies the shared color and icon so that one locale's name or desc never carries
            // into the next locale's update.
            ContentValues langValues = new ContentValues(contentValues);
            if (pgLanguageInfo.name != null) {
                langValues.put("name", pgLanguageInfo.name);
            }
            if (pgLanguageInfo.desc != null) {
                langValues.put("desc", pgLanguageInfo.desc);
            }
            // Reached only when color, icon, name and desc are all null.
            if (langValues.size() == 0) {
                continue;
            }
            // Changes existing rows only; a locale with no matching row gets no new row.
            db.update("eft_disp_info", langValues, "eft_key = ? AND lang = ?", new String[]{pgEftDispInfo.eft_key, pgLanguageInfo.locale});
        }
        if (!isBeginTrans) {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }

    }

    @Override
    public void unInstall(PGEftDispInfo pgEftDispInfo) {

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
        db.delete("eft_disp_info", null, null);
        if (!isBeginTrans) {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }

    }
}
