/*
 * Hands a bitmap to the renderer's portrait-editor setter and returns that setter's result
 * unchanged. The option map is never read.
 */
package us.renbenix.edit.sdk.core.strategy.input;

import android.graphics.Bitmap;

import java.util.Map;

import us.renbenix.androidsdk.PGRendererMethod;

public class PGFaceBitmapInputStrategy implements IPGRenderInputStrategyV2<Bitmap>
{
    @Override
    public boolean setInputImage(PGRendererMethod rendererMethod, Bitmap arg, Map<String, String> transferParams) {
        boolean isSucceed = false;
        isSucceed = rendererMethod.PortraitEditorSetImageByBitmap(arg);
        return isSucceed;
    }
}
