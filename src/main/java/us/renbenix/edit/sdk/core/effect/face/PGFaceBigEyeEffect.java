/*
 * Holds a big-eye strength through setStrong and getStrong, while its three builders return null
 * and parseParamJson ignores its input.
 */
package us.renbenix.edit.sdk.core.effect.face;

import us.renbenix.edit.sdk.core.effect.PGAbsEffect;
import us.renbenix.edit.sdk.core.model.PGEft;

/**
 * 大眼 效果<br/>
 */
public class PGFaceBigEyeEffect extends PGAbsEffect {

    /**
     * Stored exactly as passed, with no range check.
     */
    private float mStrong;

    public PGFaceBigEyeEffect() {
        mEffectKey = "C360_Face_Big_Eye";
    }

    public float getStrong() {
        return mStrong;
    }

    /**
     * 设置大眼强度
     */
    public void setStrong(float strong) {
        mStrong = strong;
    }


    @Override
    public PGEft buildRenderEft() {
        return null;
    }

    @Override
    public PGEft buildMakeEft() {
        return null;
    }

    @Override
    public String buildParamJson() {
        return null;
    }

    @Override
    public void parseParamJson(String jsonStr) {

    }
}
