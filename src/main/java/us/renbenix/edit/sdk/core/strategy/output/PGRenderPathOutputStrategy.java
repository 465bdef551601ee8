/*
 * Saves the renderer's result as a JPEG at the given path with quality 95, and returns the path.
 */
package us.renbenix.edit.sdk.core.strategy.output;

import android.os.Bundle;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public class PGRenderPathOutputStrategy implements IPGRenderOutputStrategy<String, String> {
    @Override
    public String getOutputImage(PGRendererMethod method, String output, Bundle parameters) {

        // A failed save is only logged, so the returned path may not exist.
        boolean isSucceed = method.getMakedImage2JpegFile(output, 95);
        if (!isSucceed) {
            SdkLog.e("", "Get made image to jpeg file failed:" + output);
        }

        return output;
    }
}
