/*
 * Loads raw bytes into the renderer in one of two forms, chosen by the image_format key. The
 * input_format_file_path form is decoded with setImageFromJPEG. The input_format_bytes_yuv420sp
 * form is a preview frame sized by preview_width and preview_height. Afterwards at most one
 * adjustImage call is made, for a rotation or a crop rect. CPU rotation is enabled only for the
 * JPEG form, and YUV frames always have their orientation forced to 0. Each phase's duration is
 * logged.
 */
package us.renbenix.edit.sdk.core.strategy.input;

import android.os.Bundle;

import us.renbenix.androidsdk.PGRect;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public class PGRenderByteArrayInputStrategy implements IPGRenderInputStrategy<byte[]>
{
    /**
     * A null array throws. transferParams must be non-null and must carry image_format, since
     * getString returns null for a missing key and format.equals would then throw.
     */
    @Override
    public boolean setInputImage(PGRendererMethod rendererMethod, byte[] arg, Bundle transferParams) {
        long startTime = System.currentTimeMillis();
        boolean isSucceed = false;
        if (arg == null) {
            throw new IllegalArgumentException("Data cannot be NULL!");
        }
        
        // Buffers under 1024 bytes are rejected before any Bundle read or renderer call; for
        // example, 1023 bytes returns false.
        if (arg.length < 1024) {
            SdkLog.e("", "Invalid data length:" + arg.length);
            return isSucceed;
        }

        long endTime = System.currentTimeMillis();
        SdkLog.i("22222222", "Pre check time:" + (endTime - startTime));
        
        startTime = System.currentTimeMillis();
        String format = transferParams.getString("image_format");
        endTime = System.currentTimeMillis();
        SdkLog.i("22222222", "Get image format time:" + (endTime - startTime));
        boolean isEnableCpuRotate = false;
        int maxLength = transferParams.getInt("max_length", 0);

        startTime = System.currentTimeMillis();
        if (format.equals("input_format_file_path")) {
            isEnableCpuRotate = true;
            // A nonzero max_length goes to the setImageFromJPEG overload that takes it, while 0
            // uses the plain overload.
            if (maxLength != 0) {
                isSucceed = rendererMethod.setImageFromJPEG(0, arg, maxLength);
            } else {
                isSucceed = rendererMethod.setImageFromJPEG(0, arg);
            }
            if (!isSucceed) {
                SdkLog.e("", "Set image from jpeg failed:" + arg.length);
            }
        } else if (format.equals("input_format_bytes_yuv420sp")) {
            endTime = System.currentTimeMillis();
            SdkLog.i("22222222", "Set clean color time:" + (endTime - startTime));
            startTime = System.currentTimeMillis();
            // Bundle.getInt returns 0 when a preview dimension is missing, so a 0 reaches the
            // renderer unchanged.
            int printeviewWidth = transferParams.getInt("preview_width");
            int previewHeight = transferParams.getInt("preview_height");
            endTime = System.currentTimeMillis();
            SdkLog.i("22222222", "Get width height time:" + (endTime - startTime) + "/" + arg.length + "/" +printeviewWidth + "/" + previewHeight);

            startTime = System.currentTimeMillis();
            isSucceed = rendererMethod.setImageFromYUV420SP(0, arg, printeviewWidth, previewHeight);
            endTime = System.currentTimeMillis();
            SdkLog.i("22222222", "Set Image time:" + (endTime - startTime));
            startTime = System.currentTimeMillis();
            if (!isSucceed) {
                SdkLog.e("", "Set image from yuv420sp failed:" + arg.length);
            }
        } else {
            // Unknown formats return false immediately and skip adjustment entirely.
            SdkLog.e("", "Unknown image format:" + arg.length);
            return isSucceed;
        }
        endTime = System.currentTimeMillis();
        SdkLog.i("22222222", "Post time:" + (endTime - startTime));
        if (!isSucceed) {
            return isSucceed;
        }
        startTime = System.currentTimeMillis();
        int orientation = transferParams.getInt("orientation", 0);
        // Preview frames are treated as unrotated, so for them only a crop rect can trigger an
        // adjust.
        if (format.equals("input_format_bytes_yuv420sp")) {
            orientation = 0; //previewdata is 0 degree
        }
        
        PGRect pgRect = (PGRect) transferParams.getSerializable("input_adjust_rect");
        // The rotation branch passes max length 0, and the rect branch passes max_length. If
        // neither a rotation nor a rect applies, the load result is returned unchanged.
        if (orientation != 0) {
            boolean isCanvasNeedSwap = false;
            // For example, orientation 90 or 270 sets the swap flag, while 180 does not.
            if (orientation % 180 != 0) {
                isCanvasNeedSwap = true;
            }
            isSucceed = rendererMethod.adjustImage(0, isCanvasNeedSwap, orientation, pgRect, false, false, 0, isEnableCpuRotate);
            if (!isSucceed) {
                SdkLog.e("", "Adjust image failed:" + orientation);
            }
        } else if (pgRect != null){
            isSucceed = rendererMethod.adjustImage(0, false, 0, pgRect, false, false, maxLength, isEnableCpuRotate);
            if (!isSucceed ) {
                SdkLog.e("", "Adjust image failed:" + orientation);
            }
        } 
        endTime = System.currentTimeMillis();
        SdkLog.i("22222222", "Adjust image time:" + (endTime - startTime));
        
        return isSucceed;
    }
}
