/*
 * Copies the portrait editor's image into the caller's Bitmap and returns that same Bitmap. A
 * failed copy is only logged, so the caller gets its Bitmap back unchanged rather than an error.
 * When the "isDestroy" parameter parses as true, the editor is cleaned after the copy.
 */
package us.renbenix.edit.sdk.core.strategy.output;

import android.graphics.Bitmap;

import java.util.Map;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public class PGFaceBitmapOutputStrategy implements IPGRenderOutputStrategyV2<Bitmap> {
    @Override
    public Bitmap getOutputImage(PGRendererMethod method, Bitmap output, Map<String, String> parameters) {
        boolean isSucceed = method.PortraitEditorGetImageToBitmap(output);
        if (!isSucceed) {
            SdkLog.w("", "PortraitEditorGetImageToBitmap failed!");
        }

        if (parameters != null) {
            // A missing key or any text other than "true" (case ignored) parses as false.
            boolean isDestroy = Boolean.parseBoolean(parameters.get("isDestroy"));
            if (isDestroy) {
                method.PortraitEditorClean();
            }
        }
        return output;
    }
}
