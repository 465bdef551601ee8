/*
 * Builds a line tilt-shift from a centre point and an angle. One PGEft runs TiltShiftLine_BBlur as
 * its CPU and preview command and carries parameter sets for the blur, for TiltShiftLine_Single
 * and for a fixed sharpening. Only the centre and angle can be set or saved; band width, gradient
 * range and strength keep their starting values.
 */
package us.renbenix.edit.sdk.core.effect;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;

/**
 * Tilt-shift along a line: a sharp band through the centre point at an angle, blurred outside. The
 * parameters are keyed by command plus parameter name, as the line tilt-shift strategy reads them.
 */
public class PGLineTiltShiftEffect extends PGAbsEffect {

    private static final String PARAM_KEY_CENTER_X = "centerX";
    private static final String PARAM_KEY_CENTER_Y = "centerY";
    private static final String PARAM_KEY_ANGLE = "angle";
    private static final String BLUR = "TiltShiftLine_BBlur";
    private static final String SINGLE = "TiltShiftLine_Single";

    /**
     * The centre starts at 0.5, 0.5; parseParamJson uses the same values when keys are missing.
     */
    private float mCenterX = 0.5f;
    private float mCenterY = 0.5f;
    private float mAngle = 0.0f;
    private float mNoBlurWidth = 0.001f;
    private float mGradientBlurRange = 0.3f;
    private float mStrong = 1.0f;

    public PGLineTiltShiftEffect() {
        mEffectKey = "TiltShift_Line";
    }

    public float getCenterX() {
        return mCenterX;
    }

    public void setCenterX(float centerX) {
        mCenterX = centerX;
    }

    public float getCenterY() {
        return mCenterY;
    }

    public void setCenterY(float centerY) {
        mCenterY = centerY;
    }

    public float getAngle() {
        return mAngle;
    }

    public void setAngle(float angle) {
        mAngle = angle;
    }

    /**
     * Keys the map by command plus name so that parameters sharing a name under two commands don't
     * overwrite each other, e.g. "TiltShiftLine_BBlurtiltShiftLineParam1" and
     * "TiltShiftLine_SingletiltShiftLineParam1".
     */
    private static void put(PGEft eft, String cmd, String key, String val) {
        PGParam param = new PGParam();
        param.param_key = key;
        param.eft_gpu_cmd = cmd;
        param.val = val;
        eft.eft_param_map.put(cmd + key, param);
    }

    @Override
    public PGEft buildRenderEft() {
        return buildMakeEft();
    }

    @Override
    public PGEft buildMakeEft() {
        // No gpu_cmd is set; only cpu_cmd and preview_cmd name the blur command. The PGEft is
        // built fresh on each call, not read from an installed pack.
        PGEft eft = new PGEft();
        eft.eft_key = "TiltShift_Line";
        eft.eft_pkg_key = "TiltShift_Line";
        eft.cpu_cmd = BLUR;
        eft.preview_cmd = BLUR;
        put(eft, BLUR, "tiltShiftLineParam1", mCenterX + "," + mCenterY);
        // With the starting values this gives "0.0,0.001,0.3": angle, unblurred band width and
        // gradient range, each as Float.toString prints it.
        put(eft, BLUR, "tiltShiftLineParam2", mAngle + "," + mNoBlurWidth + "," + mGradientBlurRange);
        put(eft, BLUR, "Strong", String.valueOf(mStrong));
        put(eft, SINGLE, "tiltShiftLineParam1", mCenterX + "," + mCenterY);
        // The single pass uses the same centre, angle and band width but a fixed gradient range of
        // 0.05, e.g. "0.0,0.001,0.05".
        put(eft, SINGLE, "tiltShiftLineParam2", mAngle + "," + mNoBlurWidth + ",0.05");
        // A fixed sharpening of 0.5, set apart from any PGFastSharpenEffect in the effect list.
        put(eft, "FastSharpen_AutoFit", "sharpness", "0.5");
        return eft;
    }

    @Override
    public String buildParamJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(PARAM_KEY_CENTER_X, mCenterX);
            jsonObject.put(PARAM_KEY_CENTER_Y, mCenterY);
            jsonObject.put(PARAM_KEY_ANGLE, mAngle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void parseParamJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Missing keys fall back to the starting values; malformed JSON throws before any
            // field changes.
            mCenterX = (float) jsonObject.optDouble(PARAM_KEY_CENTER_X, 0.5);
            mCenterY = (float) jsonObject.optDouble(PARAM_KEY_CENTER_Y, 0.5);
            mAngle = (float) jsonObject.optDouble(PARAM_KEY_ANGLE, 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
