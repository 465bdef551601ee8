/*
 * Applies an effect described by a PGEft to the renderer in a fixed order. It sets the effect
 * command, sends every effect parameter except MaxTextureLength, loads the first texture of the
 * texture package, adjusts that texture by the bundle's orientation, renders with make and then
 * frees the texture slot. Each step after setEffect runs only when setEffect succeeded. A failed
 * parameter or texture load returns false before make is reached. The returned value is the
 * outcome of the last step that ran.
 */
package us.renbenix.edit.sdk.core.strategy.process;

import android.os.Bundle;

import java.io.File;
import java.util.Map;
import java.util.Set;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;
import us.renbenix.edit.sdk.core.model.PGTexture;
import us.renbenix.edit.sdk.core.model.PGTexturePkg;
import us.renbenix.edit.sdk.core.strategy.RendererMethodImpl;
import us.renbenix.edit.sdk.core.utils.SdkLog;

/**
 * The factory returns this strategy for the C360_Selfie_RainDrop and C360_Selfie_Bathroom effect
 * keys.
 */
public class PGRenderMosaicProcessStrategy implements IPGRenderProcessStrategy<PGEft> {

    @Override
    public boolean processImage(RendererMethodImpl rendererMethod, PGEft sample, Bundle bundle) {
        SdkLog.i("33333333","setEffect start:" + sample.gpu_cmd);
        //设置渲染
        boolean result = rendererMethod.setEffect("Effect=" + sample.gpu_cmd);
        SdkLog.i("33333333","setEffect end!");
        if(!result) {

            SdkLog.e("", "Set effect failed, gpu cmd:" + sample.gpu_cmd);

        } else {//设置渲染参数

            SdkLog.i("33333333","setParam start!");

            if(sample.eft_param_map != null && sample.eft_param_map.size() > 0) {

                Map<String, PGParam> paramMap = sample.eft_param_map;

                Set<Map.Entry<String, PGParam>> items = paramMap.entrySet();

                PGParam sampleParam;
                for (Map.Entry<String, PGParam> item : items) {

                    // MaxTextureLength is not sent as an effect parameter because it is read below
                    // as an integer limit for adjustImage.
                    if(item.getKey().equals("MaxTextureLength")) continue;

                    sampleParam = item.getValue();

                    // Each parameter is sent as "key=value" to the effect command stored on the
                    // parameter, so param_key "strength" with val "0.5" becomes "strength=0.5".
                    result = rendererMethod.setEffectParams(sampleParam.eft_gpu_cmd, sampleParam.param_key + "=" + sampleParam.val);

                    if(!result) {
                        SdkLog.e("", "Set effect param failed, gpu cmd:" + sampleParam.eft_gpu_cmd +", param:" + sampleParam.param_key + ", val:"+ sampleParam.val);
                        // Stopping here skips texture loading and make, so a partially configured
                        // effect is never rendered.
                        return result;
                    }

                }
            }

            SdkLog.i("33333333","setParam end!");

            SdkLog.i("33333333","setTexture start!");

            //设置纹理
            boolean hasTexture = false;
            int texIndex = 0;
            if(sample.texture_pkg != null) {

                PGTexturePkg pgTexturePkg = sample.texture_pkg;

                if(pgTexturePkg.items != null && pgTexturePkg.items.size() > 0) {
                    // Only the first texture of the package is used, and its index chooses the
                    // renderer slot.
                    PGTexture sampleTexture = pgTexturePkg.items.get(0);

                    String texturePkgDir = sampleTexture.eft_texture_pkg_dir;

                    String textureItem = sampleTexture.name;

                    // The lowercase copy is used only for the extension test, so "Rain.PNG"
                    // matches; the path keeps the original spelling.
                    String textureItemName = textureItem.toLowerCase();

                    String texturePath = texturePkgDir + File.separator + textureItem;

                    if(textureItemName.endsWith("png")) {

                        // PNG textures go through the support-image loader and JPG textures
                        // through setImageFromPath, both into the texture's own slot.
                        result = rendererMethod.setSupportImageFromPNGPath(sampleTexture.index, texturePath);

                        if(!result) {
                            SdkLog.e("", "Set png texture failed, gpu cmd:" + sample.gpu_cmd +", texture:" + texturePath);
                            return result;
                        }

                        // hasTexture and texIndex are set only after a successful load, so
                        // clearImage at the end touches only a slot that was filled.
                        hasTexture = true;
                        texIndex = sampleTexture.index;

                    } else if(textureItemName.endsWith("jpg")) {

                        result = rendererMethod.setImageFromPath(sampleTexture.index, texturePath);

                        if(!result) {
                            SdkLog.e("", "Set jpg texture failed, gpu cmd:" + sample.gpu_cmd +", texture:" + texturePath);
                            return result;
                        }

                        hasTexture = true;
                        texIndex = sampleTexture.index;

                    } else {

                        // An unsupported format is only logged: hasTexture stays false, but
                        // adjustImage below still runs on the texture's index and make still runs.
                        SdkLog.e("", "Unsupported texture format:" + texturePath);

                    }

                    int maxTextureLength = 0;

                    if(sample.eft_param_map != null) {

                        Map<String, PGParam> paramMap = sample.eft_param_map;

                        PGParam paramItem = paramMap.get("MaxTextureLength");

                        if(paramItem != null) {

                            // With no MaxTextureLength entry the limit stays 0; a non-numeric
                            // value makes Integer.parseInt throw NumberFormatException.
                            maxTextureLength = Integer.parseInt(paramItem.val);

                        }
                    }

                    int orientation = bundle.getInt("orientation", 0);
                    if(orientation != 0) {

                        // The aspect ratio is locked only for quarter turns: 90 % 180 is 90,
                        // giving true, while 180 % 180 is 0, giving false.
                        boolean lockAspectRatio = (orientation % 180 == 0) ? false : true;

                        boolean adjustResult = rendererMethod.adjustImage(sampleTexture.index,
                                lockAspectRatio, orientation, null,
                                false, false, maxTextureLength, true);

                        if(!adjustResult) {
                            SdkLog.e("","Adjust image failed:" + orientation);
                        }

                    } else {
                        // With no orientation the texture is adjusted with rotation 0 and no
                        // aspect-ratio lock, still under the same length limit.
                        boolean adjustResult = rendererMethod.adjustImage(sampleTexture.index,
                                false, 0, null,
                                false, false, maxTextureLength, true);

                        if(!adjustResult) {
                            SdkLog.e("","Adjust image failed:" + orientation);
                        }
                    }
                }
            }

            SdkLog.i("33333333","setTexture end!");

            SdkLog.i("33333333","make start!");
            //执行渲染
            result = rendererMethod.make();
            // A failed make is logged but does not skip the texture cleanup below; false is still
            // returned.
            if(!result) {
                SdkLog.e("", "Make failed, gpu cmd:" + sample.preview_cmd);
            }

            SdkLog.i("33333333","make end!");

            if(hasTexture) {
                // The texture slot is released after rendering so the loaded image does not remain
                // in the renderer.
                rendererMethod.clearImage(texIndex);
            }
        }

        return result;
    }
}
