package us.renbenix.edit.sdk.base;

import us.renbenix.edit.sdk.core.utils.SdkLog;

/**
 * Counts the effects a saved photo carries (first menu and item), one log line each.
 */
public class PGEditCountManager {
    public static void countSavePhotoEffects(String firstMenuName, String secondName) {
        SdkLog.i("PGEditCountManager", "save effect " + firstMenuName + "/" + secondName);
    }
}
