/*
 * Draws the result on screen inside a Rect, then also returns the result as a new Bitmap.
 */
package us.renbenix.edit.sdk.core.strategy.output;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;

import us.renbenix.androidsdk.PGColorBuffer;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public class PGRenderScreenAndBitmapOutputStrategy implements IPGRenderOutputStrategy<Object, Object> {
    @Override
    public Object getOutputImage(PGRendererMethod method, Object output, Bundle parameters) {
        // Precondition: output is an Object[] whose first element is a Rect, and parameters is not
        // null.
        Object[] array = (Object[])output;

        Rect displayRect = (Rect)array[0];

        int mirror = parameters.getInt("mirror");

        // Converts the Rect edges to x, y, width and height; for example, left 10 and right 110
        // give width 100.
        boolean isSucceed = method.getMakedImage2Screen(
                mirror,
                displayRect.left,
                displayRect.top,
                displayRect.right - displayRect.left,
                displayRect.bottom - displayRect.top);

        if (!isSucceed) {
            SdkLog.e("", "Get made image to screen failed!");
        }

        // Unlike the other screen strategies, this returns the Bitmap, or null when the buffer is
        // null, rather than the output given.
        Object ret = null;

        PGColorBuffer pgColorBuffer = method.getMakedImage2Buffer();
        if(pgColorBuffer == null){
            SdkLog.e("","pgColorBuffer is null");
        }else{
            ret = Bitmap.createBitmap(pgColorBuffer.getColorBuffer(),pgColorBuffer.getImageWidth(),pgColorBuffer.getImageHeight(), Bitmap.Config.ARGB_8888);
        }

        return ret;
    }

}
