/*
 * Holds six colour adjustments as floats and turns them into one LightZ_Base command whose six
 * parameters carry the current values, for both screen and file. The same six values round-trip
 * through JSON under the same keys. The max, min, step and no-effect getters give each slider's
 * range: ±180 for hue and ±100 for the rest, step 1, no change at 0.
 */
package us.renbenix.edit.sdk.core.effect;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;

/**
 * Basic adjustments (LightZ_Base): saturation, vibrance, exposure, temperature, hue and contrast,
 * each 0 for no change.
 */
public class PGAdvanceEffect extends PGAbsEffect {

    private static final String CMD = "LightZ_Base";
    private static final String SATURATION = "Saturation";
    private static final String VIBRANCE = "Vibrance";
    private static final String EXPOSURE = "Exposure";
    private static final String TEMPERATURE = "Temperature";
    private static final String HUE = "Hue";
    private static final String CONTRAST = "Contrast";

    private float mSaturation;
    private float mVibrance;
    private float mExposure;
    private float mTemperature;
    private float mHue;
    private float mContrast;

    /**
     * The effect key starts as the command name; setEffectKey can replace it, and the built
     * command carries whichever key is set.
     */
    public PGAdvanceEffect() {
        mEffectKey = CMD;
    }

    public float getSaturation() { return mSaturation; }
    /**
     * Setters here store the value as given; keeping it inside the min..max range is left to the
     * caller.
     */
    public void setSaturation(float value) { mSaturation = value; }
    public float getMaxSaturation() { return 100f; }
    public float getMinSaturation() { return -100f; }
    public float getStepSaturation() { return 1f; }
    public float getNoEffectSaturation() { return 0f; }

    public float getVibrance() { return mVibrance; }
    public void setVibrance(float value) { mVibrance = value; }
    public float getMaxVibrance() { return 100f; }
    public float getMinVibrance() { return -100f; }
    public float getStepVibrance() { return 1f; }
    public float getNoEffectVibrance() { return 0f; }

    public float getExposure() { return mExposure; }
    public void setExposure(float value) { mExposure = value; }
    public float getMaxExposure() { return 100f; }
    public float getMinExposure() { return -100f; }
    public float getStepExposure() { return 1f; }
    public float getNoEffectExposure() { return 0f; }

    public float getTemperature() { return mTemperature; }
    public void setTemperature(float value) { mTemperature = value; }
    public float getMaxTemperature() { return 100f; }
    public float getMinTemperature() { return -100f; }
    public float getStepTemperature() { return 1f; }
    public float getNoEffectTemperature() { return 0f; }

    public float getHue() { return mHue; }
    public void setHue(float value) { mHue = value; }
    public float getMaxHue() { return 180f; }
    public float getMinHue() { return -180f; }
    public float getStepHue() { return 1f; }
    public float getNoEffectHue() { return 0f; }

    public float getContrast() { return mContrast; }
    public void setContrast(float value) { mContrast = value; }
    public float getMaxContrast() { return 100f; }
    public float getMinContrast() { return -100f; }
    public float getStepContrast() { return 1f; }
    public float getNoEffectContrast() { return 0f; }

    /**
     * Values come out in the same order as KEYS, so index i pairs each value with its key; adding
     * an adjustment means extending both in step.
     */
    private float[] values() {
        return new float[]{mSaturation, mVibrance, mExposure, mTemperature, mHue, mContrast};
    }

    private static final String[] KEYS = {SATURATION, VIBRANCE, EXPOSURE, TEMPERATURE, HUE, CONTRAST};

    @Override
    public PGEft buildRenderEft() {
        // Screen and file use the same command, so a render preview matches the made image.
        return buildMakeEft();
    }

    @Override
    public PGEft buildMakeEft() {
        PGEft eft = new PGEft();
        eft.eft_key = mEffectKey;
        eft.gpu_cmd = CMD;
        eft.preview_cmd = CMD;
        float[] values = values();
        // One PGParam per key, stored in the map under the key itself. String.valueOf on a float
        // gives e.g. "25.0" for a saturation of 25 and "0.0" for an untouched value, so all six
        // are sent even when they change nothing.
        for (int i = 0; i < KEYS.length; i++) {
            PGParam param = new PGParam();
            param.param_key = KEYS[i];
            param.eft_gpu_cmd = CMD;
            param.val = String.valueOf(values[i]);
            eft.eft_param_map.put(param.param_key, param);
        }
        return eft;
    }

    @Override
    public String buildParamJson() {
        JSONObject jsonObject = new JSONObject();
        float[] values = values();
        try {
            for (int i = 0; i < KEYS.length; i++) {
                // Each float widens to a double. A NaN or infinite value makes put throw, and the
                // catch then returns only the keys written before it, so the JSON can lack later
                // keys.
                jsonObject.put(KEYS[i], values[i]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void parseParamJson(String json) {
        try {
            // A malformed string throws here before any field changes, so the effect keeps its
            // previous values.
            JSONObject jsonObject = new JSONObject(json);
            // A missing or non-numeric key falls back to 0, the no-change value; e.g. {"Hue":30}
            // sets hue to 30 and resets the other five to 0.
            mSaturation = (float) jsonObject.optDouble(SATURATION, 0);
            mVibrance = (float) jsonObject.optDouble(VIBRANCE, 0);
            mExposure = (float) jsonObject.optDouble(EXPOSURE, 0);
            mTemperature = (float) jsonObject.optDouble(TEMPERATURE, 0);
            mHue = (float) jsonObject.optDouble(HUE, 0);
            mContrast = (float) jsonObject.optDouble(CONTRAST, 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
