/*
 * Loads a bitmap into the renderer by copying its pixels into an ARGB int array. It then
 * optionally makes one adjustImage call, driven by the Bundle keys orientation, max_length,
 * input_adjust_rect and the two mirror flags. Only the first matching case runs, checked in the
 * order rotation, max length, crop rect, mirror. The result of that call replaces the load result
 * as the returned value.
 */
package us.renbenix.edit.sdk.core.strategy.input;

import android.graphics.Bitmap;
import android.os.Bundle;

import us.renbenix.androidsdk.PGRect;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public class PGRenderBitmapInputStrategy implements IPGRenderInputStrategy<Bitmap>
{
    /**
     * A null bitmap throws. A recycled bitmap returns false before any renderer call, since its
     * pixels can no longer be read.
     */
    @Override
    public boolean setInputImage(PGRendererMethod rendererMethod, Bitmap arg, Bundle transferParams) {
        boolean isSucceed = false;
        if (arg == null) {
            throw new IllegalArgumentException("Bitmap cannot be NULL!");
        }
        
        if (arg.isRecycled()) {
            SdkLog.w("", "Bitmap already recycled!");
            return isSucceed;
        }
        // The width and height passed alongside tell the renderer how to interpret the flat array.
        int[] argbArray = getARGBArray(arg);
        isSucceed = rendererMethod.setImageFromARGB(0, argbArray, arg.getWidth(), arg.getHeight());
        SdkLog.w("", "Render size:" + argbArray.length +"/" + arg.getWidth() + "/" + arg.getHeight());
        if (!isSucceed) {
            SdkLog.e("", "Set argb image failed, image:" + arg.getWidth() +", " + arg.getHeight());
            return isSucceed;
        }

        // Adjustment is attempted only after a successful load, and whichever adjust branch
        // runs decides the return value. With a null Bundle the load result is returned as is.
        if (transferParams != null) {
            int orientation = transferParams.getInt("orientation", 0);
            int maxLength = transferParams.getInt("max_length", 0);
            
            boolean isEnableMirrorFeature = false;
            // Mirroring counts as requested when either key is present, even if its value is
            // false, so a mirror-only request still reaches the renderer.
            if (transferParams.containsKey("input_mirror_x") || transferParams.containsKey("input_mirror_y")) {
                isEnableMirrorFeature = true;
            }
            boolean isMirrorX = transferParams.getBoolean("input_mirror_x", false);
            boolean isMirrorY = transferParams.getBoolean("input_mirror_y", false);
            
            PGRect pgRect = (PGRect) transferParams.getSerializable("input_adjust_rect");
            // Rotation takes priority over every other option, and this branch passes max length
            // 0. A max_length given together with a rotation therefore has no effect.
            if (orientation != 0) {
                boolean isCanvasNeedSwap = false;
                // For example, orientation 90 or 270 sets the swap flag, while 180 leaves it
                // false.
                if (orientation % 180 != 0) {
                    isCanvasNeedSwap = true;
                }
                isSucceed = rendererMethod.adjustImage(0, isCanvasNeedSwap, orientation, pgRect, isMirrorX, isMirrorY, 0, true);
                if (!isSucceed) {
                    SdkLog.e("", "Adjust image failed:" + orientation);
                }
            } else if (maxLength != 0) {
                // With no rotation, max_length is passed through together with any crop rect and
                // mirror flags in the same call.
                isSucceed = rendererMethod.adjustImage(0, false, 0, pgRect, isMirrorX, isMirrorY, maxLength, true);
                if (!isSucceed ) {
                    SdkLog.e("", "Adjust image failed:" + orientation);
                }
            } else if (pgRect != null){
                isSucceed = rendererMethod.adjustImage(0, false, 0, pgRect, isMirrorX, isMirrorY, maxLength, true);
                if (!isSucceed ) {
                    SdkLog.e("", "Adjust image failed:" + orientation);
                }
            } else if (isEnableMirrorFeature) {
                isSucceed = rendererMethod.adjustImage(0, false, 0, null, isMirrorX, isMirrorY, maxLength, true);
                if (!isSucceed ) {
                    SdkLog.e("", "Adjust image failed:" + orientation);
                }
            }
        }
        return isSucceed;
    }
    
    /**
     * Copies the whole bitmap row by row with a stride equal to its width into width*height ints.
     * For example, a 4000x3000 bitmap allocates 12,000,000 ints, about 48 MB.
     */
    private int[] getARGBArray(Bitmap arg) {
        int width = arg.getWidth();
        int height = arg.getHeight();
        int [] pixelsArray = new int[width * height];
        arg.getPixels(pixelsArray, 0, width, 0, 0, width, height);
        return pixelsArray;
    }

}
