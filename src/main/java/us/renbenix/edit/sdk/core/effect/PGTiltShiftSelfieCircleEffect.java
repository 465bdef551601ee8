/*
 * Holds two elliptical sharp regions and turns them into a command string and a keyed parameter
 * map for a GPU blur effect. One region is centered on a face; the other is offset from it by a
 * multiple of an enlarged face height. setParams derives both regions from a face rectangle, the
 * picture size and a rotation, dividing positions and radii by picture dimensions. The plain
 * setters can also write any field directly. buildRenderEft and buildMakeEft read the fields at
 * call time, so every setter must run before either build call for its value to appear.
 */
package us.renbenix.edit.sdk.core.effect;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;

/**
 * Extends PGAbsEffect, which supplies the effect key field assigned in the constructor.
 */
public class PGTiltShiftSelfieCircleEffect extends PGAbsEffect
{
    /**
     * When written by setParams, centers and no-blur ranges are fractions of a picture dimension.
     * For example, a center X of 0.5 puts the face halfway across the divisor dimension. Nothing
     * clamps these values to 0..1.
     */
    private float mTopCircleCenterX;
    private float mTopCircleCenterY;
    private float mTopCircleNoBlurRange;
    private float mTopCircleGradientBlurRange;
    /**
     * Per-axis scale of each circle. setParams fixes the top circle at 1.0 by 0.7 and the bottom
     * circle at 1.0 by 1.0, and the build methods emit each pair with a trailing 0 as a
     * three-value list.
     */
    private float mTopCircleScaleX;
    private float mTopCircleScaleY;
    private float mBottomCircleCenterX;
    private float mBottomCircleCenterY;
    private float mBottomCircleNoBlurRange;
    private float mBottomCircleGradientBlurRange;
    private float mBottomCircleScaleX;
    private float mBottomCircleScaleY;
    /**
     * Only setMaxBlur writes this, so it stays 0.0 unless set. It reaches the output only through
     * the maxBlur map entry, never through gpu_cmd.
     */
    private float mMaxBlur;
    /**
     * Emitted as "1.0" when true and "0" when false in the enableTest parameter.
     */
    private boolean mEnableTest = false;
    /**
     * 100 is the no-op value; any other number appends an EffectOpacity segment to both command
     * strings.
     */
    private int mOpacity = 100;

    // 脸部高度映射到脖子区域的比例因子
    private static final float FACE_NECK_HEIGHT_MULTIPLE_FACTOR = 0.1f;

    /**
     * Written as the gradient blur range of both circles by every orientation branch of setParams.
     * It is used as-is, not divided by a picture dimension like the other ranges.
     */
    private static final float BLUR_RANGE_MULTIPLE_FACTOR = 0.15f;

    /**
     * Assigns the inherited effect key; the package key set on each PGEft by the build methods is
     * a different string.
     */
    public PGTiltShiftSelfieCircleEffect() {
        mEffectKey = "C360_TiltShift_Selfie_Circle";
    }

    /**
     * Builds a fresh PGEft from the current field values. gpu_cmd holds the pass name, a pipe, the
     * effect selector, then four key=value groups separated by semicolons. For example, top values
     * (0.5, 0.37, 0.083, 0.15) with scale 1.0 by 0.7 give "tiltShiftCircle1Param=0.5, 0.37, 0.083,
     * 0.15;circle1Scale=1.0, 0.7, 0;". Floats go through Java string concatenation, so 1.0f
     * appears as "1.0". The same values are also stored as separate PGParam entries, together with
     * maxBlur and fixed sampling and light values that the command string does not carry.
     */
    public PGEft buildRenderEft() {
        PGEft eft = new PGEft();
        eft.eft_pkg_key = "TiltShift_Selfie";

        final String EQUALS = "=";
        final String FLAG = ";";
        final String VERTICAL = "|";
        final String COMMA_SPACE = ", ";
        // The trailing semicolon lets the first circle group be appended directly with no extra
        // separator.
        final String EFFECT_GPU_CMD = "Effect" + EQUALS + "CleanBokehGridCircle_SelfShots" + FLAG;
        eft.gpu_cmd = "TiltShiftCircle_SelfShots" + VERTICAL +
                EFFECT_GPU_CMD;
        final String TILT_SHIFT_CIRCLE_1_PARAM_KEY = "tiltShiftCircle1Param";
        final String SCALE_1_PARAM_KEY = "circle1Scale";
        final String TILT_SHIFT_CIRCLE_2_PARAM_KEY = "tiltShiftCircle2Param";
        final String SCALE_2_PARAM_KEY = "circle2Scale";
        final String MAX_BLUR_KEY = "maxBlur";
        final String NUM_RINGS_KEY = "numRings";
        final String NUM_SAMPLES_KEY = "numSamples";
        final String LIGHT_GAIN_KEY = "lightGain";
        final String LIGHT_BIAS_KEY = "lightBias";
        final String ENABLE_TEST_KEY = "enableTest";

        // Each scale group ends in a literal 0 as its third value. The last group gets no trailing
        // semicolon, so the optional opacity segment is joined with a pipe instead.
        eft.gpu_cmd = eft.gpu_cmd.concat(TILT_SHIFT_CIRCLE_1_PARAM_KEY + EQUALS +
                mTopCircleCenterX + COMMA_SPACE +
                mTopCircleCenterY + COMMA_SPACE +
                mTopCircleNoBlurRange + COMMA_SPACE +
                mTopCircleGradientBlurRange + FLAG +
                SCALE_1_PARAM_KEY + EQUALS +
                mTopCircleScaleX + COMMA_SPACE +
                mTopCircleScaleY + COMMA_SPACE + 0 + FLAG +
                TILT_SHIFT_CIRCLE_2_PARAM_KEY + EQUALS +
                mBottomCircleCenterX + COMMA_SPACE +
                mBottomCircleCenterY + COMMA_SPACE +
                mBottomCircleNoBlurRange + COMMA_SPACE +
                mBottomCircleGradientBlurRange + FLAG +
                SCALE_2_PARAM_KEY + EQUALS +
                mBottomCircleScaleX + COMMA_SPACE +
                mBottomCircleScaleY + COMMA_SPACE + 0);

        // Copied before the opacity step. Strings are immutable, so the opacity branch must
        // reassign preview_cmd or it would lack the opacity segment.
        eft.preview_cmd = eft.gpu_cmd;

        // Each entry is keyed by its own param_key, so a repeated key would overwrite the earlier
        // entry. Every entry names the first command segment as its target pass.
        PGParam tiltShiftCircleTLParam = new PGParam();
        tiltShiftCircleTLParam.param_key = TILT_SHIFT_CIRCLE_1_PARAM_KEY;
        tiltShiftCircleTLParam.eft_gpu_cmd = "TiltShiftCircle_SelfShots";
        // Same four comma-separated values as the tiltShiftCircle1Param group in gpu_cmd, without
        // the key and semicolon.
        tiltShiftCircleTLParam.val = mTopCircleCenterX + COMMA_SPACE +
                mTopCircleCenterY + COMMA_SPACE +
                mTopCircleNoBlurRange + COMMA_SPACE +
                mTopCircleGradientBlurRange;
        eft.eft_param_map.put(tiltShiftCircleTLParam.param_key, tiltShiftCircleTLParam);

        PGParam tiltShiftCircleTLScaleParam = new PGParam();
        tiltShiftCircleTLScaleParam.param_key = SCALE_1_PARAM_KEY;
        tiltShiftCircleTLScaleParam.eft_gpu_cmd = "TiltShiftCircle_SelfShots";
        // Mirrors the circle1Scale group in the command string, including the literal 0 third
        // value.
        tiltShiftCircleTLScaleParam.val = mTopCircleScaleX + COMMA_SPACE +
                mTopCircleScaleY + COMMA_SPACE + 0;
        eft.eft_param_map.put(tiltShiftCircleTLScaleParam.param_key, tiltShiftCircleTLScaleParam);

        PGParam tiltShiftCircleBRParam = new PGParam();
        tiltShiftCircleBRParam.param_key = TILT_SHIFT_CIRCLE_2_PARAM_KEY;
        tiltShiftCircleBRParam.eft_gpu_cmd = "TiltShiftCircle_SelfShots";
        // Bottom circle entry in the same four-value format as the top circle.
        tiltShiftCircleBRParam.val = mBottomCircleCenterX + COMMA_SPACE +
                mBottomCircleCenterY + COMMA_SPACE +
                mBottomCircleNoBlurRange + COMMA_SPACE +
                mBottomCircleGradientBlurRange;
        eft.eft_param_map.put(tiltShiftCircleBRParam.param_key, tiltShiftCircleBRParam);
        
        PGParam tiltShiftCircleBRScaleParam = new PGParam();
        tiltShiftCircleBRScaleParam.param_key = SCALE_2_PARAM_KEY;
        tiltShiftCircleBRScaleParam.eft_gpu_cmd = "TiltShiftCircle_SelfShots";
        tiltShiftCircleBRScaleParam.val = mBottomCircleScaleX + COMMA_SPACE +
                mBottomCircleScaleY + COMMA_SPACE + 0;
        eft.eft_param_map.put(tiltShiftCircleBRScaleParam.param_key, tiltShiftCircleBRScaleParam);
        
        // maxBlur travels only in this map entry; gpu_cmd never contains it.
        PGParam tiltShiftTLMaxBlurParam = new PGParam();
        tiltShiftTLMaxBlurParam.param_key = MAX_BLUR_KEY;
        tiltShiftTLMaxBlurParam.eft_gpu_cmd = "TiltShiftCircle_SelfShots";
        tiltShiftTLMaxBlurParam.val = String.valueOf(mMaxBlur);
        eft.eft_param_map.put(tiltShiftTLMaxBlurParam.param_key, tiltShiftTLMaxBlurParam);
        
        // Ring count, sample count, light gain and light bias are fixed strings, not backed by any
        // field. Changing them means editing both build methods.
        PGParam tiltShiftTLNumRingsParam = new PGParam();
        tiltShiftTLNumRingsParam.param_key = NUM_RINGS_KEY;
        tiltShiftTLNumRingsParam.eft_gpu_cmd = "TiltShiftCircle_SelfShots";
        tiltShiftTLNumRingsParam.val = "8.0";
        eft.eft_param_map.put(tiltShiftTLNumRingsParam.param_key, tiltShiftTLNumRingsParam);

        PGParam tiltShiftTLNumSamplesParam = new PGParam();
        tiltShiftTLNumSamplesParam.param_key = NUM_SAMPLES_KEY;
        tiltShiftTLNumSamplesParam.eft_gpu_cmd = "TiltShiftCircle_SelfShots";
        tiltShiftTLNumSamplesParam.val = "8.0";
        eft.eft_param_map.put(tiltShiftTLNumSamplesParam.param_key, tiltShiftTLNumSamplesParam);

        PGParam tiltShiftTlLightGainParam = new PGParam();
        tiltShiftTlLightGainParam.param_key = LIGHT_GAIN_KEY;
        tiltShiftTlLightGainParam.eft_gpu_cmd = "TiltShiftCircle_SelfShots";
        tiltShiftTlLightGainParam.val = "1.2";
        eft.eft_param_map.put(tiltShiftTlLightGainParam.param_key, tiltShiftTlLightGainParam);
        
        PGParam tiltShiftTlLightBiasParam = new PGParam();
        tiltShiftTlLightBiasParam.param_key = LIGHT_BIAS_KEY;
        tiltShiftTlLightBiasParam.eft_gpu_cmd = "TiltShiftCircle_SelfShots";
        tiltShiftTlLightBiasParam.val = "0";
        eft.eft_param_map.put(tiltShiftTlLightBiasParam.param_key, tiltShiftTlLightBiasParam);

        PGParam enableTestParam = new PGParam();
        enableTestParam.param_key = ENABLE_TEST_KEY;
        enableTestParam.eft_gpu_cmd = "TiltShiftCircle_SelfShots";
        // The flag is encoded as "1.0" or "0", not as a Java boolean string.
        if (mEnableTest) {
            enableTestParam.val = "1.0";
        } else {
            enableTestParam.val = "0";
        }
        eft.eft_param_map.put(enableTestParam.param_key, enableTestParam);

        // For example, mOpacity 60 turns the command into "...circle2Scale=1.0, 1.0,
        // 0|EffectOpacity=60". preview_cmd is then recopied so both strings match.
        if (100 != mOpacity) {
            final String OPACITY_GPU_CMD = "EffectOpacity" + EQUALS + mOpacity;
            eft.gpu_cmd = eft.gpu_cmd.concat(VERTICAL + OPACITY_GPU_CMD);
            eft.preview_cmd = eft.gpu_cmd;
        }

        return eft;
    }

    /**
     * For the same field values, emits exactly the same gpu_cmd, preview_cmd and parameter map as
     * buildRenderEft. Any change to the format in one must be repeated in the other to keep them
     * equal.
     */
    public PGEft buildMakeEft() {
        PGEft eft = new PGEft();
        eft.eft_pkg_key = "TiltShift_Selfie";

        final String EQUALS = "=";
        final String FLAG = ";";
        final String VERTICAL = "|";
        final String COMMA_SPACE = ", ";
        final String EFFECT_GPU_CMD = "Effect" + EQUALS + "CleanBokehGridCircle_SelfShots" + FLAG;
        eft.gpu_cmd = "TiltShiftCircle_SelfShots" + VERTICAL +
                EFFECT_GPU_CMD;
        final String TILT_SHIFT_CIRCLE_1_PARAM_KEY = "tiltShiftCircle1Param";
        final String SCALE_1_PARAM_KEY = "circle1Scale";
        final String TILT_SHIFT_CIRCLE_2_PARAM_KEY = "tiltShiftCircle2Param";
        final String SCALE_2_PARAM_KEY = "circle2Scale";
        final String MAX_BLUR_KEY = "maxBlur";
        final String NUM_RINGS_KEY = "numRings";
        final String NUM_SAMPLES_KEY = "numSamples";
        final String LIGHT_GAIN_KEY = "lightGain";
        final String LIGHT_BIAS_KEY = "lightBias";
        final String ENABLE_TEST_KEY = "enableTest";

        eft.gpu_cmd = eft.gpu_cmd.concat(TILT_SHIFT_CIRCLE_1_PARAM_KEY + EQUALS +
                mTopCircleCenterX + COMMA_SPACE +
                mTopCircleCenterY + COMMA_SPACE +
                mTopCircleNoBlurRange + COMMA_SPACE +
                mTopCircleGradientBlurRange + FLAG +
                SCALE_1_PARAM_KEY + EQUALS +
                mTopCircleScaleX + COMMA_SPACE +
                mTopCircleScaleY + COMMA_SPACE + 0 + FLAG +
                TILT_SHIFT_CIRCLE_2_PARAM_KEY + EQUALS +
                mBottomCircleCenterX + COMMA_SPACE +
                mBottomCircleCenterY + COMMA_SPACE +
                mBottomCircleNoBlurRange + COMMA_SPACE +
                mBottomCircleGradientBlurRange + FLAG +
                SCALE_2_PARAM_KEY + EQUALS +
                mBottomCircleScaleX + COMMA_SPACE +
                mBottomCircleScaleY + COMMA_SPACE + 0);

        // Set here and reset in the opacity branch below, in the same order as in buildRenderEft.
        eft.preview_cmd = eft.gpu_cmd;

        PGParam tiltShiftCircleTLParam = new PGParam();
        tiltShiftCircleTLParam.param_key = TILT_SHIFT_CIRCLE_1_PARAM_KEY;
        tiltShiftCircleTLParam.eft_gpu_cmd = "TiltShiftCircle_SelfShots";
        tiltShiftCircleTLParam.val = mTopCircleCenterX + COMMA_SPACE +
                mTopCircleCenterY + COMMA_SPACE +
                mTopCircleNoBlurRange + COMMA_SPACE +
                mTopCircleGradientBlurRange;
        eft.eft_param_map.put(tiltShiftCircleTLParam.param_key, tiltShiftCircleTLParam);

        PGParam tiltShiftCircleTLScaleParam = new PGParam();
        tiltShiftCircleTLScaleParam.param_key = SCALE_1_PARAM_KEY;
        tiltShiftCircleTLScaleParam.eft_gpu_cmd = "TiltShiftCircle_SelfShots";
        tiltShiftCircleTLScaleParam.val = mTopCircleScaleX + COMMA_SPACE +
                mTopCircleScaleY + COMMA_SPACE + 0;
        eft.eft_param_map.put(tiltShiftCircleTLScaleParam.param_key, tiltShiftCircleTLScaleParam);

        PGParam tiltShiftCircleBRParam = new PGParam();
        tiltShiftCircleBRParam.param_key = TILT_SHIFT_CIRCLE_2_PARAM_KEY;
        tiltShiftCircleBRParam.eft_gpu_cmd = "TiltShiftCircle_SelfShots";
        tiltShiftCircleBRParam.val = mBottomCircleCenterX + COMMA_SPACE +
                mBottomCircleCenterY + COMMA_SPACE +
                mBottomCircleNoBlurRange + COMMA_SPACE +
                mBottomCircleGradientBlurRange;
        eft.eft_param_map.put(tiltShiftCircleBRParam.param_key, tiltShiftCircleBRParam);

        PGParam tiltShiftCircleBRScaleParam = new PGParam();
        tiltShiftCircleBRScaleParam.param_key = SCALE_2_PARAM_KEY;
        tiltShiftCircleBRScaleParam.eft_gpu_cmd = "TiltShiftCircle_SelfShots";
        tiltShiftCircleBRScaleParam.val = mBottomCircleScaleX + COMMA_SPACE +
                mBottomCircleScaleY + COMMA_SPACE + 0;
        eft.eft_param_map.put(tiltShiftCircleBRScaleParam.param_key, tiltShiftCircleBRScaleParam);

        // As in buildRenderEft, maxBlur and the fixed values that follow live only in the map.
        PGParam tiltShiftTLMaxBlurParam = new PGParam();
        tiltShiftTLMaxBlurParam.param_key = MAX_BLUR_KEY;
        tiltShiftTLMaxBlurParam.eft_gpu_cmd = "TiltShiftCircle_SelfShots";
        tiltShiftTLMaxBlurParam.val = String.valueOf(mMaxBlur);
        eft.eft_param_map.put(tiltShiftTLMaxBlurParam.param_key, tiltShiftTLMaxBlurParam);

        PGParam tiltShiftTLNumRingsParam = new PGParam();
        tiltShiftTLNumRingsParam.param_key = NUM_RINGS_KEY;
        tiltShiftTLNumRingsParam.eft_gpu_cmd = "TiltShiftCircle_SelfShots";
        tiltShiftTLNumRingsParam.val = "8.0";
        eft.eft_param_map.put(tiltShiftTLNumRingsParam.param_key, tiltShiftTLNumRingsParam);

        PGParam tiltShiftTLNumSamplesParam = new PGParam();
        tiltShiftTLNumSamplesParam.param_key = NUM_SAMPLES_KEY;
        tiltShiftTLNumSamplesParam.eft_gpu_cmd = "TiltShiftCircle_SelfShots";
        tiltShiftTLNumSamplesParam.val = "8.0";
        eft.eft_param_map.put(tiltShiftTLNumSamplesParam.param_key, tiltShiftTLNumSamplesParam);

        PGParam tiltShiftTlLightGainParam = new PGParam();
        tiltShiftTlLightGainParam.param_key = LIGHT_GAIN_KEY;
        tiltShiftTlLightGainParam.eft_gpu_cmd = "TiltShiftCircle_SelfShots";
        tiltShiftTlLightGainParam.val = "1.2";
        eft.eft_param_map.put(tiltShiftTlLightGainParam.param_key, tiltShiftTlLightGainParam);

        PGParam tiltShiftTlLightBiasParam = new PGParam();
        tiltShiftTlLightBiasParam.param_key = LIGHT_BIAS_KEY;
        tiltShiftTlLightBiasParam.eft_gpu_cmd = "TiltShiftCircle_SelfShots";
        tiltShiftTlLightBiasParam.val = "0";
        eft.eft_param_map.put(tiltShiftTlLightBiasParam.param_key, tiltShiftTlLightBiasParam);

        PGParam enableTestParam = new PGParam();
        enableTestParam.param_key = ENABLE_TEST_KEY;
        enableTestParam.eft_gpu_cmd = "TiltShiftCircle_SelfShots";
        if (mEnableTest) {
            enableTestParam.val = "1.0";
        } else {
            enableTestParam.val = "0";
        }
        eft.eft_param_map.put(enableTestParam.param_key, enableTestParam);

        // Same rule as buildRenderEft: only a value other than 100 adds the segment and refreshes
        // preview_cmd.
        if (100 != mOpacity) {
            final String OPACITY_GPU_CMD = "EffectOpacity" + EQUALS + mOpacity;
            eft.gpu_cmd = eft.gpu_cmd.concat(VERTICAL + OPACITY_GPU_CMD);
            eft.preview_cmd = eft.gpu_cmd;
        }

        return eft;
    }

    @Override
    public String buildParamJson() {
        return null;
    }

    @Override
    public void parseParamJson(String jsonParam) {

    }

    public float getTopCircleCenterX()
    {
        return mTopCircleCenterX;
    }

    /**
     * Setters store values unchecked. An already built PGEft holds its own strings, so call a
     * build method again after any change.
     */
    public void setTopCircleCenterX(float topCircleCenterX)
    {
        this.mTopCircleCenterX = topCircleCenterX;
    }

    public float getTopCircleCenterY()
    {
        return mTopCircleCenterY;
    }

    public void setTopCircleCenterY(float topCircleCenterY)
    {
        this.mTopCircleCenterY = topCircleCenterY;
    }

    public float getTopCircleNoBlurRange()
    {
        return mTopCircleNoBlurRange;
    }

    public void setTopCircleNoBlurRange(float topCircleNoBlurRange)
    {
        this.mTopCircleNoBlurRange = topCircleNoBlurRange;
    }

    public float getTopCircleGradientBlurRange()
    {
        return mTopCircleGradientBlurRange;
    }

    public void setTopCircleGradientBlurRange(float topCircleGradientBlurRange)
    {
        this.mTopCircleGradientBlurRange = topCircleGradientBlurRange;
    }

    public float getTopCircleScaleX() {
        return mTopCircleScaleX;
    }

    public void setTopCircleScaleX(float topCircleScaleX) {
        this.mTopCircleScaleX = topCircleScaleX;
    }

    public float getTopCircleScaleY() {
        return mTopCircleScaleY;
    }

    public void setTopCircleScaleY(float topCircleScaleY) {
        this.mTopCircleScaleY = topCircleScaleY;
    }

    public float getBottomCircleCenterX()
    {
        return mBottomCircleCenterX;
    }

    public void setBottomCircleCenterX(float bottomCircleCenterX)
    {
        this.mBottomCircleCenterX = bottomCircleCenterX;
    }

    public float getBottomCircleCenterY()
    {
        return mBottomCircleCenterY;
    }

    public void setBottomCircleCenterY(float bottomCircleCenterY)
    {
        this.mBottomCircleCenterY = bottomCircleCenterY;
    }

    public float getBottomCircleNoBlurRange()
    {
        return mBottomCircleNoBlurRange;
    }

    public void setBottomCircleNoBlurRange(float bottomCircleNoBlurRange)
    {
        this.mBottomCircleNoBlurRange = bottomCircleNoBlurRange;
    }

    public float getBottomCircleGradientBlurRange()
    {
        return mBottomCircleGradientBlurRange;
    }

    public void setBottomCircleGradientBlurRange(float bottomCircleGradientBlurRange)
    {
        this.mBottomCircleGradientBlurRange = bottomCircleGradientBlurRange;
    }

    public float getBottomCircleScaleX() {
        return mBottomCircleScaleX;
    }

    public void setBottomCircleScaleX(float bottomCircleScaleX) {
        this.mBottomCircleScaleX = bottomCircleScaleX;
    }

    public float getBottomCircleScaleY() {
        return mBottomCircleScaleY;
    }

    public void setBottomCircleScaleY(float bottomCircleScaleY) {
        this.mBottomCircleScaleY = bottomCircleScaleY;
    }

    public float getMaxBlur()
    {
        return mMaxBlur;
    }

    /**
     * The only writer of mMaxBlur; setParams leaves it untouched.
     */
    public void setMaxBlur(float maxBlur)
    {
        this.mMaxBlur = maxBlur;
    }

    /**
     * 根据人脸区域和图片方向，计算上椭圆（头部）和下椭圆（身体）的不模糊区域
     */
    public void setParams(int faceW, int faceH, float faceX, float faceY, int picW, int picH, int orientation, boolean isFrontCam) {
        // All face extents use integer division and truncate. With faceW 200 and faceH 240: tingH
        // is 120, earW is 10, foreHeadH is 120*7/8 = 105 (multiplied before dividing) and chinH is
        // 24.
        int tingH = faceH/2;
        int earW = faceW/20 ;
        int foreHeadH = tingH
                * 7/8;
        int chinH = tingH/5 ;
        float tmpFloat ;
        // The enlarged face adds forehead and chin to faceH and drops one earW from each side. In
        // the example, fFaceH is 240+105+24 = 369 and fFaceW is 200-20 = 180.
        int fFaceH = faceH +foreHeadH+ chinH ;
        int fFaceW = faceW -2*earW ;
        // Only 0, 90, 180 and 270 are handled. Any other value leaves every circle field at its
        // previous value, which is 0.0 if never set.
        switch (orientation) {
            case 0:
                // These locals are declared in case 0, but the whole switch body is one scope, so
                // cases 90, 180 and 270 assign them too. Moving or removing case 0 would stop
                // those cases from compiling.
                float topCircleCenterX;
                float topCircleCenterY;
                float topCircleNoBlurRange;
                float bottomCircleCenterX;
                float bottomCircleCenterY;
                float bottomCircleNoBlurRange;

                // In this branch, X is divided by picH and Y by picW, as in case 180. With faceX
                // 720, faceY 400, picW 1080 and picH 1440, the top center is (0.5, about 0.370)
                // and the top no-blur range is 180/2/1080, about 0.0833.
                topCircleCenterX = faceX / picH;
                topCircleCenterY = faceY / picW;
                topCircleNoBlurRange = fFaceW / 2.0f / picW;
                // fFaceH / 2 is integer division (369 becomes 184) before it joins the float
                // terms. The bottom center sits 184 + 922.5 = 1106.5 pixels past faceY, so with
                // the example it lands at about 1.395, outside 0..1.
                tmpFloat = faceY + fFaceH / 2 + fFaceH*2.5f ;
                bottomCircleCenterX= faceX / picH;
                bottomCircleCenterY= (faceY + fFaceH / 2 + fFaceH*2.5f) / (float) (picW);
                // Apart from float rounding, the faceY terms cancel, leaving (2.5 * fFaceH +
                // tingH/4) / picW. In the example that is (922.5 + 30) / 1080, about 0.882, so the
                // range does not depend on the face position.
                bottomCircleNoBlurRange = (Math.abs(tmpFloat -(faceY + fFaceH / 2) + tingH/4))/(float)(picW);

                setTopCircleCenterX(topCircleCenterX);
                setTopCircleCenterY(topCircleCenterY);
                setTopCircleNoBlurRange(topCircleNoBlurRange);
                // Every branch writes the same gradient range and the same scales; only the
                // centers and no-blur ranges vary with orientation.
                setTopCircleGradientBlurRange(BLUR_RANGE_MULTIPLE_FACTOR);
                setTopCircleScaleX(1.0f);
                setTopCircleScaleY(0.7f);

                setBottomCircleCenterX(bottomCircleCenterX);
                setBottomCircleCenterY(bottomCircleCenterY);
                setBottomCircleNoBlurRange(bottomCircleNoBlurRange);
                setBottomCircleGradientBlurRange(BLUR_RANGE_MULTIPLE_FACTOR);
                setBottomCircleScaleX(1.0f);
                setBottomCircleScaleY(1.0f);

                
                break;

            case 90:
                // At 90, face X and Y swap roles. The X center is faceY over picW mirrored with 1
                // minus, the Y center is faceX over picH, and the radii use picH. With the
                // example, the top center is about (0.630, 0.5).
                topCircleCenterX = 1 - faceY / (float) (picW);
                topCircleCenterY = faceX / (float) (picH);
                topCircleNoBlurRange = fFaceW / 2.0f / picH;
                // The bottom circle is offset along faceX here. Its range again reduces to (2.5 *
                // fFaceH + tingH/4) / picH.
                tmpFloat = faceX + fFaceH / 2 + fFaceH*2.5f ;
                bottomCircleCenterX= 1 - faceY / (float) (picW);
                bottomCircleCenterY= (faceX + fFaceH / 2 + fFaceH*2.5f) / (float) (picH);
                bottomCircleNoBlurRange = (Math.abs(tmpFloat -(faceX + fFaceH / 2) + tingH/4))/ (float)(picH);

                setTopCircleCenterX(topCircleCenterX);
                setTopCircleCenterY(topCircleCenterY);
                setTopCircleNoBlurRange(topCircleNoBlurRange);
                setTopCircleGradientBlurRange(BLUR_RANGE_MULTIPLE_FACTOR);
                setTopCircleScaleX(1.0f);
                setTopCircleScaleY(0.7f);

                setBottomCircleCenterX(bottomCircleCenterX);
                setBottomCircleCenterY(bottomCircleCenterY);
                setBottomCircleNoBlurRange(bottomCircleNoBlurRange);
                setBottomCircleGradientBlurRange(BLUR_RANGE_MULTIPLE_FACTOR);
                setBottomCircleScaleX(1.0f);
                setBottomCircleScaleY(1.0f);

                break;

            case 180:
                // At 180, both top center coordinates are 1 minus the case 0 values, giving about
                // (0.5, 0.630) for the example.
                topCircleCenterX = 1 - faceX / (float) (picH);
                topCircleCenterY = 1 - faceY / (float) (picW);
                topCircleNoBlurRange = fFaceW / 2.0f / picW;
                // The offset is subtracted from faceY, and 1 minus the normalized result moves the
                // bottom center the other way. With the example, (400 - 1106.5) / 1080 is about
                // -0.654, so Y is about 1.654.
                tmpFloat = faceY - fFaceH / 2 - fFaceH*2.5f ;
                bottomCircleCenterX= 1 - faceX / (float) (picH);
                bottomCircleCenterY= 1 - (faceY - fFaceH / 2 - fFaceH*2.5f) / (float) (picW);
                // The inner difference is negative here (-2.5 * fFaceH - tingH/4), so Math.abs is
                // what keeps the range positive. The magnitude is the same as in case 0.
                bottomCircleNoBlurRange = (Math.abs(tmpFloat -(faceY - fFaceH / 2) - tingH/4))/(float)(picW);

                setTopCircleCenterX(topCircleCenterX);
                setTopCircleCenterY(topCircleCenterY);
                setTopCircleNoBlurRange(topCircleNoBlurRange);
                setTopCircleGradientBlurRange(BLUR_RANGE_MULTIPLE_FACTOR);
                setTopCircleScaleX(1.0f);
                setTopCircleScaleY(0.7f);

                setBottomCircleCenterX(bottomCircleCenterX);
                setBottomCircleCenterY(bottomCircleCenterY);
                setBottomCircleNoBlurRange(bottomCircleNoBlurRange);
                setBottomCircleGradientBlurRange(BLUR_RANGE_MULTIPLE_FACTOR);
                setBottomCircleScaleX(1.0f);
                setBottomCircleScaleY(1.0f);

                break;

            case 270:
                // At 270, faceX is first reflected against picH (1440 - 720 = 720 in the example)
                // and then used like faceY in case 0, but divided by picH. The X center is faceY
                // over picW without mirroring.
                float rotatedFaceY = picH - faceX ;
                topCircleCenterX = faceY / (float) (picW);
                topCircleCenterY = rotatedFaceY / (float) (picH);
                topCircleNoBlurRange = fFaceW / 2.0f / picH;
                tmpFloat = rotatedFaceY + fFaceH / 2 + fFaceH*2.5f ;
                bottomCircleCenterX= faceY / (float) (picW);
                bottomCircleCenterY= (rotatedFaceY + fFaceH / 2 + fFaceH*2.5f)/ (float) (picH);
                // The range again reduces to (2.5 * fFaceH + tingH/4) / picH.
                bottomCircleNoBlurRange = (Math.abs(tmpFloat-(rotatedFaceY+fFaceH/2)+ tingH/4))/ (float)(picH);

                setTopCircleCenterX(topCircleCenterX);
                setTopCircleCenterY(topCircleCenterY);
                setTopCircleNoBlurRange(topCircleNoBlurRange);
                setTopCircleGradientBlurRange(BLUR_RANGE_MULTIPLE_FACTOR);
                setTopCircleScaleX(1.0f);
                setTopCircleScaleY(0.7f);

                setBottomCircleCenterX(bottomCircleCenterX);
                setBottomCircleCenterY(bottomCircleCenterY);
                setBottomCircleNoBlurRange(bottomCircleNoBlurRange);
                setBottomCircleGradientBlurRange(BLUR_RANGE_MULTIPLE_FACTOR);
                setBottomCircleScaleX(1.0f);
                setBottomCircleScaleY(1.0f);
                
                break;
        }
    }

    public boolean isEnableTest()
    {
        return mEnableTest;
    }

    public void setEnableTest(boolean enableTest)
    {
        // Affects only the enableTest value of the next PGEft built.
        this.mEnableTest = enableTest;
    }

    public int getOpacity() {
        return mOpacity;
    }

    public void setOpacity(int mOpacity) {
        // The parameter shadows the field, so the this qualifier is required. The value is stored
        // unchecked, and numbers outside 0..100 are emitted verbatim by the builders.
        this.mOpacity = mOpacity;
    }
}
