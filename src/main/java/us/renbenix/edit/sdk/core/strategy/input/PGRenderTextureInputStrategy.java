/*
 * Binds a GL texture into the renderer using the texture_id, preview_width and preview_height
 * Bundle keys, then optionally adjusts it. Orientation is fixed at 0 in this strategy, so only
 * max_length or a crop rect can lead to an adjustImage call, and CPU rotation is always passed as
 * false. Each phase's duration is logged.
 */
package us.renbenix.edit.sdk.core.strategy.input;

import android.graphics.SurfaceTexture;
import android.os.Bundle;

import us.renbenix.androidsdk.PGRect;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public class PGRenderTextureInputStrategy implements IPGRenderInputStrategy<SurfaceTexture>
{
    /**
     * transferParams must be non-null. A missing int key defaults to 0 through Bundle.getInt, so
     * an absent texture_id binds texture 0.
     */
    @Override
    public boolean setInputImage(PGRendererMethod rendererMethod, SurfaceTexture arg, Bundle transferParams) {
        long startTime = System.currentTimeMillis();
        boolean isSucceed = false;
        long endTime = System.currentTimeMillis();
        SdkLog.i("22222222", "Set clean color time:" + (endTime - startTime));
        
        startTime = System.currentTimeMillis();
        int textureId = transferParams.getInt("texture_id");
        int printeviewWidth = transferParams.getInt("preview_width");
        int previewHeight = transferParams.getInt("preview_height");
        endTime = System.currentTimeMillis();
        SdkLog.i("22222222", "Get width height time:" + (endTime - startTime) + "/" + printeviewWidth + "/" + previewHeight);
        startTime = System.currentTimeMillis();
        isSucceed = rendererMethod.setImageFromTexture(0, textureId, printeviewWidth, previewHeight, false);
        endTime = System.currentTimeMillis();
        SdkLog.i("22222222", "Set Image time:" + (endTime - startTime));
        if (!isSucceed) {
            SdkLog.e("", "Set image from texture failed:" + textureId);
            return isSucceed;
        }
        startTime = System.currentTimeMillis();
        int orientation = 0;
        int orientation1 = 0;
        int maxLength = transferParams.getInt("max_length", 0);
        PGRect pgRect = (PGRect) transferParams.getSerializable("input_adjust_rect");
        if (orientation != 0) {
            boolean isCanvasNeedSwap = false;
            if (orientation1 % 180 != 0) {
                isCanvasNeedSwap = true;
            }
            isSucceed = rendererMethod.adjustImage(0, isCanvasNeedSwap, orientation, pgRect, false, false, 0, false);
            if (!isSucceed) {
                SdkLog.e("", "Adjust image failed:" + orientation);
            }
        } else if (maxLength !=0) {
            // max_length takes priority over a rect alone, and any rect still travels in the same
            // call.
            isSucceed = rendererMethod.adjustImage(0, false, 0, pgRect, false, false, maxLength, false);
            if (!isSucceed ) {
                SdkLog.e("", "Adjust image failed:" + orientation);
            }
        } else if (pgRect != null){
            isSucceed = rendererMethod.adjustImage(0, false, 0, pgRect,false, false, maxLength, false);
            if (!isSucceed ) {
                SdkLog.e("", "Adjust image failed:" + orientation);
            }
        } 
        endTime = System.currentTimeMillis();
        SdkLog.i("22222222", "Adjust Image time:" + (endTime - startTime));
        
        // A failed bind returned above, so this failure log fires for a failed adjust. When no
        // adjust runs, the bind result is returned.
        if (!isSucceed) {
            SdkLog.e("", "Set image from texture failed:" + textureId);
        }
        return isSucceed;
    }
    
}
