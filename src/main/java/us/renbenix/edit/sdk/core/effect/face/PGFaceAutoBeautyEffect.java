/*
 * Collects the settings for one automatic face-beauty pass and turns them into PGEft descriptions
 * in which every parameter targets the "CPUSkinSoften" command. The settings are the soften level,
 * option bits, picture size, face rectangle, eye and mouth landmark points, several strengths and
 * the init/destroy flags. buildRenderEft and buildMakeEft write the same nineteen parameters with
 * the same text encoding and differ only in eft_key: the constructor's effect key versus the
 * command name. Callers set the fields through the setters before building, because each build
 * reads the fields at that moment. buildParamJson and parseParamJson save and restore only soften
 * level, options, picture size and face area.
 */
package us.renbenix.edit.sdk.core.effect.face;

import android.graphics.Rect;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.androidsdk.PGFaceMakeUp;
import us.renbenix.edit.sdk.core.effect.PGAbsEffect;
import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;

/**
 * Fields start at their Java defaults (zero, false, null), except isInit and isDestroy, which
 * start true. A freshly built effect therefore sends "1" for both flags and an empty string for
 * the face area and all three point lists.
 */
public class PGFaceAutoBeautyEffect extends PGAbsEffect {

    /**
     * Sent to the command as its decimal string, for example 1 becomes "1"; the class applies no
     * range to it.
     */
    private int saveMiddleResult;
    private boolean isInit = true;
    private boolean isDestroy = true;
    /**
     * Strengths mix float and int types. Float fields go through String.valueOf(float), so 1f
     * becomes "1.0" and 0.25f becomes "0.25", while int fields come out with no decimal point.
     */
    private float bigEyeStrength;
    private int eyeBagStrength;
    private float faceUpStrength;
    private float faceDownStrength;
    private int sparkEyeStrength;
    /**
     * Encoded as "1" or "0" in both builders, the same as isInit and isDestroy, never as "true" or
     * "false".
     */
    private boolean autoCleanAcne;
    private float lightStrength;
    private int flwStrength;
    private int mSoftenStrength;
    private int mOptions;
    /**
     * Null means no face area; both builders then send an empty string for the faceArea key.
     */
    private Rect mFaceArea;
    private int mPictureWidth;
    private int mPictureHeight;
    /**
     * Null and empty lists both encode to an empty string; otherwise each point contributes its
     * toString() text, joined by commas.
     */
    private List<PGFaceMakeUp.PGMakeUpPoint> mLeftEyePointList;
    private List<PGFaceMakeUp.PGMakeUpPoint> mRightEyePointList;
    private List<PGFaceMakeUp.PGMakeUpPoint> mMouthPointList;

    /**
     * These keys name the parameters in the PGEft map, and the first five also name the fields of
     * the JSON from buildParamJson. Changing one of those five changes what the command receives
     * and which key earlier saved JSON must contain.
     */
    public static final String PARAM_KEY_SOFTEN_STRENGTH_LEVEL = "SoftenStrength";
    public static final String PARAM_KEY_OPTIONS = "options";
    public static final String PARAM_KEY_PICTURE_WIDTH = "PictureWidth";
    public static final String PARAM_KEY_PICTURE_HEIGHT = "PictureHeight";
    public static final String PARAM_KEY_FACE_AREA = "faceArea";
    public static final String PARAM_KEY_FACE_LEFT_EYE_POINTS = "faceLeftEyePoints";
    public static final String PARAM_KEY_FACE_RIGHT_EYE_POINTS = "faceRightEyePoints";
    public static final String PARAM_KEY_FACE_MOUTH_POINTS = "faceMouthPoints";
    public static final String PARAM_KEY_BIG_EYE_STRENGTH = "bigEyeStrength";
    public static final String PARAM_KEY_EYE_BAG_STRENGTH = "eyeBagStrength";
    public static final String PARAM_KEY_SPARK_EYE_STRENGTH = "sparkEyeStrength";
    public static final String PARAM_KEY_IS_AUTO_CLEAN_ACNE = "isAutoCleanAcne";
    public static final String PARAM_KEY_FLW_STRENGTH = "flwStrength";
    public static final String PARAM_KEY_LIGHT_STRENGTH = "lightStrength";
    public static final String PARAM_KEY_FACE_UP_STRENGTH = "faceUpStrength";
    public static final String PARAM_KEY_FACE_DOWN_STRENGTH = "faceDownStrength";
    public static final String PARAM_KEY_IS_INIT = "isInit";
    public static final String PARAM_KEY_IS_DESTROY = "isDestroy";
    public static final String PARAM_KEY_SAVE_MIDDLE_RESULT = "saveMiddleResult";

    /**
     * mEffectKey becomes the eft_key of buildRenderEft's result; buildMakeEft does not use it.
     */
    public PGFaceAutoBeautyEffect(){
        mEffectKey = "C360_Face_Auto_Beauty";
    }

    @Override
    public PGEft buildRenderEft() {
        PGEft ret = new PGEft();
        ret.eft_key = mEffectKey;
        ret.preview_cmd = "CPUSkinSoften";
        ret.gpu_cmd = "CPUSkinSoften";
        PGParam param;

        // Each parameter is a fresh PGParam tagged with the same command name and stored under its
        // own key.
        param = new PGParam();
        param.param_key = PARAM_KEY_SAVE_MIDDLE_RESULT;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(saveMiddleResult);
        ret.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_IS_INIT;
        param.eft_gpu_cmd = "CPUSkinSoften";
        // isInit starts true, so this is "1" until setIsInit(false) is called.
        param.val = isInit ?"1":"0";
        ret.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_IS_DESTROY;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = isDestroy ?"1":"0";
        ret.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_BIG_EYE_STRENGTH;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(bigEyeStrength);
        ret.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_EYE_BAG_STRENGTH;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(eyeBagStrength);
        ret.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_SPARK_EYE_STRENGTH;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(sparkEyeStrength);
        ret.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_IS_AUTO_CLEAN_ACNE;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = autoCleanAcne ?"1":"0";
        ret.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_LIGHT_STRENGTH;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(lightStrength);
        ret.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_FLW_STRENGTH;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(flwStrength);
        ret.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_FACE_UP_STRENGTH;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(faceUpStrength);
        ret.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_FACE_DOWN_STRENGTH;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(faceDownStrength);
        ret.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_SOFTEN_STRENGTH_LEVEL;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(mSoftenStrength);
        ret.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_OPTIONS;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(mOptions);
        ret.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_PICTURE_WIDTH;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(mPictureWidth);
        ret.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_PICTURE_HEIGHT;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(mPictureHeight);
        ret.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_FACE_AREA;
        param.eft_gpu_cmd = "CPUSkinSoften";
        // Writes the four edges separated by a comma and a space: Rect(10, 20, 110, 220) gives
        // "10, 20, 110, 220". This differs from the space-separated flattenToString form that
        // buildParamJson stores.
        param.val = mFaceArea == null ? "" : mFaceArea.left + ", " + mFaceArea.top + ", " + mFaceArea.right + ", " + mFaceArea.bottom;
        ret.eft_param_map.put(param.param_key, param);

        // Each point's toString() is followed by a comma, and the trailing comma is removed
        // afterwards. Points p1 and p2 give "p1,p2", and a single point gives "p1" with no comma.
        StringBuilder builder = new StringBuilder();
        param = new PGParam();
        param.param_key = PARAM_KEY_FACE_LEFT_EYE_POINTS;
        param.eft_gpu_cmd = "CPUSkinSoften";
        if (mLeftEyePointList != null) {
            for (PGFaceMakeUp.PGMakeUpPoint point: mLeftEyePointList) {
                builder.append(point.toString()).append(",");
            }
        }
        // The length check skips the trim for a null or empty list, where deleteCharAt(-1) would
        // throw StringIndexOutOfBoundsException.
        if(builder.length() > 0){
            builder.deleteCharAt(builder.length()-1);
        }
        param.val = builder.toString();
        ret.eft_param_map.put(param.param_key, param);

        // A new builder for each list keeps the previous list's text out of this value.
        builder = new StringBuilder();
        param = new PGParam();
        param.param_key = PARAM_KEY_FACE_RIGHT_EYE_POINTS;
        param.eft_gpu_cmd = "CPUSkinSoften";
        if (mRightEyePointList != null) {
            for (PGFaceMakeUp.PGMakeUpPoint point: mRightEyePointList) {
                builder.append(point.toString()).append(",");
            }
        }
        if(builder.length() > 0){
            builder.deleteCharAt(builder.length()-1);
        }
        param.val = builder.toString();
        ret.eft_param_map.put(param.param_key, param);

        builder = new StringBuilder();
        param = new PGParam();
        param.param_key = PARAM_KEY_FACE_MOUTH_POINTS;
        param.eft_gpu_cmd = "CPUSkinSoften";
        if (mMouthPointList != null) {
            for (PGFaceMakeUp.PGMakeUpPoint point: mMouthPointList) {
                builder.append(point.toString()).append(",");
            }
        }
        if(builder.length() > 0){
            builder.deleteCharAt(builder.length()-1);
        }
        param.val = builder.toString();
        ret.eft_param_map.put(param.param_key, param);
        // The parameter values are strings fixed at build time, so later setter calls affect only
        // later builds.
        return ret;
    }

    /**
     * Produces the same keys and values as buildRenderEft; only eft_key differs, being the command
     * name rather than mEffectKey.
     */
    @Override
    public PGEft buildMakeEft() {
        PGEft ret = new PGEft();
        ret.eft_key = "CPUSkinSoften";
        ret.preview_cmd = "CPUSkinSoften";
        ret.gpu_cmd = "CPUSkinSoften";
        PGParam param;

        param = new PGParam();
        param.param_key = PARAM_KEY_SAVE_MIDDLE_RESULT;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(saveMiddleResult);
        ret.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_IS_INIT;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = isInit ?"1":"0";
        ret.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_IS_DESTROY;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = isDestroy ?"1":"0";
        ret.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_BIG_EYE_STRENGTH;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(bigEyeStrength);
        ret.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_EYE_BAG_STRENGTH;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(eyeBagStrength);
        ret.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_SPARK_EYE_STRENGTH;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(sparkEyeStrength);
        ret.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_IS_AUTO_CLEAN_ACNE;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = autoCleanAcne ?"1":"0";
        ret.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_LIGHT_STRENGTH;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(lightStrength);
        ret.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_FLW_STRENGTH;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(flwStrength);
        ret.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_FACE_UP_STRENGTH;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(faceUpStrength);
        ret.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_FACE_DOWN_STRENGTH;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(faceDownStrength);
        ret.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_SOFTEN_STRENGTH_LEVEL;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(mSoftenStrength);
        ret.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_OPTIONS;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(mOptions);
        ret.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_PICTURE_WIDTH;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(mPictureWidth);
        ret.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_PICTURE_HEIGHT;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = String.valueOf(mPictureHeight);
        ret.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_FACE_AREA;
        param.eft_gpu_cmd = "CPUSkinSoften";
        param.val = mFaceArea == null ? "" : mFaceArea.left + ", " + mFaceArea.top + ", " + mFaceArea.right + ", " + mFaceArea.bottom;
        ret.eft_param_map.put(param.param_key, param);

        StringBuilder builder = new StringBuilder();
        param = new PGParam();
        param.param_key = PARAM_KEY_FACE_LEFT_EYE_POINTS;
        param.eft_gpu_cmd = "CPUSkinSoften";
        // A null list is mapped to an empty string explicitly here, which matches what the render
        // path gets from an empty builder.
        if (mLeftEyePointList != null) {
            for (PGFaceMakeUp.PGMakeUpPoint point : mLeftEyePointList) {
                builder.append(point.toString()).append(",");
            }
            // Still needed inside the null check, because a non-null but empty list leaves the
            // builder empty.
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            param.val = builder.toString();
        } else {
            param.val = "";
        }
        ret.eft_param_map.put(param.param_key, param);

        builder = new StringBuilder();
        param = new PGParam();
        param.param_key = PARAM_KEY_FACE_RIGHT_EYE_POINTS;
        param.eft_gpu_cmd = "CPUSkinSoften";
        if (mRightEyePointList!=null) {
            for (PGFaceMakeUp.PGMakeUpPoint point : mRightEyePointList) {
                builder.append(point.toString()).append(",");
            }
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            param.val = builder.toString();
        } else {
            param.val = "";
        }
        ret.eft_param_map.put(param.param_key, param);

        builder = new StringBuilder();
        param = new PGParam();
        param.param_key = PARAM_KEY_FACE_MOUTH_POINTS;
        param.eft_gpu_cmd = "CPUSkinSoften";
        if (mMouthPointList!=null) {
            for (PGFaceMakeUp.PGMakeUpPoint point : mMouthPointList) {
                builder.append(point.toString()).append(",");
            }
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            param.val = builder.toString();
        } else {
            param.val = "";
        }
        ret.eft_param_map.put(param.param_key, param);
        return ret;
    }

    @Override
    public String buildParamJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(PARAM_KEY_SOFTEN_STRENGTH_LEVEL, getSoftenStrength());
            obj.put(PARAM_KEY_OPTIONS,getOptions());
            obj.put(PARAM_KEY_PICTURE_HEIGHT,getPictureHeight());
            obj.put(PARAM_KEY_PICTURE_WIDTH,getPictureWidth());
            // stored in the format parseParamJson reads back with Rect.unflattenFromString
            obj.put(PARAM_KEY_FACE_AREA, getFaceArea() == null ? null : getFaceArea().flattenToString());
        } catch (JSONException e) {
            // The exception is printed and swallowed; keys put before it stay in obj, and that
            // partial JSON is still returned.
            e.printStackTrace();
        }
        return obj.toString();
    }

    @Override
    public void parseParamJson(String jsonStr) {
        try {
            // Malformed JSON throws here, before any field changes.
            JSONObject obj = new JSONObject(jsonStr);
            setSoftenStrength(obj.getInt(PARAM_KEY_SOFTEN_STRENGTH_LEVEL));
            setOptions(obj.getInt(PARAM_KEY_OPTIONS));
            setPictureHeight(obj.getInt(PARAM_KEY_PICTURE_HEIGHT));
            setPictureWidth(obj.getInt(PARAM_KEY_PICTURE_WIDTH));
            // Rect.unflattenFromString expects the space-separated form, such as "10 20 110 220",
            // and returns null for other text, which clears the face area. If buildParamJson
            // stored a null area, the key is absent, so getString throws after the first four
            // fields are already set.
            setFaceArea(Rect.unflattenFromString(obj.getString(PARAM_KEY_FACE_AREA)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getSoftenStrength() {
        return mSoftenStrength;
    }

    public void setSoftenStrength(int softenStrength) {
        this.mSoftenStrength = softenStrength;
    }

    public int getOptions() {
        return mOptions;
    }

    public void setOptions(int options) {
        this.mOptions = options;
    }

    public Rect getFaceArea() {
        return mFaceArea;
    }

    /**
     * Keeps the caller's Rect itself rather than a copy, so later changes to that Rect show up in
     * the next build or buildParamJson.
     */
    public void setFaceArea(Rect faceArea) {
        this.mFaceArea = faceArea;
    }

    public int getPictureWidth() {
        return mPictureWidth;
    }

    public void setPictureWidth(int pictureWidth) {
        this.mPictureWidth = pictureWidth;
    }

    public int getPictureHeight() {
        return mPictureHeight;
    }

    public void setPictureHeight(int pictureHeight) {
        this.mPictureHeight = pictureHeight;
    }

    public List<PGFaceMakeUp.PGMakeUpPoint> getLeftEyePointList() {
        return mLeftEyePointList;
    }

    /**
     * The list is kept by reference; edits made to it after this call are seen by the next build.
     */
    public void setLeftEyePointList(List<PGFaceMakeUp.PGMakeUpPoint> leftEyePointList) {
        this.mLeftEyePointList = leftEyePointList;
    }

    public List<PGFaceMakeUp.PGMakeUpPoint> getRightEyePointList() {
        return mRightEyePointList;
    }

    public void setRightEyePointList(List<PGFaceMakeUp.PGMakeUpPoint> rightEyePointList) {
        this.mRightEyePointList = rightEyePointList;
    }

    public List<PGFaceMakeUp.PGMakeUpPoint> getMouthPointList() {
        return mMouthPointList;
    }

    public void setMouthPointList(List<PGFaceMakeUp.PGMakeUpPoint> mouthPointList) {
        this.mMouthPointList = mouthPointList;
    }

    public int getSaveMiddleResult() {
        return saveMiddleResult;
    }

    public void setSaveMiddleResult(int saveMiddleResult) {
        this.saveMiddleResult = saveMiddleResult;
    }

    public float getBigEyeStrength() {
        return bigEyeStrength;
    }

    public void setBigEyeStrength(float bigEyeStrength) {
        this.bigEyeStrength = bigEyeStrength;
    }

    public int getEyeBagStrength() {
        return eyeBagStrength;
    }

    public void setEyeBagStrength(int eyeBagStrength) {
        this.eyeBagStrength = eyeBagStrength;
    }

    public int getFlwStrength() {
        return flwStrength;
    }

    public void setFlwStrength(int flwStrength) {
        this.flwStrength = flwStrength;
    }

    public float getFaceUpStrength() {
        return faceUpStrength;
    }

    public void setFaceUpStrength(float faceUpStrength) {
        this.faceUpStrength = faceUpStrength;
    }

    public float getFaceDownStrength() {
        return faceDownStrength;
    }

    public void setFaceDownStrength(float faceDownStrength) {
        this.faceDownStrength = faceDownStrength;
    }

    public int getSparkEyeStrength() {
        return sparkEyeStrength;
    }

    public void setSparkEyeStrength(int sparkEyeStrength) {
        this.sparkEyeStrength = sparkEyeStrength;
    }

    public float getLightStrength() {
        return lightStrength;
    }

    public void setLightStrength(float lightStrength) {
        this.lightStrength = lightStrength;
    }

    public boolean isInit() {
        return isInit;
    }

    /**
     * Starts true; both builders send this flag as "1" or "0".
     */
    public void setIsInit(boolean isInit) {
        this.isInit = isInit;
    }

    public boolean isDestroy() {
        return isDestroy;
    }

    public void setIsDestroy(boolean isDestroy) {
        this.isDestroy = isDestroy;
    }

    public boolean isAutoCleanAcne() {
        return autoCleanAcne;
    }

    public void setAutoCleanAcne(boolean autoCleanAcne) {
        this.autoCleanAcne = autoCleanAcne;
    }

}
