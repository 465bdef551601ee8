/*
 * Writes a map of effect parameters to the eft_param table, keyed by eft_key and param_key, and
 * passes each parameter's display info to PGEftParamDispInfoInstaller. The map's keys are never
 * read; each value's own keys decide the row. When nested, it runs inside PGEftInstaller's
 * transaction; otherwise it opens, commits and closes its own. The display-info installer always
 * joins it.
 */
package us.renbenix.edit.sdk.core.resource.db.installer;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import us.renbenix.edit.sdk.core.model.PGParam;
import us.renbenix.edit.sdk.core.resource.db.PGEftDbHolder;

public class PGEftParamInstaller implements IPGEftInstaller<Map<String, PGParam>> {

    private Context mContext;

    public PGEftParamInstaller(Context context) {
        mContext = context;
    }

    @Override
    public void install(Map<String, PGParam> pgParams) {
        if (mContext == null) {
            return;
        }
        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);
        // If the caller already opened a transaction, this method neither commits nor closes.
        boolean isBegin = db.inTransaction();
        if (!isBegin) {
            db.beginTransaction();
        }
        // One display-info installer serves every parameter in the map.
        PGEftParamDispInfoInstaller eftParamDispInfoInstaller = new PGEftParamDispInfoInstaller(mContext);
        for (String key : pgParams.keySet()) {
            PGParam param = pgParams.get(key);
            ContentValues eftParamContent = new ContentValues();
            eftParamContent.put("eft_key", param.eft_key);
            eftParamContent.put("eft_gpu_cmd", param.eft_gpu_cmd);
            eftParamContent.put("param_key", param.param_key);
            eftParamContent.put("param_type", param.param_type);
            eftParamContent.put("def_val", param.def_val);
            eftParamContent.put("no_eft_val", param.no_eft_val);
            eftParamContent.put("max", param.max);
            eftParamContent.put("min", param.min);
            eftParamContent.put("step", param.step);
            eftParamContent.put("val", param.val);
            // Plain insert; a failed insert returns -1 rather than throwing, so the loop moves on
            // to the next parameter.
            db.insert("eft_param", null, eftParamContent);
            if (param.param_disp_info != null) {
                // Copies the parameter's eft_key into the display info so that its rows share the
                // parameter's effect key.
                param.param_disp_info.eft_key = param.eft_key;
                eftParamDispInfoInstaller.install(param.param_disp_info);
            }
        }
        if (!isBegin) {
            db.setTransactionSuccessful();
            db.endTransaction();
            // Closing the shared handle makes PGEftDbHolder reopen it on its next call.
            db.close();
        }
    }

    @Override
    public void update(Map<String, PGParam> pgParams) {
        if (mContext == null) {
            return;
        }

        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);
        boolean isBegin = db.inTransaction();
        if (!isBegin) {
            db.beginTransaction();
        }
        PGEftParamDispInfoInstaller eftParamDispInfoInstaller = new PGEftParamDispInfoInstaller(mContext);

        for (String key : pgParams.keySet()) {
            PGParam param = pgParams.get(key);
            // Rows are matched on both keys, so a parameter missing either is skipped along with
            // its display info.
            if (param.eft_key == null || param.param_key == null) {
                continue;
            }

            // Only non-null fields join the update; a null field keeps its stored value.
            ContentValues contentValues = new ContentValues();
            if (param.param_type != null) {
                contentValues.put("param_type", param.param_type);
            }
            if (param.eft_gpu_cmd != null) {
                contentValues.put("eft_gpu_cmd", param.eft_gpu_cmd);
            }
            if (param.def_val != null) {
                contentValues.put("def_val", param.def_val);
            }
            if (param.no_eft_val != null) {
                contentValues.put("no_eft_val", param.no_eft_val);
            }
            if (param.max != null) {
                contentValues.put("max", param.max);
            }
            if (param.min != null) {
                contentValues.put("min", param.min);
            }
            if (param.step != null) {
                contentValues.put("step", param.step);
            }
            if (param.val != null) {
                contentValues.put("val", param.val);
            }

            // Skipped when every field is null; the display-info update below still runs.
            if (contentValues.size() > 0) {
                db.update("eft_param", contentValues, "eft_key = ? AND param_key = ?", new String[]{param.eft_key, param.param_key});
            }

            // update display info of the param
            if (param.param_disp_info != null) {
                // Only eft_key is copied; the display info's own param_key must already be set, or
                // its update writes nothing.
                param.param_disp_info.eft_key = param.eft_key;
                eftParamDispInfoInstaller.update(param.param_disp_info);
            }
        }

        // Commits parameter and display-info changes together.
        if (!isBegin) {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    @Override
    public void unInstall(Map<String, PGParam> pgParam) {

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
        // Parameter rows and, through the nested installer, their display rows are deleted in one
        // transaction.
        db.delete("eft_param", null, null);
        PGEftParamDispInfoInstaller eftParamDispInfoInstaller = new PGEftParamDispInfoInstaller(mContext);
        eftParamDispInfoInstaller.unInstallAll();
        if (!isBegin) {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }
}
