/*
 * Reads string parameters from the effect's eft_param_map, parses them as int or float, and drives
 * a CPU skin-softening engine through RendererMethodImpl in a fixed order. The order is: set the
 * engine strengths, optionally initialise with picture size and face landmark coordinates, run,
 * then optionally destroy. The flags "isInit" and "isDestroy" count as true only when their value
 * parses to exactly 1. Parsing uses Integer.parseInt and Float.parseFloat, so a non-numeric value
 * throws NumberFormatException instead of returning false. Only a failed init or a failed run
 * returns false.
 */
package us.renbenix.edit.sdk.core.strategy.process;

import android.os.Bundle;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;
import us.renbenix.edit.sdk.core.strategy.RendererMethodImpl;
import us.renbenix.edit.sdk.core.utils.SdkLog;

/**
 * 智能美肌处理策略
 */
public class PGRenderFaceAutoBeautyProcessStrategy implements IPGRenderProcessStrategy {

    @Override
    public boolean processImage(RendererMethodImpl renderMethod, Object data, Bundle extraData) {
        // The interface is used without a type argument here, so data arrives as Object and the
        // caller must pass a PGEft.
        PGEft eft = (PGEft) data;
        String key = "saveMiddleResult";
        PGParam p1 = eft.eft_param_map.get(key);
        int isSaveMidResult = Integer.parseInt(p1.val);

        key = "bigEyeStrength";
        p1 = eft.eft_param_map.get(key);
        float bigEyeStrength = Float.parseFloat(p1.val);

        key = "flwStrength";
        p1 = eft.eft_param_map.get(key);
        int flwStrength = Integer.parseInt(p1.val);

        key = "eyeBagStrength";
        p1 = eft.eft_param_map.get(key);
        int eyeBagStrength = Integer.parseInt(p1.val);

        key = "faceUpStrength";
        p1 = eft.eft_param_map.get(key);
        float faceUpStrength = Float.parseFloat(p1.val);

        key = "faceDownStrength";
        p1 = eft.eft_param_map.get(key);
        float faceDownStrength = Float.parseFloat(p1.val);

        key = "sparkEyeStrength";
        p1 = eft.eft_param_map.get(key);
        int sparkEyeStrength = Integer.parseInt(p1.val);

        key = "lightStrength";
        p1 = eft.eft_param_map.get(key);
        float lightStrength = Float.parseFloat(p1.val);
        
        key = "isAutoCleanAcne";
        p1 = eft.eft_param_map.get(key);
        int isAutoCleanAcne = Integer.parseInt(p1.val);
        
        // The strengths are set before the init branch, so they are pushed on every call whether
        // or not the engine is initialised in this call.
        renderMethod.setCpuSkinSoftenEngineParam(isSaveMidResult, bigEyeStrength, flwStrength, eyeBagStrength, 
        	faceUpStrength, faceDownStrength, sparkEyeStrength, lightStrength, isAutoCleanAcne);

        key = "isInit";
        p1 = eft.eft_param_map.get(key);
        // Only the value 1 enables initialisation; 0 or any other number skips it, and the run
        // below uses whatever the engine already holds.
        boolean isInit = 1 == Integer.parseInt(p1.val);

        if (isInit) {
            key = "PictureWidth";
            p1 = eft.eft_param_map.get(key);
            // Width and height are trimmed before parsing, unlike the strength values above, which
            // are parsed exactly as stored.
            int width = Integer.parseInt(p1.val.trim());

            key = "PictureHeight";
            p1 = eft.eft_param_map.get(key);
            int height = Integer.parseInt(p1.val.trim());

            key = "faceArea";
            p1 = eft.eft_param_map.get(key);
            // faceArea is a comma-separated list, and only its first four entries are used below,
            // each trimmed on its own.
            String[] faceAreaPoints = p1.val.trim().split(",");

            key = "faceLeftEyePoints";
            p1 = eft.eft_param_map.get(key);
            String[] faceLeftEyePoints = p1.val.trim().split(",");
            // The array defaults to 16 zeros and is filled only when at least 16 values arrive, so
            // "1,2,3" leaves the whole array zero rather than partly filled.
            int[] faceLeftEyePointsVals = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                    0, 0, 0};

            if (faceLeftEyePoints.length >= 16) {
                for (int i = 0; i < faceLeftEyePoints.length; i++)
                    faceLeftEyePointsVals[i] = Integer
                            .parseInt(faceLeftEyePoints[i]);
            }

            key = "faceRightEyePoints";
            p1 = eft.eft_param_map.get(key);
            String[] faceRightEyePoints = p1.val.trim().split(",");
            int[] faceRightEyePointsVals = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                    0, 0, 0, 0};

            if (faceRightEyePoints.length >= 16) {
                for (int i = 0; i < faceRightEyePoints.length; i++)
                    faceRightEyePointsVals[i] = Integer
                            .parseInt(faceRightEyePoints[i]);
            }

            key = "faceMouthPoints";
            p1 = eft.eft_param_map.get(key);
            String[] faceMouthPoints = p1.val.trim().split(",");
            // Mouth points use 24 slots with the same all-or-nothing rule: fewer than 24 values
            // leave every slot zero.
            int[] faceMouthPointsVals = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

            if (faceMouthPoints.length >= 24) {
                for (int i = 0; i < faceMouthPoints.length; i++)
                    faceMouthPointsVals[i] = Integer
                            .parseInt(faceMouthPoints[i]);
            }

            // The timer covers only the init call, and the logged duration is in milliseconds.
            long startInitTime = System.currentTimeMillis();
            boolean isSucceed = renderMethod.initCpuSkinSoftenEngine(width, height,
                    Integer.parseInt(faceAreaPoints[0].trim()),
                    Integer.parseInt(faceAreaPoints[1].trim()),
                    Integer.parseInt(faceAreaPoints[2].trim()),
                    Integer.parseInt(faceAreaPoints[3].trim()),
                    faceLeftEyePointsVals, faceRightEyePointsVals,
                    faceMouthPointsVals);
            long endInitTime = System.currentTimeMillis();
            SdkLog.i("FaceAutoBeauty", "Init cpu skin soft engine takes time:" + (endInitTime - startInitTime));
            // A failed init returns before the run, and the destroy call is not made on this path.
            if (!isSucceed) {
            	SdkLog.e("FaceAutoBeauty", "Init cpu skin engine failed!");
                return false;
            }
        }

        // SoftenStrength and options are read only after init and feed only the run call.
        key = "SoftenStrength";
        p1 = eft.eft_param_map.get(key);
        int softenStrength = Integer.parseInt(p1.val);

        key = "options";
        p1 = eft.eft_param_map.get(key);
        int options = Integer.parseInt(p1.val);
        long startRunTime = System.currentTimeMillis();
        boolean isSucceed = renderMethod.runCpuSkinSoftenEngine(softenStrength, options);
        long endRunTime = System.currentTimeMillis();
        SdkLog.i("FaceAutoBeauty", "Run cpu skin soft engine takes time:" + (endRunTime - startRunTime));
        if (!isSucceed) {
            SdkLog.e("FaceAutoBeauty", "Run cpu skin engine failed!");
            // After a failed run, the engine is destroyed only under the same isDestroy flag as
            // the success path.
            if (1 == Integer.parseInt(eft.eft_param_map.get("isDestroy").val))
                renderMethod.destroyCpuSkinSoftenEngine();
            return false;
        }

        key = "isDestroy";
        p1 = eft.eft_param_map.get(key);
        boolean isDestroy = 1 == Integer.parseInt(p1.val);
        // A successful run ends with a destroy only when isDestroy is 1; otherwise the engine is
        // left for a later call.
        if (isDestroy)
        	renderMethod.destroyCpuSkinSoftenEngine();
        return true;
	}

}
