/*
 * Writes, updates and removes effect packages in one transaction per call. Inside it, each
 * package's display info and effect list go to their own installers. A null context makes every
 * call do nothing. Removal works from the package key down through the effects' rows to the
 * package row itself.
 */
package us.renbenix.edit.sdk.core.resource.db.installer;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import us.renbenix.edit.sdk.core.model.PGEftPkg;
import us.renbenix.edit.sdk.core.resource.db.PGEftDbHolder;

/**
 * Writes effect packages with their display names and effects.
 */
public class PGEftPkgInstaller implements IPGEftInstaller<List<PGEftPkg>> {

    /**
     * Matches rows of the per-effect tables whose effect belongs to the package bound to ?; it
     * reads the eft table, so it must run before the eft rows are deleted.
     */
    private static final String IN_PKG = "eft_key IN (SELECT eft_key FROM eft WHERE eft_pkg_key = ?)";

    private Context mContext;

    public PGEftPkgInstaller(Context context) {
        mContext = context;
    }

    private SQLiteDatabase begin() {
        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);
        db.beginTransaction();
        return db;
    }

    /**
     * Commits only if setTransactionSuccessful ran, so an exception rolls everything back; the
     * database is closed only once no transaction remains open on it.
     */
    private void end(SQLiteDatabase db) {
        db.endTransaction();
        if (!db.inTransaction()) {
            db.close();
        }
    }

    private static ContentValues values(PGEftPkg pkg) {
        ContentValues values = new ContentValues();
        values.put("eft_pkg_key", pkg.eft_pkg_key);
        values.put("type", pkg.type);
        values.put("pkg_group_key", pkg.pkg_group_key);
        values.put("guid", pkg.guid);
        values.put("ver_int", pkg.ver_int);
        values.put("pkg_index", pkg.index);
        return values;
    }

    @Override
    public void install(List<PGEftPkg> pkgs) {
        if (mContext == null) {
            return;
        }
        SQLiteDatabase db = begin();
        try {
            PGEftPkgDispInfoInstaller dispInfoInstaller = new PGEftPkgDispInfoInstaller(mContext);
            PGEftInstaller eftInstaller = new PGEftInstaller(mContext);
            for (PGEftPkg pkg : pkgs) {
                // eft_pkg has no unique key, so each install call adds a row even for a key
                // already present.
                db.insert("eft_pkg", null, values(pkg));
                if (pkg.eft_pkg_disp_info != null) {
                    dispInfoInstaller.install(pkg.eft_pkg_disp_info);
                }
                eftInstaller.install(pkg.eft_list);
            }
            // Reached only if every package went through without an exception.
            db.setTransactionSuccessful();
        } finally {
            end(db);
        }
    }

    @Override
    public void update(List<PGEftPkg> pkgs) {
        if (mContext == null) {
            return;
        }
        SQLiteDatabase db = begin();
        try {
            PGEftPkgDispInfoInstaller dispInfoInstaller = new PGEftPkgDispInfoInstaller(mContext);
            PGEftInstaller eftInstaller = new PGEftInstaller(mContext);
            for (PGEftPkg pkg : pkgs) {
                // Changes only an existing row: a package not yet installed gets no eft_pkg row
                // here.
                db.update("eft_pkg", values(pkg), "eft_pkg_key = ?", new String[]{pkg.eft_pkg_key});
                if (pkg.eft_pkg_disp_info != null) {
                    dispInfoInstaller.update(pkg.eft_pkg_disp_info);
                }
                eftInstaller.update(pkg.eft_list);
            }
            db.setTransactionSuccessful();
        } finally {
            end(db);
        }
    }

    @Override
    public void unInstall(List<PGEftPkg> pkgs) {
        if (mContext == null) {
            return;
        }
        SQLiteDatabase db = begin();
        try {
            for (PGEftPkg pkg : pkgs) {
                String[] key = {pkg.eft_pkg_key};
                // These tables are keyed by eft_key, so they are cleared through IN_PKG while the
                // package's eft rows still exist.
                for (String table : new String[]{"eft_disp_info", "eft_param", "eft_param_disp_info",
                        "eft_texture_pkg", "eft_texture"}) {
                    db.delete(table, IN_PKG, key);
                }
                // Then the effects, the package's display rows and the package row go, all matched
                // by eft_pkg_key.
                db.delete("eft", "eft_pkg_key = ?", key);
                db.delete("eft_pkg_disp_info", "eft_pkg_key = ?", key);
                db.delete("eft_pkg", "eft_pkg_key = ?", key);
            }
            db.setTransactionSuccessful();
        } finally {
            end(db);
        }
    }

    @Override
    public void unInstallAll() {
        if (mContext == null) {
            return;
        }
        SQLiteDatabase db = begin();
        try {
            // Clears the package table here; the display and effect tables are cleared by their
            // own installers.
            db.delete("eft_pkg", null, null);
            new PGEftPkgDispInfoInstaller(mContext).unInstallAll();
            new PGEftInstaller(mContext).unInstallAll();
            db.setTransactionSuccessful();
        } finally {
            end(db);
        }
    }
}
