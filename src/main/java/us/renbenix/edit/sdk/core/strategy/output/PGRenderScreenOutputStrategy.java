package us.renbenix.edit.sdk.core.strategy.output;

import android.graphics.Rect;
import android.os.Bundle;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public class PGRenderScreenOutputStrategy implements IPGRenderOutputStrategy<Rect, Rect> {
    @Override
    public Rect getOutputImage(PGRendererMethod method, Rect output, Bundle parameters) {

        parameters.getInt("mirror");

        // The mirror value is read but the screen output is always drawn unmirrored
        boolean isSucceed = method.getMakedImage2Screen(
                0,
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
