/*
 * Builds a new ARGB_8888 Bitmap from the renderer's result colour buffer and returns it in place
 * of the given Bitmap. If the buffer is null, the given Bitmap is returned as it was.
 */
package us.renbenix.edit.sdk.core.strategy.output;

import android.graphics.Bitmap;
import android.os.Bundle;

import us.renbenix.androidsdk.PGColorBuffer;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public class PGRenderBitmapOutpuStrategy implements IPGRenderOutputStrategy<Bitmap, Bitmap>{
    @Override
    public Bitmap getOutputImage(PGRendererMethod method, Bitmap output, Bundle parameters) {
        PGColorBuffer pgColorBuffer = method.getMakedImage2Buffer();
        if(pgColorBuffer == null){
            SdkLog.e("", "pgColorBuffer is null");
        }else{
            // Width and height come from the buffer, so the size of the given Bitmap plays no
            // part.
            Bitmap bitmap = Bitmap.createBitmap(
                    pgColorBuffer.getColorBuffer(),
                    pgColorBuffer.getImageWidth(),
                    pgColorBuffer.getImageHeight(),
                    Bitmap.Config.ARGB_8888);

            output =  bitmap;
        }
        return output;
    }
}
