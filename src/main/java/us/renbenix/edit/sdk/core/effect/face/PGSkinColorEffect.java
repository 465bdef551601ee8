/*
 * Models skin whitening with a single float level. The level round-trips through JSON under the
 * whiteLevel key. Both the render and make builds turn it into the same SkinWhitening command,
 * with the level attached as a string parameter.
 */
package us.renbenix.edit.sdk.core.effect.face;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.edit.sdk.core.effect.PGAbsEffect;
import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;

/**
 * 人脸-美白
 *
 */
public class PGSkinColorEffect extends PGAbsEffect {
    // json param_key
    private static final String PARAM_KEY_WHITE_LEVEL = "whiteLevel";

    // 美白强度
    private float mWhiteLevel;

    public PGSkinColorEffect() {}

    @Override
    public String buildParamJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Android's put rejects a NaN or infinite level with JSONException; that exception is
            // caught here, and the method returns the empty object "{}".
            jsonObject.put(PARAM_KEY_WHITE_LEVEL, getWhiteLevel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void parseParamJson(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // A missing or non-numeric whiteLevel throws, and the catch leaves the current level
            // unchanged.
            setWhiteLevel((float) jsonObject.getDouble(PARAM_KEY_WHITE_LEVEL));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public PGEft buildRenderEft() {
        PGEft pgEft = new PGEft();
        pgEft.preview_cmd = "SkinWhitening";
        pgEft.gpu_cmd = "SkinWhitening";
        PGParam pgParam = new PGParam();
        pgParam.param_key = "whiteLevel";
        pgParam.eft_gpu_cmd = "SkinWhitening";
        // The level is sent as text, so 0.5f becomes "0.5", tied to the SkinWhitening command
        // under the key whiteLevel.
        pgParam.val = String.valueOf(mWhiteLevel);
        pgEft.eft_param_map.put(pgParam.param_key, pgParam);
        return pgEft;
    }

    @Override
    public PGEft buildMakeEft() {
        // Builds output identical to buildRenderEft, so both builds carry the same command and
        // level.
        PGEft pgEft = new PGEft();
        pgEft.preview_cmd = "SkinWhitening";
        pgEft.gpu_cmd = "SkinWhitening";
        PGParam pgParam = new PGParam();
        pgParam.param_key = "whiteLevel";
        pgParam.eft_gpu_cmd = "SkinWhitening";
        pgParam.val = String.valueOf(mWhiteLevel);
        pgEft.eft_param_map.put(pgParam.param_key, pgParam);
        return pgEft;
    }

    public float getWhiteLevel() {
        return mWhiteLevel;
    }

    public void setWhiteLevel(float whiteLevel) {
        mWhiteLevel = whiteLevel;
    }
}
