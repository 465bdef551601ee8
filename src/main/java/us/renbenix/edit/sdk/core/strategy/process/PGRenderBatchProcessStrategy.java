/*
 * Runs a list of effects in order, with one factory-made strategy per effect. Each successful
 * effect's result becomes the next effect's input. The return value is true if at least one effect
 * succeeded, and false for an empty list.
 */
package us.renbenix.edit.sdk.core.strategy.process;

import android.os.Bundle;

import java.util.List;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.strategy.RendererMethodImpl;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public class PGRenderBatchProcessStrategy implements IPGRenderProcessStrategy<List<PGEft>> {

    @Override
    public boolean processImage(RendererMethodImpl method, List<PGEft> dataList, Bundle parameters) {
        PGRenderProcessStrategyFactory strategyFactory = new PGRenderProcessStrategyFactory();
        boolean processedOnce = false;

        for (int index = 0; index < dataList.size(); index++) {
            PGEft eftValue = dataList.get(index);
            IPGRenderProcessStrategy<PGEft> strategy = strategyFactory.create(eftValue, false);
            SdkLog.i("", "Process effect:" + eftValue.gpu_cmd);
            boolean isSucceed = strategy.processImage(method, eftValue, parameters);
            // A failed effect does no copy-back, so the next effect works on the last successful
            // input.
            if (isSucceed) {
                processedOnce = true;
                // For example, with 3 effects that all succeed, copy-back happens after index 0
                // and index 1 only.
                if (index < dataList.size() - 1) {
                    method.setResultImageToInput(0);
                }
            }
        }

        return processedOnce;
    }
}
