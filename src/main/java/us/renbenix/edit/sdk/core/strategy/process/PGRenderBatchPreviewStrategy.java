/*
 * Runs a list of effects for preview, after optionally clearing image slots 6, 7 and 8. Each
 * effect gets its strategy from the factory in preview mode. Only the first effect is wrapped in a
 * sticker frame adjust and reset. Results chain as in the base batch strategy.
 */
package us.renbenix.edit.sdk.core.strategy.process;

import android.os.Bundle;

import java.util.List;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.strategy.RendererMethodImpl;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public class PGRenderBatchPreviewStrategy extends PGRenderBatchProcessStrategy {
    @Override
    public boolean processImage(RendererMethodImpl method, List<PGEft> dataList, Bundle parameters) {
        PGRenderProcessStrategyFactory strategyFactory = new PGRenderProcessStrategyFactory();
        boolean processedOnce = false;

        // The default true means slots are cleared unless the caller sets the flag to false.
        boolean needClearFilterTexture = parameters.getBoolean("need_clear_filter_texture",true);
        if(needClearFilterTexture){
            method.clearImage(6);
            method.clearImage(7);
            method.clearImage(8);
        }

        for (int index = 0; index < dataList.size(); index++) {
            PGEft eftValue = dataList.get(index);
            IPGRenderProcessStrategy<PGEft> strategy = strategyFactory.create(eftValue, true);
            SdkLog.i("", "Process effect:" + eftValue.gpu_cmd);

            if(index == 0){
                // The adjust and reset pair surrounds only the first effect's processing. The
                // reset runs even when that effect fails.
                method.stickerPreviewFrameAdjust(0, 90, false, true);
            }
            boolean isSucceed = strategy.processImage(method, eftValue, parameters);
            if(index == 0){
                method.stickerPreviewFrameReset(0);
            }
            if (isSucceed) {
                processedOnce = true;
                // No copy-back follows the last effect, so its result stays as the final output.
                if (index < dataList.size() - 1) {
                    method.setResultImageToInput(0);
                }
            }
        }

        return processedOnce;
    }
}
