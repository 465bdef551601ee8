/*
 * Configures a skin-softening effect with whitening under the C360_Face_Whitening key. Preview
 * rendering uses the SkinSoft2 command, while the make path uses Portrait_Skin_Full with a
 * different curve, a fixed strength and a lowered white level, so the output is built from
 * different numbers than the preview. All three fields round-trip through JSON, but neither build
 * method reads the strong level.
 */
package us.renbenix.edit.sdk.core.effect;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;

public class PGFaceWhiteningEffect extends PGAbsEffect {

	private static final String PARAM_KEY_WHITE_LEVEL = "whiteLevel";

	private static final String PARAM_KEY_STRONG_LEVEL = "strongLevel";

	private static final String PARAM_KEY_SKIN_LEVEL = "skinLevel";

	private float mWhiteLevel;

	private float mStrongLevel;

	/**
	 * Kept as an int, so the curve text holds a whole number and parseParamJson reads it with
	 * getInt.
	 */
	private int mSkinLevel;

	public PGFaceWhiteningEffect() {
		super();
		mEffectKey = "C360_Face_Whitening";
	}

	public int getSkinLevel() {
		return mSkinLevel;
	}

	public void setSkinLevel(int mSkinLevel) {
		this.mSkinLevel = mSkinLevel;
	}

	public float getStrongLevel() {
		return mStrongLevel;
	}

	public void setStrongLevel(float strongLevel) {
		this.mStrongLevel = strongLevel;
	}

	public float getWhiteLevel() {
		return mWhiteLevel;
	}

	public void setWhiteLevel(float whiteLevel) {
		this.mWhiteLevel = whiteLevel;
	}

	@Override
	public PGEft buildRenderEft() {
		PGEft mEffect = new PGEft();
		mEffect.preview_cmd = "SkinSoft2";
		mEffect.gpu_cmd = "SkinSoft2";
		// param : curve
		PGParam param = new PGParam();
		param.param_key = "Curve0";
		param.eft_gpu_cmd = "SkinSoft2";
		// Builds a two-point curve string: a skin level of 40 gives <A>10=0, 127=40</A>.
		param.val = "<A>" + 10 + "=" + 0 + ", " + 127 + "="
				+ mSkinLevel + "</A>";
		mEffect.eft_param_map.put(param.param_key, param);

		// param : whiteLevel
		PGParam param1 = new PGParam();
		param1.param_key = PARAM_KEY_WHITE_LEVEL;
		param1.eft_gpu_cmd = "SkinSoft2";
		param1.val = String.valueOf(mWhiteLevel);
		mEffect.eft_param_map.put(param1.param_key, param1);

		return mEffect;
	}

	@Override
	public PGEft buildMakeEft() {
		PGEft mEffect = new PGEft();
		mEffect.preview_cmd = "Portrait_Skin_Full";
		mEffect.gpu_cmd = "Portrait_Skin_Full";
		int dst = 127;
		// param : curve
		PGParam param = new PGParam();
		param.param_key = "Curve0";
		param.eft_gpu_cmd = "Portrait_Skin_Full";
		// A single-point curve on the same 127 input: a skin level of 40 gives <A>127=40</A>.
		param.val = "<A>" + dst + "=" + mSkinLevel + "</A>";
		mEffect.eft_param_map.put(param.param_key, param);

		// param : Strong, fixed for the full-size output
		param = new PGParam();
		// The local param is reused, but a new PGParam is created before each put, so earlier map
		// entries are not altered.
		param.param_key = "Strong";
		param.eft_gpu_cmd = "Portrait_Skin_Full";
		param.val = String.valueOf(0.7f);
		mEffect.eft_param_map.put(param.param_key, param);

		// param : whitelevel
		param = new PGParam();
		param.param_key = PARAM_KEY_WHITE_LEVEL;
		param.eft_gpu_cmd = "Portrait_Skin_Full";
		// The make path sends 0.1 less than the stored white level, so 0.5 becomes about 0.4;
		// float rounding may show in the printed text.
		param.val = String.valueOf(mWhiteLevel - 0.1f);
		mEffect.eft_param_map.put(param.param_key, param);

		return mEffect;
	}

    @Override
    public String buildParamJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(PARAM_KEY_WHITE_LEVEL, getWhiteLevel());
            jsonObject.put(PARAM_KEY_STRONG_LEVEL, getStrongLevel());
            jsonObject.put(PARAM_KEY_SKIN_LEVEL, getSkinLevel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void parseParamJson(String paramJson) {
        try {
            JSONObject jsonObject = new JSONObject(paramJson);
            // Reads skin, then white, then strong. A missing key throws and leaves the remaining
            // fields as they were, and the exception is only logged.
            setSkinLevel(jsonObject.getInt(PARAM_KEY_SKIN_LEVEL));
            setWhiteLevel((float)jsonObject.getDouble(PARAM_KEY_WHITE_LEVEL));
            setStrongLevel((float)jsonObject.getDouble(PARAM_KEY_STRONG_LEVEL));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
