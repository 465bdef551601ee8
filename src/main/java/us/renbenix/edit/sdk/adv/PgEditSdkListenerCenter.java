package us.renbenix.edit.sdk.adv;

import us.renbenix.advconfigdata.AdvStaticKey;

/**
 * What the edit SDK asks of the app that hosts it: the ad area whose items the effect picker
 * shows beside the filters: the effect supplier area.
 */
public class PgEditSdkListenerCenter {

    private static final PgEditSdkListenerCenter sInstance = new PgEditSdkListenerCenter();

    public static PgEditSdkListenerCenter GetInstance() {
        return sInstance;
    }

    public String getAdvGuid() {
        return AdvStaticKey.GUID_EleSupplier;
    }
}
