/*
 * Holds one process-wide handle to "pg_effect.db" (schema version 3) that every installer shares.
 * getWritableDatabase creates the helper on first use and reopens the database whenever it is null
 * or closed, so installers that close it get a fresh handle on their next call.
 */
package us.renbenix.edit.sdk.core.resource.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class PGEftDbHolder {

    private PGEftDbHelper mDbHelper;
    private SQLiteDatabase mDb;
    private static final PGEftDbHolder DB_HOLDER = new PGEftDbHolder();

    private PGEftDbHolder() {

    }

    public static PGEftDbHolder instance() {
        return DB_HOLDER;
    }

    public SQLiteDatabase getWritableDatabase(Context context) {
        if (mDbHelper == null) {
            mDbHelper = new PGEftDbHelper(context, "pg_effect.db", null, 3);
        }
        if (mDb == null || !mDb.isOpen()) {
            mDb = mDbHelper.getWritableDatabase();
        }
        return mDb;
    }

    public void close() {
        if (mDb != null && mDb.isOpen()) {
            mDb.close();
        }
        mDb = null;
        if (mDbHelper != null) {
            mDbHelper.close();
        }
        mDbHelper = null;
    }
}
