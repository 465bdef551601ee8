/*
 * Loads an image file into the renderer, choosing the decoder order from the file extension, then
 * makes at most one adjustImage call based on Bundle options. JPEG-like and unrecognised
 * extensions try the JPEG path loader first and fall back to the PNG loader, while .png files do
 * the reverse. The adjust branches are checked in the order rotation, crop rect, mirror flags, max
 * length. Whichever branch runs supplies the returned result.
 */
package us.renbenix.edit.sdk.core.strategy.input;

import android.os.Bundle;

import java.io.File;

import us.renbenix.androidsdk.PGRect;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public class PGRenderPathInputStrategy implements IPGRenderInputStrategy<String>
{
    /**
     * A null path throws and a path with no existing file returns false. transferParams must be
     * non-null, since it is read without a check.
     */
    @Override
    public boolean setInputImage(PGRendererMethod rendererMethod, String path, Bundle transferParams) {
        boolean isSucceed = false;
        if (path == null) {
            throw new IllegalArgumentException("Image path cannot be NULL!");
        }
        
        File file = new File(path);
        if (!file.exists()) {
            SdkLog.e("", "Image does not exists, path:" + path);
            return isSucceed;
        }
        
        int maxLength = transferParams.getInt("max_length", 0);
        
        // Lowercasing makes the extension test case-insensitive, so PHOTO.JPG takes the JPEG
        // route. The original path is still the one that gets loaded.
        String imagePath = path.toLowerCase();
        if (imagePath.endsWith("jpg") || imagePath.endsWith("jpeg")) {
            isSucceed = trySetJpegImageFromPath(rendererMethod, path, maxLength);
        } else if (imagePath.endsWith("png")) {
            isSucceed = trySetPngImageFromPath(rendererMethod, path, maxLength);
        } else {
            // Unrecognised extensions fall back to the JPEG-first order.
            isSucceed = trySetJpegImageFromPath(rendererMethod, path, maxLength);
        }
        
        if (!isSucceed) {
            return isSucceed;
        }
        
        // Adjustment is attempted only after a successful load, and the adjust result is then
        // returned.
        int orientation = transferParams.getInt("orientation", 0);
        boolean isEnableMirrorFeature = false;
        // Mirroring counts as requested when either key exists, regardless of its boolean value.
        if (transferParams.containsKey("input_mirror_x") || transferParams.containsKey("input_mirror_y")) {
            isEnableMirrorFeature = true;
        }
        boolean isMirrorX = transferParams.getBoolean("input_mirror_x", false);
        boolean isMirrorY = transferParams.getBoolean("input_mirror_y", false);
        
        PGRect pgRect = (PGRect) transferParams.getSerializable("input_adjust_rect");
        // Unlike the bitmap strategy, max_length is passed in every branch here, including the
        // rotation branch.
        if (orientation != 0) {
            boolean isCanvasNeedSwap = false;
            // For example, orientation 90 or 270 sets the swap flag, while 180 leaves it false.
            if (orientation % 180 != 0) {
                isCanvasNeedSwap = true;
            }
            isSucceed = rendererMethod.adjustImage(0, isCanvasNeedSwap, orientation, pgRect, isMirrorX, isMirrorY, maxLength, true);
            if (!isSucceed) {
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
        }else if(maxLength != 0){
            // max_length alone still triggers an adjust, with no rect. When every option is absent
            // or zero, the load result is returned as is.
            isSucceed=rendererMethod.adjustImage(0,false,0,null,isMirrorX,isMirrorY,maxLength,true);
            if(!isSucceed){
                SdkLog.e("", "Adjust image failed:" + orientation);
            }
        }
        

        return isSucceed;
    }
    
    /**
     * Tries the JPEG path loader and then the PNG loader, so a file whose extension does not match
     * its content can still load. Returns true if either loader succeeds.
     */
    private boolean trySetJpegImageFromPath(PGRendererMethod rendererMethod, String path, int maxLongSide) {
        boolean isSucceed = rendererMethod.setImageFromPath(0, path);
        if (!isSucceed) {
            SdkLog.e("", "Set jpg image failed, try to set image by png format:" + path);
            isSucceed = rendererMethod.setSupportImageFromPNGPath(0, path);
            if (!isSucceed) {
                SdkLog.e("", "Set png image failed, path:" + path);
            }
        }
        return isSucceed;
    }
    
    /**
     * Same fallback as the JPEG helper, with PNG tried first.
     */
    private boolean trySetPngImageFromPath(PGRendererMethod rendererMethod, String path, int maxLongSide) {
        boolean isSucceed = rendererMethod.setSupportImageFromPNGPath(0, path);
        if (!isSucceed) {
            SdkLog.e("", "Set png image failed, try to set image by jpg format:" + path);
            isSucceed = rendererMethod.setImageFromPath(0, path);
            if (!isSucceed) {
                SdkLog.e("", "Set jpg image failed, path:" + path);
            }
        }
        return isSucceed;
    }
}
