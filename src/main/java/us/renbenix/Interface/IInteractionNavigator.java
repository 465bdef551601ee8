/*
 * Navigation contract opening a web page, a gallery for a skuId or the main screen, each given a
 * Context and pgid.
 */
package us.renbenix.Interface;

import android.content.Context;
import android.os.Bundle;

public interface IInteractionNavigator {
    public void startWeb(Context context, int pgid, String url, String refer);

    public void startGallery(Context context, int pgid, int skuId, Bundle obverse);

    public void startMain(Context context, int pgid, String tag);
}
