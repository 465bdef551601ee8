/*
 * Draws the renderer's result on screen inside the given Rect, with a mirror setting, and returns
 * the Rect.
 */
package us.renbenix.edit.sdk.core.strategy.output;

import android.graphics.Rect;
import android.os.Bundle;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public class PGRenderScreenOutputStrategy implements IPGRenderOutputStrategy<Rect, Rect> {
    @Override
    public Rect getOutputImage(PGRendererMethod method, Rect output, Bundle parameters) {

        // A missing "mirror" key reads as 0, and a null Bundle throws here.
        int mirror = parameters.getInt("mirror");

        // The mirror value is read and passed on to the screen output
        boolean isSucceed = method.getMakedImage2Screen(
                mirror,
                output.left,
                output.top,
                output.right - output.left,
                output.bottom - output.top);

        if (!isSucceed) {
            SdkLog.e("", "Get made image to screen failed!");
        }

        return output;
    }
}
