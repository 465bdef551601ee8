/*
 * Holds nose enhancement settings: an overall strength, an RGB colour and a highlight strength.
 * The constructor tags the effect with its effect key. Values go in and out through setters and
 * getters, and only the strength is scaled on the way in.
 */
package us.renbenix.edit.sdk.core.effect.face;

import us.renbenix.edit.sdk.core.effect.PGAbsEffect;
import us.renbenix.edit.sdk.core.model.PGEft;

/**
 * 鼻子效果特效，数据模型
 *
 */
public class PGFaceNoseEffect extends PGAbsEffect {
    // 鼻子强度
    private float mNoseStrong;

    // 鼻子红色值
    private int mNoseRed;

    // 鼻子绿色值
    private int mNoseGreen;

    // 鼻子蓝色值
    private int mNoseBlue;

    // 鼻子高光强度
    private float mNoseHighlightStrong;

    public PGFaceNoseEffect() {
        super();
        // Sets the key inherited from PGAbsEffect, which identifies this effect as nose
        // enhancement.
        super.mEffectKey = "C360_Face_Nose_Enhance";
    }

    /**
     * 获取鼻子强度
     *
     * @return
     */
    public float getNoseStrong() {
        return mNoseStrong;
    }

    /**
     * 设置鼻子颜色
     *
     * @param red
     * @param green
     * @param blue
     */
    public void setNoseColor(int red, int green, int blue) {
        // The components are stored as given with no range check, so values outside 0 to 255 pass
        // through unchanged.
        mNoseRed = red;
        mNoseGreen = green;
        mNoseBlue = blue;
    }

    /**
     * 设置鼻子强度
     *
     * @param noseStrong
     */
    public void setNoseStrong(float noseStrong) {
        // Scales the input by 0.3, so getNoseStrong returns 0.3 for an input of 1.0 rather than
        // the value passed.
        mNoseStrong = noseStrong * 0.3f;
    }

    /**
     * 获取鼻子红色值
     *
     * @return
     */
    public int getNoseRed() {
        return mNoseRed;
    }

    /**
     * 获取鼻子绿色值
     *
     * @return
     */
    public int getNoseGreen() {
        return mNoseGreen;
    }

    /**
     * 获取鼻子蓝色值
     *
     * @return
     */
    public int getNoseBlue() {
        return mNoseBlue;
    }

    /**
     * 获取鼻子高光强度
     *
     * @return
     */
    public float getNoseHighlightStrong() {
        return mNoseHighlightStrong;
    }

    /**
     * 设置高光强度
     *
     * @param noseHighlightStrong
     */
    public void setNoseHighlightStrong(float noseHighlightStrong) {
        // Stored unscaled, unlike the nose strength.
        mNoseHighlightStrong = noseHighlightStrong;
    }

    @Override
    public String buildParamJson() {
        return null;
    }

    @Override
    public void parseParamJson(String jsonString) {

    }

    @Override
    public PGEft buildRenderEft() {
        return null;
    }

    @Override
    public PGEft buildMakeEft() {
        return null;
    }

}
