/*
 * Holds a highlight and a shadow adjustment for the LightZ_HSL command and turns them into a PGEft
 * whose parameter map carries both values as strings. Values come in through the setters, through
 * setParamValue from a keyed control, through parseParamJson or through copyValue. buildRenderEft
 * and buildMakeEft then read the two fields and build equal effects, so the preview and the final
 * output agree. buildParamJson and parseParamJson use the same two keys, so a string from one can
 * be read back by the other.
 */
package us.renbenix.edit.sdk.core.effect;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;

@SuppressWarnings("unused")
public class PGAdvanceHSLHighlightShadowEffect extends PGAbsEffect {

    /**
     * Used both as the effect key and as the eft_gpu_cmd of each parameter, so both parameters
     * target this one command.
     */
    private static final String GPU_CMD = "LightZ_HSL";

    private static final String HIGH_LIGHT = "Highlight";

    private static final String SHADOW = "Shadow";

    private float mHighLight;

    private float mShadow;

    public PGAdvanceHSLHighlightShadowEffect() {
        super();
        mEffectKey = GPU_CMD;
    }

    /**
     * The min, max, step and no-effect getters only describe the range a control should offer:
     * -100 to 100 in steps of 1, with 0 as neutral. The setters do not clamp, so out-of-range
     * values pass through unchanged.
     */
    public float getMinHighLight() {
        return -100f;
    }

    public float getMaxHighLight() {
        return 100f;
    }

    public float getStepHighLight() {
        return 1.0f;
    }

    public float getNoEffectHighLight() {
        return 0f;
    }

    public float getMinShadow() {
        return -100f;
    }

    public float getMaxShadow() {
        return 100f;
    }

    public float getStepShadow() {
        return 1.0f;
    }

    public float getNoEffectShadow() {
        return 0f;
    }

    public float getShadow() {
        return mShadow;
    }

    public void setShadow(final float shadow) {
        mShadow = shadow;
    }

    public float getHighLight() {
        return mHighLight;
    }

    public void setHighLight(final float highLight) {
        mHighLight = highLight;
    }

    @Override
    public void setParamValue(String param_key, float progress) {
        // Keys are matched against literals equal to HIGH_LIGHT and SHADOW. Any other key, or
        // null, leaves both fields untouched.
        if ("Highlight".equals(param_key)) {
            mHighLight = progress;
        } else if ("Shadow".equals(param_key)) {
            mShadow = progress;
        }
    }

    @Override
    public PGEft buildRenderEft() {
        PGEft mEffect = new PGEft();
        mEffect.gpu_cmd = GPU_CMD;
        mEffect.preview_cmd = mEffect.gpu_cmd;

        PGParam param = new PGParam();
        param.param_key = HIGH_LIGHT;
        param.eft_gpu_cmd = GPU_CMD;
        // String.valueOf on a float always carries a decimal part, so a highlight of 25 is sent as
        // 25.0.
        param.val = String.valueOf(mHighLight);
        mEffect.eft_param_map.put(param.param_key, param);

        PGParam param1 = new PGParam();
        param1.param_key = SHADOW;
        param1.eft_gpu_cmd = GPU_CMD;
        param1.val = String.valueOf(mShadow);
        mEffect.eft_param_map.put(param1.param_key, param1);

        return mEffect;
    }

    @Override
    public PGEft buildMakeEft() {
        // Delegates to buildEft, which builds the same command and parameter map as
        // buildRenderEft.
        return buildEft();
    }

    private PGEft buildEft() {
        PGEft mEffect = new PGEft();
        mEffect.gpu_cmd = GPU_CMD;
        mEffect.preview_cmd = mEffect.gpu_cmd;

        PGParam param = new PGParam();
        param.param_key = HIGH_LIGHT;
        param.eft_gpu_cmd = GPU_CMD;
        param.val = String.valueOf(mHighLight);
        mEffect.eft_param_map.put(param.param_key, param);

        PGParam param1 = new PGParam();
        param1.param_key = SHADOW;
        param1.eft_gpu_cmd = GPU_CMD;
        param1.val = String.valueOf(mShadow);
        mEffect.eft_param_map.put(param1.param_key, param1);

        return mEffect;
    }

    @Override
    public String buildParamJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(HIGH_LIGHT, getHighLight());
            jsonObject.put(SHADOW, getShadow());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void parseParamJson(String paramJson) {
        try {
            JSONObject jsonObject = new JSONObject(paramJson);
            // getDouble throws if a key is missing or not numeric. Shadow is read first, so a JSON
            // lacking only Highlight still updates the shadow before the exception is caught and
            // logged.
            setShadow((float)jsonObject.getDouble(SHADOW));
            setHighLight((float)jsonObject.getDouble(HIGH_LIGHT));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void copyValue(PGAdvanceHSLHighlightShadowEffect effect) {
        setHighLight(effect.getHighLight());
        setShadow(effect.getShadow());
    }
}
