/*
 * Holds three vignette settings and turns them into a render descriptor whose GPU and preview
 * commands both name the LightZ_Vignette effect. Callers set range, center strength and vignette
 * strength through the setters before building. The render and make builds share one private
 * builder, so preview and final output get identical parameters. The JSON round-trip keeps no
 * state: building returns null and parsing ignores its input.
 */
package us.renbenix.edit.sdk.core.effect;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;

public class PGVignetteSlowEffect extends PGAbsEffect {
    
    private float mRange;
    private float mCenterStrong;
    private float mVignetteStrong;

    public PGVignetteSlowEffect() {
        mEffectKey = "C360_Vignette";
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

    public void setCenterStrong(float centerStrong) {
        this.mCenterStrong = centerStrong;
    }

    public float getVignetteStrong() {
        return mVignetteStrong;
    }

    public void setVignetteStrong(float vignetteStrong) {
        this.mVignetteStrong = vignetteStrong;
    }

    @Override
    public PGEft buildRenderEft() {
        return buildEft();
    }

    @Override
    public PGEft buildMakeEft() {
        return buildEft();
    }
    
    /**
     * Each value is turned into text with String.valueOf, so a range of 0.5f goes out as "0.5". A
     * field that was never set goes out as "0.0".
     */
    private PGEft buildEft() {
        PGEft pgEft = new PGEft();
        
        pgEft.gpu_cmd = "LightZ_Vignette";
        pgEft.preview_cmd = pgEft.gpu_cmd;

        PGParam param = new PGParam();
        param.param_key = "vignetteRange";
        param.eft_gpu_cmd = "LightZ_Vignette";
        param.val = String.valueOf(mRange);
        pgEft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "vignetteStrong";
        param.eft_gpu_cmd = "LightZ_Vignette";
        param.val = String.valueOf(mVignetteStrong);
        pgEft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "centerStrong";
        param.eft_gpu_cmd = "LightZ_Vignette";
        param.val = String.valueOf(mCenterStrong);
        pgEft.eft_param_map.put(param.param_key, param);

        return pgEft;
    }

    @Override
    public String buildParamJson() {
        return null;
    }

    @Override
    public void parseParamJson(String paramJson) {
    }
}
