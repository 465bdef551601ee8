/*
 * Describes a circular tilt-shift blur: a focus centre, a radius left sharp, a gradient band
 * around it, and a blur strength. buildRenderEft yields one fast preview command with fixed
 * blur-frame settings plus the circle geometry. buildMakeEft yields the full set of parameters:
 * the blur pass with strength and geometry, a single-circle pass with a fixed 0.05 gradient, and a
 * fixed sharpen. Only the centre is saved to and restored from JSON, so the ranges and strength
 * keep whatever values the object already holds.
 */
package us.renbenix.edit.sdk.core.effect;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;

/**
 * 景深
 */
public class PGTiltShiftEffect extends PGAbsEffect {

    private static final String PARAM_KEY_CENTER_X = "centerX";
    private static final String PARAM_KEY_CENTER_Y = "centerY";

    //景深
    private float mCenterX;
    private float mCenterY;
    /**
     * Defaults used when the setters are never called; both are appended after the centre in every
     * tiltShiftCircleParam value.
     */
    private float mNoBlurRange = 0.15f;
    private float mGradientBlurRange = 0.35f;

    //背景虚化强度
    private float mStrong;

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

    public float getStrong() {
        return mStrong;
    }

    public void setStrong(float strong) {
        mStrong = strong;
    }

    public float getNoBlurRange() {
        return mNoBlurRange;
    }

    public float getGradientBlurRange() {
        return mGradientBlurRange;
    }

    public void setNoBlurRange(float noBlurRange) {
        mNoBlurRange = noBlurRange;
    }

    public void setGradientBlurRange(float gradientBlurRange) {
        mGradientBlurRange = gradientBlurRange;
    }

    @Override
    public PGEft buildRenderEft() {
        PGEft eft = new PGEft();
        eft.eft_pkg_key = "TiltShift_All";
        eft.preview_cmd = "TiltShiftCircle_Fast";
        eft.gpu_cmd = "TiltShiftCircle_Fast";
        {
            PGParam param = new PGParam();
            param.param_key = "guassFrame";
            param.eft_gpu_cmd = "TiltShiftCircle_Fast";
            // A fixed literal passed verbatim, independent of every field of this class.
            param.val = "<PyramidLevel>4</PyramidLevel><StandLength>200</StandLength><StandAmount>5</StandAmount>";
            eft.eft_param_map.put(param.param_key, param);
        }

        {
            PGParam param = new PGParam();
            param.param_key = "tiltShiftCircleParam";
            param.eft_gpu_cmd = "TiltShiftCircle_Fast";
            // With centre (0.5, 0.5) and the default ranges this gives "0.5, 0.5, 0.15, 0.35"; the
            // separator here is a comma plus a space.
            param.val = mCenterX + ", " + mCenterY + ", " + mNoBlurRange + ", " + mGradientBlurRange;
            eft.eft_param_map.put(param.param_key, param);
        }
        return eft;
    }

    @Override
    public PGEft buildMakeEft() {
        PGEft eft = new PGEft();
        // Built fresh rather than loaded, and it sets eft_key but no preview or GPU command,
        // unlike the render eft.
        eft.eft_key = "TiltShift_All_Circle";
        eft.eft_pkg_key = "TiltShift_All";
        {
            PGParam param = new PGParam();
            param.param_key = "Strong";
            param.eft_gpu_cmd = "TiltShiftCircle_BBlur";
            // mStrong defaults to 0, so an unset strength is sent as "0.0".
            param.val = String.valueOf(mStrong);
            // Keys join command and parameter name, for example "TiltShiftCircle_BBlurStrong", so
            // the two tiltShiftCircleParam entries for different commands do not overwrite each
            // other.
            eft.eft_param_map.put(param.eft_gpu_cmd + param.param_key, param);
        }

        {
            PGParam param = new PGParam();
            param.param_key = "tiltShiftCircleParam";
            param.eft_gpu_cmd = "TiltShiftCircle_BBlur";
            param.val = mCenterX + ", " + mCenterY + ", " + mNoBlurRange + ", " + mGradientBlurRange;
            eft.eft_param_map.put(param.eft_gpu_cmd + param.param_key, param);
        }
        //景深
        {
            PGParam param = new PGParam();
            param.param_key = "tiltShiftCircleParam";
            param.eft_gpu_cmd = "TiltShiftCircle_Single";
            // Same centre and sharp radius as the blur pass, but the gradient is fixed at 0.05
            // instead of mGradientBlurRange.
            param.val = mCenterX + ", " + mCenterY + ", " + mNoBlurRange + ", " + "0.05";
            eft.eft_param_map.put(param.eft_gpu_cmd + param.param_key, param);
        }

        {
            //锐化
            PGParam param = new PGParam();
            param.param_key = "sharpness";
            param.eft_gpu_cmd = "FastSharpen_AutoFit";
            param.val = "0.5";
            eft.eft_param_map.put(param.eft_gpu_cmd + param.param_key,
                    param);
        }

        return eft;
    }

    @Override
    public String buildParamJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The floats are widened to double; org.json throws on NaN or infinity, and the catch
            // then returns the object without the failing key.
            jsonObject.put(PARAM_KEY_CENTER_X, getCenterX());
            jsonObject.put(PARAM_KEY_CENTER_Y, getCenterY());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void parseParamJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A malformed string, or a missing or non-numeric key, throws JSONException and is
            // only printed; because centerX is set first, a bad centerY leaves X updated and Y
            // unchanged.
            setCenterX((float) jsonObject.getDouble(PARAM_KEY_CENTER_X));
            setCenterY((float) jsonObject.getDouble(PARAM_KEY_CENTER_Y));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
