/*
 * Writes parameter display info to the eft_param_disp_info table, one row per language entry,
 * keyed by eft_key, param_key and lang. PGEftParamInstaller calls install and update inside its
 * own transaction after copying the parameter's eft_key in. Called alone, each method opens,
 * commits and closes its own transaction.
 */
package us.renbenix.edit.sdk.core.resource.db.installer;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import us.renbenix.edit.sdk.core.model.PGLanguageInfo;
import us.renbenix.edit.sdk.core.model.PGParamDispInfo;
import us.renbenix.edit.sdk.core.resource.db.PGEftDbHolder;

public class PGEftParamDispInfoInstaller implements IPGEftInstaller<PGParamDispInfo> {

    private Context mContext;

    public PGEftParamDispInfoInstaller(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void install(PGParamDispInfo pgParamDispInfo) {
        if (mContext == null) {
            return;
        }
        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);
        // An open transaction means the caller commits and closes.
        boolean isBegin = db.inTransaction();
        if (!isBegin) {
            db.beginTransaction();
        }
        // Shared columns are set once and the loop overwrites only name, desc and lang, so every
        // inserted row repeats eft_key, param_key, color and icon.
        ContentValues eftParamDispInfoContent = new ContentValues();
        eftParamDispInfoContent.put("eft_key", pgParamDispInfo.eft_key);
        eftParamDispInfoContent.put("param_key", pgParamDispInfo.param_key);
        eftParamDispInfoContent.put("color", pgParamDispInfo.color);
        eftParamDispInfoContent.put("icon", pgParamDispInfo.icon);

        for (String key : pgParamDispInfo.language.keySet()) {
            PGLanguageInfo pgLanguageInfo = pgParamDispInfo.language.get(key);
            eftParamDispInfoContent.put("name", pgLanguageInfo.name);
            eftParamDispInfoContent.put("desc", pgLanguageInfo.desc);
            eftParamDispInfoContent.put("lang", pgLanguageInfo.locale);
            // Plain insert: two language entries give two rows for the same parameter.
            db.insert("eft_param_disp_info", null, eftParamDispInfoContent);

        }
        if (!isBegin) {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    @Override
    public void update(PGParamDispInfo pgParamDispInfo) {
        if (mContext == null) {
            return;
        }

        // Both keys are needed to match rows; PGEftParamInstaller fills eft_key, but param_key
        // must already be set.
        if (pgParamDispInfo.eft_key == null || pgParamDispInfo.param_key == null) {
            return;
        }

        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);
        boolean isBegin = db.inTransaction();
        if (!isBegin) {
            db.beginTransaction();
        }
        // One ContentValues is reused across locales, and color and icon stay in it for every
        // locale.
        ContentValues contentValues = new ContentValues();
        if (pgParamDispInfo.color != null) {
            contentValues.put("color", pgParamDispInfo.color);
        }
        if (pgParamDispInfo.icon != null) {
            contentValues.put("icon", pgParamDispInfo.icon);
        }

        for (String key : pgParamDispInfo.language.keySet()) {
            PGLanguageInfo pgLanguageInfo = pgParamDispInfo.language.get(key);
            if (pgLanguageInfo.locale == null) {
                continue;
            }
            // Clears the previous locale's text. With en (name A, no desc) then fr (no name, desc
            // B), fr updates only color, icon and desc instead of also taking name A.
            contentValues.remove("name");
            contentValues.remove("desc");
            if (pgLanguageInfo.name != null) {
                contentValues.put("name", pgLanguageInfo.name);
            }
            if (pgLanguageInfo.desc != null) {
                contentValues.put("desc", pgLanguageInfo.desc);
            }

            // Only when color, icon, name and desc are all null.
            if (contentValues.size() == 0) {
                continue;
            }
            // Updates only existing rows; a locale with no row is not added.
            db.update("eft_param_disp_info", contentValues, "eft_key = ? AND param_key = ? AND lang = ?", new String[]{pgParamDispInfo.eft_key, pgParamDispInfo.param_key, pgLanguageInfo.locale});
        }
        if (!isBegin) {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    @Override
    public void unInstall(PGParamDispInfo pgParamDispInfo) {

    }

    @Override
    public void unInstallAll() {
        if (mContext == null) {
            return;
        }
        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);
        boolean isBegin = db.inTransaction();
        if (!isBegin) {
            db.beginTransaction();
        }
        db.delete("eft_param_disp_info", null, null);
        if (!isBegin) {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }
}
