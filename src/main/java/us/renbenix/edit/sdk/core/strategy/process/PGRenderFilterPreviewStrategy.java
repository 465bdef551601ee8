/*
 * Sets up a filter for preview and renders it in this order: the effect from preview_cmd, each
 * parameter, the texture images into numbered slots with optional rotation, and finally make. Any
 * failure in setEffect, a parameter, or a png/jpg texture load returns false at once and skips the
 * later steps. Textures load only when extraData's "need_clear_filter_texture" flag is true or
 * absent. The loaded slots are not cleared here with clearImage.
 */
package us.renbenix.edit.sdk.core.strategy.process;

import android.os.Bundle;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;
import us.renbenix.edit.sdk.core.model.PGTexture;
import us.renbenix.edit.sdk.core.model.PGTexturePkg;
import us.renbenix.edit.sdk.core.strategy.RendererMethodImpl;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public class PGRenderFilterPreviewStrategy implements IPGRenderProcessStrategy<PGEft> {

    @Override
    public boolean processImage(RendererMethodImpl renderMethod, PGEft eft, Bundle extraData) {

        SdkLog.i("33333333", "setEffect start:" + eft.preview_cmd);
        // This uses preview_cmd, prefixed with "Effect=", rather than gpu_cmd.
        boolean isSucceed = renderMethod.setEffect("Effect=" + eft.preview_cmd);
        SdkLog.i("33333333", "setEffect end!");

        if (!isSucceed) {
            SdkLog.e("", "Set effect failed, gpu cmd:" + eft.preview_cmd);
            return isSucceed;
        }

        SdkLog.i("33333333", "setParam start!");
        // Each parameter goes to its own eft_gpu_cmd as "key=val", in the map's iteration order.
        // The first failure aborts before textures and make.
        if (eft.eft_param_map != null && eft.eft_param_map.size() > 0) {
            Set<Map.Entry<String, PGParam>> entrys = eft.eft_param_map.entrySet();
            Iterator<Map.Entry<String, PGParam>> it = entrys.iterator();
            Map.Entry<String, PGParam> entry = null;
            PGParam param = null;
            while (it.hasNext()) {
                entry = it.next();
                param = entry.getValue();
                isSucceed = renderMethod.setEffectParams(param.eft_gpu_cmd, param.param_key + "=" + param.val);
                if (!isSucceed) {

                    SdkLog.e("", "Set effect param failed, gpu cmd:" + param.eft_gpu_cmd + ", param:" + param.param_key + ", val:" + param.val);
                    return isSucceed;
                }
            }
        }
        SdkLog.i("33333333", "setParam end!");

        SdkLog.i("33333333", "setTexture start!");
        // extraData must be non-null. The flag defaults to true when absent, so only an explicit
        // false skips texture loading.
        boolean needResetTexture = extraData.getBoolean("need_clear_filter_texture", true);
        if (needResetTexture && eft.texture_pkg != null) {
            PGTexturePkg texturePkg = eft.texture_pkg;
            if (texturePkg.items != null && texturePkg.items.size() > 0) {
                String texturePath = null;
                for (PGTexture texture : texturePkg.items) {
                    // The name is lowercased for the extension test, so "A.PNG" matches png.
                    // "x.jpeg" matches neither png nor jpg, so it is only logged, and the loop
                    // continues.
                    String textureName = texture.name.toLowerCase();
                    texturePath = texture.eft_texture_pkg_dir + File.separator + texture.name;
                    if (textureName.endsWith("png")) {
                        isSucceed = renderMethod.setSupportImageFromPNGPath(texture.index, texturePath);
                        if (!isSucceed) {
                            SdkLog.e("", "Set png texture failed, gpu cmd:" + eft.gpu_cmd + ", texture:" + texturePath);
                            return isSucceed;
                        }
                    } else if (textureName.endsWith("jpg")) {
                        isSucceed = renderMethod.setImageFromPath(texture.index, texturePath);
                        if (!isSucceed) {
                            SdkLog.e("", "Set jpg texture failed, gpu cmd:" + eft.gpu_cmd + ", texture:" + texturePath);
                            return isSucceed;
                        }
                    } else {
                        SdkLog.e("", "Unsupported texture format:" + texturePath);
                    }

                    if (texture.enableRotation) {
                        // Integer.MAX_VALUE means no orientation was supplied, and the adjustment
                        // is skipped. Orientation 0 still calls adjustImage here. Example: 90 %
                        // 180 = 90 gives rotate90or270 true, while 180 gives false.
                        int orientation = extraData.getInt("orientation", Integer.MAX_VALUE);
                        boolean mirrorX = extraData.getBoolean("input_mirror_x", false);
                        if (Integer.MAX_VALUE != orientation) {
                            boolean rotate90or270 = ((orientation % 180) != 0);
                            // A failed adjustment is only logged and does not stop rendering.
                            if (!renderMethod.adjustImage(texture.index, rotate90or270, orientation, null, mirrorX, false, 0, false)) {
                                SdkLog.e("", "Adjust image failed:" + orientation);
                            }
                        }
                    }
                }
            }
        }
        SdkLog.i("33333333", "setTexture end!");

        SdkLog.i("33333333", "make start!");
        // make runs after the effect, parameters and textures are all set, and its result is what
        // this method returns.
        isSucceed = renderMethod.make();
        if (!isSucceed) {
            SdkLog.e("", "Make failed, gpu cmd:" + eft.preview_cmd);
        }
        SdkLog.i("33333333", "make end!");

        return isSucceed;
    }
}
