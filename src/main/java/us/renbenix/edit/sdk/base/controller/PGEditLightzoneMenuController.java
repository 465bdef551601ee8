/*
 * Drives a photo-edit submenu whose items each add one shader effect, stacked in a fixed order of
 * up to six slots. Each confirmed item is stored in mMakePhotoBeanArray at the item's index, and
 * every slot that is set contributes its gpu command (joined with "|") and its params to the
 * render. Clicking an item opens a seek bar and rebuilds the live render bean. If earlier slots
 * are set, they are first baked into a bitmap so the live GL view only re-renders the clicked
 * effect and the slots after it. Seek, confirm and cancel then update mCurrentLightzoneMenuBean
 * and that bean, and the menu's confirmed slots are merged by getMakePhotoBean.
 */
package us.renbenix.edit.sdk.base.controller;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.base.PGEditSharedPreferences;
import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.base.bean.PGEditLightzoneMenuBean;
import us.renbenix.edit.sdk.base.bean.ParamsBean;
import us.renbenix.edit.sdk.base.config.secondMenu;
import us.renbenix.edit.sdk.base.rendererMethod.BaseRendererMethod;
import us.renbenix.edit.sdk.base.rendererMethod.GLSurfaceViewInputBitmapRendererMethodProxy;
import us.renbenix.edit.sdk.base.rendererMethod.InputBitmapRendererMethodProxy;
import us.renbenix.edit.sdk.base.rendererMethod.OutputBitmapRendererMethodActionListener;
import us.renbenix.edit.sdk.base.rendererMethod.OutputRendererMethodActionListener;
import us.renbenix.edit.sdk.base.view.IMenuItemView;
import us.renbenix.edit.sdk.base.view.IPGEditSeekBarView;
import us.renbenix.edit.sdk.base.view.IPGEditSeekBarViewListener;
import us.renbenix.edit.sdk.base.view.IPGEditView;

public class PGEditLightzoneMenuController extends PGEditBaseMenuController implements IPGEditSeekBarViewListener {
    /**
     * One slot per item index; a slot stays null while that item sits at its default value, so
     * only non-default effects reach the render.
     */
    private MakePhotoBean[] mMakePhotoBeanArray = new MakePhotoBean[6];
    private IMenuItemView mCurrentItemView;
    private PGEditLightzoneMenuBean mCurrentLightzoneMenuBean;
    /**
     * Item value at the time it was clicked, restored by onCancelBtnClick.
     */
    private float mLastValue;
    private ImageView mBackgroundView;
    private MakePhotoBean mMakePhotoBean;
    /**
     * Both command strings are only refreshed when the clicked item is enhance or skin; for those
     * items the seek and cancel handlers switch between them, using the second one when the value
     * returns to default.
     */
    private String mHasEnhanceSkinGpuCmd;
    private String mNotHasEnhanceSkinGpuCmd;

    /**
     * Live renderer returned by getPGRendererMethod; it draws through mRendererMethodProxy, whose
     * input bitmap and MakePhotoBean are swapped as items are clicked.
     */
    private BaseRendererMethod mBaseRendererMethod = new BaseRendererMethod();
    private GLSurfaceViewInputBitmapRendererMethodProxy mRendererMethodProxy = new GLSurfaceViewInputBitmapRendererMethodProxy();
    private final IPGEditSeekBarView mEditSeekBarView;
    private View.OnClickListener mSecondClickListener;
    private Bitmap mTempBitmap;

    /**
     * mMakePhotoBean starts shared with the proxy, so param changes made on it are what the live
     * view renders; the click handler may later replace both together.
     */
    public PGEditLightzoneMenuController(Activity activity, IPGEditView editView) {
        mBaseRendererMethod.setRendererMethodProxy(mRendererMethodProxy);
        mMakePhotoBean = new MakePhotoBean();
        mRendererMethodProxy.setMakePhotoBean(mMakePhotoBean);

        mEditSeekBarView = editView.createEditSeekBarView();
        mEditSeekBarView.initView(activity);
        mEditSeekBarView.setListener(this);
    }

    /**
     * After the base entry, the GL surface is loaded with the current photo at display size and is
     * only shown once the renderer reports success; a failed load leaves it hidden.
     */
    @Override
    public void entrySecondMenu() {
        super.entrySecondMenu();
        //加载renderer
        showGLSurfaceView(mBitmapManager.showBitmap, new OutputRendererMethodActionListener() {
            @Override
            public void success() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Posted with runOnUiThread so these view calls run on the UI thread
                        // whichever thread delivers success.
                        mEditView.getCompareGLSurfaceView().setGLSurfaceViewLayoutParam(mPhotoSizeManager.getPhotoShowWidth(), mPhotoSizeManager.getPhotoShowHeight());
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

    /**
     * Once the menu animation ends, the proxy is pointed at the current photo, and an ImageView
     * holding that photo is inserted at child index 0 with the compare image's layout params, so
     * it sits beneath the other views at the same size.
     */
    @Override
    protected void showSecondAnimationEnd() {
        mRendererMethodProxy.setBitmap(mBitmapManager.showBitmap);
        mRendererMethodProxy.setShowWidthHeight(mPhotoSizeManager.getPhotoShowWidth(), mPhotoSizeManager.getPhotoShowHeight());

        mBackgroundView = new ImageView(mContext);
        mBackgroundView.setLayoutParams(mEditView.getCompareGLSurfaceView().getImageView().getLayoutParams());
        mBackgroundView.setImageBitmap(mBitmapManager.showBitmap);
        mEditView.getCompareGLSurfaceView().addView(mBackgroundView, 0);
    }

    @Override
    protected View.OnClickListener getSecondClickListener() {
        // Built once and reused for every item view.
        if(null == mSecondClickListener) {
            mSecondClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mEditView.getCompareGLSurfaceView().getImageView().getVisibility() == View.VISIBLE) {
                        mEditView.getCompareGLSurfaceView().hideCompareView();
                    }
                    // Each clickable item view is expected to be an IMenuItemView tagged with its
                    // PGEditLightzoneMenuBean.
                    mCurrentItemView = (IMenuItemView) v;

                    mCurrentLightzoneMenuBean = (PGEditLightzoneMenuBean) v.getTag();
                    mLastValue = mCurrentLightzoneMenuBean.getValue();

                    // Params are rebuilt from the confirmed slots below, so stale values from a
                    // previously clicked item do not carry over.
                    mMakePhotoBean.getParamsMap().clear();
                    mRendererMethodProxy.setBitmap(mBitmapManager.showBitmap);

                    int min = Math.round(mCurrentLightzoneMenuBean.getMin());
                    int max = Math.round(mCurrentLightzoneMenuBean.getMax());
                    int def = Math.round(mCurrentLightzoneMenuBean.getDef());
                    float step = mCurrentLightzoneMenuBean.getStep();
                    float value = mCurrentLightzoneMenuBean.getValue();

                    // min, max and default are rounded to ints for the seek layout, while step and
                    // the current value stay floats.
                    mEditSeekBarView.showValueSeekLayout(null, min, max, def, step, value);

                    // pre collects slots before the clicked index and suf collects the clicked
                    // index onward; e.g. with slots 0 (A) and 3 (D) set and unset item 2 (C)
                    // clicked, the loop yields has "A|C|D|", not-has "A|D|", pre "A|", suf "C|D|",
                    // suf-not-has "D|".
                    final MakePhotoBean preMakePhotoBean = new MakePhotoBean();
                    final MakePhotoBean sufMakePhotoBean = new MakePhotoBean();

                    StringBuilder preGpuCmd = new StringBuilder();
                    final StringBuilder sufGpuCmd = new StringBuilder();
                    StringBuilder hasEnhanceSkinGpuCmd = new StringBuilder();
                    StringBuilder notHasEnhanceSkinGpuCmd = new StringBuilder();
                    final StringBuffer sufNotHasEnhanceSkinGpuCmd = new StringBuffer();

                    // Every set slot adds its command to both full strings and its params to
                    // mMakePhotoBean; the clicked item's own command is added only when its slot
                    // is still null.
                    for (int i = 0; i < mMakePhotoBeanArray.length; i++) {
                        if (mMakePhotoBeanArray[i] != null) {
                            hasEnhanceSkinGpuCmd.append(mMakePhotoBeanArray[i].getGpuCmd()).append("|");
                            notHasEnhanceSkinGpuCmd.append(mMakePhotoBeanArray[i].getGpuCmd()).append("|");
                            for (ParamsBean paramsBean : mMakePhotoBeanArray[i].getParamsMap().values()) {
                                mMakePhotoBean.setParams(paramsBean.getEffectKey(), paramsBean.getKey(), paramsBean.getValue());
                            }

                            if (i < mCurrentLightzoneMenuBean.getIndex()) {
                                preGpuCmd.append(mMakePhotoBeanArray[i].getGpuCmd()).append("|");
                                for (ParamsBean paramsBean : mMakePhotoBeanArray[i].getParamsMap().values()) {
                                    preMakePhotoBean.setParams(paramsBean.getEffectKey(), paramsBean.getKey(), paramsBean.getValue());
                                }
                                continue;
                            }
                            sufGpuCmd.append(mMakePhotoBeanArray[i].getGpuCmd()).append("|");
                            sufNotHasEnhanceSkinGpuCmd.append(mMakePhotoBeanArray[i].getGpuCmd()).append("|");
                            for (ParamsBean paramsBean : mMakePhotoBeanArray[i].getParamsMap().values()) {
                                sufMakePhotoBean.setParams(paramsBean.getEffectKey(), paramsBean.getKey(), paramsBean.getValue());
                            }
                            continue;
                        }

                        // An unset clicked item is placed at its own index in the order, but left
                        // out of the not-has strings.
                        if(i == mCurrentLightzoneMenuBean.getIndex()) {
                            hasEnhanceSkinGpuCmd.append(mCurrentLightzoneMenuBean.getGpuCmd()).append("|");
                            sufGpuCmd.append(mCurrentLightzoneMenuBean.getGpuCmd()).append("|");
                        }
                    }

                    // Drops the trailing "|"; the not-has strings are checked for emptiness first
                    // because they can stay empty.
                    hasEnhanceSkinGpuCmd.delete(hasEnhanceSkinGpuCmd.length() - 1, hasEnhanceSkinGpuCmd.length());
                    if(notHasEnhanceSkinGpuCmd.length() != 0) {
                        notHasEnhanceSkinGpuCmd.delete(notHasEnhanceSkinGpuCmd.length() - 1, notHasEnhanceSkinGpuCmd.length());
                    }
                    // With no other effect set, "Effect=Normal" is used as the command for the
                    // case where enhance or skin is back at default.
                    if (mCurrentLightzoneMenuBean.getEffect() == secondMenu.enhance || mCurrentLightzoneMenuBean.getEffect() == secondMenu.skin) {
                        mHasEnhanceSkinGpuCmd = hasEnhanceSkinGpuCmd.toString();
                        if(notHasEnhanceSkinGpuCmd.length() == 0) {
                            mNotHasEnhanceSkinGpuCmd = "Effect=Normal";
                        } else {
                            mNotHasEnhanceSkinGpuCmd = notHasEnhanceSkinGpuCmd.toString();
                        }
                    }
                    // Without earlier slots, the live view renders the full chain from the current
                    // photo using this command.
                    mMakePhotoBean.setGpuCmd(hasEnhanceSkinGpuCmd.toString());

                    if (preGpuCmd.length() == 0) {
                        return;
                    }

                    preGpuCmd.delete(preGpuCmd.length() - 1, preGpuCmd.length());
                    preMakePhotoBean.setGpuCmd(preGpuCmd.toString());
                    // Earlier slots are rendered once, off the live view, into a bitmap with a
                    // separate renderer so that seek changes only re-run the suffix.
                    BaseRendererMethod baseRendererMethod = new BaseRendererMethod();
                    InputBitmapRendererMethodProxy inputBitmapRendererMethodProxy = new InputBitmapRendererMethodProxy();
                    baseRendererMethod.setRendererMethodProxy(inputBitmapRendererMethodProxy);
                    inputBitmapRendererMethodProxy.setBitmap(mBitmapManager.showBitmap);
                    inputBitmapRendererMethodProxy.setMakePhotoBean(preMakePhotoBean);
                    inputBitmapRendererMethodProxy.setActionListener(new OutputBitmapRendererMethodActionListener() {
                        @Override
                        public void success(Bitmap bitmap) {
                            // Trims the suffix strings here, after the pre render succeeds; the
                            // suffix always holds at least the clicked item's command, so it is
                            // non-empty.
                            sufGpuCmd.delete(sufGpuCmd.length() - 1, sufGpuCmd.length());
                            if(sufNotHasEnhanceSkinGpuCmd.length() != 0) {
                                sufNotHasEnhanceSkinGpuCmd.delete(sufNotHasEnhanceSkinGpuCmd.length() - 1, sufNotHasEnhanceSkinGpuCmd.length());
                            }

                            // Overrides the full-chain strings set during the click, because the
                            // live view now starts from the baked bitmap and must only apply the
                            // suffix.
                            if (mCurrentLightzoneMenuBean.getEffect() == secondMenu.enhance || mCurrentLightzoneMenuBean.getEffect() == secondMenu.skin) {
                                mHasEnhanceSkinGpuCmd = sufGpuCmd.toString();
                                if(sufNotHasEnhanceSkinGpuCmd.length() == 0) {
                                    mNotHasEnhanceSkinGpuCmd = "Effect=Normal";
                                } else {
                                    mNotHasEnhanceSkinGpuCmd = sufNotHasEnhanceSkinGpuCmd.toString();
                                }
                            }

                            sufMakePhotoBean.setGpuCmd(sufGpuCmd.toString());
                            // If the seek bar moved while the pre render was running, those
                            // changes went to the old mMakePhotoBean, so the current value is
                            // applied again to the suffix bean before it takes over.
                            float currentValue = mCurrentLightzoneMenuBean.getValue();
                            if (currentValue != mLastValue) {
                                if (mCurrentLightzoneMenuBean.getEffect() != secondMenu.enhance && mCurrentLightzoneMenuBean.getEffect() != secondMenu.skin) {
                                    mCurrentLightzoneMenuBean.setParams(sufMakePhotoBean, currentValue);
                                } else if (currentValue == mCurrentLightzoneMenuBean.getDef()) {
                                    sufMakePhotoBean.setGpuCmd(mNotHasEnhanceSkinGpuCmd);
                                    mCurrentLightzoneMenuBean.clearParams(sufMakePhotoBean);
                                } else {
                                    sufMakePhotoBean.setGpuCmd(mHasEnhanceSkinGpuCmd);
                                    mCurrentLightzoneMenuBean.setParams(sufMakePhotoBean, currentValue);
                                }
                            }
                            // Live rendering switches to the suffix bean and the pre-rendered
                            // bitmap together.
                            mMakePhotoBean = sufMakePhotoBean;
                            mRendererMethodProxy.setMakePhotoBean(mMakePhotoBean);
                            mRendererMethodProxy.setBitmap(bitmap);
                        }

                        @Override
                        public void fail() {

                        }
                    });
                    mSDKManager.makePhoto(baseRendererMethod);
                }
            };
        }
        return mSecondClickListener;
    }

    @Override
    public void onEffectBackClick() {

    }

    /**
     * A value equal to the default clears the slot; otherwise the slot is created on first confirm
     * with the item's command and its params are set to the chosen value.
     */
    @Override
    public void onConfirmBtnClick() {
        hideValueSeekLayout();
        int index = mCurrentLightzoneMenuBean.getIndex();
        if (mCurrentLightzoneMenuBean.getDef() == mCurrentLightzoneMenuBean.getValue()) {
            mMakePhotoBeanArray[index] = null;
        } else {
            if (mMakePhotoBeanArray[index] == null) {
                mMakePhotoBeanArray[index] = new MakePhotoBean();
                mMakePhotoBeanArray[index].setGpuCmd(mCurrentLightzoneMenuBean.getGpuCmd());
            }
            mCurrentLightzoneMenuBean.setParams(mMakePhotoBeanArray[index], mCurrentLightzoneMenuBean.getValue());
        }

        setItemViewValue(mCurrentLightzoneMenuBean.getValue());
    }

    /**
     * The item label is blank at the default, otherwise value divided by step, rounded; e.g. value
     * 0.35 with step 0.01 shows "35".
     */
    private void setItemViewValue(float value) {
        if(mCurrentLightzoneMenuBean.getDef() == value) {
            mCurrentItemView.setValue("");
        } else {
            mCurrentItemView.setValue(String.valueOf(Math.round(value / mCurrentLightzoneMenuBean.getStep())));
        }
    }

    /**
     * Restores the value saved at click time and reapplies it to the live bean in the same way a
     * seek change would, then re-renders.
     */
    @Override
    public void onCancelBtnClick() {
        hideValueSeekLayout();
        mCurrentLightzoneMenuBean.setValue(mLastValue);

        //处理增强和美肤的参数问题
        if (mCurrentLightzoneMenuBean.getEffect() != secondMenu.enhance && mCurrentLightzoneMenuBean.getEffect() != secondMenu.skin) {
            mCurrentLightzoneMenuBean.setParams(mMakePhotoBean, mLastValue);
        } else {
            if(mLastValue == mCurrentLightzoneMenuBean.getDef()) {
                mMakePhotoBean.setGpuCmd(mNotHasEnhanceSkinGpuCmd);
                mCurrentLightzoneMenuBean.clearParams(mMakePhotoBean);
            } else {
                mMakePhotoBean.setGpuCmd(mHasEnhanceSkinGpuCmd);
                mCurrentLightzoneMenuBean.setParams(mMakePhotoBean, mLastValue);
            }
        }

        setItemViewValue(mLastValue);
        showEffectPhoto();
    }

    /**
     * Besides the live bean, the value is written to the menu bean, which onConfirmBtnClick reads.
     */
    @Override
    public void onSeekValueChanged(float value, float step) {
        mCurrentLightzoneMenuBean.setValue(value);
        showEffectPhoto();
        mEditView.getValueAutoHideTextView().setTextForShow(String.valueOf(Math.round(value / step)));
        mEditView.getNameAutoHideTextView().setTextForShow(mCurrentLightzoneMenuBean.getName());

        //处理增强和美肤的参数问题
        if (mCurrentLightzoneMenuBean.getEffect() != secondMenu.enhance && mCurrentLightzoneMenuBean.getEffect() != secondMenu.skin) {
            // Enhance and skin are toggled by swapping the whole command string: at the default
            // their command and params are dropped, otherwise the command is included and params
            // set.
            mCurrentLightzoneMenuBean.setParams(mMakePhotoBean, value);
        } else {
            if (value == mCurrentLightzoneMenuBean.getDef()) {
                mMakePhotoBean.setGpuCmd(mNotHasEnhanceSkinGpuCmd);
                mCurrentLightzoneMenuBean.clearParams(mMakePhotoBean);
            } else {
                mMakePhotoBean.setGpuCmd(mHasEnhanceSkinGpuCmd);
                mCurrentLightzoneMenuBean.setParams(mMakePhotoBean, value);
            }
        }
    }

    @Override
    protected PGRendererMethod getPGRendererMethod() {
        return mBaseRendererMethod;
    }

    /**
     * Builds a new bean from the confirmed slots only, in slot order, so a seek value that has not
     * been confirmed is not included.
     */
    @Override
    protected MakePhotoBean getMakePhotoBean() {
        MakePhotoBean makePhotoBean = new MakePhotoBean();
        StringBuilder gpuCmd = new StringBuilder();
        for (int i = 0; i < mMakePhotoBeanArray.length; i++) {
            if (mMakePhotoBeanArray[i] != null) {
                gpuCmd.append(mMakePhotoBeanArray[i].getGpuCmd()).append("|");
                for (ParamsBean paramsBean : mMakePhotoBeanArray[i].getParamsMap().values()) {
                    makePhotoBean.setParams(paramsBean.getEffectKey(), paramsBean.getKey(), paramsBean.getValue());
                }
            }
        }
        gpuCmd.delete(gpuCmd.length() - 1, gpuCmd.length());
        makePhotoBean.setGpuCmd(gpuCmd.toString());
        return makePhotoBean;
    }

    /**
     * The old photo is kept in mTempBitmap and recycled only on the UI thread after the compare
     * view, background view and proxy have all been given the new bitmap.
     */
    @Override
    protected void saveEffectPhotoSuccess(final Bitmap showBitmap, final PGEditMenuActionListener menuActionListener) {
        mTempBitmap = mBitmapManager.showBitmap;
        mBitmapManager.showBitmap = showBitmap;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mEditView.getCompareGLSurfaceView().setImageViewPhoto(mBitmapManager.showBitmap);
                mBackgroundView.setImageBitmap(mBitmapManager.showBitmap);
                mRendererMethodProxy.setBitmap(mBitmapManager.showBitmap);
                mTempBitmap.recycle();
                mTempBitmap = null;
                if (PGEditSharedPreferences.MENU_MODE_MULTIPLE == PGEditSharedPreferences.getEditMenuMode(mContext)) {
                    quitMenu();
                }
                mEditView.hideProgress();
                menuActionListener.saveEffectEnd();
            }
        });

    }

    /**
     * In single-menu mode the activity is closed; otherwise the submenu is animated out, the
     * background view is removed, and the GL view is reset to the original photo.
     */
    @Override
    public void quitMenu() {
        finish();
        if(PGEditSharedPreferences.MENU_MODE_SINGLE == PGEditSharedPreferences.getEditMenuMode(mContext)) {
            mActivity.finish();
        } else {
            backTopAndCenterWithAnimation();
            hideBottomSecondMenuWithAnimation();
            mEditView.getCompareGLSurfaceView().removeView(mBackgroundView);
            mBackgroundView.setImageBitmap(null);
            mEditView.getCompareGLSurfaceView().showCompareView();

            // Posted to the image view's queue so the GL view is resized and reloaded with the
            // original photo after the current view changes are processed.
            mEditView.getCompareGLSurfaceView().getImageView().post(new Runnable() {
                @Override
                public void run() {
                    mEditView.getCompareGLSurfaceView().setGlSurfaceViewDownShowTouchListener();
                    mEditView.getCompareGLSurfaceView().hidePGGLSurfaceView();

                    int[] photoSize = mPhotoSizeManager.getShowPhotoSize(mBitmapManager.orgBitmap.getWidth(), mBitmapManager.orgBitmap.getHeight());
                    mEditView.getCompareGLSurfaceView().setGLSurfaceViewLayoutParam(photoSize[0], photoSize[1]);
                    showGLSurfaceView(mBitmapManager.orgBitmap, null, photoSize[0], photoSize[1]);
                }
            });
            // 出二级菜单时，要置为null
            mRendererMethodProxy.setBitmap(null);
        }
    }

    /**
     * With an item already clicked the effect render is refreshed, otherwise the plain current
     * photo is shown at display size.
     */
    @Override
    public void reloadPhoto() {
        if(null != mCurrentLightzoneMenuBean) {
            showEffectPhoto();
        } else {
            showGLSurfaceView(mBitmapManager.showBitmap, null, mPhotoSizeManager.getPhotoShowWidth(), mPhotoSizeManager.getPhotoShowHeight());
        }
    }

    /**
     * Back first dismisses an open seek bar; with none open it leaves the menu unless the edit
     * view reports it is busy.
     */
    @Override
    public void keyBack() {
        if (mEditSeekBarView.isSeekBarVisible()) {
            mEditSeekBarView.cancel();
        } else if (!mEditView.isInProgressing()) {
            quitMenu();
        }
    }

    /**
     * Returns true if any slot is set; when none is, there is nothing to render, so the menu is
     * closed here before false is returned.
     */
    @Override
    protected boolean needMakePhoto() {
        boolean isNeedMakePhoto = false;
        for (int i = 0; i < mMakePhotoBeanArray.length; i++) {
            if (mMakePhotoBeanArray[i] != null) {
                isNeedMakePhoto = true;
                break;
            }
        }
        if(!isNeedMakePhoto) {
            quitMenu();
        }

        return isNeedMakePhoto;
    }

    private void hideValueSeekLayout() {
        mEditSeekBarView.hideWithAnimation();
    }
}
