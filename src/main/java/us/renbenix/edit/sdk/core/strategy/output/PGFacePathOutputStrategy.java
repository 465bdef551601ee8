/*
 * Writes the portrait editor's image to the file path given as output and returns that path. The
 * quality comes from "out_put_quality" and otherwise stays 95. A failed write is only logged. If
 * "isDestroy" is true, the editor is cleaned after the write.
 */
package us.renbenix.edit.sdk.core.strategy.output;

import java.util.Map;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public class PGFacePathOutputStrategy implements IPGRenderOutputStrategyV2<String> {
    @Override
    public String getOutputImage(PGRendererMethod method, String output, Map<String, String> parameters) {
        int quality = 95;
        if (parameters != null) {
            try {
                // A missing key gives parseInt(null), which throws NumberFormatException, so
                // quality stays 95.
                quality = Integer.parseInt(parameters.get("out_put_quality"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        boolean isSucceed = method.PortraitEditorGetImageToPath(output, quality);
        if (!isSucceed) {
            SdkLog.e("", "Portrait editor get image to path failed, path:" + output);
        }
        if (parameters != null) {
            boolean isDestroy = Boolean.parseBoolean(parameters.get("isDestroy"));
            if (isDestroy) {
                method.PortraitEditorClean();
            }
        }
        return output;
    }
}
