/*
 * Applies a filter for final processing with gpu_cmd: it sets the effect, pushes each parameter as
 * "key=val", and always loads the texture images. It records the slot index of each image that
 * loads successfully. After make, those slots are cleared through clearImages. If a texture load
 * fails, the slots loaded so far are cleared before the method returns false. The rotation rule is
 * the one difference from the preview strategy: orientation 0 means no adjustment.
 */
package us.renbenix.edit.sdk.core.strategy.process;

import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;
import us.renbenix.edit.sdk.core.model.PGTexture;
import us.renbenix.edit.sdk.core.model.PGTexturePkg;
import us.renbenix.edit.sdk.core.strategy.RendererMethodImpl;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public class PGRenderFilterProcessStrategy implements IPGRenderProcessStrategy<PGEft> {

    @Override
    public boolean processImage(RendererMethodImpl renderMethod, PGEft eft, Bundle extraData) {
        SdkLog.i("33333333", "setEffect start:" + eft.gpu_cmd);
        // The effect comes from gpu_cmd here, not preview_cmd.
        boolean isSucceed = renderMethod.setEffect("Effect=" + eft.gpu_cmd);
        SdkLog.i("33333333", "setEffect end!");

        if (!isSucceed) {
            SdkLog.e("", "Set effect failed, gpu cmd:" + eft.gpu_cmd);
            return isSucceed;
        }

        SdkLog.i("33333333", "setParam start!");
        // The first parameter that fails returns false before any texture is loaded, so nothing
        // needs clearing at that point.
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
        // index only mirrors the last recorded slot. needClearImage becomes true once any png or
        // jpg load succeeds, which keeps it in step with whether loadedIndexes is non-empty.
        int index = 0;
        boolean needClearImage = false;
        List<Integer> loadedIndexes = new ArrayList<Integer>();

        if (eft.texture_pkg != null) {
            PGTexturePkg texturePkg = eft.texture_pkg;
            if (texturePkg.items != null && texturePkg.items.size() > 0) {
                String texturePath;
                for (PGTexture texture : texturePkg.items) {
                    String textureName = texture.name.toLowerCase();
                    texturePath = texture.eft_texture_pkg_dir + File.separator + texture.name;
                    if (textureName.endsWith("png")) {
                        isSucceed = renderMethod.setSupportImageFromPNGPath(texture.index, texturePath);
                        if (!isSucceed) {
                            SdkLog.e("", "Set png texture failed, gpu cmd:" + eft.gpu_cmd + ", texture:" + texturePath);
                            // The failing slot was never added to loadedIndexes, so only the
                            // earlier successful loads are cleared.
                            clearImages(renderMethod, loadedIndexes);
                            return isSucceed;
                        }
                        index = texture.index;
                        loadedIndexes.add(index);
                        needClearImage = true;
                    } else if (textureName.endsWith("jpg")) {
                        isSucceed = renderMethod.setImageFromPath(texture.index, texturePath);
                        if (!isSucceed) {
                            SdkLog.e("", "Set jpg texture failed, gpu cmd:" + eft.gpu_cmd + ", texture:" + texturePath);
                            clearImages(renderMethod, loadedIndexes);
                            return isSucceed;
                        }
                        index = texture.index;
                        loadedIndexes.add(index);
                        needClearImage = true;
                    } else {
                        SdkLog.e("", "Unsupported texture format:" + texturePath);
                    }

                    if (texture.enableRotation) {
                        // This defaults to 0 and skips the adjustment at 0. Example: 270 gives 270
                        // % 180 = 90, so rotate90or270 is true. Mirroring is fixed to false, and
                        // the last argument is true, unlike the preview strategy.
                        int orientation = extraData.getInt("orientation", 0);
                        if (orientation != 0 ) {
                        	boolean rotate90or270 = ((orientation % 180) != 0);
                            if (!renderMethod.adjustImage(texture.index, rotate90or270, orientation, null, false, false, 0, true)) {
                                SdkLog.e("", "Adjust image failed:" + orientation);
                            }
                        }
                    }
                }
            }
        }
        SdkLog.i("33333333", "setTexture end!");

        SdkLog.i("33333333", "make start!");
        isSucceed = renderMethod.make();
        if (!isSucceed) {
            SdkLog.e("", "Make failed, gpu cmd:" + eft.preview_cmd);
        }
        SdkLog.i("33333333", "make end!");

        // Clearing happens whether make succeeded or not, so loaded textures never outlive this
        // call on the normal path.
        if (needClearImage) {
            clearImages(renderMethod, loadedIndexes);
        }

        return isSucceed;
    }

    /**
     * Clears each recorded slot in load order. A slot recorded twice, because two textures share
     * an index, is cleared twice.
     */
    private void clearImages(RendererMethodImpl renderMethod, List<Integer> indexes) {
        for (int i : indexes) {
            renderMethod.clearImage(i);
        }
    }

}
