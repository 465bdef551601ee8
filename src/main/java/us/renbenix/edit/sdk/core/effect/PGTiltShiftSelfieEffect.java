/*
 * Turns a detected face box into four normalized ellipses (a face-and-neck region, a body region,
 * and a larger ring around each) and hands them, with a blur amount, to a GPU tilt-shift command.
 * setMakeParams or setParams derive the ellipses from face size, face position, image size and
 * rotation, and store them through the setters. buildRenderEft and buildMakeEft then read whatever
 * the fields hold at that moment into string parameters of a PGEft, so the ellipses must be
 * computed before either build. The two builds differ only in preview_cmd and in the StandLength
 * value of the gradient frame. The JSON hooks carry no parameters.
 */
package us.renbenix.edit.sdk.core.effect;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;

/**
 * 自拍模式移轴特效
 */
public class PGTiltShiftSelfieEffect extends PGAbsEffect {
    /**
     * Face height is enlarged by 1.2 and rounded; the other factors scale from that or from face
     * width. For faceHeight 100 and faceWidth 80: faceHeightEx 120, neck 12, shoulder 240,
     * bodyHeight 840, bodyWidth 360.
     */
    private static final float FACE_HEIGHT_MULTIPLE_FACTOR = 1.2f;
    private static final float FACE_NECK_HEIGHT_MULTIPLE_FACTOR = 0.1f;
    private static final float SHOULDER_WIDTH_MULTIPLE_FACTOR = 3f;
    private static final float BODY_HEIGHT_MULTIPLE_FACTOR = 7f;
    private static final float BODY_WIDTH_MULTIPLE_FACTOR = 1.5f;
    /**
     * Added directly to the normalized axes of each sharp ellipse to get its outer ellipse. So 0.1
     * means a tenth of whichever image dimension that axis was divided by, not a tenth of the
     * axis.
     */
    private static final float BLUR_RANGE_MULTIPLE_FACTOR = 0.1f;

    /**
     * All sixteen geometry fields are fractions of image width or height, because every computed
     * value is divided by one of them. Each outer (blur) ellipse shares its center with the sharp
     * (no-blur) ellipse of the same region and is 0.1 larger on both axes.
     */
    private float mTopNoBlurEllipseCenterX;
    private float mTopNoBlurEllipseCenterY;
    private float mTopNoBlurEllipseShortAxis;
    private float mTopNoBlurEllipseLongAxis;
    private float mTopBlurEllipseCenterX;
    private float mTopBlurEllipseCenterY;
    private float mTopBlurEllipseShortAxis;
    private float mTopBlurEllipseLongAxis;
    private float mBottomNoBlurEllipseCenterX;
    private float mBottomNoBlurEllipseCenterY;
    private float mBottomNoBlurEllipseShortAxis;
    private float mBottomNoBlurEllipseLongAxis;
    private float mBottomBlurEllipseCenterX;
    private float mBottomBlurEllipseCenterY;
    private float mBottomBlurEllipseShortAxis;
    private float mBottomBlurEllipseLongAxis;
    /**
     * Neither setMakeParams nor setParams writes this field, so it stays 0.0f and is sent as "0.0"
     * unless setMaxBlur is called first.
     */
    private float mMaxBlur;

    public PGTiltShiftSelfieEffect() {
        super();
        // Key that identifies this effect to the base class.
        this.mEffectKey = "C360_TiltShift_Selfie";
    }

    /**
     * The accessors below store and return values unchecked, and whatever they hold goes verbatim
     * into the parameter strings at build time.
     */
    public float getTopNoBlurEllipseCenterX() {
        return this.mTopNoBlurEllipseCenterX;
    }

    public void setTopNoBlurEllipseCenterX(float topNoBlurEllipseCenterX) {
        this.mTopNoBlurEllipseCenterX = topNoBlurEllipseCenterX;
    }

    public float getTopNoBlurEllipseCenterY() {
        return this.mTopNoBlurEllipseCenterY;
    }

    public void setTopNoBlurEllipseCenterY(float topNoBlurEllipseCenterY) {
        this.mTopNoBlurEllipseCenterY = topNoBlurEllipseCenterY;
    }

    public float getTopNoBlurEllipseShortAxis() {
        return this.mTopNoBlurEllipseShortAxis;
    }

    public void setTopNoBlurEllipseShortAxis(float topNoBlurEllipseShortAxis) {
        this.mTopNoBlurEllipseShortAxis = topNoBlurEllipseShortAxis;
    }

    public float getTopNoBlurEllipseLongAxis() {
        return this.mTopNoBlurEllipseLongAxis;
    }

    public void setTopNoBlurEllipseLongAxis(float topNoBlurEllipseLongAxis) {
        this.mTopNoBlurEllipseLongAxis = topNoBlurEllipseLongAxis;
    }

    public float getTopBlurEllipseCenterX() {
        return this.mTopBlurEllipseCenterX;
    }

    public void setTopBlurEllipseCenterX(float topBlurEllipseCenterX) {
        this.mTopBlurEllipseCenterX = topBlurEllipseCenterX;
    }

    public float getTopBlurEllipseCenterY() {
        return this.mTopBlurEllipseCenterY;
    }

    public void setTopBlurEllipseCenterY(float topBlurEllipseCenterY) {
        this.mTopBlurEllipseCenterY = topBlurEllipseCenterY;
    }

    public float getTopBlurEllipseShortAxis() {
        return this.mTopBlurEllipseShortAxis;
    }

    public void setTopBlurEllipseShortAxis(float topBlurEllipseShortAxis) {
        this.mTopBlurEllipseShortAxis = topBlurEllipseShortAxis;
    }

    public float getTopBlurEllipseLongAxis() {
        return this.mTopBlurEllipseLongAxis;
    }

    public void setTopBlurEllipseLongAxis(float topBlurEllipseLongAxis) {
        this.mTopBlurEllipseLongAxis = topBlurEllipseLongAxis;
    }

    public float getBottomNoBlurEllipseCenterX() {
        return this.mBottomNoBlurEllipseCenterX;
    }

    public void setBottomNoBlurEllipseCenterX(float bottomNoBlurEllipseCenterX) {
        this.mBottomNoBlurEllipseCenterX = bottomNoBlurEllipseCenterX;
    }

    public float getBottomNoBlurEllipseCenterY() {
        return this.mBottomNoBlurEllipseCenterY;
    }

    public void setBottomNoBlurEllipseCenterY(float bottomNoBlurEllipseCenterY) {
        this.mBottomNoBlurEllipseCenterY = bottomNoBlurEllipseCenterY;
    }

    public float getBottomNoBlurEllipseShortAxis() {
        return this.mBottomNoBlurEllipseShortAxis;
    }

    public void setBottomNoBlurEllipseShortAxis(float bottomNoBlurEllipseShortAxis) {
        this.mBottomNoBlurEllipseShortAxis = bottomNoBlurEllipseShortAxis;
    }

    public float getBottomNoBlurEllipseLongAxis() {
        return this.mBottomNoBlurEllipseLongAxis;
    }

    public void setBottomNoBlurEllipseLongAxis(float bottomNoBlurEllipseLongAxis) {
        this.mBottomNoBlurEllipseLongAxis = bottomNoBlurEllipseLongAxis;
    }

    public float getBottomBlurEllipseCenterX() {
        return this.mBottomBlurEllipseCenterX;
    }

    public void setBottomBlurEllipseCenterX(float bottomBlurEllipseCenterX) {
        this.mBottomBlurEllipseCenterX = bottomBlurEllipseCenterX;
    }

    public float getBottomBlurEllipseCenterY() {
        return this.mBottomBlurEllipseCenterY;
    }

    public void setBottomBlurEllipseCenterY(float bottomBlurEllipseCenterY) {
        this.mBottomBlurEllipseCenterY = bottomBlurEllipseCenterY;
    }

    public float getBottomBlurEllipseShortAxis() {
        return this.mBottomBlurEllipseShortAxis;
    }

    public void setBottomBlurEllipseShortAxis(float bottomBlurEllipseShortAxis) {
        this.mBottomBlurEllipseShortAxis = bottomBlurEllipseShortAxis;
    }

    public float getBottomBlurEllipseLongAxis() {
        return this.mBottomBlurEllipseLongAxis;
    }

    public void setBottomBlurEllipseLongAxis(float bottomBlurEllipseLongAxis) {
        this.mBottomBlurEllipseLongAxis = bottomBlurEllipseLongAxis;
    }

    public float getMaxBlur() {
        return this.mMaxBlur;
    }

    public void setMaxBlur(float maxBlur) {
        this.mMaxBlur = maxBlur;
    }

    @Override
    public PGEft buildRenderEft() {
        // Preview variant: it fills both preview_cmd and gpu_cmd, and every parameter targets the
        // same GPU command.
        PGEft eft1 = new PGEft();
        eft1.eft_pkg_key = "TiltShift_Selfie";
        eft1.preview_cmd = "TiltShiftEllipse_SelfShots";
        eft1.gpu_cmd = "TiltShiftEllipse_SelfShots";
        // 渐进框
        PGParam guassFrame = new PGParam();
        guassFrame.param_key = "guassFrame";
        guassFrame.eft_gpu_cmd = "TiltShiftEllipse_SelfShots";
        // Gradient settings are passed as a fixed tag-style string. StandLength is 200 here,
        // against 350 in buildMakeEft.
        guassFrame.val = "<PyramidLevel>4</PyramidLevel><StandLength>200</StandLength><StandAmount>5</StandAmount>";
        // Parameters are keyed by param_key, so each key appears once in the map.
        eft1.eft_param_map.put(guassFrame.param_key, guassFrame);

        // 对焦框1
        PGParam ellipse1 = new PGParam();
        ellipse1.param_key = "tiltShiftEllipse1Param";
        ellipse1.eft_gpu_cmd = "TiltShiftEllipse_SelfShots";
        // Written as "centerX, centerY, longAxis, shortAxis", long axis before short, using
        // Float.toString formatting. For example, 0.5f becomes "0.5".
        ellipse1.val = mTopNoBlurEllipseCenterX + ", " + mTopNoBlurEllipseCenterY + ", " + mTopNoBlurEllipseLongAxis + ", " + mTopNoBlurEllipseShortAxis;
        eft1.eft_param_map.put(ellipse1.param_key, ellipse1);

        // 对焦框2
        PGParam ellipse2 = new PGParam();
        ellipse2.param_key = "tiltShiftEllipse2Param";
        ellipse2.eft_gpu_cmd = "TiltShiftEllipse_SelfShots";
        // Outer ring of the face region, in the same four-value layout as the first ellipse.
        ellipse2.val = mTopBlurEllipseCenterX + ", " + mTopBlurEllipseCenterY + ", " + mTopBlurEllipseLongAxis + ", " + mTopBlurEllipseShortAxis;
        eft1.eft_param_map.put(ellipse2.param_key, ellipse2);

        // 对焦框3
        PGParam ellipse3 = new PGParam();
        ellipse3.param_key = "tiltShiftEllipse3Param";
        ellipse3.eft_gpu_cmd = "TiltShiftEllipse_SelfShots";
        // Sharp body ellipse. When rotateDegree matched no branch, its fields are left at 0,
        // giving "0.0, 0.0, 0.0, 0.0".
        ellipse3.val = mBottomNoBlurEllipseCenterX + ", " + mBottomNoBlurEllipseCenterY + ", " + mBottomNoBlurEllipseLongAxis + ", " + mBottomNoBlurEllipseShortAxis;
        eft1.eft_param_map.put(ellipse3.param_key, ellipse3);

        // 对焦框4
        PGParam ellipse4 = new PGParam();
        ellipse4.param_key = "tiltShiftEllipse4Param";
        ellipse4.eft_gpu_cmd = "TiltShiftEllipse_SelfShots";
        ellipse4.val = mBottomBlurEllipseCenterX + ", " + mBottomBlurEllipseCenterY + ", " + mBottomBlurEllipseLongAxis + ", " + mBottomBlurEllipseShortAxis;
        eft1.eft_param_map.put(ellipse4.param_key, ellipse4);

        // 模糊因子
        PGParam maxBlur = new PGParam();
        maxBlur.param_key = "maxBlur";
        maxBlur.eft_gpu_cmd = "TiltShiftEllipse_SelfShots";
        // String.valueOf gives "0.0" when setMaxBlur was never called.
        maxBlur.val = String.valueOf(mMaxBlur);
        eft1.eft_param_map.put(maxBlur.param_key, maxBlur);

        return eft1;
    }

    @Override
    public PGEft buildMakeEft() {
        // Output variant: gpu_cmd is set but preview_cmd is left unset. Otherwise the parameters
        // match buildRenderEft except for StandLength.
        PGEft eft1 = new PGEft();
        eft1.eft_pkg_key = "TiltShift_Selfie";
        eft1.gpu_cmd = "TiltShiftEllipse_SelfShots";

        // 渐进框
        PGParam guassFrame = new PGParam();
        guassFrame.param_key = "guassFrame";
        guassFrame.eft_gpu_cmd = "TiltShiftEllipse_SelfShots";
        // Larger StandLength than the preview build's 200.
        guassFrame.val = "<PyramidLevel>4</PyramidLevel><StandLength>350</StandLength><StandAmount>5</StandAmount>";
        eft1.eft_param_map.put(guassFrame.param_key, guassFrame);

        // 对焦框1
        PGParam ellipse1 = new PGParam();
        ellipse1.param_key = "tiltShiftEllipse1Param";
        ellipse1.eft_gpu_cmd = "TiltShiftEllipse_SelfShots";
        ellipse1.val = mTopNoBlurEllipseCenterX + ", " + mTopNoBlurEllipseCenterY + ", " + mTopNoBlurEllipseLongAxis + ", " + mTopNoBlurEllipseShortAxis;
        eft1.eft_param_map.put(ellipse1.param_key, ellipse1);

        // 对焦框2
        PGParam ellipse2 = new PGParam();
        ellipse2.param_key = "tiltShiftEllipse2Param";
        ellipse2.eft_gpu_cmd = "TiltShiftEllipse_SelfShots";
        ellipse2.val = mTopBlurEllipseCenterX + ", " + mTopBlurEllipseCenterY + ", " + mTopBlurEllipseLongAxis + ", " + mTopBlurEllipseShortAxis;
        eft1.eft_param_map.put(ellipse2.param_key, ellipse2);

        // 对焦框3
        PGParam ellipse3 = new PGParam();
        ellipse3.param_key = "tiltShiftEllipse3Param";
        ellipse3.eft_gpu_cmd = "TiltShiftEllipse_SelfShots";
        ellipse3.val = mBottomNoBlurEllipseCenterX + ", " + mBottomNoBlurEllipseCenterY + ", " + mBottomNoBlurEllipseLongAxis + ", " + mBottomNoBlurEllipseShortAxis;
        eft1.eft_param_map.put(ellipse3.param_key, ellipse3);

        // 对焦框4
        PGParam ellipse4 = new PGParam();
        ellipse4.param_key = "tiltShiftEllipse4Param";
        ellipse4.eft_gpu_cmd = "TiltShiftEllipse_SelfShots";
        ellipse4.val = mBottomBlurEllipseCenterX + ", " + mBottomBlurEllipseCenterY + ", " + mBottomBlurEllipseLongAxis + ", " + mBottomBlurEllipseShortAxis;
        eft1.eft_param_map.put(ellipse4.param_key, ellipse4);

        // 模糊因子
        PGParam maxBlur = new PGParam();
        maxBlur.param_key = "maxBlur";
        maxBlur.eft_gpu_cmd = "TiltShiftEllipse_SelfShots";
        maxBlur.val = String.valueOf(mMaxBlur);
        eft1.eft_param_map.put(maxBlur.param_key, maxBlur);

        return eft1;
    }

    @Override
    public String buildParamJson() {
        // Always returns "{}", because no field of this effect is serialized.
        JSONObject jsonObject = new JSONObject();
        return jsonObject.toString();
    }

    @Override
    public void parseParamJson(String paramJson) {
        try {
            // The parsed object is discarded, so the call only checks that the text parses. A
            // JSONException is printed and swallowed, and no field changes either way.
            new JSONObject(paramJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 自拍模式下根据人脸信息设置滤镜参数
     */
    public void setMakeParams(int faceWidth, int faceHeight, float faceX, float faceY, int width, int height, int rotateDegree, boolean isFrontCamera) {
        //计算下脖子信息
        int faceHeightEx = Math.round(faceHeight * FACE_HEIGHT_MULTIPLE_FACTOR);
        // Math.round turns the scaled heights into ints. Example: faceHeight 100 gives
        // faceHeightEx 120 and neckHeight 12.
        int neckHeight = Math.round(faceHeightEx * FACE_NECK_HEIGHT_MULTIPLE_FACTOR);
        //计算肩膀信息
        float shoulderWidth = faceWidth * SHOULDER_WIDTH_MULTIPLE_FACTOR;
        //计算身体信息
        float bodyHeight = faceHeightEx * BODY_HEIGHT_MULTIPLE_FACTOR;
        float bodyWidth = shoulderWidth * BODY_WIDTH_MULTIPLE_FACTOR;
        //计算椭圆参数初始值（占图片宽高的比例）
        float topEllipseShortAxis = 0f;
        float topEllipseLongAxis = 0f;
        float bottomEllipseLongAxis = 0f;
        float bottomEllipseShortAxis = 0f;
        float fixedFaceX = faceX;
        float fixedFaceY = faceY;
        // These defaults divide the x coordinate by height and the y coordinate by width, and the
        // 0 and 180 branches keep them. Any rotateDegree other than 0, 90, 180 or 270 leaves every
        // axis and the bottom center at 0, so the stored outer axes become exactly 0.1.
        float topEllipseCenterX = fixedFaceX / height;
        float topEllipseCenterY = fixedFaceY / width;
        float bottomEllipseCenterX = 0f;
        float bottomEllipseCenterY = 0f;
        float bodyX;
        float bodyY;
        //根据旋转角度确定椭圆参数
        if (rotateDegree == 0) {
            //计算topEllipseLongAxis
            topEllipseLongAxis = (faceHeightEx + neckHeight) / 2.0f / height;
            //计算topEllipseShortAxis
            topEllipseShortAxis = faceWidth / 2.0f / width;
            //计算bottomEllipseLongAxis
            bottomEllipseLongAxis = bodyHeight / 2.0f / height;
            //计算bottomEllipseShortAxis
            bottomEllipseShortAxis = bodyWidth / 2.0f / width;
            //计算bottomEllipseCenterX、bottomEllipseCenterY
            bodyX = fixedFaceX;
            // faceHeightEx / 2 is integer division (121 / 2 = 60). The body center sits half a
            // face plus half a body below the face. Example: faceY 400, faceHeightEx 120,
            // bodyHeight 840 gives 60 + 400 + 420 = 880, and 880 / 1080 ≈ 0.815.
            bodyY = faceHeightEx / 2 + fixedFaceY + bodyHeight / 2.0f;
            bottomEllipseCenterX = bodyX / height;
            bottomEllipseCenterY = bodyY / width;
        } else if (rotateDegree == 90) {
            fixedFaceX = faceX;
            // Flips y against width, then swaps the roles of x and y below. Example: width 1080,
            // faceY 300 gives fixedFaceY 780, so topEllipseCenterX = 780 / 1080 ≈ 0.722.
            fixedFaceY = width - faceY;
            //计算topEllipseCenterX
            topEllipseCenterX = fixedFaceY / width;
            //计算topEllipseCenterY
            topEllipseCenterY = fixedFaceX / height;
            //计算topEllipseLongAxis
            topEllipseLongAxis = (faceHeightEx + neckHeight) / 2.0f / width;
            //计算topEllipseShortAxis
            topEllipseShortAxis = faceWidth / 2.0f / height;
            //计算bottomEllipseLongAxis
            bottomEllipseLongAxis = bodyHeight / 2.0f / width;
            //计算bottomEllipseShortAxis
            bottomEllipseShortAxis = bodyWidth / 2.0f / height;
            //计算bottomEllipseCenterX、bottomEllipseCenterY
            bodyX = fixedFaceY;
            // The body is offset along the swapped axis, adding to fixedFaceX and then dividing by
            // height.
            bodyY = faceHeightEx / 2 + fixedFaceX + bodyHeight / 2.0f;
            bottomEllipseCenterX = bodyX / width;
            bottomEllipseCenterY = bodyY / height;
        } else if (rotateDegree == 180) {
            //计算topEllipseLongAxis
            topEllipseLongAxis = (faceHeightEx + neckHeight) / 2.0f / height;
            //计算topEllipseShortAxis
            topEllipseShortAxis = faceWidth / 2.0f / width;
            //计算bottomEllipseLongAxis
            bottomEllipseLongAxis = bodyHeight / 2.0f / height;
            //计算bottomEllipseShortAxis
            bottomEllipseShortAxis = bodyWidth / 2.0f / width;
            //计算bottomEllipseCenterX、bottomEllipseCenterY
            bodyX = fixedFaceX;
            // Mirror of the 0 case: the body center is subtracted, placing it on the other side of
            // the face. Example: 400 − 60 − 420 = −80, which gives a negative normalized center.
            bodyY = fixedFaceY - faceHeightEx / 2 - bodyHeight / 2.0f;
            bottomEllipseCenterX = bodyX / height;
            bottomEllipseCenterY = bodyY / width;
        } else if (rotateDegree == 270) {
            // Flips x against height instead of y against width, then swaps the axes as in the 90
            // case.
            fixedFaceX = height - faceX;
            fixedFaceY = faceY;
            //计算topEllipseCenterX
            topEllipseCenterX = fixedFaceY / width;
            //计算topEllipseCenterY
            topEllipseCenterY = fixedFaceX / height;
            //计算topEllipseLongAxis
            topEllipseLongAxis = (faceHeightEx + neckHeight) / 2.0f / width;
            //计算topEllipseShortAxis
            topEllipseShortAxis = faceWidth / 2.0f / height;
            //计算bottomEllipseLongAxis
            bottomEllipseLongAxis = bodyHeight / 2.0f / width;
            //计算bottomEllipseShortAxis
            bottomEllipseShortAxis = bodyWidth / 2.0f / height;
            //计算bottomEllipseCenterX、bottomEllipseCenterY
            bodyX = fixedFaceY;
            bodyY = faceHeightEx / 2 + fixedFaceX + bodyHeight / 2.0f;
            bottomEllipseCenterX = bodyX / width;
            bottomEllipseCenterY = bodyY / height;
        }
        //赋值 position
        this.setTopNoBlurEllipseCenterX(topEllipseCenterX);
        this.setTopNoBlurEllipseCenterY(topEllipseCenterY);
        this.setTopNoBlurEllipseLongAxis(topEllipseLongAxis);
        this.setTopNoBlurEllipseShortAxis(topEllipseShortAxis);
        this.setTopBlurEllipseCenterX(topEllipseCenterX);
        this.setTopBlurEllipseCenterY(topEllipseCenterY);
        this.setTopBlurEllipseLongAxis(BLUR_RANGE_MULTIPLE_FACTOR + topEllipseLongAxis);
        this.setTopBlurEllipseShortAxis(BLUR_RANGE_MULTIPLE_FACTOR + topEllipseShortAxis);
        this.setBottomNoBlurEllipseCenterX(bottomEllipseCenterX);
        this.setBottomNoBlurEllipseCenterY(bottomEllipseCenterY);
        this.setBottomNoBlurEllipseLongAxis(bottomEllipseLongAxis);
        this.setBottomNoBlurEllipseShortAxis(bottomEllipseShortAxis);
        this.setBottomBlurEllipseCenterX(bottomEllipseCenterX);
        this.setBottomBlurEllipseCenterY(bottomEllipseCenterY);
        this.setBottomBlurEllipseLongAxis(BLUR_RANGE_MULTIPLE_FACTOR + bottomEllipseLongAxis);
        this.setBottomBlurEllipseShortAxis(BLUR_RANGE_MULTIPLE_FACTOR + bottomEllipseShortAxis);
    }

    /**
     * 自拍模式下根据人脸信息设置滤镜参数
     */
    public void setParams(int faceWidth, int faceHeight, float faceX, float faceY, int width, int height, int rotateDegree, boolean isFrontCamera) {
        //计算下脖子信息
        int faceHeightEx = Math.round(faceHeight * FACE_HEIGHT_MULTIPLE_FACTOR);
        // Same body proportions as setMakeParams. Only the coordinate mapping and axis orientation
        // below differ.
        int neckHeight = Math.round(faceHeightEx * FACE_NECK_HEIGHT_MULTIPLE_FACTOR);
        //计算肩膀信息
        float shoulderWidth = faceWidth * SHOULDER_WIDTH_MULTIPLE_FACTOR;
        //计算身体信息
        float bodyHeight = faceHeightEx * BODY_HEIGHT_MULTIPLE_FACTOR;
        float bodyWidth = shoulderWidth * BODY_WIDTH_MULTIPLE_FACTOR;
        //计算椭圆参数初始值（占图片宽高的比例）
        float topEllipseShortAxis = 0f;
        float topEllipseLongAxis = 0f;
        float bottomEllipseLongAxis = 0f;
        float bottomEllipseShortAxis = 0f;
        // Here x comes from faceY and y from height − faceX, and they are divided by width and
        // height respectively. Example: faceX 300, faceY 500, width 1080, height 1920 gives center
        // (500 / 1080, 1620 / 1920) ≈ (0.463, 0.844).
        float fixedFaceX = faceY;
        float fixedFaceY = height - faceX;
        float topEllipseCenterX = fixedFaceX / width;
        float topEllipseCenterY = fixedFaceY / height;
        //前置摄像头需要水平镜像
        if (isFrontCamera) {
            // Only x is mirrored, against width; y matches the default. Using the earlier example,
            // x becomes (1080 − 500) / 1080 ≈ 0.537.
            fixedFaceX = width - faceY;
            fixedFaceY = height - faceX;
            topEllipseCenterX = fixedFaceX / width;
            topEllipseCenterY = fixedFaceY / height;
        }
        float bottomEllipseCenterX = 0f;
        float bottomEllipseCenterY = 0f;
        float bodyX;
        float bodyY;
        //根据旋转角度、前后置摄像头确定椭圆参数
        if (rotateDegree == 0) {
            //计算topEllipseLongAxis
            topEllipseLongAxis = faceWidth / 2.0f / width;
            //计算topEllipseShortAxis
            topEllipseShortAxis = (faceHeightEx + neckHeight) / 2.0f / height;
            //计算bottomEllipseLongAxis
            bottomEllipseLongAxis = bodyWidth / 2.0f / width;
            //计算bottomEllipseShortAxis
            bottomEllipseShortAxis = bodyHeight / 2.0f / height;
            //计算bottomEllipseCenterX
            if (isFrontCamera) {
                // Because x was mirrored for the front camera, the body goes toward smaller x.
                // Example: 580 − 60 − 420 = 100, and 100 / 1080 ≈ 0.093. The back camera adds
                // instead.
                bodyX = fixedFaceX - faceHeightEx / 2 - bodyHeight / 2.0f;
            } else {
                bodyX = faceHeightEx / 2 + fixedFaceX + bodyHeight / 2.0f;
            }
            //计算bottomEllipseCenterY
            bodyY = fixedFaceY;
            bottomEllipseCenterX = bodyX / width;
            bottomEllipseCenterY = bodyY / height;
        } else if (rotateDegree == 90) {
            //计算topEllipseLongAxis
            topEllipseLongAxis = (faceHeightEx + neckHeight) / 2.0f / width;
            //计算topEllipseShortAxis
            topEllipseShortAxis = faceWidth / 2.0f / height;
            //计算bottomEllipseLongAxis
            bottomEllipseLongAxis = bodyHeight / 2.0f / width;
            //计算bottomEllipseShortAxis
            bottomEllipseShortAxis = bodyWidth / 2.0f / height;
            //计算bottomEllipseCenterX
            bodyX = fixedFaceX;
            //计算bottomEllipseCenterY
            bodyY = fixedFaceY - faceHeightEx / 2 - bodyHeight / 2.0f;
            bottomEllipseCenterX = bodyX / width;
            bottomEllipseCenterY = bodyY / height;
        } else if (rotateDegree == 180) {
            //计算topEllipseLongAxis
            topEllipseLongAxis = faceWidth / 2.0f / width;
            //计算topEllipseShortAxis
            topEllipseShortAxis = (faceHeightEx + neckHeight) / 2.0f / height;
            //计算bottomEllipseLongAxis
            bottomEllipseLongAxis = bodyWidth / 2.0f / width;
            //计算bottomEllipseShortAxis
            bottomEllipseShortAxis = bodyHeight / 2.0f / height;
            //计算bottomEllipseCenterX
            if (isFrontCamera) {
                // Directions are reversed from the 0 branch: the front camera adds and the back
                // camera subtracts.
                bodyX = faceHeightEx / 2 + fixedFaceX + bodyHeight / 2.0f;
            } else {
                bodyX = fixedFaceX - faceHeightEx / 2 - bodyHeight / 2.0f;
            }
            //计算bottomEllipseCenterY
            bodyY = fixedFaceY;
            bottomEllipseCenterX = bodyX / width;
            bottomEllipseCenterY = bodyY / height;
        } else if (rotateDegree == 270) {
            //计算topEllipseLongAxis
            topEllipseLongAxis = (faceHeightEx + neckHeight) / 2.0f / width;
            //计算topEllipseShortAxis
            topEllipseShortAxis = faceWidth / 2.0f / height;
            //计算bottomEllipseLongAxis
            bottomEllipseLongAxis = bodyHeight / 2.0f / width;
            //计算bottomEllipseShortAxis
            bottomEllipseShortAxis = bodyWidth / 2.0f / height;
            //计算bottomEllipseCenterX
            bodyX = fixedFaceX;
            //计算bottomEllipseCenterY
            bodyY = faceHeightEx / 2 + fixedFaceY + bodyHeight / 2.0f;
            bottomEllipseCenterX = bodyX / width;
            bottomEllipseCenterY = bodyY / height;
        }
        //赋值 position
        this.setTopNoBlurEllipseCenterX(topEllipseCenterX);
        this.setTopNoBlurEllipseCenterY(topEllipseCenterY);
        this.setTopNoBlurEllipseLongAxis(topEllipseLongAxis);
        this.setTopNoBlurEllipseShortAxis(topEllipseShortAxis);
        this.setTopBlurEllipseCenterX(topEllipseCenterX);
        this.setTopBlurEllipseCenterY(topEllipseCenterY);
        this.setTopBlurEllipseLongAxis(BLUR_RANGE_MULTIPLE_FACTOR + topEllipseLongAxis);
        this.setTopBlurEllipseShortAxis(BLUR_RANGE_MULTIPLE_FACTOR + topEllipseShortAxis);
        this.setBottomNoBlurEllipseCenterX(bottomEllipseCenterX);
        this.setBottomNoBlurEllipseCenterY(bottomEllipseCenterY);
        this.setBottomNoBlurEllipseLongAxis(bottomEllipseLongAxis);
        this.setBottomNoBlurEllipseShortAxis(bottomEllipseShortAxis);
        // As in setMakeParams, the outer body ellipse shares the sharp ellipse's center and widens
        // both axes by 0.1.
        this.setBottomBlurEllipseCenterX(bottomEllipseCenterX);
        this.setBottomBlurEllipseCenterY(bottomEllipseCenterY);
        this.setBottomBlurEllipseLongAxis(BLUR_RANGE_MULTIPLE_FACTOR + bottomEllipseLongAxis);
        this.setBottomBlurEllipseShortAxis(BLUR_RANGE_MULTIPLE_FACTOR + bottomEllipseShortAxis);
    }
}
