/*
 * Holds an eye color as three int channel values and a strength that is halved when set, while its
 * three builders return null and parseParamJson ignores its input.
 */
package us.renbenix.edit.sdk.core.effect.face;

import us.renbenix.edit.sdk.core.effect.PGAbsEffect;
import us.renbenix.edit.sdk.core.model.PGEft;

/**
 * 染眼 效果
 */
public class PGFaceBlackEyeEffect extends PGAbsEffect {

    // 染眼颜色
    private int mBlackEyeRed;
    private int mBlackEyeGreen;
    private int mBlackEyeBlue;
    // 染眼程度
    private float mBlackEyeStrong;

    public PGFaceBlackEyeEffect() {
        mEffectKey = "C360_Face_Black_Eye";
    }

    /**
     * 设置染眼颜色：红色、绿色、蓝色分量
     */
    public void setBlackEyeColor(int red, int green, int blue) {
        // No channel range is enforced; each value is stored as given.
        this.mBlackEyeRed = red;
        this.mBlackEyeGreen = green;
        this.mBlackEyeBlue = blue;
    }

    /**
     * 设置染眼程度，保存的值为传入值的一半
     */
    public void setBlackEyeStrong(float blackEyeStrong) {
        // The halving happens only on write, so the getter returns half of the value passed in:
        // setBlackEyeStrong(0.8f) stores 0.4f, and getBlackEyeStrong then returns 0.4f.
        this.mBlackEyeStrong = 0.5f * blackEyeStrong;
    }

    public int getBlackEyeRed() {
        return mBlackEyeRed;
    }

    public int getBlackEyeGreen() {
        return mBlackEyeGreen;
    }

    public int getBlackEyeBlue() {
        return mBlackEyeBlue;
    }

    public float getBlackEyeStrong() {
        return mBlackEyeStrong;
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
