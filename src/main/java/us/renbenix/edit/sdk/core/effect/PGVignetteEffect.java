/*
 * Holds the settings for a vignette effect and turns them into a "LightZ_Vignette" GPU command
 * with five parameters, optionally followed by an opacity suffix. Range and scale start at fixed
 * defaults. The two strengths can be changed by key through setParamValue or copied from another
 * instance. Render and make builds share one private builder and so produce identical effects, and
 * buildParamJson and parseParamJson round-trip four of the five settings.
 */
package us.renbenix.edit.sdk.core.effect;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;

public class PGVignetteEffect extends PGAbsEffect {
    private static final String PARAM_KEY_RANGE = "range";
    private static final String PARAM_KEY_CENTER_STRONG = "centerStrong";
    private static final String PARAM_KEY_VIGNETTE_STRONG = "vignetteStrong";
    private static final String PARAM_KEY_VIGNETTE_SCALE = "vignetteScale";

    /**
     * The four floats go into the GPU parameters as plain String.valueOf text. mOpacity is used
     * only to decide whether an opacity suffix is added to the command.
     */
    private float mRange;
    private float mCenterStrong;
    private float mVignetteStrong;
    private float mVignetteScale;
    private int mOpacity;

    /**
     * The defaults are range 0.9, scale 0.7 and opacity 100, and both strengths stay at 0.0f,
     * which equals the no-effect values reported below. With opacity at 100 the built command gets
     * no suffix.
     */
    public PGVignetteEffect() {
        mRange = 0.9f;
        mVignetteScale = 0.7f;
        mOpacity = 100;
        mEffectKey = "C360_Vignette";
    }

    /**
     * These getters describe a 0 to 1 scale in 0.01 steps, which is 101 positions, for each
     * strength. The setters do not clamp, though, so values outside this range reach the GPU
     * parameters unchanged.
     */
    public float getMinVignetteStrong() {
        return 0.0f;
    }

    public float getMaxVignetteStrong() {
        return 1.0f;
    }

    public float getStepVignetteStrong() {
        return 0.01f;
    }

    public float getNoEffectVignetteStrong() {
        return 0f;
    }

    public float getMinCenterStrong() {
        return 0.0f;
    }

    public float getMaxCenterStrong() {
        return 1.0f;
    }

    public float getStepCenterStrong() {
        return 0.01f;
    }

    public float getNoEffectCenterStrong() {
        return 0f;
    }

    public float getRange() {
        return mRange;
    }

    public void setRange(float range) {
        this.mRange = range;
    }

    public float getCenterStrong() {
        return mCenterStrong;
    }

    public void setCenterStrong(float mCenterStrong) {
        this.mCenterStrong = mCenterStrong;
    }

    public float getVignetteStrong() {
        return mVignetteStrong;
    }

    public void setVignetteStrong(float vignetteStrong) {
        this.mVignetteStrong = vignetteStrong;
    }

    public float getVignetteScale() {
        return mVignetteScale;
    }

    public void setVignetteScale(float vignetteScale) {
        this.mVignetteScale = vignetteScale;
    }

    @Override
    public void setParamValue(String key, float paramValue) {
        if (PARAM_KEY_VIGNETTE_STRONG.equals(key)) {
            mVignetteStrong = paramValue;

        } else if (PARAM_KEY_CENTER_STRONG.equals(key)) {
            mCenterStrong = paramValue;
        }
    }


    @Override
    public PGEft buildRenderEft() {
            // Both builders delegate to buildEft, so render and make output differ in no way, and
            // each call returns a new PGEft.
            return buildEft();
    }

    @Override
    public PGEft buildMakeEft() {
        return buildEft();
    }

    private PGEft buildEft() {
        PGEft eft = new PGEft();
        eft.gpu_cmd = "LightZ_Vignette";
        // preview_cmd is copied here and copied again after the opacity suffix is added, because
        // Java strings are immutable and the first copy would not see the change.
        eft.preview_cmd = eft.gpu_cmd;

        PGParam param;
        param = new PGParam();
        param.param_key = "vignetteRange";
        param.eft_gpu_cmd = "LightZ_Vignette";
        param.val = String.valueOf(mRange);
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "vignetteStrong";
        param.eft_gpu_cmd = "LightZ_Vignette";
        param.val = String.valueOf(mVignetteStrong);
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "centerStrong";
        param.eft_gpu_cmd = "LightZ_Vignette";
        param.val = String.valueOf(mCenterStrong);
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "vignetteScale";
        param.eft_gpu_cmd = "LightZ_Vignette";
        param.val = String.valueOf(mVignetteScale);
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "vignetteColor";
        param.eft_gpu_cmd = "LightZ_Vignette";
        // The color parameter is a fixed constant and is not backed by any field, so no setter or
        // JSON key changes it.
        param.val = "0,0,0";
        eft.eft_param_map.put(param.param_key, param);

        // Any opacity other than 100 is appended to the command. For example, 60 gives
        // "LightZ_Vignette|EffectOpacity=60". No range check applies, so 0 or 150 is appended just
        // the same.
        if ( 100 != mOpacity) {
            eft.gpu_cmd = eft.gpu_cmd.concat("|EffectOpacity=" + mOpacity);
            eft.preview_cmd = eft.gpu_cmd;
        }

        return eft;
    }

    @Override
    public String buildParamJson() {
        // Only range, both strengths and scale are written. Opacity is absent, so restoring from
        // this JSON leaves mOpacity at whatever value the instance already held.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(PARAM_KEY_RANGE, getRange());
            jsonObject.put(PARAM_KEY_CENTER_STRONG, getCenterStrong());
            jsonObject.put(PARAM_KEY_VIGNETTE_STRONG, getVignetteStrong());
            jsonObject.put(PARAM_KEY_VIGNETTE_SCALE, getVignetteScale());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void parseParamJson(String jsonParam) {
        try {
            // getDouble throws on a missing or non-numeric key, and the exception is caught and
            // printed. Setters that ran before the bad key keep their new values, and the rest
            // keep their old ones.
            JSONObject jsonObject = new JSONObject(jsonParam);
            setRange((float) jsonObject.getDouble(PARAM_KEY_RANGE));
            setCenterStrong((float) jsonObject.getDouble(PARAM_KEY_CENTER_STRONG));
            setVignetteStrong((float) jsonObject.getDouble(PARAM_KEY_VIGNETTE_STRONG));
            setVignetteScale((float) jsonObject.getDouble(PARAM_KEY_VIGNETTE_SCALE));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies only the two strengths. The target's range, scale and opacity stay as they were.
     */
    public void copyValue(PGVignetteEffect sourceEffect) {
        this.setCenterStrong(sourceEffect.getCenterStrong());
        this.setVignetteStrong(sourceEffect.getVignetteStrong());
    }

    public int getOpacity() {
        return mOpacity;
    }

    public void setOpacity(int opacity) {
        this.mOpacity = opacity;
    }
}
