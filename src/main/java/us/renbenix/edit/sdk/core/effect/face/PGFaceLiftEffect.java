/*
 * Models a face-lift effect from three landmarks (left eye, right eye, mouth), a thin-face level
 * and an eye level. The values can be saved to JSON and restored from it, or set directly through
 * setters. The build methods pass the landmarks and thin level to PGThinFaceAnalyzer, whose
 * execCalc string becomes the command arguments. The eye level travels as a separate parameter.
 * The thin level is scaled once on entry through setThinLevel, and parsing restores it without
 * scaling it again.
 */
package us.renbenix.edit.sdk.core.effect.face;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.edit.sdk.core.effect.PGAbsEffect;
import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;
import us.renbenix.edit.sdk.core.utils.PGThinFaceAnalyzer;

public class PGFaceLiftEffect extends PGAbsEffect {
    // json param_key
    private static final String PARAM_KEY_LEFT_EYE_X = "leftEyeX";
    private static final String PARAM_KEY_LEFT_EYE_Y = "leftEyeY";
    private static final String PARAM_KEY_RIGHT_EYE_X = "rightEyeX";
    private static final String PARAM_KEY_RIGHT_EYE_Y = "rightEyeY";
    private static final String PARAM_KEY_MOUTH_X = "mouthX";
    private static final String PARAM_KEY_MOUTH_Y = "mouthY";
    /**
     * The value under this key is already scaled, because it comes from getThinLevel after
     * setThinLevel has run.
     */
    private static final String PARAM_KEY_THIN_LEVEL = "thinLevel";
    private static final String PARAM_KEY_EYE_LEVEL = "eyeLevel";

    // 左眼 横坐标
    private double mLeftEyeX;
    // 左眼 纵坐标
    private double mLeftEyeY;

    // 右眼 横坐标
    private double mRightEyeX;
    // 右眼 纵坐标
    private double mRightEyeY;

    // 嘴巴 横坐标
    private double mMouthX;
    // 嘴巴 纵坐标
    private double mMouthY;

    // 瘦脸系数
    private float mThinLevel = 0.0f;
    // 眼睛强度
    private float mEyeLevel = 0.0f;

    public PGFaceLiftEffect() {}

    @Override
    public String buildParamJson() {
        JSONObject jsonObject = new JSONObject();
        // Android's put rejects NaN or infinite doubles with JSONException; the catch then skips
        // the remaining keys, and a partial object is returned.
        try {
            jsonObject.put(PARAM_KEY_LEFT_EYE_X, getLeftEyeX());
            jsonObject.put(PARAM_KEY_LEFT_EYE_Y, getLeftEyeY());
            jsonObject.put(PARAM_KEY_RIGHT_EYE_X, getRightEyeX());
            jsonObject.put(PARAM_KEY_RIGHT_EYE_Y, getRightEyeY());
            jsonObject.put(PARAM_KEY_MOUTH_X, getMouthX());
            jsonObject.put(PARAM_KEY_MOUTH_Y, getMouthY());
            // The float widens to double, so 0.6f is written as 0.6000000238418579, and the float
            // cast on parse turns it back into 0.6f.
            jsonObject.put(PARAM_KEY_THIN_LEVEL, getThinLevel());
            jsonObject.put(PARAM_KEY_EYE_LEVEL, getEyeLevel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void parseParamJson(String jsonString) {
        try {
            // getDouble throws when a key is missing or not numeric. The catch then stops parsing,
            // so fields set before that key keep their new values and later fields keep their old
            // ones.
            JSONObject jsonObject = new JSONObject(jsonString);
            setLeftEyeX(jsonObject.getDouble(PARAM_KEY_LEFT_EYE_X));
            setLeftEyeY(jsonObject.getDouble(PARAM_KEY_LEFT_EYE_Y));
            setRightEyeX(jsonObject.getDouble(PARAM_KEY_RIGHT_EYE_X));
            setRightEyeY(jsonObject.getDouble(PARAM_KEY_RIGHT_EYE_Y));
            setMouthX(jsonObject.getDouble(PARAM_KEY_MOUTH_X));
            setMouthY(jsonObject.getDouble(PARAM_KEY_MOUTH_Y));
            // Assigned directly rather than through setThinLevel, because the stored value is
            // already scaled. For example, setThinLevel(1.0f) stores 0.6, the JSON carries 0.6,
            // and this line restores 0.6 rather than 0.36.
            mThinLevel = (float) jsonObject.getDouble(PARAM_KEY_THIN_LEVEL);
            // Eye level is optional in the JSON, so a missing key gives 0.0 instead of throwing.
            setEyeLevel((float) jsonObject.optDouble(PARAM_KEY_EYE_LEVEL, 0.0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public PGEft buildRenderEft() {
        PGEft pgEft = new PGEft();
        PGThinFaceAnalyzer.PointType pointTypeLeftEye = new PGThinFaceAnalyzer.PointType();
        pointTypeLeftEye.x = mLeftEyeX;
        pointTypeLeftEye.y = mLeftEyeY;

        PGThinFaceAnalyzer.PointType pointTypeRightEye = new PGThinFaceAnalyzer.PointType();
        pointTypeRightEye.x = mRightEyeX;
        pointTypeRightEye.y = mRightEyeY;

        PGThinFaceAnalyzer.PointType pointTypeMouth = new PGThinFaceAnalyzer.PointType();
        pointTypeMouth.x = mMouthX;
        pointTypeMouth.y = mMouthY;

        // The analyzer receives copies of the three landmark coordinates plus the thin level, and
        // execCalc turns them into the argument string.
        PGThinFaceAnalyzer pgThinFaceAnalyzer = new PGThinFaceAnalyzer(pointTypeLeftEye,pointTypeRightEye,pointTypeMouth);
        pgThinFaceAnalyzer.setThinFaceLevel(mThinLevel);
        String cmdValue = pgThinFaceAnalyzer.execCalc();

        String cmdKey = "Portrait_FaceLift";
        // A precision of 1 selects the _M command variant, for example
        // Portrait_FaceLift_M;<analyzer output>.
        if (getPrecision() == 1) {
            cmdKey += "_M";
        }

        // Eye strength goes in as its own parameter tied to the same command key, as text such as
        // "0.5" for 0.5f.
        PGParam pgParam = new PGParam();
        pgParam.param_key = "eyeStrong";
        pgParam.eft_gpu_cmd = cmdKey;
        pgParam.val = String.valueOf(mEyeLevel);
        pgEft.eft_param_map.put(pgParam.param_key, pgParam);

        // The preview and GPU commands are the same string: the key, a semicolon, then the
        // analyzer output.
        pgEft.preview_cmd = cmdKey + ";" + cmdValue;
        pgEft.gpu_cmd = cmdKey + ";" + cmdValue;
        return pgEft;
    }

    @Override
    public PGEft buildMakeEft() {
        // Produces the same PGEft as buildRenderEft from the same fields, so both builds share the
        // landmarks, thin level, precision rule and eye strength.
        PGEft pgEft = new PGEft();
        PGThinFaceAnalyzer.PointType pointTypeLeftEye = new PGThinFaceAnalyzer.PointType();
        pointTypeLeftEye.x = mLeftEyeX;
        pointTypeLeftEye.y = mLeftEyeY;

        PGThinFaceAnalyzer.PointType pointTypeRightEye = new PGThinFaceAnalyzer.PointType();
        pointTypeRightEye.x = mRightEyeX;
        pointTypeRightEye.y = mRightEyeY;

        PGThinFaceAnalyzer.PointType pointTypeMouth = new PGThinFaceAnalyzer.PointType();
        pointTypeMouth.x = mMouthX;
        pointTypeMouth.y = mMouthY;

        PGThinFaceAnalyzer pgThinFaceAnalyzer = new PGThinFaceAnalyzer(pointTypeLeftEye,pointTypeRightEye,pointTypeMouth);
        pgThinFaceAnalyzer.setThinFaceLevel(mThinLevel);
        String cmdValue = pgThinFaceAnalyzer.execCalc();

        String cmdKey = "Portrait_FaceLift";
        if (getPrecision() == 1) {
            cmdKey += "_M";
        }

        PGParam pgParam = new PGParam();
        pgParam.param_key = "eyeStrong";
        pgParam.eft_gpu_cmd = cmdKey;
        pgParam.val = String.valueOf(mEyeLevel);
        pgEft.eft_param_map.put(pgParam.param_key, pgParam);

        pgEft.preview_cmd = cmdKey + ";" + cmdValue;
        pgEft.gpu_cmd = cmdKey + ";" + cmdValue;
        return pgEft;
    }

    public double getLeftEyeX() {
        return mLeftEyeX;
    }

    public void setLeftEyeX(double leftEyeX) {
        mLeftEyeX = leftEyeX;
    }

    public double getLeftEyeY() {
        return mLeftEyeY;
    }

    public void setLeftEyeY(double leftEyeY) {
        mLeftEyeY = leftEyeY;
    }

    public double getRightEyeX() {
        return mRightEyeX;
    }

    public void setRightEyeX(double rightEyeX) {
        mRightEyeX = rightEyeX;
    }

    public double getRightEyeY() {
        return mRightEyeY;
    }

    public void setRightEyeY(double rightEyeY) {
        mRightEyeY = rightEyeY;
    }

    public double getMouthX() {
        return mMouthX;
    }

    public void setMouthX(double mouthX) {
        mMouthX = mouthX;
    }

    public double getMouthY() {
        return mMouthY;
    }

    public void setMouthY(double mouthY) {
        mMouthY = mouthY;
    }

    public float getThinLevel() {
        return mThinLevel;
    }

    /**
     * Scales the input by 0.6, so getThinLevel does not return what was passed: 1.0f in gives 0.6f
     * out.
     */
    public void setThinLevel(float thinLevel) {
        mThinLevel = thinLevel * 0.6f;
    }

    public float getEyeLevel() {
        return mEyeLevel;
    }

    /**
     * Stored unscaled, unlike the thin level.
     */
    public void setEyeLevel(float eyeLevel) {
        mEyeLevel = eyeLevel;
    }
}
