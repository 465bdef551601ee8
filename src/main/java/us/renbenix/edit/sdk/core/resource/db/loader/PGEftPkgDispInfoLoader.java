/*
 * Builds one PGEftPkgDispInfo from the eft_pkg_disp_info rows that match every given column value.
 * The package-level fields come from the first row, and each row adds a per-locale name and
 * description. The where clause is an AND of "key = ?" terms, and a transaction is begun and
 * finished here only when none is already active. loadList always returns null.
 */
package us.renbenix.edit.sdk.core.resource.db.loader;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;
import java.util.Map;

import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;
import us.renbenix.edit.sdk.core.model.PGLanguageInfo;
import us.renbenix.edit.sdk.core.resource.db.PGEftDbHolder;

public class PGEftPkgDispInfoLoader implements IPGEftLoader<PGEftPkgDispInfo> {
    private Context mContext;

    public PGEftPkgDispInfoLoader(Context context) {
        mContext = context;
    }

    @Override
    public List<PGEftPkgDispInfo> loadList(ContentValues values) {
        return null;
    }

    @Override
    public PGEftPkgDispInfo load(ContentValues values) {
        // Returns null both when no Context is set and when no row matches.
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
        // Placeholders and their string arguments are appended in the same iteration so they stay
        // in step; two entries give "k1 = ? AND k2 = ?".
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            whereClause.append(entry.getKey());
            whereClause.append(" = ?");
            selectionArgs[index++] = String.valueOf(entry.getValue());
            if (index < values.keySet().size()) {
                whereClause.append(" AND ");
            }
        }

        PGEftPkgDispInfo pkgDispInfo = null;
        PGLanguageInfo languageInfo = null;

        Cursor cursor = db.query("eft_pkg_disp_info", null, whereClause.toString(), selectionArgs, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            // color and icon are read once, from the first row, so if matching rows disagree only
            // the first row's values are kept.
            pkgDispInfo = new PGEftPkgDispInfo();
            pkgDispInfo.eft_pkg_key = cursor.getString(cursor.getColumnIndex("eft_pkg_key"));
            pkgDispInfo.color = cursor.getString(cursor.getColumnIndex("color"));
            pkgDispInfo.icon = cursor.getString(cursor.getColumnIndex("icon"));

            do {
                languageInfo = new PGLanguageInfo();
                languageInfo.name = cursor.getString(cursor.getColumnIndex("name"));
                languageInfo.desc = cursor.getString(cursor.getColumnIndex("desc"));
                languageInfo.locale = cursor.getString(cursor.getColumnIndex("lang"));
                // Entries are keyed by the lang column, so a later row with the same locale
                // replaces an earlier one.
                pkgDispInfo.language.put(languageInfo.locale, languageInfo);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        // Commit and close happen only for a transaction begun here, leaving an outer transaction
        // to its owner.
        if (!isInTransaction) {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return pkgDispInfo;
    }
}
