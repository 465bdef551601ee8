/*
 * Wraps one sharpening strength as the FastSharpen_AutoFit command with a single sharpness
 * parameter, used unchanged for screen and file, and saves or restores that value as JSON. The
 * range getters give 0..1 in steps of 0.01.
 */
package us.renbenix.edit.sdk.core.effect;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;

/**
 * The sharpening (FastSharpen_AutoFit) with a strength of 0..1, 0 for no change.
 */
public class PGFastSharpenEffect extends PGAbsEffect {

    private static final String CMD = "FastSharpen_AutoFit";
    private static final String PARAM_KEY = "sharpness";

    private float mSharpness;

    public PGFastSharpenEffect() {
        mEffectKey = CMD;
    }

    public float getSharpness() {
        return mSharpness;
    }

    public void setSharpness(float value) {
        // Stored as given; keeping it in the 0..1 range is left to the caller.
        mSharpness = value;
    }

    public float getMaxSharpness() {
        return 1f;
    }

    public float getMinSharpness() {
        return 0f;
    }

    public float getStepSharpness() {
        return 0.01f;
    }

    public float getNoEffectSharpness() {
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
        // Sent as text, e.g. 0.35 becomes "0.35"; at 0 the command is still built and carries
        // "0.0".
        param.val = String.valueOf(mSharpness);
        eft.eft_param_map.put(param.param_key, param);
        return eft;
    }

    @Override
    public String buildParamJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A NaN or infinite strength makes put throw; the catch then returns "{}".
            jsonObject.put(PARAM_KEY, mSharpness);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void parseParamJson(String json) {
        try {
            // A missing key sets 0; a malformed string throws before the assignment and leaves the
            // old strength.
            mSharpness = (float) new JSONObject(json).optDouble(PARAM_KEY, 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
