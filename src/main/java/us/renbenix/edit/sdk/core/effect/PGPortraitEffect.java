/*
 * Wraps one skin-smoothing strength as the Portrait_Skin_Full command with a single Strong
 * parameter, the same for screen and file, and saves or restores it as JSON. The range getters
 * give 0..1 in steps of 0.01, and getPriority places it second, after any tilt-shift.
 */
package us.renbenix.edit.sdk.core.effect;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;

/**
 * The skin smoothing (Portrait_Skin_Full) with a strength of 0..1, 0 for no change.
 */
public class PGPortraitEffect extends PGAbsEffect {

    private static final String CMD = "Portrait_Skin_Full";
    private static final String PARAM_KEY = "Strong";

    private float mStrong;

    public PGPortraitEffect() {
        mEffectKey = CMD;
    }

    public float getStrong() {
        return mStrong;
    }

    public void setStrong(float value) {
        // Stored as given; keeping it in 0..1 is left to the caller.
        mStrong = value;
    }

    public float getMaxStrong() {
        return 1f;
    }

    public float getMinStrong() {
        return 0f;
    }

    public float getStepStrong() {
        return 0.01f;
    }

    public float getNoEffectStrong() {
        return 0f;
    }

    @Override
    public PGEft buildRenderEft() {
        return buildMakeEft();
    }

    @Override
    public PGEft buildMakeEft() {
        PGEft eft = new PGEft();
        eft.eft_key = mEffectKey;
        eft.gpu_cmd = CMD;
        eft.preview_cmd = CMD;
        PGParam param = new PGParam();
        param.param_key = PARAM_KEY;
        param.eft_gpu_cmd = CMD;
        // E.g. 0.6 is sent as "0.6"; at 0 the command is still built and carries "0.0".
        param.val = String.valueOf(mStrong);
        eft.eft_param_map.put(param.param_key, param);
        return eft;
    }

    @Override
    public String buildParamJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(PARAM_KEY, mStrong);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void parseParamJson(String json) {
        try {
            // A missing key gives 0; malformed JSON throws first and keeps the old strength.
            mStrong = (float) new JSONObject(json).optDouble(PARAM_KEY, 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
