package us.renbenix.edit.sdk.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The licence check of the SDK key. No key is shipped with the app and none is made here, so every
 * key is refused: no effect key, no pixels and no functions.
 */
public class PGPrivilege {

    public String getEffectKey(String key, Context context) {
        return null;
    }

    public int getPixel(String key, Context context) {
        return 0;
    }

    public List<String> getFunctionList(String key, Context context) {
        return new ArrayList<>();
    }
}
