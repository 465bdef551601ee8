/*
 * Passes the preview byte buffer with its width and height to readEGLImage2NV12, then draws the
 * result on screen inside a Rect. On success it returns the same buffer array; otherwise it
 * returns null.
 */
package us.renbenix.edit.sdk.core.strategy.output;

import android.graphics.Rect;
import android.os.Bundle;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public class PGRenderScreenAndPixelOutputStrategy implements IPGRenderOutputStrategy<Object, Object> {
    @Override
    public Object getOutputImage(PGRendererMethod method, Object output, Bundle parameters) {
        // Missing size keys read as 0 through Bundle.getInt.
        int width = parameters.getInt("preview_width" );
        int height = parameters.getInt("preview_height" );

        byte[] pixelBuffer = parameters.getByteArray("preview_buffer");
        method.readEGLImage2NV12(width,height,pixelBuffer,true);

        // Here output is a bare Rect, not the array the factory's instanceof checks look for.
        Rect displayRect = (Rect)output;

        int mirror = parameters.getInt("mirror");

        // Draw to the screen using the requested mirror value
        boolean isSucceed = method.getMakedImage2Screen(
                mirror,
                displayRect.left,
                displayRect.top,
                displayRect.right - displayRect.left,
                displayRect.bottom - displayRect.top);

        if (!isSucceed) {
            SdkLog.e("", "Get made image to screen failed!");
            // A failed screen draw makes the whole result null, even after the pixel read.
            pixelBuffer = null;
        }
        return pixelBuffer;
    }
}
