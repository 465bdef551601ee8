/*
 * Wraps a native mosaic-painting renderer so that its operations run on a dedicated GL render
 * thread. The constructor starts a MosaicRenderThread, waits on a shared lock, and then reads the
 * native renderer pointer from that thread. Each public operation packs the pointer and its
 * arguments into a PGMosaicAction and hands it over through RunActionInGLThread, which blocks on
 * the action's monitor. Afterwards the operation reads a boolean, int or byte-array result from
 * the action. The public operations are synchronized on the renderer, so each instance has at most
 * one action in flight at a time.
 */
package us.renbenix.androidsdk;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

import java.util.List;

public class PGMosaicRenderer {
    
    private static String LOG_TAG = "PGMosaicRenderer";
    /**
     * Native handle taken from the render thread at the end of the constructor; it stays 0 until
     * then and is passed into every action.
     */
    private long mRendererPointer = 0;
    private MosaicRenderThread mMosaicRenderThread;
    /**
     * Monitor shared with the render thread for the start-up handshake in the constructor.
     */
    private Object mRenderThreadLock = new Object();
    
    /**
     * Each brush mode carries an explicit index equal to its declaration position, from 0 to 11;
     * for example, MOSAIC_ERASER returns 3 from getIndex.
     */
    public enum MosaicType {
        MOSAIC_NORMAL(0),
        MOSAIC_IMAGE(1),
        MOSAIC_OILPAINT(2),  
        MOSAIC_ERASER(3),
        MOSAIC_COLORLINE(4),
        MOSAIC_PASTOSE(5),
        MOSAIC_MULTIBRUSH(6),
        MOSAIC_MULTIBRUSH2(7),
        MOSAIC_FEATHER_ERASER(8),
        MOSAIC_FEATHER_TEXTURELINE(9),
        MOSAIC_FEATHER_TEXTURELINE2(10),
        MOSAIC_FEATHER_IMAGE(11);
        
        private int index;
        
        private MosaicType(int idx) {
            index = idx;
        }
        
        public int getIndex() {
            return index;
        }
    };
    
    /**
     * Mutable integer x/y pair used for stroke points; the no-argument constructor leaves both
     * coordinates at 0.
     */
    public static class PGMosaicPoint {
        int x;
        int y;
        
        public PGMosaicPoint() {
        }
        
        public PGMosaicPoint(int v_1, int v_2) {
            setXY(v_1, v_2);
        }
        
        public void setX(int v) {
            x = v;
        }
        
        public void setY(int v) {
            y = v;
        }
        
        public void setXY(int v_1, int v_2) {
            x = v_1;
            y = v_2;
        }
        
        public int getX() {
            return x;
        }
        
        public int getY() {
            return y;
        }
    }; 
    
    // Starts the GL render thread and waits until it has created the native renderer
    public PGMosaicRenderer(final String key, Context context) {
    	
    	// The lock is held across start() and wait(), and only wait() releases it, so a notify on
    	// this lock by the new thread cannot take effect before this thread is waiting.
    	synchronized(mRenderThreadLock) {
    		mMosaicRenderThread = new MosaicRenderThread(key, context, mRenderThreadLock);
    		mMosaicRenderThread.start();
    		
    		try {
				mRenderThreadLock.wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
    	}

    	// This runs after the wait returns, so the pointer is fetched once the render thread has
    	// signalled.
    	mRendererPointer = mMosaicRenderThread.GetSdkRendererPointer();
    }
    
    
    
    // Hands the action to the GL thread and blocks until it has been executed
    private void RunActionInGLThread(PGMosaicAction action) {
    	// setAction is called while this thread owns the action's monitor, so a notify on the
    	// action by the render thread can only take effect once wait() has released it.
    	synchronized(action) {
 		   mMosaicRenderThread.setAction(action);
 		   try {
 			   action.wait();
 		   } catch (InterruptedException e) {
 			   e.printStackTrace();
 		   }
		}   	
    }
    
    /**
     * Being synchronized, a second caller on the same renderer waits until this action has run and
     * its result has been read.
     */
    public synchronized boolean setMosicImage(final String filePath) {

    	PGMosaicAction action = new PGMosaicAction(mRendererPointer, filePath); 	    	
    	RunActionInGLThread(action);

    	// The result is read only after the hand-off returns, never before the action has been
    	// queued.
    	return action.GetBooleanResult();
    }
    
    public synchronized boolean setMosicImageByBitmap(final Bitmap image){

    	PGMosaicAction action = new PGMosaicAction(mRendererPointer, image, PGMosaicAction.ParamType.SET_IMAGE_BITMAP);
      	RunActionInGLThread(action);

    	return action.GetBooleanResult();
    }
  
    /**
     * The type, the path list and the asset manager go to the action as they are.
     */
    public synchronized boolean setMosaicType(final MosaicType eMosaicType, final List<String> pMosaicPaths, final AssetManager assets) {

    	PGMosaicAction action = new PGMosaicAction(mRendererPointer, eMosaicType, pMosaicPaths, assets);
    	RunActionInGLThread(action);
     
        return action.GetBooleanResult();
    }

    public synchronized boolean setBrushThickness(int iBrushThickness) {

    	PGMosaicAction action = new PGMosaicAction(mRendererPointer, iBrushThickness, 
    			PGMosaicAction.ParamType.SET_BRUSH_THICKNESS);
    	RunActionInGLThread(action);
    
        return action.GetBooleanResult();
    }
    
    public synchronized boolean drawMosaicStart() {

    	PGMosaicAction action = new PGMosaicAction(mRendererPointer,
    			PGMosaicAction.ParamType.DRAW_MOSAIC_START);
    	RunActionInGLThread(action);

        return action.GetBooleanResult();
    }

    public synchronized boolean drawMosaicStop() {
    	
    	PGMosaicAction action = new PGMosaicAction(mRendererPointer,
    			PGMosaicAction.ParamType.DRAW_MOSAIC_STOP);
    	RunActionInGLThread(action);

        return action.GetBooleanResult();
    }

    /**
     * The whole list of points is passed in one action, so all of them are drawn in a single round
     * trip to the GL thread.
     */
    public synchronized boolean drawMosaicAtPoints(final List<PGMosaicPoint> pPoints) {

    	PGMosaicAction action = new PGMosaicAction(mRendererPointer, pPoints);
    	RunActionInGLThread(action);

        return action.GetBooleanResult();
    }

    public synchronized boolean updatePreviewImageWithSize(final Bitmap pPreviewImage) {

    	PGMosaicAction action = new PGMosaicAction(mRendererPointer, pPreviewImage, 
    			PGMosaicAction.ParamType.UPDATE_PREVIEW_IMAGE);
     	RunActionInGLThread(action);
 
        return action.GetBooleanResult();
    }

    /**
     * Unlike the boolean operations, this one takes its result from GetMosaicResult as a byte
     * array.
     */
    public synchronized byte[] getMosaicResult() {

    	PGMosaicAction action = new PGMosaicAction(mRendererPointer, PGMosaicAction.ParamType.GET_MOSAIC_RESULT);
     	RunActionInGLThread(action);

    	return action.GetMosaicResult();
    }
    
    /**
     * The rectangle is given as four edge coordinates, together with the bitmap that the action
     * receives.
     */
    public synchronized boolean getDetailsRect(final int iLeft, final int iTop, final int iRight, final int iBottom, final Bitmap pDetailsImage) {
	
    	PGMosaicAction action = new PGMosaicAction(mRendererPointer, iLeft, iTop, iRight, iBottom, pDetailsImage);
    	RunActionInGLThread(action);

        return action.GetBooleanResult();
    }

    /**
     * Runs the action for its effect only and reads no result.
     */
    public synchronized void cleanMosaicImage() {
    
    	PGMosaicAction action = new PGMosaicAction(mRendererPointer, PGMosaicAction.ParamType.CLEAN_MOSAIC_IMAGE);
    	RunActionInGLThread(action);
    }			
                
    
    /**
     * Width and height each need their own blocking round trip to the render thread.
     */
    public synchronized int getMosaicImageWidth() {

    	PGMosaicAction action = new PGMosaicAction(mRendererPointer, PGMosaicAction.ParamType.GET_MOSAIC_IMAGEWIDTH);    	
    	RunActionInGLThread(action);

    	return action.GetIntResult();
    }
    
    public synchronized int getMosaicImageHeight() {

    	PGMosaicAction action = new PGMosaicAction(mRendererPointer, PGMosaicAction.ParamType.GET_MOSAIC_IMAGEHEIGHT);	
       	RunActionInGLThread(action);

      	return action.GetIntResult();
    }
    
    /**
     * This operation, the forward and backward steps, the step counter and the step limit all go
     * through the same action path, each selected by its own ParamType.
     */
    public synchronized boolean saveMosaicImageToStepList() {

    	PGMosaicAction action = new PGMosaicAction(mRendererPointer, PGMosaicAction.ParamType.SAVE_MOSAIC_IMAGETOSTEPLIST);	
      	RunActionInGLThread(action);

    	return action.GetBooleanResult();
    }
    
    //Step Forward
    public synchronized boolean forwardMosaicStep() {

    	PGMosaicAction action = new PGMosaicAction(mRendererPointer, PGMosaicAction.ParamType.FORWARD_MOSAIC_STEP);	
    	RunActionInGLThread(action);

        return action.GetBooleanResult();
    }

    //Step Backward
    public synchronized boolean backwardMosaicStep() {

    	PGMosaicAction action = new PGMosaicAction(mRendererPointer, PGMosaicAction.ParamType.BACKWARD_MOSAIC_STEP);	
    	RunActionInGLThread(action);

    	return action.GetBooleanResult();
    }

    public synchronized int getCurrentStepNum() {

    	PGMosaicAction action = new PGMosaicAction(mRendererPointer, PGMosaicAction.ParamType.GET_CURRENT_STEPNUM);	
    	RunActionInGLThread(action);

    	return action.GetIntResult();
    }

    
    public synchronized boolean setMaxMosaicStep(int iMaxStep) {

    	PGMosaicAction action = new PGMosaicAction(mRendererPointer, iMaxStep, PGMosaicAction.ParamType.SET_MAX_STEP);	
    	RunActionInGLThread(action);
 
    	return action.GetBooleanResult();
    }
    
    /**
     * This overload takes a path and an int with no ParamType.
     */
    public synchronized boolean saveMosaicResult(final String pMosaicResultPath, final int iQuality) {
        
    	PGMosaicAction action = new PGMosaicAction(mRendererPointer, pMosaicResultPath, iQuality);
    	RunActionInGLThread(action);

        return action.GetBooleanResult();
    }

    /**
     * The arguments match saveMosaicResult's types, so the explicit ParamType
     * SAVE_MOSAIC_RESULT_PNG is what selects the PNG variant.
     */
    public synchronized boolean saveMosaicResultAsPNG(final String pngImagePath, final int iWithAlpha) {
    
    	PGMosaicAction action = new PGMosaicAction(mRendererPointer, pngImagePath, iWithAlpha, 
    					PGMosaicAction.ParamType.SAVE_MOSAIC_RESULT_PNG);
    	RunActionInGLThread(action);

    	return action.GetBooleanResult();
    }
    
    /**
     * Like setMosicImage, this passes a single path, but SET_IMAGE_PATH_PNG selects the PNG
     * action.
     */
    public synchronized boolean setMosaicImageByPNG(final String pngImagePath) {
    	
    	PGMosaicAction action = new PGMosaicAction(mRendererPointer, pngImagePath, PGMosaicAction.ParamType.SET_IMAGE_PATH_PNG);
    	RunActionInGLThread(action);
    	
    	return action.GetBooleanResult();
    }
    
    
    @Override
    protected void finalize() throws Throwable {
    	
    	// The thread is told to stop and its context is destroyed before a parameterless action is
    	// handed over through the same blocking path.
    	mMosaicRenderThread.StopRenderThread();
    	mMosaicRenderThread.destroyContext();
    	
    	PGMosaicAction action = new PGMosaicAction();
    	RunActionInGLThread(action);
    	
        super.finalize();
    }


}
