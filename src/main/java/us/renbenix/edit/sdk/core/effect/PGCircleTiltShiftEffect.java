/*
 * Describes a circular tilt-shift blur: a centre point defaulting to 0.5, 0.5, a strength, a
 * no-blur range and a gradient blur range. Both build methods produce the same PGEft, with four
 * parameters spread over three sub-commands: a blur pass, a single-circle pass and a sharpen pass,
 * so the preview matches the output. Only the centre is saved and restored through JSON, so
 * strength and the two ranges keep their current values across parseParamJson. copyValue copies
 * all five fields.
 */
package us.renbenix.edit.sdk.core.effect;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;

@SuppressWarnings("unused")
public class PGCircleTiltShiftEffect extends PGAbsEffect {

	private static final String PARAM_KEY_CENTER_X = "centerX";
	private static final String PARAM_KEY_CENTER_Y = "centerY";

	/**
	 * These defaults are what both build methods use until the setters or copyValue change them.
	 */
	private float mCenterX = 0.5f;
	private float mCenterY = 0.5f;
    private float mStrong = 1.0f;
	private float mNoBlurRange = 0.15f;
	private float mGradientBlurRange = 0.35f;

	public float getCenterX() {
		return mCenterX;
	}
	public void setCenterX(float mCenterX) {
		this.mCenterX = mCenterX;
	}
	public float getCenterY() {
		return mCenterY;
	}

	public void setCenterY(float mCenterY) {
		this.mCenterY = mCenterY;
	}

	public float getStrong() {
		return mStrong;
	}
	public void setStrong(float mStrong) {
		this.mStrong = mStrong;
	}

	public float getNoBlurRange() {
		return mNoBlurRange;
	}

	public float getGradientBlurRange() {
		return mGradientBlurRange;
	}

	public void setNoBlurRange(float mNoBlurRange) {
		this.mNoBlurRange = mNoBlurRange;
	}

	public void setGradientBlurRange(float mGradientBlurRange) {
		this.mGradientBlurRange = mGradientBlurRange;
	}

	@Override
	public PGEft buildRenderEft() {
		PGEft mEffect = new PGEft();
		mEffect.eft_key = "TiltShift_All_Circle";
		mEffect.eft_pkg_key = "TiltShift_All";
        // Only cpu_cmd and preview_cmd are assigned here; gpu_cmd is not set by this class.
        mEffect.cpu_cmd = "TiltShiftCircle_BBlur";
        mEffect.preview_cmd = "TiltShiftCircle_BBlur";
        // param : Strong
		PGParam param1 = new PGParam();
		param1.param_key = "Strong";
		param1.eft_gpu_cmd = "TiltShiftCircle_BBlur";
		param1.val = String.valueOf(mStrong);
		// Map keys join the sub-command and the parameter key because two entries share the
		// param_key tiltShiftCircleParam, and keyed by param_key alone the second would replace
		// the first. Here the key becomes TiltShiftCircle_BBlurStrong.
		mEffect.eft_param_map.put(param1.eft_gpu_cmd + param1.param_key, param1);

		// param : centerX, centerY, r1, r2
		PGParam param2 = new PGParam();
        param2.param_key = "tiltShiftCircleParam";
        param2.eft_gpu_cmd = "TiltShiftCircle_BBlur";
        // Float concatenation gives comma-separated text; with the defaults this is 0.5, 0.5,
        // 0.15, 0.35.
        param2.val = mCenterX + ", " + mCenterY + ", " + mNoBlurRange + ", " + mGradientBlurRange;
		mEffect.eft_param_map.put(param2.eft_gpu_cmd + param2.param_key, param2);

        // param : centerX, centerY, r1, r2
        PGParam param3 = new PGParam();
        param3.param_key = "tiltShiftCircleParam";
        param3.eft_gpu_cmd = "TiltShiftCircle_Single";
        // The single-circle pass reuses the centre and the no-blur range but takes a fixed fourth
        // value of 0.05 instead of the gradient range. With the defaults this gives 0.5, 0.5,
        // 0.15, 0.05.
        param3.val = mCenterX + ", " + mCenterY + ", " + mNoBlurRange + ", " + "0.05";
        mEffect.eft_param_map.put(param3.eft_gpu_cmd + param3.param_key, param3);

        // param : sharpness
        PGParam param4 = new PGParam();
        param4.param_key = "sharpness";
        param4.eft_gpu_cmd = "FastSharpen_AutoFit";
        // Sharpness is fixed at 0.5 and does not depend on any field.
        param4.val = "0.5";
        mEffect.eft_param_map.put(param4.eft_gpu_cmd + param4.param_key, param4);
		return mEffect;
	}

	@Override
	public PGEft buildMakeEft() {
        // Builds the same effect as buildRenderEft, field for field, including the combined map
        // keys.
        PGEft mEffect = new PGEft();
        mEffect.eft_key = "TiltShift_All_Circle";
        mEffect.eft_pkg_key = "TiltShift_All";
        mEffect.cpu_cmd = "TiltShiftCircle_BBlur";
        mEffect.preview_cmd = "TiltShiftCircle_BBlur";
        // param : Strong
        PGParam param1 = new PGParam();
        param1.param_key = "Strong";
        param1.eft_gpu_cmd = "TiltShiftCircle_BBlur";
        param1.val = String.valueOf(mStrong);
        mEffect.eft_param_map.put(param1.eft_gpu_cmd + param1.param_key, param1);

        // param : centerX, centerY, r1, r2
        PGParam param2 = new PGParam();
        param2.param_key = "tiltShiftCircleParam";
        param2.eft_gpu_cmd = "TiltShiftCircle_BBlur";
        param2.val = mCenterX + ", " + mCenterY + ", " + mNoBlurRange + ", " + mGradientBlurRange;
        mEffect.eft_param_map.put(param2.eft_gpu_cmd + param2.param_key, param2);

        // param : centerX, centerY, r1, r2
        PGParam param3 = new PGParam();
        param3.param_key = "tiltShiftCircleParam";
        param3.eft_gpu_cmd = "TiltShiftCircle_Single";
        param3.val = mCenterX + ", " + mCenterY + ", " + mNoBlurRange + ", " + "0.05";
        mEffect.eft_param_map.put(param3.eft_gpu_cmd + param3.param_key, param3);

        // param : sharpness
        PGParam param4 = new PGParam();
        param4.param_key = "sharpness";
        param4.eft_gpu_cmd = "FastSharpen_AutoFit";
        param4.val = "0.5";
        mEffect.eft_param_map.put(param4.eft_gpu_cmd + param4.param_key, param4);
		return mEffect;
	}

    @Override
    public String buildParamJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(PARAM_KEY_CENTER_X, getCenterX());
            jsonObject.put(PARAM_KEY_CENTER_Y, getCenterY());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void parseParamJson(String paramJson) {
        try {
            JSONObject jsonObject = new JSONObject(paramJson);
            // getDouble throws on a missing key. centerX is applied before centerY is read, so a
            // JSON holding only centerX moves the centre horizontally and then logs the exception.
            setCenterX((float)jsonObject.getDouble(PARAM_KEY_CENTER_X));
            setCenterY((float)jsonObject.getDouble(PARAM_KEY_CENTER_Y));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void copyValue(PGCircleTiltShiftEffect effect) {
        setStrong(effect.getStrong());
        setCenterX(effect.getCenterX());
        setCenterY(effect.getCenterY());
        setGradientBlurRange(effect.getGradientBlurRange());
        setNoBlurRange(effect.getNoBlurRange());
    }
}
