/*
 * Builds the watermark effect in two forms. The render eft carries the watermark JSON as its CPU
 * command, with the width and height written as decimal text into the GPU and preview command
 * fields. The make eft is loaded from the resource manager by key, and its parameters are replaced
 * with one position/scale entry and one blend entry. Parameter JSON does not round-trip:
 * buildParamJson always yields an empty object and parseParamJson ignores its input.
 */
package us.renbenix.edit.sdk.core.effect;

import android.graphics.PointF;

import org.json.JSONObject;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;
import us.renbenix.edit.sdk.core.resource.PGEftResMgr;

public class PGSelfieWatermarkEffect extends PGAbsEffect {

    private int mMaxLength;
    private PointF mPosition;
    private float mScale;
    private String waterMarkJson;
    private int width;
    private int height;

    public PGSelfieWatermarkEffect() {
        mEffectKey = "WaterMark";
    }

    @Override
    public PGEft buildRenderEft() {
        PGEft eft = new PGEft();
        eft.eft_pkg_key = mEffectKey;
        eft.cpu_cmd = waterMarkJson;
        // gpu_cmd and preview_cmd hold the numbers as text here, not command names, so whatever
        // reads this eft must parse them back.
        eft.gpu_cmd = Integer.toString(width);
        eft.preview_cmd = Integer.toString(height);
        return eft;
    }

    @Override
    public PGEft buildMakeEft() {
        // setPosition must have been given a non-null point before this call, because the position
        // parameter below dereferences mPosition and would throw NullPointerException otherwise.
        PGEft eft = PGEftResMgr.instance().loadEftByEftKey(mEffectKey);
        String drawObjectCMD = "DrawObject";
        // precision 2 selects the high precision draw command
        if (getPrecision() == 2) {
            drawObjectCMD = "DrawObjectHighPrecision";
            // Only in high precision are the loaded eft's commands overwritten; otherwise its own
            // commands stay as loaded while both parameters below target "DrawObject".
            eft.gpu_cmd = drawObjectCMD;
            eft.preview_cmd = drawObjectCMD;
        }
        // Clearing drops every parameter that came with the loaded eft, so exactly the two entries
        // below are sent.
        eft.eft_param_map.clear();
        {
            PGParam param = new PGParam();
            param.param_key = "objectPosition";
            param.eft_gpu_cmd = drawObjectCMD;
            // Float concatenation: position (0.5, 0.25) with scale 1.2 gives "0.5,0.25,1.2", comma
            // separated with no spaces.
            param.val = mPosition.x + "," + mPosition.y + "," + mScale; //x,y,s
            eft.eft_param_map.put(param.param_key, param);
        }
        {
            PGParam param = new PGParam();
            param.param_key = "objectBlendParam";
            param.eft_gpu_cmd = drawObjectCMD;
            param.val = "1,1";
            eft.eft_param_map.put(param.param_key, param);
        }
        return eft;
    }

    @Override
    public String buildParamJson() {
        JSONObject jsonObject = new JSONObject();
        return jsonObject.toString();
    }

    @Override
    public void parseParamJson(String json) {
    }

    public PointF getPosition() {
        return mPosition;
    }

    public void setPosition(PointF position) {
        mPosition = position;
    }

    public float getScale() {
        return mScale;
    }

    public void setScale(float scale) {
        mScale = scale;
    }

    public int getMaxLength() {
        return mMaxLength;
    }

    public void setMaxLength(int maxLength) {
        mMaxLength = maxLength;
    }
}
