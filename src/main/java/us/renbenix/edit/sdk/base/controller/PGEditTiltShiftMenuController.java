/*
 * Runs the tilt-shift second menu: the user picks a round, line or no-blur item, then drags a
 * region on a PGEditTiltShiftView overlay and sets strength with a seek bar. While dragging,
 * move() writes the region into mMakePhotoBean, which the constructor wired into
 * mBaseRendererMethod, and redraws the quick preview. On release, stop() grabs the preview as a
 * bitmap and posts it to mHandler. The handler shows that bitmap as a mask over the GL surface,
 * renders the full two-pass effect through showTiltShiftPhoto, then fades the mask out. Saving
 * rebuilds the same parameters in getMakePhotoBean and renders the full-size photo into a new step
 * file through makeBigPhoto.
 */
package us.renbenix.edit.sdk.base.controller;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.base.PGEditSharedPreferences;
import us.renbenix.edit.sdk.base.PGEditTools;
import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.base.bean.PGEditTiltShiftMenuBean;
import us.renbenix.edit.sdk.base.bean.TiltShiftMakePhotoBean;
import us.renbenix.edit.sdk.base.config.secondMenu;
import us.renbenix.edit.sdk.base.manager.PGEditStepManager;
import us.renbenix.edit.sdk.base.rendererMethod.BaseRendererMethod;
import us.renbenix.edit.sdk.base.rendererMethod.BaseRendererMethodActionListener;
import us.renbenix.edit.sdk.base.rendererMethod.GLSurfaceViewInputBitmapRendererMethodProxy;
import us.renbenix.edit.sdk.base.rendererMethod.GLSurfaceViewOutputBitmapRendererMethodProxy;
import us.renbenix.edit.sdk.base.rendererMethod.GetRendererMethod;
import us.renbenix.edit.sdk.base.rendererMethod.MakePhotoProcess;
import us.renbenix.edit.sdk.base.rendererMethod.OutputBitmapRendererMethodActionListener;
import us.renbenix.edit.sdk.base.rendererMethod.OutputRendererMethodActionListener;
import us.renbenix.edit.sdk.base.rendererMethod.TiltShiftGLSurfaceViewRendererMethodProxy;
import us.renbenix.edit.sdk.base.view.IMenuItemView;
import us.renbenix.edit.sdk.base.view.IPGEditTiltShiftSeekBarView;
import us.renbenix.edit.sdk.base.view.IPGEditTiltShiftSeekBarViewListener;
import us.renbenix.edit.sdk.base.view.IPGEditView;
import us.renbenix.edit.sdk.base.view.PGEditTiltShiftView;

public class PGEditTiltShiftMenuController extends PGEditBaseMenuController implements IPGEditTiltShiftSeekBarViewListener{

    /**
     * Handler message carrying a map with an optional "bitmap" to show as the mask and the
     * "values" region arrays to render.
     */
    private static final int MAKE_TILT_SHIFT_PHOTO = 1;

    /**
     * Handler message that fades out and hides the mask image view.
     */
    private static final int SHOW_MASK_ANIMATION = 2;

    /**
     * Threshold in milliseconds compared against the time the full tilt-shift render took.
     */
    private static final long MIN_MASK_SHOW_TIME = 400;

    /**
     * Preview renderer returned by getPGRendererMethod; its proxy reads mMakePhotoBean, so
     * parameter changes made in move() show up on the next preview draw.
     */
    private BaseRendererMethod mBaseRendererMethod;
    /**
     * Bean of the currently selected second-menu item, taken from the item view's tag; holds the
     * effect kind, keys, GPU commands, region geometry and strength.
     */
    private PGEditTiltShiftMenuBean mPGEditMenuBean;
    private PGEditTiltShiftView mTiltShiftView;

    /**
     * Preview parameters: cleared and given the item's preview GPU command on each item click,
     * then filled with region values while dragging.
     */
    private MakePhotoBean mMakePhotoBean;

    /**
     * Overlay added above the GL surface that holds a still frame while the full effect renders
     * underneath.
     */
    private ImageView mMaskImageView;
    /**
     * Holds the previous show bitmap between the swap in saveEffectPhotoSuccess and its recycling
     * on the UI thread.
     */
    private Bitmap mTempBitmap;
    /**
     * Built with no Looper argument, so it is bound to the Looper of the thread that constructs
     * the controller; both messages touch views and must run there.
     */
    private Handler mHandler = new Handler(){
        // Overriding dispatchMessage rather than handleMessage means every message sent here is
        // handled directly by this code, and no callback is consulted first.
        public void dispatchMessage(Message msg) {
            if(msg.what == MAKE_TILT_SHIFT_PHOTO){
                // Map entries: "bitmap" is absent when the message comes from reloadPhoto, so
                // makeBitmap is null there and the mask is shown empty.
                Map<String,Object> resultMap = (Map<String, Object>) msg.obj;
                Bitmap makeBitmap = (Bitmap) resultMap.get("bitmap");
                // Drops the message's reference to the map once its entries have been read.
                msg.obj = null;
                // Replaces the mask image and recycles the one it displayed before.
                resetMaskImageViewBitmap(makeBitmap);
                mMaskImageView.setVisibility(View.VISIBLE);
                // Remembered so that onSeekStopped can re-render the same region with a new
                // strength.
                mCurrentValues = (float[][]) resultMap.get("values");
                   //当图片小于动画时间
                final long startTime = System.currentTimeMillis();
                // The mask stays visible while this full render runs, so the half-done GL output
                // is covered by the still frame.
                showTiltShiftPhoto(mCurrentValues, new OutputRendererMethodActionListener() {
                    @Override
                    public void success() {
                        long sencod = System.currentTimeMillis();
                        // Compares the render time against MIN_MASK_SHOW_TIME; for example, a
                        // render that took 150 ms posts the fade 250 ms later, and one that took
                        // 500 ms posts it at once.
                        if((sencod - startTime) < MIN_MASK_SHOW_TIME){
                            mHandler.sendEmptyMessageDelayed(SHOW_MASK_ANIMATION,MIN_MASK_SHOW_TIME - (sencod - startTime));
                        }else{
                            mHandler.sendEmptyMessage(SHOW_MASK_ANIMATION);
                        }
                    }

                    @Override
                    public void fail() {
                        // A failed render still fades the mask, so the overlay never stays stuck
                        // on screen.
                        mHandler.sendEmptyMessage(SHOW_MASK_ANIMATION);
                    }
                });
            }else if(msg.what == SHOW_MASK_ANIMATION){
                // Fades from fully opaque to transparent over 200 ms.
                Animation alphaAnimation = new AlphaAnimation(1.0f,0);
                alphaAnimation.setDuration(200);
                mMaskImageView.startAnimation(alphaAnimation);
                mMaskImageView.setVisibility(View.GONE);
            }
        };
    };

    /**
     * Callbacks from the drag overlay: move() fires during a drag for quick feedback, and stop()
     * fires at release to start the full render.
     */
    private PGEditTiltShiftView.TiltShiftViewListener mTiltShiftViewListener = new PGEditTiltShiftView.TiltShiftViewListener() {

        @Override
        public void move(final float[]... values) {
            // For round, values[0] holds centre x, centre y, inner radius and outer radius; the
            // same string goes to the preview params and the geometry is stored on the bean for
            // saving and cancel.
            if (mPGEditMenuBean.getEffect() == secondMenu.round) {
                mMakePhotoBean.setParams(mPGEditMenuBean.getPreEffectKey(), mPGEditMenuBean.getKey(), getValueString(values[0][0],values[0][1],values[0][2],values[0][3]));
                mPGEditMenuBean.setCircleValue(values[0][0], values[0][1], values[0][2], values[0][3]);
            } else if (mPGEditMenuBean.getEffect() == secondMenu.line) {
                // For line, values[0] holds the point x and y and values[1] holds degree, width
                // and progress; each is sent under its own param key.
                mMakePhotoBean.setParams(mPGEditMenuBean.getPreEffectKey(),mPGEditMenuBean.getParam1Key(),getValueString(values[0][0],values[0][1]));
                mMakePhotoBean.setParams(mPGEditMenuBean.getPreEffectKey(), mPGEditMenuBean.getParam2Key(), getValueString(values[1][0],values[1][1],values[1][2]));
                mPGEditMenuBean.setLineValue(values[0][0], values[0][1], values[1][0], values[1][1], values[1][2]);
            }
            // Redraws the preview from the updated mMakePhotoBean.
            showEffectPhoto();
        }

        @Override
        public void stop(final float[]... values) {
            // Renders the current preview into a bitmap at the on-screen photo size, to be used as
            // the mask image.
            GetRendererMethod getRendererMethod = new GetRendererMethod();
            GLSurfaceViewOutputBitmapRendererMethodProxy rendererMethodProxy = new GLSurfaceViewOutputBitmapRendererMethodProxy();
            getRendererMethod.setRendererMethodProxy(rendererMethodProxy);
            rendererMethodProxy.setSize(mPhotoSizeManager.getPhotoShowWidth(),mPhotoSizeManager.getPhotoShowHeight());
            rendererMethodProxy.setActionListener(new OutputBitmapRendererMethodActionListener() {
                @Override
                public void success(Bitmap makeBitmap) {
                    // The varargs values array is passed on as is, so the handler gets the final
                    // region of the drag.
                    Map<String,Object> resultMap = new HashMap<String, Object>();
                    resultMap.put("bitmap",makeBitmap);
                    resultMap.put("values",values);
                    mHandler.obtainMessage(MAKE_TILT_SHIFT_PHOTO,resultMap).sendToTarget();
                }
                @Override
                public void fail() {

                }
            });
            mSDKManager.showPhoto(getRendererMethod);
        }
    };

    /**
     * Last region delivered through the handler; null until the first MAKE_TILT_SHIFT_PHOTO
     * message, in which case showTiltShiftPhoto adds no region params.
     */
    private float[][] mCurrentValues;

    /**
     * Item chosen by the latest click; onConfirmBtnClick writes the strength tag onto it.
     */
    private IMenuItemView mCurrentSelectedView;
    /**
     * Item that currently shows the selection underline; it is cleared before another item is
     * marked.
     */
    private IMenuItemView mLastSelectedView;
    /**
     * Strength value and tag taken when an item is clicked, restored by onCancelBtnClick.
     */
    private String mLastStrongValue;
    private String mLastStrongTag;

    /**
     * Round-region geometry taken at click time so that cancel can put it back.
     */
    private float mLastCenterX;
    private float mLastCenterY;
    private float mLastInsideCircleR;
    private float mLastOutsideCircleR;

    /**
     * Line-region geometry taken at click time so that cancel can put it back.
     */
    private float mParam1X;
    private float mParam1Y;
    private float mParam2Degree;
    private float mParam2Width;
    private float mParam2Progress;

    /**
     * Effect kind of the bean that was current before the last item click; cancel returns to the
     * first item with this kind.
     */
    private Enum mLastEffect;

    private final IPGEditTiltShiftSeekBarView mEditSeekBarView;
    private View.OnClickListener mSecondClickListener;

    private GLSurfaceViewInputBitmapRendererMethodProxy mRendererMethodProxy;

    /**
     * Wires the preview chain once: mBaseRendererMethod renders through mRendererMethodProxy,
     * which reads mMakePhotoBean. The seek bar view is created from the edit view and reports back
     * to this controller.
     */
    public PGEditTiltShiftMenuController(Activity activity,IPGEditView editView){
        mBaseRendererMethod = new BaseRendererMethod();
        mRendererMethodProxy = new GLSurfaceViewInputBitmapRendererMethodProxy();
        mBaseRendererMethod.setRendererMethodProxy(mRendererMethodProxy);
        mMakePhotoBean = new MakePhotoBean();
        mRendererMethodProxy.setMakePhotoBean(mMakePhotoBean);

        mEditSeekBarView = editView.createEditTiltShiftSeekBarView();
        mEditSeekBarView.initView(activity);
        mEditSeekBarView.setListener(PGEditTiltShiftMenuController.this);
    }

    /**
     * Builds a fresh renderer for each full render. TiltShiftMakePhotoBean carries two parameter
     * sets, the "first" set under the first-pass effect key with its own GPU command and max size,
     * and the regular set under the effect key. The region goes into both sets, and so does the
     * strength when it is set. The listener may be null, as from onSeekStopped.
     */
    private void showTiltShiftPhoto(final float[][] values,BaseRendererMethodActionListener actionListener){
        BaseRendererMethod edtiBaseRendererMethod = new BaseRendererMethod();
        TiltShiftGLSurfaceViewRendererMethodProxy edtiTiltShiftGLSurfaceViewRendererMethodProxy = new TiltShiftGLSurfaceViewRendererMethodProxy();
        edtiBaseRendererMethod.setRendererMethodProxy(edtiTiltShiftGLSurfaceViewRendererMethodProxy);
        // Renders from the current show bitmap at the on-screen photo size.
        edtiTiltShiftGLSurfaceViewRendererMethodProxy.setBitmap(mBitmapManager.showBitmap);
        edtiTiltShiftGLSurfaceViewRendererMethodProxy.setShowWidthHeight(mPhotoSizeManager.getPhotoShowWidth(),mPhotoSizeManager.getPhotoShowHeight());

        TiltShiftMakePhotoBean tiltShiftMakePhotoBean = new TiltShiftMakePhotoBean();
        tiltShiftMakePhotoBean.setFirstMaxMakeSize(mPGEditMenuBean.getFirstMaxSize());
        if(values != null){
            // Length checks keep region arrays in one shape from reaching another effect: a
            // four-value round array reaching a line item adds no region params, so the render
            // keeps whatever defaults the bean holds.
            if(mPGEditMenuBean.getEffect() == secondMenu.round && values[0].length == 4){
                tiltShiftMakePhotoBean.setFirstParams(mPGEditMenuBean.getFirstEffectKey(), mPGEditMenuBean.getKey(), getValueString(values[0][0], values[0][1], values[0][2],values[0][3]));
                tiltShiftMakePhotoBean.setParams(mPGEditMenuBean.getEffectKey(), mPGEditMenuBean.getKey(),getValueString(values[0][0],values[0][1],values[0][2],values[0][3]));
            }else if(mPGEditMenuBean.getEffect() == secondMenu.line && values[0].length == 2 &&  values[1].length == 3){
                tiltShiftMakePhotoBean.setFirstParams(mPGEditMenuBean.getFirstEffectKey(),
                        mPGEditMenuBean.getParam1Key(), getValueString(values[0][0], values[0][1]));
                tiltShiftMakePhotoBean.setFirstParams(mPGEditMenuBean.getFirstEffectKey(),
                        mPGEditMenuBean.getParam2Key(), getValueString(values[1][0], values[1][1],values[1][2]));

                tiltShiftMakePhotoBean.setParams(mPGEditMenuBean.getEffectKey(),
                        mPGEditMenuBean.getParam1Key(), getValueString(values[0][0], values[0][1]));
                tiltShiftMakePhotoBean.setParams(mPGEditMenuBean.getEffectKey(),
                        mPGEditMenuBean.getParam2Key(), getValueString(values[1][0], values[1][1],values[1][2]));
            }
        }
        edtiTiltShiftGLSurfaceViewRendererMethodProxy.setMakePhotoBean(tiltShiftMakePhotoBean);
        tiltShiftMakePhotoBean.setFirstGpuCmd(mPGEditMenuBean.getFirstGpuCmd());
        // The GPU command is the fast command and the main command joined by "|".
        tiltShiftMakePhotoBean.setGpuCmd(mPGEditMenuBean.getFastGpuCmd() + "|" + mPGEditMenuBean.getGpuCmd());
        if(mPGEditMenuBean.getStrongValue() != null){
            tiltShiftMakePhotoBean.setParams(mPGEditMenuBean.getEffectKey(), mPGEditMenuBean.getStrongKey(), mPGEditMenuBean.getStrongValue());
            tiltShiftMakePhotoBean.setFirstParams(mPGEditMenuBean.getFirstEffectKey(), mPGEditMenuBean.getStrongKey(), mPGEditMenuBean.getStrongValue());
        }
        edtiTiltShiftGLSurfaceViewRendererMethodProxy.setActionListener(actionListener);
        mSDKManager.showPhoto(edtiBaseRendererMethod);
    }

    /**
     * Hides the strength seek bar with its animation.
     */
    private void hideValueSeekLayout() {
        mEditSeekBarView.hideWithAnimation();
    }

    /**
     * Joins floats with commas and cuts off the trailing comma: getValueString(0.5f, 0.5f, 0.2f,
     * 0.4f) gives "0.5,0.5,0.2,0.4". Callers pass two to four values; with none, delete(-1, 0)
     * would throw StringIndexOutOfBoundsException.
     */
    private String getValueString(float... values){
        StringBuilder valuesBuilder = new StringBuilder();
        for(int i = 0; i < values.length; i ++){
            valuesBuilder.append(values[i]).append(",");
        }
        int lastSplitIndex = valuesBuilder.length() - 1;
        valuesBuilder.delete(lastSplitIndex, valuesBuilder.length());
        return valuesBuilder.toString();
    }


    @Override
    protected View.OnClickListener getSecondClickListener() {
        // Created once and then reused for every second-menu item.
        if(mSecondClickListener == null){
            mSecondClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View secondView) {
                    // Hides the compare overlay first if it is showing, so the edit is visible.
                    if(mEditView.getCompareGLSurfaceView().getImageView().getVisibility() == View.VISIBLE){
                        mEditView.getCompareGLSurfaceView().hideCompareView();
                    }
                    // Records the outgoing effect kind before the bean is swapped, for
                    // onCancelBtnClick.
                    mLastEffect = mPGEditMenuBean.getEffect();
                    mPGEditMenuBean = (PGEditTiltShiftMenuBean) secondView.getTag();
                    mLastStrongValue = mPGEditMenuBean.getStrongValue();
                    mLastStrongTag = mPGEditMenuBean.getStrongTag();

                    // Old preview params are dropped, so values of one effect kind never leak into
                    // another item's preview.
                    mMakePhotoBean.clearAllParams();
                    mMakePhotoBean.setGpuCmd(mPGEditMenuBean.getPreGpuCmd());
                    if (mPGEditMenuBean.getEffect() == secondMenu.round) {
                        // Takes the bean's geometry before the overlay is reset with it, so that
                        // cancel can restore it after dragging changes the bean.
                        mLastCenterX = mPGEditMenuBean.getCenterX();
                        mLastCenterY = mPGEditMenuBean.getCenterY();
                        mLastInsideCircleR = mPGEditMenuBean.getInsideCircleR();
                        mLastOutsideCircleR = mPGEditMenuBean.getOutsideCircleR();

                        // Reattaches the drag listener, which the "none" branch may have removed,
                        // then resets the overlay to the bean's circle.
                        mTiltShiftView.setTilfShiftViewListener(mTiltShiftViewListener);
                        mTiltShiftView.initCircleTiltShift(new float[]{mPGEditMenuBean.getCenterX(), mPGEditMenuBean.getCenterY(),
                                mPGEditMenuBean.getInsideCircleR(), mPGEditMenuBean.getOutsideCircleR()});

                        if (mLastSelectedView != null) {
                            mLastSelectedView.hideDownLine();
                            mLastSelectedView.setValue(null);
                        }

                        mCurrentSelectedView = (IMenuItemView) secondView;
                        mCurrentSelectedView.showDownLine();
                        mLastSelectedView = mCurrentSelectedView;
                        mEditSeekBarView.showSeekLayout(mPGEditMenuBean.getStrongTag());
                    } else if (mPGEditMenuBean.getEffect() == secondMenu.none) {
                        // With no blur there is nothing to drag: the preview is redrawn and the
                        // overlay listener is detached so drags have no effect.
                        showEffectPhoto();
                        if (mTiltShiftView != null) {
                            mTiltShiftView.setTilfShiftViewListener(null);
                        }
                        if (mLastSelectedView != null) {
                            mLastSelectedView.hideDownLine();
                            mLastSelectedView.setValue(null);
                        }

                        mCurrentSelectedView = (IMenuItemView) secondView;
                        mCurrentSelectedView.showDownLine();
                        mLastSelectedView = mCurrentSelectedView;
                    } else if (mPGEditMenuBean.getEffect() == secondMenu.line) {
                        mParam1X = mPGEditMenuBean.getParam1X();
                        mParam1Y = mPGEditMenuBean.getParam1Y();
                        mParam2Degree = mPGEditMenuBean.getParam2Degree();
                        mParam2Width = mPGEditMenuBean.getParam2Width();
                        mParam2Progress = mPGEditMenuBean.getParam2Progress();

                        // Reattaches the drag listener and resets the overlay to the bean's line
                        // point and degree, width and progress.
                        mTiltShiftView.setTilfShiftViewListener(mTiltShiftViewListener);
                        mTiltShiftView.initLineTiltShift(new float[]{mPGEditMenuBean.getParam1X(), mPGEditMenuBean.getParam1Y()},
                                new float[]{mPGEditMenuBean.getParam2Degree(), mPGEditMenuBean.getParam2Width(), mPGEditMenuBean.getParam2Progress()});

                        if (mLastSelectedView != null) {
                            mLastSelectedView.hideDownLine();
                            mLastSelectedView.setValue(null);
                        }
                        mCurrentSelectedView = (IMenuItemView) secondView;
                        mCurrentSelectedView.showDownLine();
                        mLastSelectedView = mCurrentSelectedView;
                        mEditSeekBarView.showSeekLayout(mPGEditMenuBean.getStrongTag());
                    }
                }
            };
        }
        return mSecondClickListener;
    }

    @Override
    public void entrySecondMenu(){
        super.entrySecondMenu();
        showGLSurfaceView(mBitmapManager.showBitmap, new OutputRendererMethodActionListener() {
            @Override
            public void success() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mEditView.getCompareGLSurfaceView().setGLSurfaceViewLayoutParam(mPhotoSizeManager.getPhotoShowWidth(),mPhotoSizeManager.getPhotoShowHeight());
                        mEditView.getCompareGLSurfaceView().showPGGLSurfaceView();
                        mEditView.getCompareGLSurfaceView().setGlSurfaceViewDownHideTouchListener();
                    }
                });
            }

            @Override
            public void fail() {

            }
        }, mPhotoSizeManager.getPhotoShowWidth(), mPhotoSizeManager.getPhotoShowHeight());
    }

    @Override
    protected void showSecondAnimationEnd() {
        // Runs after the second menu's entry animation: it feeds the preview proxy the show bitmap
        // and stops the surface's own touch handling, so the tilt-shift overlay gets the touches.
        mRendererMethodProxy.setBitmap(mBitmapManager.showBitmap);
        mRendererMethodProxy.setShowWidthHeight(mPhotoSizeManager.getPhotoShowWidth(),mPhotoSizeManager.getPhotoShowHeight());
        mEditView.getCompareGLSurfaceView().setStopTouchListener();
        // The overlay is sized from both the surface size and the bitmap size, so it can map
        // touches between the two.
        mTiltShiftView = new PGEditTiltShiftView(mContext);
        mTiltShiftView.setWidthHeight(mEditView.getCompareGLSurfaceView().getWidth(),mEditView.getCompareGLSurfaceView().getHeight(),mBitmapManager.showBitmap.getWidth(),mBitmapManager.showBitmap.getHeight());
        mEditView.getCompareGLSurfaceView().addView(mTiltShiftView);

        // Added after the tilt-shift view, so the mask is drawn above it and takes the image
        // view's layout.
        mMaskImageView = new ImageView(mContext);
        mMaskImageView.setLayoutParams(mEditView.getCompareGLSurfaceView().getImageView().getLayoutParams());
        mEditView.getCompareGLSurfaceView().addView(mMaskImageView);
    }

    @Override
    protected PGRendererMethod getPGRendererMethod(){
        return mBaseRendererMethod;
    }

    @Override
    protected MakePhotoBean getMakePhotoBean() {
        // Same parameter layout as showTiltShiftPhoto, but the region comes from the geometry
        // stored on the bean and not from a values array, so it reflects the last drag or the
        // item's defaults.
        TiltShiftMakePhotoBean tiltShiftMakePhotoBean = new TiltShiftMakePhotoBean();
        tiltShiftMakePhotoBean.setFirstMaxMakeSize(mPGEditMenuBean.getFirstMaxSize());
        if(mPGEditMenuBean.getEffect() == secondMenu.round){
            tiltShiftMakePhotoBean.setFirstParams(mPGEditMenuBean.getFirstEffectKey(),mPGEditMenuBean.getKey(),getValueString(mPGEditMenuBean.getCenterX(),mPGEditMenuBean.getCenterY(),mPGEditMenuBean.getInsideCircleR(),mPGEditMenuBean.getOutsideCircleR()));
            tiltShiftMakePhotoBean.setParams(mPGEditMenuBean.getEffectKey(),mPGEditMenuBean.getKey(),getValueString(mPGEditMenuBean.getCenterX(), mPGEditMenuBean.getCenterY(), mPGEditMenuBean.getInsideCircleR(), mPGEditMenuBean.getOutsideCircleR()));
        }else if(mPGEditMenuBean.getEffect() == secondMenu.line){
            tiltShiftMakePhotoBean.setFirstParams(mPGEditMenuBean.getFirstEffectKey(),mPGEditMenuBean.getParam1Key(),getValueString(mPGEditMenuBean.getParam1X(), mPGEditMenuBean.getParam1Y()));
            tiltShiftMakePhotoBean.setFirstParams(mPGEditMenuBean.getFirstEffectKey(),mPGEditMenuBean.getParam2Key(),getValueString(mPGEditMenuBean.getParam2Degree(), mPGEditMenuBean.getParam2Width(), mPGEditMenuBean.getParam2Progress()));

            tiltShiftMakePhotoBean.setParams(mPGEditMenuBean.getEffectKey(),mPGEditMenuBean.getParam1Key(),getValueString(mPGEditMenuBean.getParam1X(), mPGEditMenuBean.getParam1Y()));
            tiltShiftMakePhotoBean.setParams(mPGEditMenuBean.getEffectKey(),mPGEditMenuBean.getParam2Key(),getValueString(mPGEditMenuBean.getParam2Degree(), mPGEditMenuBean.getParam2Width(), mPGEditMenuBean.getParam2Progress()));
        }
        tiltShiftMakePhotoBean.setFirstGpuCmd(mPGEditMenuBean.getFirstGpuCmd());
        tiltShiftMakePhotoBean.setGpuCmd(mPGEditMenuBean.getFastGpuCmd() + "|" + mPGEditMenuBean.getGpuCmd());
        if(mPGEditMenuBean.getStrongValue() != null){
            tiltShiftMakePhotoBean.setParams(mPGEditMenuBean.getEffectKey(), mPGEditMenuBean.getStrongKey(), mPGEditMenuBean.getStrongValue());
            tiltShiftMakePhotoBean.setFirstParams(mPGEditMenuBean.getFirstEffectKey(), mPGEditMenuBean.getStrongKey(), mPGEditMenuBean.getStrongValue());
        }
        return tiltShiftMakePhotoBean;
    }


    @Override
    public void quitMenu() {
        // In single-menu mode quitting closes the activity. Otherwise the layout is animated back,
        // both overlays are removed and the mask bitmap is recycled.
        finish();
        if(PGEditSharedPreferences.MENU_MODE_SINGLE == PGEditSharedPreferences.getEditMenuMode(mContext)){
            mActivity.finish();
        }else{
            backTopAndCenterWithAnimation();
            hideBottomSecondMenuWithAnimation();
            mEditView.getCompareGLSurfaceView().removeView(mTiltShiftView);
            mEditView.getCompareGLSurfaceView().removeView(mMaskImageView);
            resetMaskImageViewBitmap(null);
            mEditView.getCompareGLSurfaceView().showCompareView();

            // Posted to the image view so it runs after the pending layout; it switches the GL
            // surface back to the original bitmap at that bitmap's own show size.
            mEditView.getCompareGLSurfaceView().getImageView().post(new Runnable() {
                @Override
                public void run() {
                    mEditView.getCompareGLSurfaceView().setGlSurfaceViewDownShowTouchListener();
                    mEditView.getCompareGLSurfaceView().hidePGGLSurfaceView();
                    int[] photoSizeArray = mPhotoSizeManager.getShowPhotoSize(mBitmapManager.orgBitmap.getWidth(),mBitmapManager.orgBitmap.getHeight());
                    mEditView.getCompareGLSurfaceView().setGLSurfaceViewLayoutParam(photoSizeArray[0],photoSizeArray[1]);
                    showGLSurfaceView(mBitmapManager.orgBitmap,null,photoSizeArray[0],photoSizeArray[1]);
                }
            });
            mRendererMethodProxy.setBitmap(null);
        }
    }

    /**
     * Reads the old drawable before replacing it and recycles its bitmap only afterwards, so the
     * view never holds a recycled bitmap; passing null just releases the current mask.
     */
    private void resetMaskImageViewBitmap(Bitmap bitmap){
        Drawable drawable = mMaskImageView.getDrawable();
        mMaskImageView.setImageBitmap(bitmap);
        if(drawable != null && drawable instanceof BitmapDrawable){
            BitmapDrawable bd = (BitmapDrawable) drawable;
            Bitmap maskBitmap = bd.getBitmap();
            if(maskBitmap != null){
                maskBitmap.recycle();
            }
        }
    }

    @Override
    public void reloadPhoto() {
        // Rebuilds the region from the bean and goes through the handler path with no "bitmap"
        // entry, so the full effect is redrawn behind an empty mask and then faded.
        if (mPGEditMenuBean.getEffect() == secondMenu.round) {
            Map<String,Object> resultMap = new HashMap<String, Object>();
            resultMap.put("values", new float[][]{{mPGEditMenuBean.getCenterX(), mPGEditMenuBean.getCenterY(),
                    mPGEditMenuBean.getInsideCircleR(), mPGEditMenuBean.getOutsideCircleR()}});
            mHandler.obtainMessage(MAKE_TILT_SHIFT_PHOTO,resultMap).sendToTarget();
        } else if (mPGEditMenuBean.getEffect() == secondMenu.none) {
            showEffectPhoto();
        } else if (mPGEditMenuBean.getEffect() == secondMenu.line) {
            Map<String,Object> resultMap = new HashMap<String, Object>();
            resultMap.put("values",new float[][]{{mPGEditMenuBean.getParam1X(), mPGEditMenuBean.getParam1Y()},
                    {mPGEditMenuBean.getParam2Degree(), mPGEditMenuBean.getParam2Width(), mPGEditMenuBean.getParam2Progress()}});
            mHandler.obtainMessage(MAKE_TILT_SHIFT_PHOTO,resultMap).sendToTarget();
        }
    }

    @Override
    public void keyBack() {
        // Back first closes an open seek bar by cancelling it; otherwise it quits the menu unless
        // a job is still in progress.
        if (mEditSeekBarView.isSeekBarVisible()){
            mEditSeekBarView.cancel();
        }else if (!mEditView.isInProgressing()){
            quitMenu();
        }
    }

    @Override
    protected void saveEffectPhotoSuccess(Bitmap showBitmap,final PGEditBaseMenuController.PGEditMenuActionListener menuActionListener) {
        // Keeps the old show bitmap so it can be recycled only after the image view is pointing at
        // the new one.
        mTempBitmap = mBitmapManager.showBitmap;
        mBitmapManager.showBitmap = showBitmap;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mEditView.getCompareGLSurfaceView().setImageViewPhoto(mBitmapManager.showBitmap);
                mRendererMethodProxy.setBitmap(mBitmapManager.showBitmap);
                mTempBitmap.recycle();
                mTempBitmap = null;
                // In multiple-menu mode a successful save also leaves the menu; single mode leaves
                // it to the caller.
                if(PGEditSharedPreferences.MENU_MODE_MULTIPLE == PGEditSharedPreferences.getEditMenuMode(mContext)){
                    quitMenu();
                }
                mEditView.hideProgress();
                menuActionListener.saveEffectEnd();
            }
        });
    }


    @Override
    protected boolean needMakePhoto() {
        // With no blur selected there is nothing to render: the menu is closed and saving stops.
        if(mPGEditMenuBean.getEffect() == secondMenu.none){
            quitMenu();
            return false;
        }
        return true;
    }

    @Override
    public void saveEffectPhoto(final PGEditStepManager stepManager, final PGEditBaseMenuController.PGEditMenuActionListener menuActionListener) {
        if(needMakePhoto()){
        mEditView.showProgress();
        // The queued render action only hops back to the UI thread, where makeBigPhoto starts the
        // full-size render.
        mSDKManager.makePhoto(new PGRendererMethod() {
            @Override
            public void rendererAction() {
                mActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        makeBigPhoto(stepManager,menuActionListener);
                   }
                });
            }
        });
        }
    }

    //默认选中第一个子项
    @Override
    protected void addSecondChildViews() {
        // The first child starts selected: it gets the underline and its tag becomes the current
        // bean. mCurrentSelectedView stays unset until an item is clicked.
        super.addSecondChildViews();
        int childViewCount = mEditView.getSecondHorizontalLayout().getLinearContainer().getChildCount();
        for (int i = 0; i < childViewCount; i++) {
            IMenuItemView itemView = (IMenuItemView) mEditView.getSecondHorizontalLayout().getLinearContainer().getChildAt(i);
            if (i == 0) {
                itemView.showDownLine();
                mLastSelectedView = itemView;
                mPGEditMenuBean = (PGEditTiltShiftMenuBean)itemView.getTag();
            }
        }
    }

    private void makeBigPhoto(final PGEditStepManager stepManager, final PGEditBaseMenuController.PGEditMenuActionListener menuActionListener) {
        // Output goes to the step manager's next JPG name; the rotation of the current step's big
        // photo is passed along with the parameters.
        final String dstPath = stepManager.getStepJPGPhotoName();
        TiltShiftMakePhotoBean tiltShiftMakePhotoBean = ((TiltShiftMakePhotoBean)getMakePhotoBean());
        int rotate = PGEditTools.getRotatedDegree(stepManager.getNowStep().getBigPhoto());
        tiltShiftMakePhotoBean.setRotate(rotate);
        // The full-size pass reuses getMakePhotoBean, so the saved result matches the parameters
        // last shown in the preview.
        BaseRendererMethod baseRendererMethod = MakePhotoProcess.getMakeTiltShiftBigPhotoRendererMethod(stepManager.getNowStep().getBigPhoto(),dstPath,tiltShiftMakePhotoBean,mPGEditMenuBean.getFirstMaxSize(),new OutputRendererMethodActionListener(){

            @Override
            public void success() {
                // On success the saved file is decoded back, capped at the show max size, and
                // recorded as a new step; if the step cannot be saved, a storage-failure toast is
                // shown on the UI thread.
                Bitmap showBitmap = PGEditTools.getBitmap(dstPath,mPhotoSizeManager.getMaxSize());
                boolean result = stepManager.saveStep(showBitmap,dstPath,null, null);
                if(result){
                    saveEffectPhotoSuccess(showBitmap,menuActionListener);
                }else{
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mEditView.hideProgress();
                            mEditView.toastFailForSdCard(mContext,PGEditTools.hasSD());
                        }
                    });

                }
            }

            @Override
            public void fail() {
                // Render failure hides the progress and shows a make-photo failure toast.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mEditView.hideProgress();
                        mEditView.toastMakePhotoFail(mContext);
                    }
                });

            }
        });
        mSDKManager.makePhoto(baseRendererMethod);
    }

    @Override
    protected float getShowCount() {
        // Count passed to the base menu controller.
        return 3;
    }

    @Override
    public void onConfirmBtnClick() {
        // Confirm keeps the new strength: it moves the underline to the current item and labels it
        // with the strength tag.
        hideValueSeekLayout();
        if (mLastSelectedView != null) {
            mLastSelectedView.hideDownLine();
            mLastSelectedView.setValue(null);
        }
        if (mCurrentSelectedView != null) {
            mCurrentSelectedView.showDownLine();
            mCurrentSelectedView.setValue(mPGEditMenuBean.getStrongTag());
        }
        mLastSelectedView = mCurrentSelectedView;
    }

    @Override
    public void onCancelBtnClick() {
        // Cancel restores the strength and the geometry taken at click time on the current bean.
        // It then returns to the first item whose effect kind matches mLastEffect, reinitialising
        // the overlay or redrawing the plain preview.
        hideValueSeekLayout();
        mPGEditMenuBean.setStrongValue(mLastStrongValue);
        mPGEditMenuBean.setStrongTag(mLastStrongTag);
        if (mPGEditMenuBean.getEffect() == secondMenu.round) {
            mPGEditMenuBean.setCircleValue(mLastCenterX, mLastCenterY, mLastInsideCircleR, mLastOutsideCircleR);
        } else if (mPGEditMenuBean.getEffect() == secondMenu.line) {
            mPGEditMenuBean.setLineValue(mParam1X, mParam1Y, mParam2Degree, mParam2Width, mParam2Progress);
        }
        int childViewCount = mEditView.getSecondHorizontalLayout().getLinearContainer().getChildCount();
        // Preview params are cleared before the restored item sets its own GPU command, so none of
        // the cancelled item's values remain.
        mMakePhotoBean.clearAllParams();
        for (int i = 0; i < childViewCount; i++) {
            IMenuItemView itemView = (IMenuItemView) mEditView.getSecondHorizontalLayout().getLinearContainer().getChildAt(i);
            PGEditTiltShiftMenuBean menuBean = (PGEditTiltShiftMenuBean) itemView.getTag();
            if (menuBean.getEffect() == mLastEffect) {
                if (mLastEffect == secondMenu.round) {
                    mPGEditMenuBean = menuBean;
                    mMakePhotoBean.setGpuCmd(mPGEditMenuBean.getPreGpuCmd());
                    mTiltShiftView.setTilfShiftViewListener(mTiltShiftViewListener);
                    mTiltShiftView.initCircleTiltShift(new float[]{mPGEditMenuBean.getCenterX(), mPGEditMenuBean.getCenterY(),
                            mPGEditMenuBean.getInsideCircleR(), mPGEditMenuBean.getOutsideCircleR()});
                    break;
                } else if (mLastEffect == secondMenu.line) {
                    mPGEditMenuBean = menuBean;
                    mMakePhotoBean.setGpuCmd(mPGEditMenuBean.getPreGpuCmd());
                    mTiltShiftView.setTilfShiftViewListener(mTiltShiftViewListener);
                    mTiltShiftView.initLineTiltShift(new float[]{mPGEditMenuBean.getParam1X(), mPGEditMenuBean.getParam1Y()},
                            new float[]{mPGEditMenuBean.getParam2Degree(), mPGEditMenuBean.getParam2Width(), mPGEditMenuBean.getParam2Progress()});
                    break;
                } else if (mLastEffect == secondMenu.none) {
                    mPGEditMenuBean = menuBean;
                    mMakePhotoBean.setGpuCmd(mPGEditMenuBean.getPreGpuCmd());
                    showEffectPhoto();

                    if (mTiltShiftView != null) {
                        mTiltShiftView.setTilfShiftViewListener(null);
                    }
                    break;
                }
            }
        }
    }
    @Override
    public void onSeekValueChanged(String tag, int i) {}

    @Override
    public void onSeekStopped(String tag, int i) {
        // i must be a valid index into both Values and Tags; the mapped value is stored as the
        // strength string, and the last region is re-rendered with no completion listener.
        final float value = PGEditTiltShiftMenuBean.Values[i];
        mPGEditMenuBean.setStrongValue(String.valueOf(value));
        mPGEditMenuBean.setStrongTag(PGEditTiltShiftMenuBean.Tags[i]);
        showTiltShiftPhoto(mCurrentValues,null);
    }

    @Override
    public void onEffectBackClick() {
        // Back from the effect view does nothing in this menu.
        return;
    }
}
