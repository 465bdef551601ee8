/*
 * Applies an installed filter named by its effect key. Each build copies that filter's commands
 * and parameters from the resource manager into a fresh PGEft. Below full opacity it then appends
 * an opacity setting to the GPU and preview commands. Only the opacity is saved as JSON, so the
 * key must be restored separately through setEffectKey.
 */
package us.renbenix.edit.sdk.core.effect;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;
import us.renbenix.edit.sdk.core.resource.PGEftResMgr;

/**
 * An installed filter, found by its effect key, with an opacity of 0..100.
 */
public class PGFilterEffect extends PGAbsEffect {

    /**
     * 100 means full strength and leaves the installed commands untouched.
     */
    private int mOpacity = 100;

    public int getOpacity() {
        return mOpacity;
    }

    public void setOpacity(int opacity) {
        mOpacity = opacity;
    }

    /** A copy of the installed effect, so callers may change it; an unknown key gives an empty one. */
    static PGEft copyInstalled(String effectKey) {
        PGEft source = PGEftResMgr.instance().loadEftByEftKey(effectKey);
        PGEft eft = new PGEft();
        eft.eft_key = effectKey;
        if (source != null) {
            eft.index = source.index;
            eft.eft_id = source.eft_id;
            eft.eft_pkg_key = source.eft_pkg_key;
            eft.gpu_cmd = source.gpu_cmd;
            eft.preview_cmd = source.preview_cmd;
            eft.cpu_cmd = source.cpu_cmd;
            eft.live_preview = source.live_preview;
            eft.time_int = source.time_int;
            eft.eft_disp_info = source.eft_disp_info;
            eft.texture_pkg = source.texture_pkg;
            // The map is new, but its PGParam values are the same objects as in the PGEft that
            // loadEftByEftKey returned, so changing a parameter through the copy changes that one
            // too.
            eft.eft_param_map.putAll(source.eft_param_map);
        }
        return eft;
    }

    /**
     * No constructor sets mEffectKey, so setEffectKey must run before a build.
     */
    private PGEft buildEft() {
        PGEft eft = copyInstalled(mEffectKey);
        if (100 != mOpacity) {
            // For opacity 60 and an installed gpu_cmd of "X", the command becomes "X|" + the
            // opacity key + "=60". cpu_cmd keeps its installed text, and a null command stays
            // null.
            String opacity = "|" + PGParam.PARAM_KEY_EFFECT_OPACITY + "=" + mOpacity;
            if (eft.gpu_cmd != null) {
                eft.gpu_cmd = eft.gpu_cmd.concat(opacity);
            }
            if (eft.preview_cmd != null) {
                eft.preview_cmd = eft.preview_cmd.concat(opacity);
            }
        }
        return eft;
    }

    @Override
    public PGEft buildRenderEft() {
        return buildEft();
    }

    @Override
    public PGEft buildMakeEft() {
        return buildEft();
    }

    @Override
    public String buildParamJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(PGParam.PARAM_KEY_EFFECT_OPACITY, mOpacity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void parseParamJson(String json) {
        try {
            // A missing key restores full opacity 100; malformed JSON throws before the assignment
            // and keeps the old value.
            mOpacity = new JSONObject(json).optInt(PGParam.PARAM_KEY_EFFECT_OPACITY, 100);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
