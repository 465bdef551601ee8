package us.renbenix.edit.sdk.core.resource.db.loader;

import android.content.ContentValues;

import java.util.List;

/**
 * Reads rows whose columns equal all the given values.
 */
public interface IPGEftLoader<T> {
    List<T> loadList(ContentValues values);

    T load(ContentValues values);
}
