/*
 * Writes a list of effects to the eft table and hands each effect's display info, parameter map
 * and texture package to their installers. install and update open one transaction, so the child
 * installers find it already open and neither commit nor close it. In install, a failure anywhere
 * rolls back every row of the list. unInstallAll clears eft and, through the same child
 * installers, their tables too.
 */
package us.renbenix.edit.sdk.core.resource.db.installer;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.resource.db.PGEftDbHolder;

/**
 * Holds only the Context; each call builds its child installers anew.
 */
public class PGEftInstaller implements IPGEftInstaller<List<PGEft>> {
    private Context mContext;

    public PGEftInstaller(Context context) {
        mContext = context;
    }

    @Override
    public void install(List<PGEft> pgEfts) {
        if (mContext == null) {
            return;
        }
        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);

        boolean isBegin = db.inTransaction();
        if (!isBegin) {
            db.beginTransaction();
        }
        // Created once per call and reused for every effect in the list.
        PGEftParamInstaller eftParamInstaller = new PGEftParamInstaller(mContext);
        PGEftTexturePkgInstaller eftTexturePkgInstaller = new PGEftTexturePkgInstaller(mContext);
        PGEftDispInfoInstaller eftDispInfoInstaller = new PGEftDispInfoInstaller(mContext);
        try {
            for (PGEft pgEft : pgEfts) {
                ContentValues eftContent = new ContentValues();
                eftContent.put("eft_key", pgEft.eft_key);
                eftContent.put("eft_pkg_key", pgEft.eft_pkg_key);
                eftContent.put("gpu_cmd", pgEft.gpu_cmd);
                eftContent.put("cpu_cmd", pgEft.cpu_cmd);
                eftContent.put("preview_cmd", pgEft.preview_cmd);
                eftContent.put("live_preview", pgEft.live_preview);
                eftContent.put("time_int", pgEft.time_int);
                // If a table constraint rejects the row, the existing eft row is kept and no error
                // is raised, yet the child installers below still insert for that effect.
                db.insertWithOnConflict("eft", null, eftContent, SQLiteDatabase.CONFLICT_IGNORE);
                if (pgEft.eft_disp_info != null) {
                    eftDispInfoInstaller.install(pgEft.eft_disp_info);
                }
                if (pgEft.eft_param_map != null) {
                    eftParamInstaller.install(pgEft.eft_param_map);
                }
                if (pgEft.texture_pkg != null) {
                    eftTexturePkgInstaller.install(pgEft.texture_pkg);
                }
            }
            // Marked successful only after the whole loop, so a thrown exception leaves the
            // transaction unmarked.
            if (!isBegin) {
                db.setTransactionSuccessful();
            }
        } finally {
            // Ending an unmarked transaction rolls back the eft rows and every child row written
            // in it.
            if (!isBegin) {
                db.endTransaction();
                db.close();
            }
        }
    }

    @Override
    public void update(List<PGEft> pgEfts) {
        if (mContext == null) {
            return;
        }
        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);

        boolean isBegin = db.inTransaction();
        if (!isBegin) {
            db.beginTransaction();
        }
        PGEftParamInstaller eftParamInstaller = new PGEftParamInstaller(mContext);
        PGEftTexturePkgInstaller eftTexturePkgInstaller = new PGEftTexturePkgInstaller(mContext);
        PGEftDispInfoInstaller eftDispInfoInstaller = new PGEftDispInfoInstaller(mContext);
        for (PGEft pgEft : pgEfts) {
            // Rows are matched by eft_key, so an effect without one is skipped along with its
            // children.
            if (pgEft.eft_key == null) {
                continue;
            }
            ContentValues contentValues = new ContentValues();

            // Only non-null fields join the update, so a null field keeps its stored value.
            if (pgEft.eft_pkg_key != null) {
                contentValues.put("eft_pkg_key", pgEft.eft_pkg_key);
            }
            if (pgEft.gpu_cmd != null) {
                contentValues.put("gpu_cmd", pgEft.gpu_cmd);
            }
            if (pgEft.cpu_cmd != null) {
                contentValues.put("cpu_cmd", pgEft.cpu_cmd);
            }
            if (pgEft.preview_cmd != null) {
                contentValues.put("preview_cmd", pgEft.preview_cmd);
            }
            // Integer.MAX_VALUE marks live_preview and time_int as not given: with live_preview at
            // that value, its column keeps its stored value.
            if (Integer.MAX_VALUE != pgEft.live_preview) {
                contentValues.put("live_preview", pgEft.live_preview);
            }
            if (Integer.MAX_VALUE != pgEft.time_int) {
                contentValues.put("time_int", pgEft.time_int);
            }
            // Skipped when no field was given; the child updates below still run.
            if (contentValues.size() > 0) {
                db.update("eft", contentValues, "eft_key = ?", new String[]{pgEft.eft_key});
            }

            if (pgEft.eft_disp_info != null) {
                eftDispInfoInstaller.update(pgEft.eft_disp_info);
            }
            if (pgEft.eft_param_map != null) {
                eftParamInstaller.update(pgEft.eft_param_map);
            }
            if (pgEft.texture_pkg != null) {
                eftTexturePkgInstaller.update(pgEft.texture_pkg);
            }
        }

        // Commits the eft changes and all child updates together.
        if (!isBegin) {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    @Override
    public void unInstall(List<PGEft> pgEfts) {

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

        // Every delete here and in the child installers runs in this one transaction, so the
        // tables empty together.
        db.delete("eft", null, null);

        PGEftParamInstaller eftParamInstaller = new PGEftParamInstaller(mContext);
        // Also clears eft_param_disp_info through its own nested installer.
        eftParamInstaller.unInstallAll();

        PGEftTexturePkgInstaller eftTexturePkgInstaller = new PGEftTexturePkgInstaller(mContext);
        eftTexturePkgInstaller.unInstallAll();

        PGEftDispInfoInstaller eftDispInfoInstaller = new PGEftDispInfoInstaller(mContext);
        eftDispInfoInstaller.unInstallAll();

        if (!isBegin) {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }
}
