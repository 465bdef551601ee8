/*
 * Combines vignette, two-circle tilt-shift blur and skin settings into one "SelfShotsAll" render
 * command. Most getters and setters forward to sub-effect objects, so those settings live there
 * and are read only when buildRenderEft runs. setParams derives both blur circles from a face
 * rectangle, picture size and orientation, and stores them through the same setters, so it must
 * run before buildRenderEft for those values to be sent. The enable flags and the skin benchmark
 * are kept here and decide which values or zero fallbacks go into the command.
 */
package us.renbenix.edit.sdk.core.effect;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;

public class PGSelfieBatchEffect extends PGAbsEffect {
    /**
     * Used by setParams as the gradient blur range of both circles, so both get the same value
     * 0.15 whatever the face size.
     */
    private static final float BLUR_RANGE_MULTIPLE_FACTOR = 0.15f;

    private PGVignetteEffect mVignetteEffect;
    private PGTiltShiftSelfieEffect mTiltShiftEffect;
    private PGFaceWhiteningEffect mFaceWhiteningEffect;
    private PGTiltShiftSelfieCircleEffect mTiltShiftCircleEffect;
    /**
     * Default false, in which case buildRenderEft sends "0" for enableCircle, though the circle
     * parameters themselves are still sent.
     */
    private boolean mEnableTiltShift;
    /**
     * Default false, in which case all four vignette parameters are sent as "0" instead of the
     * vignette effect's values.
     */
    private boolean mEnableVignette;

    private boolean mEnableTest;
    /**
     * Read by buildRenderEft. When non-null it must hold at least four values, because indexes 0
     * to 3 are read without a length check; any later values are ignored.
     */
    private double[] mSkinBenchmark;


    /**
     * Creates every sub-effect up front, so the delegating getters and setters can be called at
     * once without a null check.
     */
    public PGSelfieBatchEffect() {
        this.mEffectKey = "C360_Selfie_Batch";
        mVignetteEffect = new PGVignetteEffect();
        mTiltShiftEffect = new PGTiltShiftSelfieEffect();
        mFaceWhiteningEffect = new PGFaceWhiteningEffect();
        mTiltShiftCircleEffect = new PGTiltShiftSelfieCircleEffect();

    }

    /**
     * Vignette settings are stored only in mVignetteEffect; this and the next three getter and
     * setter pairs read and write it directly.
     */
    public float getRange() {
        return mVignetteEffect.getRange();
    }

    public void setRange(float range) {
        mVignetteEffect.setRange(range);
    }

    public float getCenterStrong() {
        return mVignetteEffect.getCenterStrong();
    }

    public void setCenterStrong(float centerStrong) {
        mVignetteEffect.setCenterStrong(centerStrong);
    }

    public float getVignetteStrong() {
        return mVignetteEffect.getVignetteStrong();
    }

    public void setVignetteStrong(float vignetteStrong) {
        mVignetteEffect.setVignetteStrong(vignetteStrong);
    }

    public float getVignetteScale() {
        return mVignetteEffect.getVignetteScale();
    }

    public void setVignetteScale(float vignetteScale) {
        mVignetteEffect.setVignetteScale(vignetteScale);
    }

    /**
     * Circle settings from here to setMaxBlur are held in mTiltShiftCircleEffect, and setParams
     * writes them through these setters.
     */
    public float getTopCircleCenterX() {
        return mTiltShiftCircleEffect.getTopCircleCenterX();
    }

    public void setTopCircleCenterX(float topCircleCenterX) {
        mTiltShiftCircleEffect.setTopCircleCenterX(topCircleCenterX);
    }

    public float getTopCircleCenterY() {
        return mTiltShiftCircleEffect.getTopCircleCenterY();
    }

    public void setTopCircleCenterY(float topCircleCenterY) {
        mTiltShiftCircleEffect.setTopCircleCenterY(topCircleCenterY);
    }

    public float getTopCircleNoBlurRange() {
        return mTiltShiftCircleEffect.getTopCircleNoBlurRange();
    }

    public void setTopCircleNoBlurRange(float topCircleNoBlurRange) {
        mTiltShiftCircleEffect.setTopCircleNoBlurRange(topCircleNoBlurRange);
    }

    public float getTopCircleGradientBlurRange() {
        return mTiltShiftCircleEffect.getTopCircleGradientBlurRange();
    }

    public void setTopCircleGradientBlurRange(float topCircleGradientBlurRange) {
        mTiltShiftCircleEffect.setTopCircleGradientBlurRange(topCircleGradientBlurRange);
    }

    public float getTopCircleScaleX() {
        return mTiltShiftCircleEffect.getTopCircleScaleX();
    }

    public void setTopCircleScaleX(float topCircleScaleX) {
        mTiltShiftCircleEffect.setTopCircleScaleX(topCircleScaleX);
    }

    public float getTopCircleScaleY() {
        return mTiltShiftCircleEffect.getTopCircleScaleY();
    }

    public void setTopCircleScaleY(float topCircleScaleY) {
        mTiltShiftCircleEffect.setTopCircleScaleY(topCircleScaleY);
    }

    public float getBottomCircleCenterX() {
        return mTiltShiftCircleEffect.getBottomCircleCenterX();
    }

    public void setBottomCircleCenterX(float bottomCircleCenterX) {
        mTiltShiftCircleEffect.setBottomCircleCenterX(bottomCircleCenterX);
    }

    public float getBottomCircleCenterY() {
        return mTiltShiftCircleEffect.getBottomCircleCenterY();
    }

    public void setBottomCircleCenterY(float bottomCircleCenterY) {
        mTiltShiftCircleEffect.setBottomCircleCenterY(bottomCircleCenterY);
    }

    public float getBottomCircleNoBlurRange() {
        return mTiltShiftCircleEffect.getBottomCircleNoBlurRange();
    }

    public void setBottomCircleNoBlurRange(float bottomCircleNoBlurRange) {
        mTiltShiftCircleEffect.setBottomCircleNoBlurRange(bottomCircleNoBlurRange);
    }

    public float getBottomCircleGradientBlurRange() {
        return mTiltShiftCircleEffect.getBottomCircleGradientBlurRange();
    }

    public void setBottomCircleGradientBlurRange(float bottomCircleGradientBlurRange) {
        mTiltShiftCircleEffect.setBottomCircleGradientBlurRange(bottomCircleGradientBlurRange);
    }

    public float getBottomCircleScaleX() {
        return mTiltShiftCircleEffect.getBottomCircleScaleX();
    }

    public void setBottomCircleScaleX(float bottomCircleScaleX) {
        mTiltShiftCircleEffect.setBottomCircleScaleX(bottomCircleScaleX);
    }

    public float getBottomCircleScaleY() {
        return mTiltShiftCircleEffect.getBottomCircleScaleY();
    }

    public void setBottomCircleScaleY(float bottomCircleScaleY) {
        mTiltShiftCircleEffect.setBottomCircleScaleY(bottomCircleScaleY);
    }

    public float getMaxBlur() {
        return mTiltShiftCircleEffect.getMaxBlur();
    }

    public void setMaxBlur(float maxBlur) {
        mTiltShiftCircleEffect.setMaxBlur(maxBlur);
    }

    /**
     * The skin level ends up in the Curve0 parameter built by buildRenderEft.
     */
    public int getSkinLevel() {
        return mFaceWhiteningEffect.getSkinLevel();
    }

    public void setSkinLevel(int skinLevel) {
        mFaceWhiteningEffect.setSkinLevel(skinLevel);
    }

    public float getStrongLevel(){
        return mFaceWhiteningEffect.getStrongLevel();
    }

    public void setStrongLevel(float  strongLevel){
        mFaceWhiteningEffect.setStrongLevel(strongLevel);
    }

    public float getWhiteLevel() {
        return mFaceWhiteningEffect.getWhiteLevel();
    }

    public void setWhiteLevel(float whiteLevel) {
        mFaceWhiteningEffect.setWhiteLevel(whiteLevel);
    }

    public boolean isEnableTiltShift() {
        return mEnableTiltShift;
    }

    public void setEnableTiltShift(boolean enableTiltShift) {
        mEnableTiltShift = enableTiltShift;
    }

    public boolean isEnableVignette() {
        return mEnableVignette;
    }

    public void setEnableVignette(boolean enableVignette) {
        mEnableVignette = enableVignette;
    }

    public boolean isEnableTest() {
        return mEnableTest;
    }

    public void setEnableTest(boolean enableTest) {
        this.mEnableTest = enableTest;
    }

    public double[] getSkinBenchmark(){
        return mSkinBenchmark;
    }

    public void setSkinBenchmark(double[] skinBenchmark){
        this.mSkinBenchmark = skinBenchmark;
    }

    @Override
    public PGEft buildRenderEft() {

        PGEft eft = new PGEft();

        eft.preview_cmd = "SelfShotsAll";
        eft.gpu_cmd = "SelfShotsAll";

        //build vignetteRange
        PGParam param = new PGParam();
        param.param_key = "vignetteRange";
        param.eft_gpu_cmd = "SelfShotsAll";
        // With vignette disabled, all four vignette keys get "0", whatever range or strength was
        // set.
        if (mEnableVignette) {
            param.val = String.valueOf(mVignetteEffect.getRange());
        } else {
            param.val = String.valueOf("0");
        }
        eft.eft_param_map.put(param.param_key, param);

        //build vignetteStrong
        param = new PGParam();
        param.param_key = "vignetteStrong";
        param.eft_gpu_cmd = "SelfShotsAll";
        if (mEnableVignette) {
            param.val = String.valueOf(mVignetteEffect.getVignetteStrong());
        } else {
            param.val = String.valueOf("0");
        }
        eft.eft_param_map.put(param.param_key, param);

        //build centerStrong
        param = new PGParam();
        param.param_key = "centerStrong";
        param.eft_gpu_cmd = "SelfShotsAll";
        if (mEnableVignette) {
            param.val = String.valueOf(mVignetteEffect.getCenterStrong());
        } else {
            param.val = String.valueOf("0");
        }
        eft.eft_param_map.put(param.param_key, param);

        //build vignetteScale
        param = new PGParam();
        param.param_key = "vignetteScale";
        param.eft_gpu_cmd = "SelfShotsAll";
        if (mEnableVignette) {
            param.val = String.valueOf(mVignetteEffect.getVignetteScale());
        } else {
            param.val = String.valueOf("0");
        }
        eft.eft_param_map.put(param.param_key, param);

        //build tiltShiftCircle1Param
        PGParam param1 = new PGParam();
        param1.param_key = "tiltShiftCircle1Param";
        param1.eft_gpu_cmd = "SelfShotsAll";
        // StringBuilder appends floats in Java's default form. A top circle centered at 0.5, 0.3
        // with ranges 0.1 and 0.15 gives "0.5, 0.3, 0.1, 0.15".
        StringBuilder sb = new StringBuilder();
        sb.append(mTiltShiftCircleEffect.getTopCircleCenterX()).append(", ");
        sb.append(mTiltShiftCircleEffect.getTopCircleCenterY()).append(", ");
        sb.append(mTiltShiftCircleEffect.getTopCircleNoBlurRange()).append(", ");
        sb.append(mTiltShiftCircleEffect.getTopCircleGradientBlurRange());
        param1.val = sb.toString();
        eft.eft_param_map.put(param1.param_key, param1);

        //build circle1Scale
        PGParam param2 = new PGParam();
        param2.param_key = "circle1Scale";
        param2.eft_gpu_cmd = "SelfShotsAll";
        sb = new StringBuilder();
        sb.append(mTiltShiftCircleEffect.getTopCircleScaleX()).append(", ");
        sb.append(mTiltShiftCircleEffect.getTopCircleScaleY()).append(", ");
        // The third value is always the integer 0, so a top scale of 0.7 by 1.0 gives "0.7, 1.0,
        // 0".
        sb.append(0);
        param2.val = sb.toString();
        eft.eft_param_map.put(param2.param_key, param2);

        //build tiltShiftCircle2Param
        PGParam param3 = new PGParam();
        param3.param_key = "tiltShiftCircle2Param";
        param3.eft_gpu_cmd = "SelfShotsAll";
        // Uses the same four-value layout as tiltShiftCircle1Param, read from the bottom circle.
        StringBuilder sb2 = new StringBuilder();
        sb2.append(mTiltShiftCircleEffect.getBottomCircleCenterX()).append(", ");
        sb2.append(mTiltShiftCircleEffect.getBottomCircleCenterY()).append(", ");
        sb2.append(mTiltShiftCircleEffect.getBottomCircleNoBlurRange()).append(", ");
        sb2.append(mTiltShiftCircleEffect.getBottomCircleGradientBlurRange());
        param3.val = sb2.toString();
        eft.eft_param_map.put(param3.param_key, param3);

        //build circle2Scale
        PGParam param4 = new PGParam();
        param4.param_key = "circle2Scale";
        param4.eft_gpu_cmd = "SelfShotsAll";
        sb2 = new StringBuilder();
        sb2.append(mTiltShiftCircleEffect.getBottomCircleScaleX()).append(", ");
        sb2.append(mTiltShiftCircleEffect.getBottomCircleScaleY()).append(", ");
        sb2.append(0);
        param4.val = sb2.toString();
        eft.eft_param_map.put(param4.param_key, param4);

        //build maxBlur
        PGParam param5 = new PGParam();
        param5.param_key = "maxBlur";
        param5.eft_gpu_cmd = "SelfShotsAll";
        param5.val = String.valueOf(mTiltShiftCircleEffect.getMaxBlur());
        eft.eft_param_map.put(param5.param_key, param5);

        //build Curve0
        PGParam param6 = new PGParam();
        param6.param_key = "Curve0";
        param6.eft_gpu_cmd = "SelfShotsAll";
        StringBuilder sb3 = new StringBuilder();
        // Builds "<A>10=0, 127=level</A>", so a skin level of 40 gives "<A>10=0, 127=40</A>". The
        // cast below yields the integer 127.
        sb3.append("<A>");
        sb3.append(10).append("=").append(0).append(", ");
        sb3.append((int) (127f)).append("=").append(mFaceWhiteningEffect.getSkinLevel());
        sb3.append("</A>");
        param6.val = sb3.toString();
        eft.eft_param_map.put(param6.param_key, param6);

        //build whiteLevel
        PGParam param7 = new PGParam();
        param7.param_key = "whiteLevel";
        param7.eft_gpu_cmd = "SelfShotsAll";
        param7.val = String.valueOf(mFaceWhiteningEffect.getWhiteLevel());
        eft.eft_param_map.put(param7.param_key, param7);

        //build enableSkinSoft
        PGParam param8 = new PGParam();
        param8.param_key = "enableSkinSoft";
        param8.eft_gpu_cmd = "SelfShotsAll";
        // Always "1.0"; no field changes it.
        param8.val = "1.0";
        eft.eft_param_map.put(param8.param_key, param8);

        //build enableCircle
        PGParam param9 = new PGParam();
        param9.param_key = "enableCircle";
        param9.eft_gpu_cmd = "SelfShotsAll";
        // Only this flag depends on mEnableTiltShift; the circle and maxBlur values above are sent
        // either way.
        if (mEnableTiltShift) {
            param9.val = String.valueOf("1.0");
        } else {
            param9.val = String.valueOf("0");
        }
        eft.eft_param_map.put(param9.param_key, param9);

        //build enableTest
        param = new PGParam();
        param.param_key = "enableTest";
        param.eft_gpu_cmd = "SelfShotsAll";
        if (mEnableTest) {
            param.val = String.valueOf("1.0");
        } else {
            param.val = String.valueOf("0");
        }
        eft.eft_param_map.put(param.param_key, param);

        //build guassFrame
        PGParam param11 = new PGParam();
        param11.param_key = "guassFrame";
        param11.eft_gpu_cmd = "SelfShotsAll";
        // A fixed string, sent unchanged on every call.
        param11.val = String.valueOf("<PyramidLevel>2</PyramidLevel><StandLength>400</StandLength><StandAmount>25</StandAmount>");
        eft.eft_param_map.put(param11.param_key, param11);

        //build skinBenchmark
        PGParam param12 = new PGParam();
        param12.param_key = "skinBenchmark";
        param12.eft_gpu_cmd = "SelfShotsAll";
        // A null benchmark falls back to "0, 0, 0, 0". Otherwise the first four values are joined
        // with ", ", so {1.0, 2.5, 3.0, 4.0} gives "1.0, 2.5, 3.0, 4.0".
        if (mSkinBenchmark != null) {
            StringBuilder sb5 = new StringBuilder();
            sb5.append(mSkinBenchmark[0]).append(", ");
            sb5.append(mSkinBenchmark[1]).append(", ");
            sb5.append(mSkinBenchmark[2]).append(", ");
            sb5.append(mSkinBenchmark[3]);
            param12.val = String.valueOf(sb5.toString());
        } else {
            param12.val = "0, 0, 0, 0";
        }
        eft.eft_param_map.put(param12.param_key, param12);

        return eft;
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
    public void parseParamJson(String eft_param_json) {
    }

    /**
     * The face position is read with axes swapped: realFaceX comes from faceY, and realFaceY is
     * picH minus faceX. Circle centers are divided by picW or picH to give fractions of the
     * picture, and both radii are divided by picW.
     */
    public void setParams(int faceW, int faceH, float faceX, float faceY, int picW, int picH,
                          int orientation, boolean isFront) {
        // tingH and the faceH / 2 terms below use integer division, so odd sizes round down; for
        // example, faceH 201 gives tingH 100.
        int tingH = faceH / 2;
        int bieH = tingH * 7 / 8;
        float realFaceX = faceY;
        float realFaceY = picH - faceX;
        float x1 = realFaceX / picW;
        float y1 = realFaceY / picH;
        // Front pictures mirror x, so realFaceX becomes picW minus faceY, while y stays the same.
        if (isFront) {
            realFaceX = picW - faceY;
            realFaceY = picH - faceX;
            x1 = realFaceX / picW;
            y1 = realFaceY / picH;
        }
        // Float division keeps the fraction, so faceW 200 on picW 1080 gives about 0.0926.
        float circleRadio1 = faceW / 2f / picW;
        float secondCircleCX;
        float secondCircleCY;
        float circleResize1;
        float circleRadio2;
        float circleResize2;

        // Worked example for case 0 with a back camera: faceW = faceH = 200, faceX 300, faceY 400,
        // picW 1080 and picH 1920 give realFaceX 400, realFaceY 1620 and tingH 100. The second
        // center x is then 400 + 100 + 500 = 1000, and its radius is |1000 - 500 + 25| / 1080,
        // about 0.486.
        switch (orientation) {
        case 0:
            circleResize1 = 0.7f;
            circleResize2 = 1.0f;
            if (isFront) {
                // For front pictures, the second circle sits 2.5 face heights on the smaller-x
                // side of the face, the opposite side from the back-camera branch.
                secondCircleCX = realFaceX + faceH / 2 - faceH * 2.5f;
                circleRadio2 = Math.abs(secondCircleCX - (realFaceX - faceH / 2) - tingH / 4) / picW;
            } else {
                secondCircleCX = realFaceX + faceH / 2 + faceH * 2.5f;
                circleRadio2 = Math.abs(secondCircleCX - (realFaceX + faceH / 2) + tingH / 4) / picW;
            }
            secondCircleCY = realFaceY;
            break;
        // Cases 90 and 270 move the second circle along y instead of x, and they swap the top
        // circle scales to 1.0 by 0.7.
        case 90:
            circleResize1 = 1.0f;
            circleResize2 = 0.7f;
            secondCircleCX = realFaceX;
            // faceW / 2 * 10 / 7 is all integer math (faceW 200 gives 142), while faceW * 2.5f *
            // 10 / 7 is float (about 714.29). With realFaceY 1620, the center therefore lands near
            // 763.7.
            secondCircleCY = realFaceY - faceW / 2 * 10 / 7 - faceW * 2.5f * 10 / 7;
            circleRadio2 = Math.abs(secondCircleCY - (realFaceY - faceW / 2 * 10 / 7) - tingH / 4 * 10 / 7) / picW;
            y1 = realFaceY / picH;
            break;
        // The back branch here computes the same offset as the front branch of case 0, and the
        // front branch places the circle on the larger-x side.
        case 180:
            circleResize1 = 0.7f;
            circleResize2 = 1.0f;
            if (isFront) {
                secondCircleCX = realFaceX - faceH / 2 + faceH * 2.5f;
                circleRadio2 = Math.abs(secondCircleCX - (realFaceX + faceH / 2) + tingH / 4) / picW;
            } else {
                secondCircleCX = realFaceX + faceH / 2 - faceH * 2.5f;
                circleRadio2 = Math.abs(secondCircleCX - (realFaceX - faceH / 2) - tingH / 4) / picW;
            }
            secondCircleCY = realFaceY;
            break;
        case 270:
            circleResize1 = 1.0f;
            circleResize2 = 0.7f;
            secondCircleCX = realFaceX;
            secondCircleCY = realFaceY + faceW / 2 * 10 / 7 + faceW * 2.5f * 10 / 7;
            circleRadio2 = Math.abs(secondCircleCY - (realFaceY + faceW / 2 * 10 / 7) + tingH / 4 * 10 / 7) / picW;
            y1 = realFaceY / picH;
            break;
        default:
            // unsupported orientation: leave the circles unchanged
            return;
        }

        // Nothing clamps these values, so a face near an edge can give a center below 0 or above
        // 1.
        float x2 = secondCircleCX / picW;
        float y2 = secondCircleCY / picH;

        setTopCircleCenterX(x1);
        setTopCircleCenterY(y1);
        setTopCircleNoBlurRange(circleRadio1);
        setTopCircleGradientBlurRange(BLUR_RANGE_MULTIPLE_FACTOR);
        setTopCircleScaleX(circleResize1);
        setTopCircleScaleY(circleResize2);

        setBottomCircleCenterX(x2);
        setBottomCircleCenterY(y2);
        setBottomCircleNoBlurRange(circleRadio2);
        setBottomCircleGradientBlurRange(BLUR_RANGE_MULTIPLE_FACTOR);
        // The bottom circle always uses a scale of 1.0 by 1.0, unlike the top circle, whose scales
        // depend on orientation.
        setBottomCircleScaleX(1.0f);
        setBottomCircleScaleY(1.0f);
    }
}
