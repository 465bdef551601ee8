/*
 * Runs the lighting menu of a photo editor. It lists lighting packages, or the effects of the
 * package directly when exactly one package loads. Tapping an effect builds a MakePhotoBean with
 * the effect's GPU command, first texture and its Opacity and textureAngle parameters, and the GL
 * renderer proxy previews it. The seek bar view reports back through the listener callbacks:
 * slider moves set opacity, the random button picks an angle, confirm stores both values per
 * effect and cancel restores the last confirmed pair. The seek bar callbacks read the parameters
 * that clickView sets, so an effect must have been tapped first.
 */
package us.renbenix.edit.sdk.base.controller;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.base.PGEditSharedPreferences;
import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.base.rendererMethod.BaseRendererMethod;
import us.renbenix.edit.sdk.base.rendererMethod.GLSurfaceViewInputBitmapRendererMethodProxy;
import us.renbenix.edit.sdk.base.rendererMethod.OutputRendererMethodActionListener;
import us.renbenix.edit.sdk.base.view.IPGEditRandomSeekBarView;
import us.renbenix.edit.sdk.base.view.IPGEditRandomSeekBarViewListener;
import us.renbenix.edit.sdk.base.view.IPGEditView;
import us.renbenix.edit.sdk.core.PGEditCoreAPI;
import us.renbenix.edit.sdk.core.effect.PGLightingEffect;
import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGEftDispInfo;
import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;
import us.renbenix.edit.sdk.core.model.PGParam;
import us.renbenix.edit.sdk.core.model.PGTexturePkg;
import us.renbenix.edit.sdk.core.utils.SystemUtils;

public class PGEditLightingMenuController extends PGEditBaseMenuController implements IPGEditRandomSeekBarViewListener {

    /**
     * Used for effects shown on the third row after a package is chosen. It applies the effect,
     * then centers the tapped view using its child index in the row's container.
     */
    private View.OnClickListener mOnThirdClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View clickView) {
            clickView(clickView);
            mEditView.getThirdHorizontalLayout().smoothScrollItemToCenter(mEditView.getThirdHorizontalLayout().getLinearContainer().indexOfChild(clickView));
        }

    };
    /**
     * Source of the angle picks in onRandomBtnClick.
     */
    private Random mAngleRandom;

    private PGEftDispInfo mCurrentEffect;
    private PGEftPkgDispInfo mCurEftPkg;

    /**
     * Keyed by effect key concatenated with parameter key, so each effect keeps its own confirmed
     * opacity and angle. Only onConfirmBtnClick writes it, and clickView and the scroll listener
     * read it back before falling back to the defaults.
     */
    private Map<String, Float> mValueMap;
    /**
     * Angle bounds in step units rather than raw values. For example, min 0, max 360 and step 5
     * give 0 and 72.
     */
    private int mAngleMinValue;
    private int mAngleMaxValue;
    private final IPGEditRandomSeekBarView mEditSeekBarView;
    private PGParam mAngleParamFloatItem;
    private PGParam mOpacityParamFloatItem;
    /**
     * True while a package's effect list is shown. It is set by the second-level listener and
     * cleared in backSecondMenuWithAnimation, and keyBack uses it to choose between returning to
     * packages and quitting.
     */
    private boolean isThird;
    private MakePhotoBean mCurrentMakePhotoBean;
    private BaseRendererMethod mBaseRendererMethod;
    private GLSurfaceViewInputBitmapRendererMethodProxy mRendererMethodProxy;
    /**
     * Last confirmed opacity and angle, written to the bean again by onCancelBtnClick.
     */
    private float mLastOpacity;
    private float mLastAngle;
    /**
     * Holds the previous shown bitmap between the swap in saveEffectPhotoSuccess and its recycle
     * on the UI thread.
     */
    private Bitmap mTempBitmap;
    /**
     * Plain image placed at index 0 of the compare view, behind the GL surface, showing the
     * current photo. It is created in showSecondAnimationEnd and removed in quitMenu.
     */
    private ImageView mBackgroundView;

    /**
     * Opens the opacity slider for the current effect. Min, max and the no-effect value are
     * rounded to ints while the step stays a float. The start value is the confirmed one from
     * mValueMap, or else the parameter's default val.
     */
    private View.OnClickListener mOnScrollClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int seekMinValue = Math.round(Float.parseFloat(mOpacityParamFloatItem.min));
            int seekMaxValue = Math.round(Float.parseFloat(mOpacityParamFloatItem.max));
            int noEftValue = Math.round(Float.parseFloat(mOpacityParamFloatItem.no_eft_val));
            float step = Float.parseFloat(mOpacityParamFloatItem.step);
            Float value = mValueMap.get(mCurrentEffect.eft_key + mOpacityParamFloatItem.param_key);
            if (value == null) {
                value = Float.parseFloat(mOpacityParamFloatItem.val);
            }
            mEditSeekBarView.showValueSeekLayout(seekMinValue, seekMaxValue, noEftValue, step, value);
            showEffectPhoto();
        }
    };
    /**
     * Created lazily on first request and reused afterwards.
     */
    private View.OnClickListener mSecondClickListener;

    public PGEditLightingMenuController(Activity activity, IPGEditView baseEditView) {
        super();
        // The base renderer method delegates to the proxy, which later receives the bitmap, the
        // display size and the bean to render.
        mBaseRendererMethod = new BaseRendererMethod();
        mRendererMethodProxy = new GLSurfaceViewInputBitmapRendererMethodProxy();
        mBaseRendererMethod.setRendererMethodProxy(mRendererMethodProxy);

        mAngleRandom = new Random();
        mValueMap = new HashMap<String, Float>();

        mEditSeekBarView = baseEditView.createEditRandomSeekBarView();
        mEditSeekBarView.initView(activity);
        mEditSeekBarView.setListener(this);
    }

    @Override
    protected View.OnClickListener getSecondClickListener() {
        if (mSecondClickListener == null) {
            mSecondClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hides the compare overlay first so the preview, not the comparison image, is
                    // visible while browsing.
                    if(mEditView.getCompareGLSurfaceView().getImageView().getVisibility() == View.VISIBLE){
                        mEditView.getCompareGLSurfaceView().hideCompareView();
                    }

                    // Each package view carries its PGEftPkgDispInfo as its tag, and
                    // onChangeSecondBottomLayoutWithAnimationFinish later reads its name.
                    mCurEftPkg = (PGEftPkgDispInfo) view.getTag();

                    showEffectBackWithAnimation();
                    changeSecondBottomLayoutWithAnimation();

                    List<PGEftDispInfo> effects = PGEditCoreAPI.loadEffects(mCurEftPkg.eft_pkg_key);
                    mEditView.addThirdEffectChildViews(effects, 0.0f, mOnThirdClickListener, mOnScrollClickListener, "pg_sdk_edit_effect_scroll", view, null);
                    isThird = true;
                }
            };
        }
        return mSecondClickListener;
    }

    /**
     * Makes the tapped effect current. It rebuilds the effect config from its key, loads saved or
     * default parameter values into a new bean, and renders a preview.
     */
    private void clickView(View view) {

        if(mEditView.getCompareGLSurfaceView().getImageView().getVisibility() == View.VISIBLE){
            mEditView.getCompareGLSurfaceView().hideCompareView();
        }

        mCurrentEffect = (PGEftDispInfo) view.getTag();
        PGLightingEffect abstractEffect = new PGLightingEffect();
        abstractEffect.setEffectKey(mCurrentEffect.eft_key);
        PGEft effConfig = abstractEffect.buildMakeEft();
        mOpacityParamFloatItem = effConfig.eft_param_map.get("Opacity");
        mAngleParamFloatItem = effConfig.eft_param_map.get("textureAngle");
        // Example: textureAngle min 0, max 360 and step 5 give mAngleMinValue 0 and mAngleMaxValue
        // 72.
        mAngleMinValue = Math.round(Float.parseFloat(mAngleParamFloatItem.min) / Float.parseFloat(mAngleParamFloatItem.step));
        mAngleMaxValue = Math.round(Float.parseFloat(mAngleParamFloatItem.max) / Float.parseFloat(mAngleParamFloatItem.step));

        mCurrentMakePhotoBean = new MakePhotoBean();
        mCurrentMakePhotoBean.setGpuCmd(effConfig.gpu_cmd);

        PGTexturePkg texture_pkg = effConfig.texture_pkg;
        // Only the first texture item is used for index and path, and a config without textures
        // leaves them unset.
        if (texture_pkg != null && texture_pkg.items != null && texture_pkg.items.get(0) != null) {
            mCurrentMakePhotoBean.setTextureIndex(texture_pkg.items.get(0).index);
            mCurrentMakePhotoBean.setTexturePath(texture_pkg.getTexturePath());
        }

        // The proxy gets the same bean object that later setParams calls change, so each
        // showEffectPhoto renders the latest values.
        mRendererMethodProxy.setMakePhotoBean(mCurrentMakePhotoBean);

        // Restores the confirmed opacity if one exists, else the default. Either way mLastOpacity
        // is seeded so a cancel goes back to what was loaded here.
        Float opacityValue = mValueMap.get(mCurrentEffect.eft_key + mOpacityParamFloatItem.param_key);
        if (opacityValue != null){
            mCurrentMakePhotoBean.setParams(mOpacityParamFloatItem.eft_gpu_cmd, mOpacityParamFloatItem.param_key, String.valueOf(opacityValue));
            mLastOpacity = opacityValue;
        } else {
            mCurrentMakePhotoBean.setParams(mOpacityParamFloatItem.eft_gpu_cmd, mOpacityParamFloatItem.param_key, mOpacityParamFloatItem.val);
            mLastOpacity = Float.parseFloat(mOpacityParamFloatItem.val);
        }

        Float aFloat = mValueMap.get(mCurrentEffect.eft_key + mAngleParamFloatItem.param_key);
        if (aFloat != null) {
            mCurrentMakePhotoBean.setParams(mAngleParamFloatItem.eft_gpu_cmd, mAngleParamFloatItem.param_key, String.valueOf(aFloat));
            mLastAngle = aFloat;
        } else {
            mCurrentMakePhotoBean.setParams(mAngleParamFloatItem.eft_gpu_cmd, mAngleParamFloatItem.param_key, mAngleParamFloatItem.val);
            mLastAngle = Float.parseFloat(mAngleParamFloatItem.val);
        }
        showEffectPhoto();
    }

    @Override
    protected boolean needMakePhoto() {
        // With no effect chosen there is nothing to render, so the menu closes instead.
        if(mCurrentMakePhotoBean == null) {
            quitMenu();
            return false;
        }

        return true;
    }

    private void changeSecondBottomLayoutWithAnimation() {
        mEditView.changeSecondBottomLayoutWithAnimation();
    }

    private void resetSecondBottomLayoutWithAnimation() {
        mEditView.resetSecondBottomLayoutWithAnimation();
    }


    @Override
    protected PGRendererMethod getPGRendererMethod() {
        return  mBaseRendererMethod;
    }

    @Override
    protected MakePhotoBean getMakePhotoBean() {
        return mCurrentMakePhotoBean;
    }

    /**
     * In single-menu mode the whole activity ends. Otherwise the main editor layout, the compare
     * view and the original bitmap are restored.
     */
    @Override
    public void quitMenu() {
        finish();

        if (PGEditSharedPreferences.MENU_MODE_SINGLE == PGEditSharedPreferences.getEditMenuMode(mContext)) {
            mActivity.finish();
        } else {
            backTopAndCenterWithAnimation();
            hideBottomSecondMenuWithAnimation();

            // Removes the background image and drops its bitmap reference so it no longer points
            // at the photo.
            mEditView.getCompareGLSurfaceView().removeView(mBackgroundView);
            mBackgroundView.setImageBitmap(null);

            mEditView.getCompareGLSurfaceView().showCompareView();

            // Posted to the image view so it runs after pending layout. The display size is
            // computed from the original bitmap before showing it.
            mEditView.getCompareGLSurfaceView().getImageView().post(new Runnable() {
                @Override
                public void run() {
                    mEditView.getCompareGLSurfaceView().setGlSurfaceViewDownShowTouchListener();
                    mEditView.getCompareGLSurfaceView().hidePGGLSurfaceView();
                    int[] bitmapShow = mPhotoSizeManager.getShowPhotoSize(mBitmapManager.orgBitmap.getWidth(), mBitmapManager.orgBitmap.getHeight());
                    mEditView.getCompareGLSurfaceView().setGLSurfaceViewLayoutParam(bitmapShow[0], bitmapShow[1]);

                    showGLSurfaceView(mBitmapManager.orgBitmap, null, bitmapShow[0], bitmapShow[1]);
                }
            });
            mEditView.getThirdHorizontalLayout().setVisibility(View.GONE);
            mEditView.getEffectBackView().setVisibility(View.GONE);
            mEditView.getBackMainView().setVisibility(View.VISIBLE);
            mEditView.getSecondHorizontalLayout().setVisibility(View.VISIBLE);

            // Clears the proxy's bitmap so the menu holds no photo after leaving.
            mRendererMethodProxy.setBitmap(null);
        }
    }

    @Override
    public void entrySecondMenu() {
        super.entrySecondMenu();
        // Renders the shown bitmap at display size. On success the view updates are moved to the
        // UI thread with runOnUiThread.
        showGLSurfaceView(mBitmapManager.showBitmap, new OutputRendererMethodActionListener() {

            @Override
            public void success() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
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

    @Override
    protected void showSecondAnimationEnd() {
        // Runs once the menu animation ends. It gives the proxy its source bitmap and size, then
        // inserts the background image with the compare image's layout params so both line up.
        mRendererMethodProxy.setBitmap(mBitmapManager.showBitmap);
        mRendererMethodProxy.setShowWidthHeight(mPhotoSizeManager.getPhotoShowWidth(), mPhotoSizeManager.getPhotoShowHeight());
        mEditView.getCompareGLSurfaceView().setGlSurfaceViewDownHideTouchListener();
        mBackgroundView = new ImageView(mContext);
        mBackgroundView.setLayoutParams(mEditView.getCompareGLSurfaceView().getImageView().getLayoutParams());
        mBackgroundView.setImageBitmap(mBitmapManager.showBitmap);
        mEditView.getCompareGLSurfaceView().addView(mBackgroundView, 0);
    }

    @Override
    public void reloadPhoto() {
        // Re-renders the current effect if one is chosen, else the unedited shown bitmap.
        if (mCurrentMakePhotoBean != null) {
            showEffectPhoto();
        } else {
            showGLSurfaceView(mBitmapManager.showBitmap, null, mPhotoSizeManager.getPhotoShowWidth(), mPhotoSizeManager.getPhotoShowHeight());
        }
    }

    @Override
    public void keyBack() {
        // Priority order: an open slider is confirmed, keeping its values. An effect list returns
        // to the packages, and otherwise the menu quits. Both navigations are skipped while
        // progress is showing.
        if(mEditSeekBarView.isSeekBarVisible()){
            mEditSeekBarView.confirm();
        }else{
            if(isThird){
                if(!mEditView.isInProgressing()){
                    backSecondMenuWithAnimation();
                    hideEffectBackWithAnimation();
                    resetSecondBottomLayoutWithAnimation();
                }
            }else{
                if(!mEditView.isInProgressing()){
                    quitMenu();
                }
            }
        }
    }

    @Override
    protected void saveEffectPhotoSuccess(Bitmap showBitmap, PGEditMenuActionListener menuActionListener) {
        // The new bitmap becomes the shown one at once, while the old one is kept for recycling.
        mTempBitmap = mBitmapManager.showBitmap;
        mBitmapManager.showBitmap = showBitmap;

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mEditView.getCompareGLSurfaceView().setImageViewPhoto(mBitmapManager.showBitmap);
                mBackgroundView.setImageBitmap(mBitmapManager.showBitmap);
                mRendererMethodProxy.setBitmap(mBitmapManager.showBitmap);
                // Recycled only after the compare view, background and proxy point at the new
                // bitmap.
                mTempBitmap.recycle();
                mTempBitmap = null;
                // In multiple-menu mode a successful save also leaves the menu.
                if(PGEditSharedPreferences.MENU_MODE_MULTIPLE == PGEditSharedPreferences.getEditMenuMode(mContext)){
                    quitMenu();
                }
                mEditView.hideProgress();
                menuActionListener.saveEffectEnd();
            }
        });
    }

    private void hideValueSeekLayout() {
        mEditSeekBarView.hideWithAnimation();
    }

    private void backSecondMenuWithAnimation() {
        isThird = false;
        mEditView.backSecondMenuWithAnimation();
    }

    private void showEffectBackWithAnimation() {
        mEditView.showEffectBackWithAnimation();
    }

    private void hideEffectBackWithAnimation() {
        mEditView.hideEffectBackWithAnimation();
    }

    @Override
    protected void addSecondChildViews() {
        mEditView.getSecondHorizontalLayout().setVisibility(View.VISIBLE);
        List<PGEftPkgDispInfo> lightingPkgs = PGEditCoreAPI.loadLightingPkgs();
        // With exactly one package, the package level is skipped and its effects fill the second
        // row. In that case isThird stays false, so back quits the menu directly.
        if (lightingPkgs.size() == 1) {

            PGEftPkgDispInfo pkgInfo = lightingPkgs.get(0);
            List<PGEftDispInfo> effects = PGEditCoreAPI.loadEffects(pkgInfo.eft_pkg_key);
            mEditView.addSecondLightingChildViews(effects, 0.0f, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickView(view);
                    mEditView.getSecondHorizontalLayout().smoothScrollItemToCenter(mEditView.getSecondHorizontalLayout().getLinearContainer().indexOfChild(view));
                }
            }, mOnScrollClickListener, "pg_sdk_edit_effect_scroll");
        } else {
            mEditView.addSecondEffectTypeChildViews(lightingPkgs, 0.0f, getSecondClickListener());
        }
    }


    @Override
    public void onConfirmBtnClick() {
        hideValueSeekLayout();
        // Reads the values now in the bean, which include unconfirmed slider and random changes,
        // and stores them under the per-effect keys.
        String presentValue = mCurrentMakePhotoBean.getParamsBean(mOpacityParamFloatItem.eft_gpu_cmd, mOpacityParamFloatItem.param_key).getValue();
        String value = mCurrentMakePhotoBean.getParamsBean(mAngleParamFloatItem.eft_gpu_cmd, mAngleParamFloatItem.param_key).getValue();
        mValueMap.put(mCurrentEffect.eft_key + mOpacityParamFloatItem.param_key, Float.parseFloat(presentValue));
        mValueMap.put(mCurrentEffect.eft_key + mAngleParamFloatItem.param_key, Float.parseFloat(value));
        mLastOpacity = Float.parseFloat(presentValue);
        mLastAngle = Float.parseFloat(value);
    }

    @Override
    public void onCancelBtnClick() {
        hideValueSeekLayout();
        // Puts back the last confirmed angle and opacity, undoing slider moves and random angles
        // since then.
        mCurrentMakePhotoBean.setParams(mAngleParamFloatItem.eft_gpu_cmd, mAngleParamFloatItem.param_key, String.valueOf(mLastAngle));
        mCurrentMakePhotoBean.setParams(mOpacityParamFloatItem.eft_gpu_cmd, mOpacityParamFloatItem.param_key, String.valueOf(mLastOpacity));
        showEffectPhoto();
    }

    @Override
    public void onSeekValueChanged(float value, float step) {
        // Opacity is stored as a whole number. The value label shows value divided by step,
        // rounded: value 50 with step 5 shows 10.
        mCurrentMakePhotoBean.setParams(mOpacityParamFloatItem.eft_gpu_cmd, mOpacityParamFloatItem.param_key, String.valueOf(Math.round(value)));
        mEditView.getNameAutoHideTextView().setTextForShow(mCurrentEffect.getName(SystemUtils.getLocationInfo().replace("-", "_")));
        mEditView.getValueAutoHideTextView().setTextForShow(String.valueOf(Math.round(value / step)));

        showEffectPhoto();
    }



    @Override
    public void onRandomBtnClick() {
        // nextInt draws from mAngleMaxValue + 1 - mAngleMinValue values, so both bounds are
        // reachable. With 0, 72 and step 5 the result is a multiple of 5 from 0 to 360.
        float angleValue = (mAngleMinValue + mAngleRandom.nextInt(mAngleMaxValue + 1 - mAngleMinValue)) * Float.parseFloat(mAngleParamFloatItem.step);

        mCurrentMakePhotoBean.setParams(mAngleParamFloatItem.eft_gpu_cmd, mAngleParamFloatItem.param_key, String.valueOf(angleValue));
        showEffectPhoto();
    }

    @Override
    public void onResetSecondBottomLayoutWithAnimationFinish() {
        // Back at package level, the bottom label shows the menu's own name.
        mEditView.getSecondBottomName().setText(mMenusBean.getName());
    }

    @Override
    public void onChangeSecondBottomLayoutWithAnimationFinish() {
        String location= SystemUtils.getLocationInfo();
        // Names are looked up by the system location string with hyphens replaced by underscores.
        mEditView.getSecondBottomName().setText(mCurEftPkg.getName(location.replace("-", "_")));
    }

    @Override
    public void onEffectBackClick() {
        // The effect back button behaves exactly like the hardware back key.
        keyBack();
    }
}
