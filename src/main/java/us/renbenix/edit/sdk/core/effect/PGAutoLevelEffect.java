/*
 * Wraps the C360_Auto_Level key as an effect without parameters: both build methods return a PGEft
 * that runs Portrait_AutoLevel for preview and GPU, with no parameters added.
 */
package us.renbenix.edit.sdk.core.effect;

import us.renbenix.edit.sdk.core.model.PGEft;

@SuppressWarnings("unused")
public class PGAutoLevelEffect extends PGAbsEffect {

	public PGAutoLevelEffect() {
		mEffectKey = "C360_Auto_Level";
	}

	@Override
	public PGEft buildRenderEft() {
		PGEft mEffect = new PGEft();
		mEffect.preview_cmd = "Portrait_AutoLevel";
		mEffect.gpu_cmd = "Portrait_AutoLevel";
		return mEffect;
	}

	@Override
	public PGEft buildMakeEft() {
		PGEft mEffect = new PGEft();
		mEffect.preview_cmd = "Portrait_AutoLevel";
		mEffect.gpu_cmd = "Portrait_AutoLevel";
		return mEffect;
	}

    @Override
    public String buildParamJson() {
        // There are no adjustable fields, so there is nothing to serialize, and parseParamJson
        // ignores its input.
        return null;
    }

    @Override
    public void parseParamJson(String paramJson) {

    }
}
