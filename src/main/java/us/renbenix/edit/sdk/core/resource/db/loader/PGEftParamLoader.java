/*
 * Reads eft_param rows matching every given column value into PGParam objects. loadList builds an
 * AND-joined equality filter from the ContentValues, copies each row's text columns, and attaches
 * display info fetched per row from PGEftParamDispInfoLoader by eft_key and param_key. A
 * transaction is begun and finished here only when none is already active. load always returns
 * null.
 */
package us.renbenix.edit.sdk.core.resource.db.loader;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import us.renbenix.edit.sdk.core.model.PGParam;
import us.renbenix.edit.sdk.core.resource.db.PGEftDbHolder;

public class PGEftParamLoader implements IPGEftLoader<PGParam> {
    private Context mContext;

    public PGEftParamLoader(Context context) {
        mContext = context;
    }

    @Override
    public List<PGParam> loadList(ContentValues values) {
        // Without a Context no database can be obtained, so this returns null rather than an empty
        // list, and callers must tell the two apart.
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
        // Each key and its argument are added in the same pass, so they stay aligned whatever
        // order the set yields; {eft_key=a, param_key=b} gives "eft_key = ? AND param_key = ?"
        // with args [a, b], every value bound as a string via String.valueOf.
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            whereClause.append(entry.getKey());
            whereClause.append(" = ?");
            selectionArgs[index++] = String.valueOf(entry.getValue());
            if (index < values.keySet().size()) {
                whereClause.append(" AND ");
            }
        }

        PGEftParamDispInfoLoader tParamDispInfoLoader = new PGEftParamDispInfoLoader(mContext);
        ContentValues paramDispInfoValues = null;

        List<PGParam> params = new ArrayList<PGParam>();
        Cursor cursor = db.query("eft_param", null, whereClause.toString(), selectionArgs, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                PGParam param = new PGParam();
                param.param_key = cursor.getString(cursor.getColumnIndex("param_key"));
                param.eft_gpu_cmd = cursor.getString(cursor.getColumnIndex("eft_gpu_cmd"));
                param.eft_key = cursor.getString(cursor.getColumnIndex("eft_key"));
                param.def_val = cursor.getString(cursor.getColumnIndex("def_val"));
                param.max = cursor.getString(cursor.getColumnIndex("max"));
                param.min = cursor.getString(cursor.getColumnIndex("min"));
                param.val = cursor.getString(cursor.getColumnIndex("val"));
                param.no_eft_val = cursor.getString(cursor.getColumnIndex("no_eft_val"));
                param.param_type = cursor.getString(cursor.getColumnIndex("param_type"));
                param.step = cursor.getString(cursor.getColumnIndex("step"));
                // After this step, eft_gpu_cmd is null or empty only if eft_key is too.
                if (param.eft_gpu_cmd == null || "".equals(param.eft_gpu_cmd)) {
                    param.eft_gpu_cmd = param.eft_key;
                }

                // A fresh ContentValues per row keeps the display-info filter to this row's two
                // keys.
                paramDispInfoValues = new ContentValues();
                paramDispInfoValues.put("eft_key", param.eft_key);
                paramDispInfoValues.put("param_key", param.param_key);
                param.param_disp_info = tParamDispInfoLoader.load(paramDispInfoValues);
                params.add(param);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        // Marking success before endTransaction makes it commit rather than roll back; these steps
        // and the close are skipped when an outer transaction owns the database.
        if (!isInTransaction) {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return params;
    }

    @Override
    public PGParam load(ContentValues values) {
        return null;
    }
}
