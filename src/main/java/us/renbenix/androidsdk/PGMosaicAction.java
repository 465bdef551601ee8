/*
 * Packages one call on the native mosaic renderer as a Runnable command object. Each constructor
 * stores the renderer handle, the kind of operation and that operation's arguments. run() then
 * switches on the kind and calls the matching PGNativeMethod function. It stores the return value
 * in a boolean, int or byte-array field, which callers read through the getters once run() has
 * executed. Before run() executes, or for a kind whose case does not assign that field, the
 * getters return the defaults false, 0 or null.
 */
package us.renbenix.androidsdk;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.util.Log;

import java.util.List;

class PGMosaicAction extends PGMosaicActionBase {
    /**
     * Kinds of operation. run() switches on each kind's index, so changing an index here requires
     * changing the matching case. UNDEFINE (0) and STOP_RENDER_THREAD (20) have no case, so run()
     * does nothing for them.
     */
    public enum ParamType {
        UNDEFINE(0),
        SET_IMAGE_PATH(1),
        SET_IMAGE_BITMAP(2),
        SET_MOSAIC_TYPE(3),
        SET_BRUSH_THICKNESS(4),
        DRAW_MOSAIC_START(5),
        DRAW_MOSAIC_AT_POINT(6),
        DRAW_MOSAIC_STOP(7),
        UPDATE_PREVIEW_IMAGE(8),
        GET_MOSAIC_RESULT(9),
        GET_DETAILS_RECT(10),
        CLEAN_MOSAIC_IMAGE(11),
        GET_MOSAIC_IMAGEWIDTH(12),
        GET_MOSAIC_IMAGEHEIGHT(13),
        SAVE_MOSAIC_IMAGETOSTEPLIST(14),
        FORWARD_MOSAIC_STEP(15),
        BACKWARD_MOSAIC_STEP(16),
        GET_CURRENT_STEPNUM(17),
        SET_MAX_STEP(18),
        SAVE_MOSAIC_RESULT(19),
        STOP_RENDER_THREAD(20),
        SAVE_MOSAIC_RESULT_PNG(21),
        SET_IMAGE_PATH_PNG(22);

        private int index;
        private ParamType(int idx) {
            index = idx;
        }

        public int getIndex() {
            return index;
        }
    }

    /**
     * Builds a STOP_RENDER_THREAD action with renderer handle 0. Because run() has no case for
     * index 20, running it calls no native method.
     */
    PGMosaicAction() {
        super();
        mType = ParamType.STOP_RENDER_THREAD;
    }

    /**
     * Copies the texture path list into an array for the native setMosaicType call. An empty list
     * gives an empty array, and a null list throws NullPointerException at size().
     */
    PGMosaicAction(long rendererPointer, PGMosaicRenderer.MosaicType eMosaicType, List<String> pTexturePaths, AssetManager assetManager) {
        super();
        mRendererPointer = rendererPointer;
        mMosaicType = eMosaicType;
        mAssetManager = assetManager;

        int iPathCount = pTexturePaths.size();
        mTexturePaths = new String[iPathCount];
        for (int i = 0; i < iPathCount; i++) {
            mTexturePaths[i] = pTexturePaths.get(i);
        }

        mType = ParamType.SET_MOSAIC_TYPE;
    }

    PGMosaicAction(long rendererPointer, ParamType actionType) {
        super();
        mRendererPointer = rendererPointer;
        mType = actionType;
    }

    PGMosaicAction(long rendererPointer, String imagePath) {
        super();
        mRendererPointer = rendererPointer;
        mImagePath = imagePath;
        mType = ParamType.SET_IMAGE_PATH;
    }

    /**
     * For SAVE_MOSAIC_RESULT, case 19 passes iQuality as the third argument of saveMosaicResult.
     */
    PGMosaicAction(long rendererPointer, String imagePath, int iQuality) {
        super();
        mRendererPointer = rendererPointer;
        mImagePath = imagePath;
        mJpegQuality = iQuality;
        mType = ParamType.SAVE_MOSAIC_RESULT;
    }

    /**
     * The caller chooses the type. Only SAVE_MOSAIC_RESULT_PNG (case 21) reads mJpegQuality here,
     * passing iWithAlpha to saveMosaicResultAsPNG.
     */
    PGMosaicAction(long rendererPointer, String pngImagePath, int iWithAlpha, ParamType actionType ) {
        super();
        mRendererPointer = rendererPointer;
        mImagePath = pngImagePath;
        mJpegQuality = iWithAlpha;
        mType = actionType;
    }

    /**
     * Case 22 (SET_IMAGE_PATH_PNG) reads mImagePath for setMosaicImageByPNG.
     */
    PGMosaicAction(long rendererPointer, String pngImagePath, ParamType actionType) {
        super();
        mRendererPointer = rendererPointer;
        mImagePath = pngImagePath;
        mType = actionType;        
    }

    /**
     * Case 10 passes the four edges and the bitmap to getDetailsRect and stores the boolean it
     * returns.
     */
    PGMosaicAction(long rendererPointer, int iLeft, int iTop, int iRight, int iBottom, Bitmap pDetailsImage) {
        super();
        mRendererPointer = rendererPointer;
        mType = ParamType.GET_DETAILS_RECT;
        mBitmap = pDetailsImage;
        mLeft = iLeft;
        mTop = iTop;
        mRight = iRight;
        mBottom = iBottom;
    }

    /**
     * Flattens the points for the native call. For example, points (3,4) and (7,9) give the buffer
     * [3,4,7,9], and case 6 passes the length 4. An empty list gives an empty buffer and a length
     * of 0.
     */
    PGMosaicAction(long rendererPointer, List<PGMosaicRenderer.PGMosaicPoint> pPoints) {
        super();
        mRendererPointer = rendererPointer;
        mType = ParamType.DRAW_MOSAIC_AT_POINT;

        mPointsCount = pPoints.size();
        mPointsBuffer = new int[mPointsCount * 2];

        // Points are stored interleaved as x, y pairs
        int index = 0;
        for (int i = 0; i < mPointsCount; i++) {
            mPointsBuffer[index++] = pPoints.get(i).x;
            mPointsBuffer[index++] = pPoints.get(i).y;
        }
    }

    /**
     * Serves both SET_IMAGE_BITMAP (case 2) and UPDATE_PREVIEW_IMAGE (case 8), which read mBitmap.
     */
    PGMosaicAction(long rendererPointer, Bitmap bitmap, ParamType actionType) {
        super();
        mRendererPointer = rendererPointer;
        mBitmap = bitmap;
        mType = actionType;
    }

    /**
     * The value is read by SET_BRUSH_THICKNESS (case 4), and by SET_MAX_STEP (case 18), which
     * passes it to setMaxMosaicStep.
     */
    PGMosaicAction(long rendererPointer, int iBrushThickness, ParamType actionType) {
        super();
        mRendererPointer = rendererPointer;
        mBrushThickness = iBrushThickness;
        mType = actionType;
    }

    boolean GetBooleanResult() {
        return mBoolResult;
    }

    /**
     * Only GET_MOSAIC_RESULT (case 9) assigns this array; for every other kind it stays null.
     */
    byte[] GetMosaicResult() {
        return mMosaicResult;
    }

    /**
     * Only cases 12, 13 and 17 (width, height and current step number) assign this value.
     */
    int GetIntResult() {
        return mIntResult;
    }

    @Override
    public void run() {
        // Case values match ParamType indices
        switch (mType.getIndex()) {
            case 1:
                mBoolResult = true;
                mBoolResult = PGNativeMethod.setMosaicImage(mRendererPointer, mImagePath);
                break;
            case 2:
                mBoolResult = PGNativeMethod.setMosaicImageByBitmap(mRendererPointer, mBitmap);
                break;
            case 3:
                mBoolResult = PGNativeMethod.setMosaicType(mRendererPointer, mMosaicType.getIndex(), mTexturePaths, mAssetManager);
                break;
            case 4:
                mBoolResult = PGNativeMethod.setBrushThickness(mRendererPointer, mBrushThickness);
                break;
            case 5:
                mBoolResult = PGNativeMethod.drawMosaicStart(mRendererPointer);
                break;
            case 6:
                // The third argument is the length of the interleaved buffer, twice the number of
                // points.
                mBoolResult = PGNativeMethod.drawMosaicAtPoints(mRendererPointer, mPointsBuffer, mPointsCount * 2);
                break;
            case 7:
                mBoolResult = PGNativeMethod.drawMosaicStop(mRendererPointer);
                break;
            case 8:
                mBoolResult = PGNativeMethod.updatePreviewImageWithSize(mRendererPointer, mBitmap);
                break;
            case 9:
                mMosaicResult = PGNativeMethod.getMosaicResult(mRendererPointer);
                break;
            case 10:
                mBoolResult = PGNativeMethod.getDetailsRect(mRendererPointer, mLeft, mTop, mRight, mBottom, mBitmap);
                break;
            case 11:
            	// The native call's outcome is not stored, so GetBooleanResult stays false for
            	// this kind.
            	PGNativeMethod.cleanMosaicImage(mRendererPointer);
            	break;
            case 12:
                mIntResult = PGNativeMethod.getMosaicImageWidth(mRendererPointer);
                break;
            case 13:
                mIntResult = PGNativeMethod.getMosaicImageHeight(mRendererPointer);
                break;
            case 14:
                mBoolResult = PGNativeMethod.saveMosaicImageToStepList(mRendererPointer);
                break;
            case 15:
                mBoolResult = PGNativeMethod.forwardMosaicStep(mRendererPointer);
                break;
            case 16:
                mBoolResult = PGNativeMethod.backwardMosaicStep(mRendererPointer);
                break;
            case 17:
                mIntResult = PGNativeMethod.getCurrentStepNum(mRendererPointer);
                break;
            case 18:
                mBoolResult = PGNativeMethod.setMaxMosaicStep(mRendererPointer, mBrushThickness);
                break;
            case 19:
                mBoolResult = PGNativeMethod.saveMosaicResult(mRendererPointer, mImagePath, mJpegQuality);
                break;
            case 21:
                Log.i(LOG_TAG, "saveMosaicResultAsPNG:" + mImagePath);
                mBoolResult = PGNativeMethod.saveMosaicResultAsPNG(mRendererPointer, mImagePath, mJpegQuality);
                break;
            case 22:
                Log.i(LOG_TAG, "setMosaicImageByPNG" + mImagePath);
                mBoolResult = PGNativeMethod.setMosaicImageByPNG(mRendererPointer, mImagePath);
                break;
        }
    }


    /**
     * Native renderer handle, passed as the first argument to every native call.
     */
    private long mRendererPointer = 0;
    private String mImagePath = null;
    private Bitmap mBitmap = null;
    /**
     * UNDEFINE has no case in run(), so an action left at this default does nothing when run.
     */
    private ParamType mType = ParamType.UNDEFINE;
    private boolean mBoolResult = false;
    private byte[] mMosaicResult = null;
    private int mIntResult = 0;
   
    private PGMosaicRenderer.MosaicType mMosaicType;
    private AssetManager mAssetManager;
    private String[] mTexturePaths;

    /**
     * Also holds the maximum step count for SET_MAX_STEP.
     */
    private int mBrushThickness;
   
    private int mPointsCount;
    private int[] mPointsBuffer;

    private int mLeft;
    private int mTop;
    private int mRight;
    private int mBottom;
    /**
     * Holds either the JPEG quality (case 19) or the PNG alpha argument (case 21), depending on
     * mType.
     */
    private int mJpegQuality;
}
