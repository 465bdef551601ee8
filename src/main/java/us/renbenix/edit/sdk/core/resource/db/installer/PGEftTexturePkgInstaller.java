/*
 * Stores an effect's texture package row and texture rows, keyed by eft_key. install keeps an
 * existing package, update replaces it, and the removals clear one effect or all. Each call runs
 * in its own transaction and does nothing without a context. The caller must set the package's
 * eft_key, as fromJson leaves it null.
 */
package us.renbenix.edit.sdk.core.resource.db.installer;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import us.renbenix.edit.sdk.core.model.PGTexture;
import us.renbenix.edit.sdk.core.model.PGTexturePkg;
import us.renbenix.edit.sdk.core.resource.db.PGEftDbHolder;

/**
 * Writes the texture folder and textures of an effect.
 */
public class PGEftTexturePkgInstaller implements IPGEftInstaller<PGTexturePkg> {

    private Context mContext;

    public PGEftTexturePkgInstaller(Context context) {
        mContext = context;
    }

    /**
     * replace is true for update: the old rows go first, so the insert below always lands.
     */
    private void write(PGTexturePkg pkg, boolean replace) {
        if (mContext == null || pkg.eft_key == null) {
            return;
        }
        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);
        db.beginTransaction();
        String[] key = {pkg.eft_key};
        if (replace) {
            db.delete("eft_texture_pkg", "eft_key = ?", key);
            db.delete("eft_texture", "eft_key = ?", key);
        }
        ContentValues pkgValues = new ContentValues();
        pkgValues.put("eft_key", pkg.eft_key);
        pkgValues.put("rule", pkg.rule);
        pkgValues.put("dir", pkg.dir);
        // eft_key is UNIQUE, so when a row is already present the insert is ignored and returns
        // -1. The textures are then skipped, leaving the stored ones as they were.
        if (db.insertWithOnConflict("eft_texture_pkg", null, pkgValues, SQLiteDatabase.CONFLICT_IGNORE) != -1) {
            for (PGTexture texture : pkg.items) {
                ContentValues values = new ContentValues();
                values.put("eft_key", pkg.eft_key);
                values.put("tex_index", texture.index);
                values.put("name", texture.name);
                values.put("type", texture.type);
                values.put("enable_rotation", texture.enableRotation ? 1 : 0);
                // enableRotation is stored as 1 or 0.
                db.insert("eft_texture", null, values);
            }
        }
        finish(db);
    }

    /**
     * Marks the work successful and commits, then closes the database once no transaction is left
     * open on it.
     */
    private static void finish(SQLiteDatabase db) {
        db.setTransactionSuccessful();
        db.endTransaction();
        if (!db.inTransaction()) {
            db.close();
        }
    }

    @Override
    public void install(PGTexturePkg pkg) {
        write(pkg, false);
    }

    @Override
    public void update(PGTexturePkg pkg) {
        write(pkg, true);
    }

    @Override
    public void unInstall(PGTexturePkg pkg) {
        if (mContext == null || pkg.eft_key == null) {
            return;
        }
        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);
        db.beginTransaction();
        // Both tables are cleared for the key; a key with no rows changes nothing.
        db.delete("eft_texture_pkg", "eft_key = ?", new String[]{pkg.eft_key});
        db.delete("eft_texture", "eft_key = ?", new String[]{pkg.eft_key});
        finish(db);
    }

    @Override
    public void unInstallAll() {
        if (mContext == null) {
            return;
        }
        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);
        db.beginTransaction();
        db.delete("eft_texture_pkg", null, null);
        db.delete("eft_texture", null, null);
        finish(db);
    }
}
