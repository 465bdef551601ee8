/*
 * Turns seventeen float settings into a GPU effect description and a flat JSON string, and
 * restores them from that JSON. The settings are four ellipses, each with a center x, center y,
 * long axis and short axis, plus one maximum-blur value. Setters or parseParamJson fill the
 * fields, and buildRenderEft, buildMakeEft and buildParamJson then read them, so the builders see
 * whatever was stored last. The two builders emit the same command and parameter keys and differ
 * only in the StandLength figure inside "guassFrame". Nothing orders the calls, and a builder run
 * before any setter sends all zeros.
 */
package us.renbenix.edit.sdk.core.effect;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;

public class PGTiltShiftSelfieTestEffect extends PGAbsEffect {
    private static final String PARAM_KEY_TOP_NO_BLUR_CENTER_X = "top_no_blur_center_x";
    private static final String PARAM_KEY_TOP_NO_BLUR_CENTER_Y = "top_no_blur_center_y";
    private static final String PARAM_KEY_TOP_NO_BLUR_SHORT_AXIS = "top_no_blur_short_axis";
    private static final String PARAM_KEY_TOP_NO_BLUR_LONG_AXIS = "top_no_blur_long_axis";
    private static final String PARAM_KEY_TOP_BLUR_CENTER_X = "top_blur_center_x";
    private static final String PARAM_KEY_TOP_BLUR_CENTER_Y = "top_blur_center_y";
    private static final String PARAM_KEY_TOP_BLUR_SHORT_AXIS = "top_blur_short_axis";
    private static final String PARAM_KEY_TOP_BLUR_LONG_AXIS = "top_blur_long_axis";
    private static final String PARAM_KEY_BOTTOM_NO_BLUR_CENTER_X = "bottom_no_blur_center_x";
    private static final String PARAM_KEY_BOTTOM_NO_BLUR_CENTER_Y = "bottom_no_blur_center_y";
    private static final String PARAM_KEY_BOTTOM_NO_BLUR_SHORT_AXIS = "bottom_no_blur_short_axis";
    private static final String PARAM_KEY_BOTTOM_NO_BLUR_LONG_AXIS = "bottom_no_blur_long_axis";
    private static final String PARAM_KEY_BOTTOM_BLUR_CENTER_X = "bottom_blur_center_x";
    private static final String PARAM_KEY_BOTTOM_BLUR_CENTER_Y = "bottom_blur_center_y";
    private static final String PARAM_KEY_BOTTOM_BLUR_SHORT_AXIS = "bottom_blur_short_axis";
    private static final String PARAM_KEY_BOTTOM_BLUR_LONG_AXIS = "bottom_blur_long_axis";
    private static final String PARAM_KEY_MAX_BLUR = "max_blur";

    /**
     * The sixteen ellipse fields fall into four groups (top no-blur, top blur, bottom no-blur,
     * bottom blur), and each group is sent to the GPU as one comma-joined string. There is no
     * constructor, so every field starts at 0.0f until a setter or parseParamJson assigns it.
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
     * Sent alone under "maxBlur" and stored under "max_blur" in the JSON, and like the ellipse
     * fields it has no default other than 0.0f.
     */
    private float mMaxBlur;

    /**
     * These accessors store and return values exactly as given, with no range check and no check
     * that the long axis exceeds the short one. buildParamJson reads through the getters and
     * parseParamJson writes through the setters, while both builders read the fields directly.
     */
    public float getTopNoBlurEllipseCenterX() {
        return mTopNoBlurEllipseCenterX;
    }

    public void setTopNoBlurEllipseCenterX(float topNoBlurEllipseCenterX) {
        mTopNoBlurEllipseCenterX = topNoBlurEllipseCenterX;
    }

    public float getTopNoBlurEllipseCenterY() {
        return mTopNoBlurEllipseCenterY;
    }

    public void setTopNoBlurEllipseCenterY(float topNoBlurEllipseCenterY) {
        mTopNoBlurEllipseCenterY = topNoBlurEllipseCenterY;
    }

    public float getTopNoBlurEllipseShortAxis() {
        return mTopNoBlurEllipseShortAxis;
    }

    public void setTopNoBlurEllipseShortAxis(float topNoBlurEllipseShortAxis) {
        mTopNoBlurEllipseShortAxis = topNoBlurEllipseShortAxis;
    }

    public float getTopNoBlurEllipseLongAxis() {
        return mTopNoBlurEllipseLongAxis;
    }

    public void setTopNoBlurEllipseLongAxis(float topNoBlurEllipseLongAxis) {
        mTopNoBlurEllipseLongAxis = topNoBlurEllipseLongAxis;
    }

    public float getTopBlurEllipseCenterX() {
        return mTopBlurEllipseCenterX;
    }

    public void setTopBlurEllipseCenterX(float topBlurEllipseCenterX) {
        mTopBlurEllipseCenterX = topBlurEllipseCenterX;
    }

    public float getTopBlurEllipseCenterY() {
        return mTopBlurEllipseCenterY;
    }

    public void setTopBlurEllipseCenterY(float topBlurEllipseCenterY) {
        mTopBlurEllipseCenterY = topBlurEllipseCenterY;
    }

    public float getTopBlurEllipseShortAxis() {
        return mTopBlurEllipseShortAxis;
    }

    public void setTopBlurEllipseShortAxis(float topBlurEllipseShortAxis) {
        mTopBlurEllipseShortAxis = topBlurEllipseShortAxis;
    }

    public float getTopBlurEllipseLongAxis() {
        return mTopBlurEllipseLongAxis;
    }

    public void setTopBlurEllipseLongAxis(float topBlurEllipseLongAxis) {
        mTopBlurEllipseLongAxis = topBlurEllipseLongAxis;
    }

    public float getBottomNoBlurEllipseCenterX() {
        return mBottomNoBlurEllipseCenterX;
    }

    public void setBottomNoBlurEllipseCenterX(float bottomNoBlurEllipseCenterX) {
        mBottomNoBlurEllipseCenterX = bottomNoBlurEllipseCenterX;
    }

    public float getBottomNoBlurEllipseCenterY() {
        return mBottomNoBlurEllipseCenterY;
    }

    public void setBottomNoBlurEllipseCenterY(float bottomNoBlurEllipseCenterY) {
        mBottomNoBlurEllipseCenterY = bottomNoBlurEllipseCenterY;
    }

    public float getBottomNoBlurEllipseShortAxis() {
        return mBottomNoBlurEllipseShortAxis;
    }

    public void setBottomNoBlurEllipseShortAxis(float bottomNoBlurEllipseShortAxis) {
        mBottomNoBlurEllipseShortAxis = bottomNoBlurEllipseShortAxis;
    }

    public float getBottomNoBlurEllipseLongAxis() {
        return mBottomNoBlurEllipseLongAxis;
    }

    public void setBottomNoBlurEllipseLongAxis(float bottomNoBlurEllipseLongAxis) {
        mBottomNoBlurEllipseLongAxis = bottomNoBlurEllipseLongAxis;
    }

    public float getBottomBlurEllipseCenterX() {
        return mBottomBlurEllipseCenterX;
    }

    public void setBottomBlurEllipseCenterX(float bottomBlurEllipseCenterX) {
        mBottomBlurEllipseCenterX = bottomBlurEllipseCenterX;
    }

    public float getBottomBlurEllipseCenterY() {
        return mBottomBlurEllipseCenterY;
    }

    public void setBottomBlurEllipseCenterY(float bottomBlurEllipseCenterY) {
        mBottomBlurEllipseCenterY = bottomBlurEllipseCenterY;
    }

    public float getBottomBlurEllipseShortAxis() {
        return mBottomBlurEllipseShortAxis;
    }

    public void setBottomBlurEllipseShortAxis(float bottomBlurEllipseShortAxis) {
        mBottomBlurEllipseShortAxis = bottomBlurEllipseShortAxis;
    }

    public float getBottomBlurEllipseLongAxis() {
        return mBottomBlurEllipseLongAxis;
    }

    public void setBottomBlurEllipseLongAxis(float bottomBlurEllipseLongAxis) {
        mBottomBlurEllipseLongAxis = bottomBlurEllipseLongAxis;
    }

    public float getMaxBlur() {
        return mMaxBlur;
    }

    public void setMaxBlur(float mMaxBlur) {
        this.mMaxBlur = mMaxBlur;
    }


    @Override
    public PGEft buildRenderEft() {
        // Each call builds a fresh PGEft, so a caller may change the returned object without
        // affecting later builds. Every PGParam repeats the command string from gpu_cmd in
        // eft_gpu_cmd, so renaming the command means changing all six parameters as well.
        PGEft eft = new PGEft();
        eft.eft_pkg_key = "TiltShift_Selfie";
        eft.gpu_cmd = "TiltShiftEllipse_SelfShotsTest";
        PGParam param;
        param = new PGParam();
        param.param_key = "guassFrame";
        param.eft_gpu_cmd = "TiltShiftEllipse_SelfShotsTest";
        // This fixed frame string is the only thing that differs from buildMakeEft, which sends
        // StandLength 350 where this sends 200. The other figures match in both.
        param.val = "<PyramidLevel>4</PyramidLevel><StandLength>200</StandLength><StandAmount>5</StandAmount>";
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "tiltShiftEllipse1Param";
        param.eft_gpu_cmd = "TiltShiftEllipse_SelfShotsTest";
        // The four values go out in the order center x, center y, long axis, short axis, so the
        // long axis comes before the short one even though the constants and fields list short
        // first. Example: center (0.5, 0.3), long 0.4, short 0.2 gives "0.5, 0.3, 0.4, 0.2", using
        // Java's float-to-string form with a comma and a space as separators.
        param.val = mTopNoBlurEllipseCenterX + ", " + mTopNoBlurEllipseCenterY + ", " + mTopNoBlurEllipseLongAxis + ", " + mTopNoBlurEllipseShortAxis;
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "tiltShiftEllipse2Param";
        param.eft_gpu_cmd = "TiltShiftEllipse_SelfShotsTest";
        // The numbered keys map to the field groups in a fixed way: 1 is top no-blur, 2 is top
        // blur, 3 is bottom no-blur and 4 is bottom blur. Each string keeps the same x, y, long,
        // short order.
        param.val = mTopBlurEllipseCenterX + ", " + mTopBlurEllipseCenterY + ", " + mTopBlurEllipseLongAxis + ", " + mTopBlurEllipseShortAxis;
        eft.eft_param_map.put(param.param_key, param);



        param = new PGParam();
        param.param_key = "tiltShiftEllipse3Param";
        param.eft_gpu_cmd = "TiltShiftEllipse_SelfShotsTest";
        param.val = mBottomNoBlurEllipseCenterX + ", " + mBottomNoBlurEllipseCenterY + ", " + mBottomNoBlurEllipseLongAxis + ", " + mBottomNoBlurEllipseShortAxis;
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "tiltShiftEllipse4Param";
        param.eft_gpu_cmd = "TiltShiftEllipse_SelfShotsTest";
        param.val = mBottomBlurEllipseCenterX + ", " + mBottomBlurEllipseCenterY + ", " + mBottomBlurEllipseLongAxis + ", " + mBottomBlurEllipseShortAxis;
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "maxBlur";
        param.eft_gpu_cmd = "TiltShiftEllipse_SelfShotsTest";
        // String.valueOf uses the shortest float text, so 0.75f becomes "0.75" and the unset
        // default becomes "0.0".
        param.val = String.valueOf(mMaxBlur);
        eft.eft_param_map.put(param.param_key, param);

        return eft;
    }

    @Override
    public PGEft buildMakeEft() {
        // Builds the same package key, command and five ellipse and blur parameters as
        // buildRenderEft, reading the same fields, so both results agree on geometry and strength
        // whenever neither is changed between the calls.
        PGEft eft = new PGEft();
        eft.eft_pkg_key = "TiltShift_Selfie";
        eft.gpu_cmd = "TiltShiftEllipse_SelfShotsTest";
        PGParam param;
        param = new PGParam();
        param.param_key = "guassFrame";
        param.eft_gpu_cmd = "TiltShiftEllipse_SelfShotsTest";
        // Matches the render frame except that StandLength is 350 here instead of 200.
        param.val = "<PyramidLevel>4</PyramidLevel><StandLength>350</StandLength><StandAmount>5</StandAmount>";
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "tiltShiftEllipse1Param";
        param.eft_gpu_cmd = "TiltShiftEllipse_SelfShotsTest";
        param.val = mTopNoBlurEllipseCenterX + ", " + mTopNoBlurEllipseCenterY + ", " + mTopNoBlurEllipseLongAxis + ", " + mTopNoBlurEllipseShortAxis;
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "tiltShiftEllipse2Param";
        param.eft_gpu_cmd = "TiltShiftEllipse_SelfShotsTest";
        param.val = mTopBlurEllipseCenterX + ", " + mTopBlurEllipseCenterY + ", " + mTopBlurEllipseLongAxis + ", " + mTopBlurEllipseShortAxis;
        eft.eft_param_map.put(param.param_key, param);



        param = new PGParam();
        param.param_key = "tiltShiftEllipse3Param";
        param.eft_gpu_cmd = "TiltShiftEllipse_SelfShotsTest";
        param.val = mBottomNoBlurEllipseCenterX + ", " + mBottomNoBlurEllipseCenterY + ", " + mBottomNoBlurEllipseLongAxis + ", " + mBottomNoBlurEllipseShortAxis;
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "tiltShiftEllipse4Param";
        param.eft_gpu_cmd = "TiltShiftEllipse_SelfShotsTest";
        param.val = mBottomBlurEllipseCenterX + ", " + mBottomBlurEllipseCenterY + ", " + mBottomBlurEllipseLongAxis + ", " + mBottomBlurEllipseShortAxis;
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "maxBlur";
        param.eft_gpu_cmd = "TiltShiftEllipse_SelfShotsTest";
        param.val = String.valueOf(mMaxBlur);
        eft.eft_param_map.put(param.param_key, param);

        return eft;
    }

    @Override
    public String buildParamJson() {
        // Writes all seventeen values under the snake_case keys declared at the top, which
        // parseParamJson reads back. The key order inside the output text is whatever JSONObject
        // produces.
        JSONObject jsonObject = new JSONObject();
        try {
            // Each float widens to double before being stored, so 0.1f appears in the text as
            // 0.10000000149011612. The (float) cast in parseParamJson brings back exactly 0.1f, so
            // a round trip keeps every value unchanged.
            jsonObject.put(PARAM_KEY_TOP_NO_BLUR_CENTER_X, getTopNoBlurEllipseCenterX());
            jsonObject.put(PARAM_KEY_TOP_NO_BLUR_CENTER_Y, getTopNoBlurEllipseCenterY());
            jsonObject.put(PARAM_KEY_TOP_NO_BLUR_LONG_AXIS, getTopNoBlurEllipseLongAxis());
            jsonObject.put(PARAM_KEY_TOP_NO_BLUR_SHORT_AXIS, getTopNoBlurEllipseShortAxis());
            jsonObject.put(PARAM_KEY_TOP_BLUR_CENTER_X, getTopBlurEllipseCenterX());
            jsonObject.put(PARAM_KEY_TOP_BLUR_CENTER_Y, getTopBlurEllipseCenterY());
            jsonObject.put(PARAM_KEY_TOP_BLUR_LONG_AXIS, getTopBlurEllipseLongAxis());
            jsonObject.put(PARAM_KEY_TOP_BLUR_SHORT_AXIS, getTopBlurEllipseShortAxis());


            jsonObject.put(PARAM_KEY_BOTTOM_NO_BLUR_CENTER_X, getBottomNoBlurEllipseCenterX());
            jsonObject.put(PARAM_KEY_BOTTOM_NO_BLUR_CENTER_Y, getBottomNoBlurEllipseCenterY());
            jsonObject.put(PARAM_KEY_BOTTOM_NO_BLUR_LONG_AXIS, getBottomNoBlurEllipseLongAxis());
            jsonObject.put(PARAM_KEY_BOTTOM_NO_BLUR_SHORT_AXIS, getBottomNoBlurEllipseShortAxis());
            jsonObject.put(PARAM_KEY_BOTTOM_BLUR_CENTER_X, getBottomBlurEllipseCenterX());
            jsonObject.put(PARAM_KEY_BOTTOM_BLUR_CENTER_Y, getBottomBlurEllipseCenterY());
            jsonObject.put(PARAM_KEY_BOTTOM_BLUR_LONG_AXIS, getBottomBlurEllipseLongAxis());
            jsonObject.put(PARAM_KEY_BOTTOM_BLUR_SHORT_AXIS, getBottomBlurEllipseShortAxis());

            jsonObject.put(PARAM_KEY_MAX_BLUR, getMaxBlur());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void parseParamJson(String jsonString) {
        try {
            // A malformed string throws at once, so no field changes. A syntax error is caught
            // below and printed rather than passed to the caller.
            JSONObject jsonObject = new JSONObject(jsonString);
            // getDouble throws when a key is missing or its value is not numeric. The setters run
            // in this order, so fields assigned before the failing key keep their new values and
            // all later fields keep their previous ones.
            setTopNoBlurEllipseCenterX((float) jsonObject.getDouble(PARAM_KEY_TOP_NO_BLUR_CENTER_X));
            setTopNoBlurEllipseCenterY((float) jsonObject.getDouble(PARAM_KEY_TOP_NO_BLUR_CENTER_Y));
            setTopNoBlurEllipseLongAxis((float) jsonObject.getDouble(PARAM_KEY_TOP_NO_BLUR_LONG_AXIS));
            setTopNoBlurEllipseShortAxis((float) jsonObject.getDouble(PARAM_KEY_TOP_NO_BLUR_SHORT_AXIS));
            setTopBlurEllipseCenterX((float) jsonObject.getDouble(PARAM_KEY_TOP_BLUR_CENTER_X));
            setTopBlurEllipseCenterY((float) jsonObject.getDouble(PARAM_KEY_TOP_BLUR_CENTER_Y));
            setTopBlurEllipseLongAxis((float) jsonObject.getDouble(PARAM_KEY_TOP_BLUR_LONG_AXIS));
            setTopBlurEllipseShortAxis((float) jsonObject.getDouble(PARAM_KEY_TOP_BLUR_SHORT_AXIS));
            setBottomNoBlurEllipseCenterX((float) jsonObject.getDouble(PARAM_KEY_BOTTOM_NO_BLUR_CENTER_X));
            setBottomNoBlurEllipseCenterY((float) jsonObject.getDouble(PARAM_KEY_BOTTOM_NO_BLUR_CENTER_Y));
            setBottomNoBlurEllipseLongAxis((float) jsonObject.getDouble(PARAM_KEY_BOTTOM_NO_BLUR_LONG_AXIS));
            setBottomNoBlurEllipseShortAxis((float) jsonObject.getDouble(PARAM_KEY_BOTTOM_NO_BLUR_SHORT_AXIS));
            setBottomBlurEllipseCenterX((float) jsonObject.getDouble(PARAM_KEY_BOTTOM_BLUR_CENTER_X));
            setBottomBlurEllipseCenterY((float) jsonObject.getDouble(PARAM_KEY_BOTTOM_BLUR_CENTER_Y));
            setBottomBlurEllipseLongAxis((float) jsonObject.getDouble(PARAM_KEY_BOTTOM_BLUR_LONG_AXIS));
            setBottomBlurEllipseShortAxis((float) jsonObject.getDouble(PARAM_KEY_BOTTOM_BLUR_SHORT_AXIS));

            // The max-blur value is read last, so any missing ellipse key leaves it untouched.
            setMaxBlur((float) jsonObject.getDouble(PARAM_KEY_MAX_BLUR));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
