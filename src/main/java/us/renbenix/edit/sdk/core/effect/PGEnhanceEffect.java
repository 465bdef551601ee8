/*
 * Drives an HDR-style enhancement chained as one command string: an auto-level stage, a conversion
 * to HSV, a light stage with shadow and highlight, and a conversion back to RGB. Three fields,
 * level, shadow and highlight, are sent as parameters tagged with the stage they belong to. A
 * single slider value passed to setParamValue sets all three at once, while the individual
 * setters, parseParamJson and copyValue set them separately. Both build methods produce the same
 * effect.
 */
package us.renbenix.edit.sdk.core.effect;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;

@SuppressWarnings("unused")
public class PGEnhanceEffect extends PGAbsEffect {

	/**
	 * Stages are separated by | and carry fixed values in the text. The current field values
	 * travel in the parameter map built alongside this string.
	 */
	private static final String GPU_CMD = "Enhance_AutoLevel;Level=0"
			+ "|Effect=RGB2HSV|Effect=HDR_Light_L;Shadow=0.5;"
			+ "Highlight=0.5|Effect=HSV2RGB";

	private static final String HDR_AUTO_LEVEL = "Enhance_AutoLevel";
	private static final String LEVEL = "Level";
	private static final String HDR_LIGHT_L = "HDR_Light_L";
	private static final String SHADOW = "Shadow";
	private static final String HIGHLIGHT = "Highlight";

	private float mLevel;
	private float mShadow;
	private float mHighlight;

	/**
	 * The range getters only advise the UI, and the setters do not clamp. The level range of 0 to
	 * 2 matches twice the magnitude of a shadow or highlight in -1 to 1.
	 */
	public float getMinLevel() {
		return 0.0f;
	}

	public float getMaxLevel() {
		return 2.0f;
	}

	public float getStepLevel() {
		return 0.01f;
	}

	public float getNoEffectLevel() {
		return 0f;
	}

	public float getLevel() {
		return mLevel;
	}

	public void setLevel(final float level) {
		mLevel = level;
	}

	public float getMinShadow() {
		return -1.0f;
	}

	public float getMaxShadow() {
		return 1.0f;
	}

	public float getStepShadow() {
		return 0.01f;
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

	public float getMinHighlight() {
		return -1.0f;
	}

	public float getMaxHighlight() {
		return 1.0f;
	}

	public float getStepHighlight() {
		return 0.01f;
	}

	public float getNoEffectHighlight() {
		return 0f;
	}

	public float getHighlight() {
		return mHighlight;
	}

	public void setHighlight(final float highlight) {
		mHighlight = highlight;
	}

	@Override
	public void setParamValue(String param_key, float progress) {
		// The key is ignored. Any call sets highlight and shadow to progress and level to twice
		// its absolute value, so progress -0.4 gives shadow and highlight of -0.4 and a level of
		// 0.8, and progress 0.4 gives the same level.
		final float mHDRValue = progress;
		mHighlight = mHDRValue;
		mShadow = mHDRValue;
		mLevel = Math.abs(2 * mHDRValue);
	}

    @Override
	public PGEft buildRenderEft() {
		PGEft mEffect = new PGEft();
		mEffect.gpu_cmd = GPU_CMD;
		mEffect.preview_cmd = mEffect.gpu_cmd;

		PGParam param = new PGParam();
		param.param_key = LEVEL;
		// eft_gpu_cmd names the stage inside the chained command that the value belongs to, while
		// the map key is just the parameter name. The three names differ, so no entry replaces
		// another.
		param.eft_gpu_cmd = HDR_AUTO_LEVEL;
		param.val = String.valueOf(mLevel);
		mEffect.eft_param_map.put(param.param_key, param);

		PGParam param1 = new PGParam();
		param1.param_key = SHADOW;
		param1.eft_gpu_cmd = HDR_LIGHT_L;
		param1.val = String.valueOf(mShadow);
		mEffect.eft_param_map.put(param1.param_key, param1);

		PGParam param2 = new PGParam();
		param2.param_key = HIGHLIGHT;
		param2.eft_gpu_cmd = HDR_LIGHT_L;
		param2.val = String.valueOf(mHighlight);
		mEffect.eft_param_map.put(param2.param_key, param2);

		return mEffect;
	}

	@Override
	public PGEft buildMakeEft() {
		// Delegates to buildEft, which mirrors buildRenderEft.
		return buildEft();
	}

	private PGEft buildEft() {
		PGEft mEffect = new PGEft();
		mEffect.gpu_cmd = GPU_CMD;
		mEffect.preview_cmd = mEffect.gpu_cmd;

		PGParam param = new PGParam();
		param.param_key = LEVEL;
		param.eft_gpu_cmd = HDR_AUTO_LEVEL;
		param.val = String.valueOf(mLevel);
		mEffect.eft_param_map.put(param.param_key, param);

		PGParam param1 = new PGParam();
		param1.param_key = SHADOW;
		param1.eft_gpu_cmd = HDR_LIGHT_L;
		param1.val = String.valueOf(mShadow);
		mEffect.eft_param_map.put(param1.param_key, param1);

		PGParam param2 = new PGParam();
		param2.param_key = HIGHLIGHT;
		param2.eft_gpu_cmd = HDR_LIGHT_L;
		param2.val = String.valueOf(mHighlight);
		mEffect.eft_param_map.put(param2.param_key, param2);

		return mEffect;
	}

    @Override
    public String buildParamJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(LEVEL, getLevel());
            jsonObject.put(SHADOW, getShadow());
            jsonObject.put(HIGHLIGHT, getHighlight());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void parseParamJson(String paramJson) {
        try {
            JSONObject jsonObject = new JSONObject(paramJson);
            // Keys are read in the order level, shadow, highlight. A missing or non-numeric key
            // throws, which leaves earlier fields updated and later ones unchanged, and the
            // exception is only logged.
            setLevel((float)jsonObject.getDouble(LEVEL));
            setShadow((float)jsonObject.getDouble(SHADOW));
            setHighlight((float)jsonObject.getDouble(HIGHLIGHT));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void copyValue(PGEnhanceEffect effect) {
        setLevel(effect.getLevel());
        setShadow(effect.getShadow());
        setHighlight(effect.getHighlight());
    }
}
