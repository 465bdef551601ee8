/*
 * Applies all face edits set in a PGFaceEffect to the portrait editor in turn. Face-area and eye
 * or mouth points are set first when the effect is initialised. Then each edit with a nonzero
 * strength, or with its data present, runs. The result is true if any step succeeded, and it
 * decides whether the editor is cleaned at the end.
 */
package us.renbenix.edit.sdk.core.strategy.process;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import us.renbenix.androidsdk.PGFaceMakeUp;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.effect.face.PGFaceCleanAcneEffect;
import us.renbenix.edit.sdk.core.effect.face.PGFaceEffect;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public class PGFaceBatchProcessStrategy implements IPGRenderProcessStrategyV2<PGFaceEffect> {
    @Override
    public boolean processImage(PGRendererMethod method, PGFaceEffect faceEffect) {
        boolean isSucceed = false;
        // If setting points fails, the method returns false at once and no edits run, not even
        // ones that need no points.
        if (faceEffect.isInit()) {
        	Rect faceArea = faceEffect.getFaceArea();
            int[] leftEyeArray = convertPointListToArray(faceEffect.getLeftEyePointList());
            int[] rightEyeArray = convertPointListToArray(faceEffect.getRightEyePointList());
            int[] mouthArray = convertPointListToArray(faceEffect.getMouthPointList());
            isSucceed = method.PortraitEditorSetPoints(faceArea.left,
            		faceArea.top, faceArea.right, faceArea.bottom,
                                                       leftEyeArray, rightEyeArray, mouthArray);
            if (!isSucceed) {
                SdkLog.w("", "PortraitEditorSetPoints failed!");
                return false;
            }
        }

        // This assignment replaces the earlier point-setting result, so from here isSucceed
        // reflects the edits only.
        if (0.0f != faceEffect.getBigEyeStrength()) {
        	method.clearImage(0);
            isSucceed = method.PortraitEditorBigEye(faceEffect.getBigEyeStrength());
            if (!isSucceed) {
                SdkLog.w("", "PortraitEditorBigEye failed!");
            }
        }
        
        if(faceEffect.getEyeBagStrength()!=0){
        	boolean ret = method.PortraitEditorEyeBagRemoval(faceEffect.getEyeBagStrength());
        	if(!ret) {
        		SdkLog.w("", "PortraitEditorBigEye failed!");
        	}
        	// OR-ing means one successful edit is enough for a true result, even if others failed.
        	isSucceed |= ret;
        }
        

        if (faceEffect.getSkinSoftenStrength() != 0) {
        	boolean ret = method.PortraitEditorSkinSoften(faceEffect.getSkinSoftenStrength());
        	if(!ret) {
                SdkLog.w("", "PortraitEditorSkinSoften failed!");
            }
        	isSucceed |= ret;
        }
        
        // sparking eyes 
        if(faceEffect.getSparkingEyeStrength() != 0){
        	boolean ret = method.PortraitEditorSparkingEye(faceEffect.getSparkingEyeStrength());
        	if(!ret) {
                SdkLog.w("", "PortraitEditorSparkingEye failed!");
            }
        	isSucceed |= ret;
        }

        // Both thin-face strengths go in one call, which runs if either one is nonzero.
        if (faceEffect.getThinFaceUpStrength() != 0 || faceEffect.getThinFaceDownStrength() != 0) {
        	boolean ret = method.PortraitEditorThinFace(faceEffect.getThinFaceUpStrength(),
            		faceEffect.getThinFaceDownStrength());
        	if (!ret) {
                SdkLog.w("", "PortraitEditorThinFace failed!");
            }
        	isSucceed |= ret;
        }
        
        if(faceEffect.getAcnePoint() != null){
        	PGFaceCleanAcneEffect.PGFaceAcnePoint acnePoint = faceEffect.getAcnePoint();
        	boolean ret = method.PortraitEditorCleanAcne(acnePoint.getX(), 
        			acnePoint.getY(), acnePoint.getRadius());
        	if(!ret){
        		SdkLog.w("", "PortraitEditorCleanAcne failed!");
        	}
        	isSucceed |= ret;
        }
        
        float noseLightStrength = faceEffect.getNoseLightStrength();
        float noseShadadowStrength = faceEffect.getNoseShadowStrength();
        // The nose edit needs both strengths nonzero. The same point array serves for both shadow
        // and light.
        if(0.0f != noseLightStrength && 0.0f != noseShadadowStrength){
        	int[] noseArray = convertPointListToArray(faceEffect.getNosePointList());
        	String noseShadowTexturePath = faceEffect.getNoseShadowTexturePath();
        	String noseLightTexturePath = faceEffect.getNoseLightTexturePath();
        	// An odd-sized or null nose list becomes an empty array, which skips the edit without
        	// logging.
        	if(noseArray.length > 0 && noseShadowTexturePath != null && noseLightTexturePath != null){
        		boolean ret = method.PortraitEditorImproveNose(noseShadowTexturePath, noseArray, noseShadadowStrength, 
        				  noseLightTexturePath, noseArray, noseLightStrength);
        		if(!ret){
        			SdkLog.w("", "PortraitEditorImproveNose failed!");
        		}
        		isSucceed |= ret;
        	}
        }
        
        // A pupil image that fails to decode becomes null and is still passed to the editor call.
        PGFaceEffect.PupilParams pupilParams = faceEffect.getPupilParams();
        if(pupilParams !=  null){
        	Bitmap materialImage = null;
        	if(pupilParams.materialImagePath != null){
        		materialImage = decodePupilBitmap(pupilParams.materialImagePath);
        	}
        	
        	Bitmap maskImage = null;
        	if(pupilParams.maskImagePath != null){
        		maskImage = decodePupilBitmap(pupilParams.maskImagePath);
        	}
        	
        	boolean ret = method.PortraitEditorBeautifyPupil(pupilParams.strength,
        			materialImage, maskImage,pupilParams.outRadius,pupilParams.innerRadius
        			,pupilParams.initialOpacity,pupilParams.blendType,pupilParams.rotateChange);
        	if(!ret){
        		SdkLog.w("", "PortraitEditorBeautifyPupil failed!");
        	}
        	isSucceed |= ret;
        }

        // Cleanup happens only when no step succeeded and the effect asks for destruction. After a
        // success the editor state is kept.
        if (!isSucceed && faceEffect.isDestroy()) {
            method.PortraitEditorClean();
        }
        return isSucceed;
    }

    /**
     * Flattens the points into an x,y int array. For example, 4 points give
     * [x0,y0,x1,y1,x2,y2,x3,y3]. A null list or a list with an odd point count gives an empty
     * array.
     */
    private int[] convertPointListToArray(List<PGFaceMakeUp.PGMakeUpPoint> pointList) {
        int[] retArray;
        if (null == pointList) {
            retArray = new int[0];
        } else if (pointList.size() % 2 != 0) {
            retArray = new int[0];
        } else {
            retArray = new int[pointList.size() * 2];
            // The loop steps by 2 over the output, so index/2 picks the matching point.
            for (int index = 0; index < retArray.length; index += 2) {
                PGFaceMakeUp.PGMakeUpPoint point = pointList.get(index / 2);
                retArray[index] = point.x;
                retArray[index + 1] = point.y;
            }
        }
        return retArray;
    }
    
    /**
     * Decodes a Bitmap from a file path. It returns null when the file is missing, when decoding
     * runs out of memory, or when BitmapFactory cannot decode it. The stream is closed in every
     * case.
     */
    private Bitmap decodePupilBitmap(String path){
    	FileInputStream fis = null;
    	try {
			fis = new FileInputStream(path);
			return BitmapFactory.decodeStream(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e2) {
			e2.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e3) {
					e3.printStackTrace();
				}
			}
		}
    	
    	return null;
    }
}
