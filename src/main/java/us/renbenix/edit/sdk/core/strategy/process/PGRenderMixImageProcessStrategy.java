/*
 * Renders an effect that blends an extra image. It sets the effect from preview_cmd, then walks
 * the parameters. A parameter keyed "ImagePath" loads the file named by its value into image slot
 * 8 instead of being sent as an effect parameter. Every other parameter is sent as "key=val" to
 * its gpu command. Slot 8 is cleared after make and when a later parameter fails.
 */
package us.renbenix.edit.sdk.core.strategy.process;

import android.os.Bundle;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;
import us.renbenix.edit.sdk.core.strategy.RendererMethodImpl;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public class PGRenderMixImageProcessStrategy implements IPGRenderProcessStrategy<PGEft> {

    @Override
    public boolean processImage(RendererMethodImpl renderMethod, PGEft eft, Bundle extraData) {
        SdkLog.i("33333333", "setEffect start:" + eft.preview_cmd);
        boolean isSucceed = renderMethod.setEffect("Effect=" + eft.preview_cmd);
        SdkLog.i("33333333", "setEffect end!");

        if (!isSucceed) {
            SdkLog.e("", "Set effect failed, gpu cmd:" + eft.preview_cmd);
            return isSucceed;
        }

        SdkLog.i("33333333", "setParam start!");
        if (eft.eft_param_map != null && eft.eft_param_map.size() > 0) {
            Set<Map.Entry<String, PGParam>> entrys = eft.eft_param_map.entrySet();
            Iterator<Map.Entry<String, PGParam>> it = entrys.iterator();
            Map.Entry<String, PGParam> entry = null;
            PGParam param = null;
            while (it.hasNext()) {
                entry = it.next();
                param = entry.getValue();

                // The comparison is an exact, case-sensitive equals, so "imagepath" would go to
                // setEffectParams instead.
                if (param.param_key.equals("ImagePath")) {
                    // The slot number 8 is fixed and shared with the clearImage calls below, and
                    // the value is used as a file path.
                    isSucceed = renderMethod.setImageFromPath(8, param.val);
                    if (!isSucceed) {
                        SdkLog.e("", "Set mix jpg failed, gpu cmd:" + param.val);
                        // This return skips clearImage(8).
                        return isSucceed;
                    }
                } else {
                    isSucceed = renderMethod.setEffectParams(param.eft_gpu_cmd, param.param_key + "=" + param.val);
                    if (!isSucceed) {
                        SdkLog.e("", "Set effect param failed, gpu cmd:" + param.eft_gpu_cmd + ", param:" + param.param_key + ", val:" + param.val);
                        // The slot is cleared here because an ImagePath entry earlier in the
                        // iteration order may already have filled it.
                        renderMethod.clearImage(8);
                        return isSucceed;
                    }
                }
            }
        }
        SdkLog.i("33333333", "setParam end!");

        SdkLog.i("33333333", "make start!");
        isSucceed = renderMethod.make();
        if (!isSucceed) {
            SdkLog.e("", "Make failed, gpu cmd:" + eft.preview_cmd);
        }
        SdkLog.i("33333333", "make end!");

        // Slot 8 is cleared whether make succeeded or failed, and even when no ImagePath parameter
        // was present.
        renderMethod.clearImage(8);

        return isSucceed;
    }

}
