/*
 * Picks an output strategy from the runtime type of the output object and from the parameters.
 * Callers need the matching object shape for each case.
 */
package us.renbenix.edit.sdk.core.strategy.output;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;

import us.renbenix.edit.sdk.core.exception.UnsupportDataFormatException;

public class PGRenderOutputStrategyFactory {
    public static IPGRenderOutputStrategy create(Object outputData, Bundle parameters) throws UnsupportDataFormatException {
        IPGRenderOutputStrategy strategy;
        // The key's presence alone chooses pixel read-back, even when its value is false, and it
        // wins over any outputData type.
        if(parameters != null && parameters.containsKey("need_read_pixel") ){
            strategy = new PGRenderScreenAndPixelOutputStrategy();
        }else{
            // Order matters only for clarity: the types checked are disjoint, and null falls
            // through to the exception.
            if (outputData instanceof Object[]) {
                strategy = new PGRenderScreenAndBitmapOutputStrategy();
            } else if (outputData instanceof Rect) {
                strategy = new PGRenderScreenOutputStrategy();
            } else if (outputData instanceof String) {
                strategy = new PGRenderPathOutputStrategy();
            }else if(outputData instanceof Bitmap){
                strategy = new PGRenderBitmapOutpuStrategy();
            }else {
                throw new UnsupportDataFormatException("Unsupported data format!");
            }
        }
        return strategy;
    }
}
