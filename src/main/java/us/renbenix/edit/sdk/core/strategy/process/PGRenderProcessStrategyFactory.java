/*
 * Chooses a render strategy from the request object. A PGEft is matched by eft_pkg_key first
 * (TiltShift_All, TiltShift_Line, WaterMark), then by eft_key, and falls back to the filter
 * strategies. A List gets a batch strategy. Any other type, including null, returns null.
 */
package us.renbenix.edit.sdk.core.strategy.process;

import java.util.List;

import us.renbenix.edit.sdk.core.model.PGEft;

public class PGRenderProcessStrategyFactory {

    public static IPGRenderProcessStrategy create(Object object, boolean isPreview) {

        IPGRenderProcessStrategy processStrategy = null;
        if(object instanceof PGEft) {
            PGEft pgEft = (PGEft) object;
            // Package-key checks come before effect-key checks, so a PGEft with a matching package
            // key never reaches the eft_key branches; each check guards against a null key before
            // equals.
            if(pgEft.eft_pkg_key != null && pgEft.eft_pkg_key.equals("TiltShift_All")) {
                processStrategy = isPreview ? new PGRenderTiltShiftPreviewStrategy() : new PGRenderTiltShiftPreviewStrategy();
            } else if(pgEft.eft_pkg_key != null && pgEft.eft_pkg_key.equals("TiltShift_Line")) {
                processStrategy = isPreview ? new PGRenderTiltShiftLinePreviewStrategy() : new PGRenderTiltShiftLinePreviewStrategy();
            } else if(pgEft.eft_pkg_key != null && pgEft.eft_pkg_key.equals("WaterMark")) {
                processStrategy = new PGRenderWaterMarkProcessStrategy();
            } else if(pgEft.eft_key != null && pgEft.eft_key.equals("C360_Mix_Image")) {
                processStrategy = new PGRenderMixImageProcessStrategy();
            } else if(pgEft.eft_key != null && pgEft.eft_key.equals("CPUSkinSoften")) {
                processStrategy = new PGRenderFaceAutoBeautyProcessStrategy();
            } else if(pgEft.eft_key != null && (pgEft.eft_key.equals("C360_Selfie_RainDrop")||pgEft.eft_key.equals("C360_Selfie_Bathroom"))) {
                processStrategy = new PGRenderMosaicProcessStrategy();
            } else {
                // Any PGEft not matched above gets the generic filter strategy, in its preview or
                // process form.
                processStrategy = isPreview ? new PGRenderFilterPreviewStrategy() : new PGRenderFilterProcessStrategy();
            }
        } else if(object instanceof List) {
            // The list's element type is not checked here; any List gets a batch strategy.
            processStrategy = isPreview ? new PGRenderBatchPreviewStrategy() : new PGRenderBatchProcessStrategy();
        }

        return processStrategy;
    }
}
