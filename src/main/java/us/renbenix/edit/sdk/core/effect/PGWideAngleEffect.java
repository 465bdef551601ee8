/*
 * Turns a strength and a center point into one command string, used for both GPU and preview
 * output. The string chains a distortion pass with a clip-edge pass that share the same values.
 * buildParamJson and parseParamJson save and restore those values as
 * {"strength":s,"center":[x,y]}. The center has no default, so setCenter, or a parse that includes
 * a center, must run before either build method.
 */
package us.renbenix.edit.sdk.core.effect;

import android.graphics.PointF;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.edit.sdk.core.model.PGEft;

public class PGWideAngleEffect extends PGAbsEffect {


    private static final String PARAM_KEY_CENTER = "center";
    private static final String PARAM_KEY_STRENGTH = "strength";
    
    private double mStrength;
    private PointF mCenter;
    @SuppressWarnings("unused")
    private int mRadius;

    @Override
    public PGEft buildRenderEft() {
		PGEft pgEft = new PGEft();
        // With strength 0.5 and center (0.5, 0.5) this yields
        // "FishEyeDisort;strength=0.5;center=0.5,0.5;|Effect=FishEyeDisortClipEdge;strength=0.5;center=0.5,0.5",
        // with "|" between the two passes.
        String gpuCmd = "FishEyeDisort;strength=" + mStrength + ";" + "center=" + mCenter.x + "," + mCenter.y + ";|"
                + "Effect=FishEyeDisortClipEdge;strength=" + mStrength + ";" + "center=" + mCenter.x + "," + mCenter.y;
        pgEft.preview_cmd = gpuCmd;
        pgEft.gpu_cmd = gpuCmd;
        return pgEft;
    }

    @Override
    public PGEft buildMakeEft() {
        PGEft pgEft = new PGEft();
        String gpuCmd = "FishEyeDisort;strength=" + mStrength + ";" + "center=" + mCenter.x + "," + mCenter.y + ";|"
                + "Effect=FishEyeDisortClipEdge;strength=" + mStrength + ";" + "center=" + mCenter.x + "," + mCenter.y;
        pgEft.preview_cmd = gpuCmd;
        pgEft.gpu_cmd = gpuCmd;
        
        return pgEft;
    }

    @Override
    public String buildParamJson() {
        JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(PARAM_KEY_STRENGTH, getStrength());
			if (mCenter != null) {
				jsonObject.put(PARAM_KEY_CENTER, new JSONArray().put(mCenter.x).put(mCenter.y));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
        return jsonObject.toString();
    }

    @Override
    public void parseParamJson(String paramJson) {
        try {
            JSONObject jsonObject = new JSONObject(paramJson);        
            // A missing or non-numeric strength throws before the center is read, so the effect
            // keeps its previous values. A center array with fewer than two numbers throws after
            // strength has already been set.
            double strength = jsonObject.getDouble(PARAM_KEY_STRENGTH);
            setStrength(strength);
            JSONArray center = jsonObject.optJSONArray(PARAM_KEY_CENTER);
            if (center != null) {
                setCenter(new PointF((float) center.getDouble(0), (float) center.getDouble(1)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
	public double getStrength() {
		return mStrength;
	}

	public void setStrength(double strength) {
		this.mStrength = strength;
	}
	
	public void setCenter(PointF center) {
	    this.mCenter = center;
	}
	
	public PointF getCenter() {
	    return mCenter;
	}
}
