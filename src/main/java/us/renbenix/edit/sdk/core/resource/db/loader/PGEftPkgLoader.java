/*
 * Lists eft_pkg rows matching every given column value as PGEftPkg objects in ascending pkg_index
 * order. Each package gets display info looked up through PGEftPkgDispInfoLoader by its
 * eft_pkg_key. The equality filter is built from the ContentValues keys, and a transaction is
 * begun and finished here only when none is already active. load always returns null.
 */
package us.renbenix.edit.sdk.core.resource.db.loader;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import us.renbenix.edit.sdk.core.model.PGEftPkg;
import us.renbenix.edit.sdk.core.resource.db.PGEftDbHolder;

public class PGEftPkgLoader implements IPGEftLoader<PGEftPkg> {
    private Context mContext;

    public PGEftPkgLoader(Context context) {
        mContext = context;
    }

    @Override
    public List<PGEftPkg> loadList(ContentValues values) {
        // A missing Context yields null, while no matching rows yields an empty list.
        if (mContext == null) {
            return null;
        }
        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);

        // Only open, commit and close a transaction when the caller has not already started one
        boolean isInTransaction = db.inTransaction();
        if (!isInTransaction) {
            db.beginTransaction();
        }

        int index = 0;
        StringBuilder whereClause = new StringBuilder();
        String selectionArgs[] = new String[values.size()];
        // Placeholders and their string arguments are appended in the same pass; an empty
        // ContentValues leaves the where clause empty, so no rows are filtered out.
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            whereClause.append(entry.getKey());
            whereClause.append(" = ?");
            selectionArgs[index++] = String.valueOf(entry.getValue());
            if (index < values.keySet().size()) {
                whereClause.append(" AND ");
            }
        }

        PGEftPkgDispInfoLoader eftPkgDispInfoLoader = new PGEftPkgDispInfoLoader(mContext);
        ContentValues pkgDispInfoValues = null;

        List<PGEftPkg> eftPkgs = new ArrayList<PGEftPkg>();

        // Sorting by pkg_index returns packages in their stored order; for example, indexes 3, 1,
        // 2 come back as 1, 2, 3.
        Cursor cursor = db.query("eft_pkg", null, whereClause.toString(), selectionArgs, null, null, "pkg_index asc");
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                PGEftPkg eftPkg = new PGEftPkg();
                eftPkg.eft_pkg_key = cursor.getString(cursor.getColumnIndex("eft_pkg_key"));
                eftPkg.type = cursor.getString(cursor.getColumnIndex("type"));
                eftPkg.pkg_group_key = cursor.getString(cursor.getColumnIndex("pkg_group_key"));
                eftPkg.guid = cursor.getString(cursor.getColumnIndex("guid"));
                eftPkg.ver_int = cursor.getInt(cursor.getColumnIndex("ver_int"));
                eftPkg.index = cursor.getInt(cursor.getColumnIndex("pkg_index"));

                pkgDispInfoValues = new ContentValues();
                pkgDispInfoValues.put("eft_pkg_key", eftPkg.eft_pkg_key);
                // The display-info loader returns null when no eft_pkg_disp_info row has this key,
                // so eft_pkg_disp_info may be null.
                eftPkg.eft_pkg_disp_info = eftPkgDispInfoLoader.load(pkgDispInfoValues);
                eftPkgs.add(eftPkg);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        // Success is marked before the transaction ends so that it commits; when an outer
        // transaction was active, it and the database are left open for the caller.
        if (!isInTransaction) {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return eftPkgs;
    }

    @Override
    public PGEftPkg load(ContentValues values) {
        return null;
    }
}
