/*
 * Picks the Bundle-based input strategy from the runtime type of the source object: Bitmap, String
 * path, byte array or SurfaceTexture. Any other type throws UnsupportDataFormatException, and so
 * does null, because instanceof is false for it. Each call returns a new instance, and none of
 * these strategies hold fields.
 */
package us.renbenix.edit.sdk.core.strategy.input;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;

import us.renbenix.edit.sdk.core.exception.UnsupportDataFormatException;

public class PGRenderInputStrategyFactory
{
    public static IPGRenderInputStrategy create(Object arg) throws UnsupportDataFormatException {
        IPGRenderInputStrategy strategy = null;
        if (arg instanceof Bitmap) {
            strategy = new PGRenderBitmapInputStrategy();
        } else if (arg instanceof String) {
            strategy = new PGRenderPathInputStrategy();
        } else if (arg instanceof byte[]) {
            strategy = new PGRenderByteArrayInputStrategy();
        } else if (arg instanceof SurfaceTexture) {
            strategy = new PGRenderTextureInputStrategy();
        } else {
            throw new UnsupportDataFormatException("Unsupported data format!");
        }
        
        return strategy;
    }
}
