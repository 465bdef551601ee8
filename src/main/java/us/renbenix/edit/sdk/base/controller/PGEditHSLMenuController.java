/*
 * Runs a hue, saturation and lightness adjustment menu: the user picks an entry in the
 * second-level menu, then tunes three seek bars whose values feed a GPU preview. The constructor
 * links a BaseRendererMethod to a proxy that carries one shared MakePhotoBean. Each listener
 * writes the entry's GPU command or a "hue,sat,light" parameter string into that bean and then
 * calls showEffectPhoto. Saving swaps the shown bitmap for the result and recycles the old one.
 * Quitting either finishes the activity in single-menu mode or restores the compare view and
 * re-renders the original bitmap.
 */
package us.renbenix.edit.sdk.base.controller;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.base.PGEditSharedPreferences;
import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.base.bean.PGEditHSLMenuBean;
import us.renbenix.edit.sdk.base.rendererMethod.BaseRendererMethod;
import us.renbenix.edit.sdk.base.rendererMethod.GLSurfaceViewInputBitmapRendererMethodProxy;
import us.renbenix.edit.sdk.base.rendererMethod.OutputRendererMethodActionListener;
import us.renbenix.edit.sdk.base.view.IPGEditThreeSeekBarView;
import us.renbenix.edit.sdk.base.view.IPGEditThreeSeekBarViewListener;
import us.renbenix.edit.sdk.base.view.IPGEditView;

public class PGEditHSLMenuController extends PGEditBaseMenuController implements IPGEditThreeSeekBarViewListener {

	/**
	 * Holds the previously shown bitmap between the swap in saveEffectPhotoSuccess and its recycle
	 * on the UI thread.
	 */
	private Bitmap mTempBitmap;
	/**
	 * Created by the edit view in the constructor; its seek-bar and button callbacks come back to
	 * this controller.
	 */
	private final IPGEditThreeSeekBarView mEditTreeSeekBarView;

	/**
	 * Stays null until an entry is clicked; needMakePhoto and reloadPhoto branch on that.
	 */
	private PGEditHSLMenuBean mCurrentHSLMenuBean;
	/**
	 * Label of the last tapped seek-bar tab, shown in the name text view on every value change.
	 */
	private String mCurrentName;
    /**
     * Copy of the shown photo inserted at index 0 of the compare view in showSecondAnimationEnd
     * and removed again in quitMenu.
     */
    private ImageView mBackgroundView;

	/**
	 * Values of the entry at the moment it was selected; onCancelBtnClick writes them back.
	 */
	private float mLastLightValue;
	private float mLastSatValue;
	private float mLastHueValue;

	private BaseRendererMethod mBaseRendererMethod;
	private GLSurfaceViewInputBitmapRendererMethodProxy mRendererMethodProxy;
	private MakePhotoBean mMakePhotoBean;

	/**
	 * The proxy must be set on the renderer, and the bean on the proxy, before anything is
	 * rendered, because later calls only fill in that same bean.
	 */
	public PGEditHSLMenuController(Activity activity, IPGEditView editView) {
        mBaseRendererMethod = new BaseRendererMethod();
        mRendererMethodProxy = new GLSurfaceViewInputBitmapRendererMethodProxy();
        mBaseRendererMethod.setRendererMethodProxy(mRendererMethodProxy);
        mMakePhotoBean = new MakePhotoBean();
        mRendererMethodProxy.setMakePhotoBean(mMakePhotoBean);

		mEditTreeSeekBarView = editView.createEditHSLSeekBarView();
        mEditTreeSeekBarView.initView(activity);
		mEditTreeSeekBarView.setListener(this);
	}

	/**
	 * Joins the three values in hue, sat, light order, for example 10f, -5.5f and 0f give
	 * "10.0,-5.5,0.0".
	 */
	private String getValueString(float hue, float sat, float light) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(hue).append(",");
		stringBuilder.append(sat).append(",");
		stringBuilder.append(light);
		return stringBuilder.toString();
	}
	
    public void setActivity(Activity activity) {
        super.setActivity(activity);
    }

	private void hideSeekLayout() {
        mEditTreeSeekBarView.hideWithAnimation();
	}

	private void showSeekLayout() {
        mEditTreeSeekBarView.showSeekLayout();
	}

	@Override
	public void entrySecondMenu() {
		super.entrySecondMenu();

		// Renders the shown bitmap at the display size; on success the view changes are posted to
		// the UI thread.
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

            // Nothing is done on failure, so the surface view is not resized or shown.
            @Override
            public void fail() {
            }
        }, mPhotoSizeManager.getPhotoShowWidth(), mPhotoSizeManager.getPhotoShowHeight());
	}



    /**
     * Created once on first request and reused by every second-level child view.
     */
    private View.OnClickListener mSecondClickListener;

	@Override
	protected View.OnClickListener getSecondClickListener() {
		if (mSecondClickListener == null) {
			mSecondClickListener = new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Hides the compare image if it is visible, so the GL preview shows.
					if(mEditView.getCompareGLSurfaceView().getImageView().getVisibility() == View.VISIBLE) {
						mEditView.getCompareGLSurfaceView().hideCompareView();
					}
					// The clicked view's tag must be a PGEditHSLMenuBean, or the cast throws.
					mCurrentHSLMenuBean = (PGEditHSLMenuBean)view.getTag();
					mMakePhotoBean.setGpuCmd(mCurrentHSLMenuBean.getGpuCmd());
					// Snapshot taken only here, so a cancel after an earlier confirm still returns
					// to the values from selection time.
					mLastHueValue = mCurrentHSLMenuBean.getValueHue();
                    mLastSatValue = mCurrentHSLMenuBean.getValueSat();
					mLastLightValue = mCurrentHSLMenuBean.getValueLight();
					showSeekLayout();
                    mEditTreeSeekBarView.selectFirstText();
                    mEditTreeSeekBarView.setLineColor(mCurrentHSLMenuBean.getBackgroundColor());
				}
			};
		}
		return mSecondClickListener;
	}

	@Override
	protected void addSecondChildViews() {
		mEditView.getSecondHorizontalLayout().setVisibility(View.VISIBLE);
		mEditView.addSecondHSLChildViews(mMenusBean.getChildList(), getShowCount(), getSecondClickListener());
	}

	@Override
	protected void showSecondAnimationEnd() {
    	// Gives the proxy the source bitmap and size, which later showEffectPhoto calls render
    	// from.
    	mRendererMethodProxy.setBitmap(mBitmapManager.showBitmap);
    	mRendererMethodProxy.setShowWidthHeight(mPhotoSizeManager.getPhotoShowWidth(), mPhotoSizeManager.getPhotoShowHeight());
		mEditView.getCompareGLSurfaceView().setGlSurfaceViewDownHideTouchListener();
        // The background view copies the layout params of the compare image view so it lines up
        // behind the GL surface.
        mBackgroundView = new ImageView(mContext);
        mBackgroundView.setLayoutParams(mEditView.getCompareGLSurfaceView().getImageView().getLayoutParams());
        mBackgroundView.setImageBitmap(mBitmapManager.showBitmap);
        mEditView.getCompareGLSurfaceView().addView(mBackgroundView, 0);
	}

	@Override
	protected PGRendererMethod getPGRendererMethod() {
		return mBaseRendererMethod;
	}

	@Override
	protected MakePhotoBean getMakePhotoBean() {
		return mMakePhotoBean;
	}

	/**
	 * Back on an effect does nothing in this menu.
	 */
	@Override
	public void onEffectBackClick() {
	}

	@Override
	public void quitMenu() {
		finish();
		// In single-menu mode leaving the menu closes the whole activity; otherwise the layout
		// animates back.
		if(PGEditSharedPreferences.MENU_MODE_SINGLE == PGEditSharedPreferences.getEditMenuMode(mContext)) {
			mActivity.finish();
		}else {
			backTopAndCenterWithAnimation();
			hideBottomSecondMenuWithAnimation();
            mEditView.getCompareGLSurfaceView().removeView(mBackgroundView);
            mBackgroundView.setImageBitmap(null);
			mEditView.getCompareGLSurfaceView().showCompareView();
			// 在图片视图处理完当前消息之后再执行后续操作
			mEditView.getCompareGLSurfaceView().getImageView().post( new Runnable() {

				@Override
				public void run() {
                    mEditView.getCompareGLSurfaceView().setGlSurfaceViewDownShowTouchListener();
					mEditView.getCompareGLSurfaceView().hidePGGLSurfaceView();
					// Display size is derived from the original bitmap; element 0 is the width and
					// element 1 the height.
					int[] photoSizeArray = mPhotoSizeManager.getShowPhotoSize(mBitmapManager.orgBitmap.getWidth(), mBitmapManager.orgBitmap.getHeight());
					mEditView.getCompareGLSurfaceView().setGLSurfaceViewLayoutParam(photoSizeArray[0], photoSizeArray[1]);
					showGLSurfaceView(mBitmapManager.orgBitmap, null, photoSizeArray[0], photoSizeArray[1]);
				}
			});
			// Runs before the posted runnable, clearing the proxy's source bitmap.
			mRendererMethodProxy.setBitmap(null);
		}
	}

	@Override
	public void reloadPhoto() {
		// With no entry chosen, the shown bitmap is rendered without an HSL effect.
		if(mCurrentHSLMenuBean != null) {
		    showEffectPhoto();
		} else {
	        showGLSurfaceView(mBitmapManager.showBitmap, null, mPhotoSizeManager.getPhotoShowWidth(), mPhotoSizeManager.getPhotoShowHeight());
		}
	}
	
	@Override
	protected boolean needMakePhoto() {
		// No selection means nothing to save, so the menu is left and no photo is made.
		if(mCurrentHSLMenuBean == null) {
			quitMenu();
			return false;
		}else {
			return true;
		}
	}

	@Override
	protected void saveEffectPhotoSuccess(final Bitmap showBitmap, final PGEditMenuActionListener menuActionListener) {
		// The old bitmap is kept until the views point at the new one; recycling it earlier would
		// leave them drawing a recycled bitmap.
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

				// In multiple-menu mode the menu closes after a save; in single mode it stays open
				// here.
				if(PGEditSharedPreferences.MENU_MODE_MULTIPLE == PGEditSharedPreferences.getEditMenuMode(mContext)) {
					quitMenu();
				}
				mEditView.hideProgress();
				menuActionListener.saveEffectEnd();
			}
		});
	}

	@Override
	public void keyBack() {
        // Back while a seek bar is shown confirms the values instead of quitting; while progress
        // runs, back is ignored.
        if(mEditTreeSeekBarView.isSeekBarVisible()) {
            mEditTreeSeekBarView.confirm();
        } else if(!mEditView.isInProgressing()){
	        quitMenu();
		}
	}

	@Override
	protected float getShowCount() {
		// Passed to addSecondHSLChildViews as the count of items to show in the second menu.
		return 5.5f;
	}

    @Override
    public void onConfirmBtnClick() {
        // Confirm keeps the values already written to the bean and only hides the bars.
        hideSeekLayout();
    }

    @Override
    public void onCancelBtnClick() {
        hideSeekLayout();
        // Example: hue slid from 0 to 30 and cancelled sets the bean back to 0, rebuilds the
        // parameter string from the snapshot and renders again.
        mCurrentHSLMenuBean.setValueHue(mLastHueValue);
        mCurrentHSLMenuBean.setValueLight(mLastLightValue);
        mCurrentHSLMenuBean.setValueSat(mLastSatValue);
        mMakePhotoBean.setParams(mCurrentHSLMenuBean.getEffectKey(), mCurrentHSLMenuBean.getKey(), getValueString(mLastHueValue, mLastSatValue, mLastLightValue));
        showEffectPhoto();
    }

    @Override
    public void onTextFirstClick(String text) {
        mCurrentName = text;
        // Min, max and default are rounded to int for the seek bar, while step and the current
        // value stay float.
        int minFirst = Math.round(mCurrentHSLMenuBean.getMinHue());
        int maxFirst = Math.round(mCurrentHSLMenuBean.getMaxHue());
        int defFirst = Math.round(mCurrentHSLMenuBean.getDefHue());
        float stepFirst = mCurrentHSLMenuBean.getStepHue();
        float valueFirst = mCurrentHSLMenuBean.getValueHue();
        mEditTreeSeekBarView.initFirstSeekBar(minFirst, maxFirst, defFirst, stepFirst, valueFirst);
    }

    @Override
    public void onTextSecondClick(String text) {
        mCurrentName = text;
        int minSecond = Math.round(mCurrentHSLMenuBean.getMinSat());
        int maxSecond = Math.round(mCurrentHSLMenuBean.getMaxSat());
        int defSecond = Math.round(mCurrentHSLMenuBean.getDefSat());
        float stepSecond = mCurrentHSLMenuBean.getStepSat();
        float valueSecond = mCurrentHSLMenuBean.getValueSat();
        mEditTreeSeekBarView.initSecondSeekBar(minSecond, maxSecond, defSecond, stepSecond, valueSecond);
    }

    @Override
    public void onTextThirdClick(String text) {
        mCurrentName = text;
        int minThird = Math.round(mCurrentHSLMenuBean.getMinLight());
        int maxThird = Math.round(mCurrentHSLMenuBean.getMaxLight());
        int defThird = Math.round(mCurrentHSLMenuBean.getDefLight());
        float stepThird = mCurrentHSLMenuBean.getStepLight();
        float valueThird = mCurrentHSLMenuBean.getValueLight();
        mEditTreeSeekBarView.initThirdSeekBar(minThird, maxThird, defThird, stepThird, valueThird);
    }

    @Override
    public void onFirstSeekValueChanged(float currentValue, float step) {
        // The full parameter string is rebuilt from all three current values, not just the changed
        // one.
        mCurrentHSLMenuBean.setValueHue(currentValue);
        mMakePhotoBean.setParams(mCurrentHSLMenuBean.getEffectKey(), mCurrentHSLMenuBean.getKey(), getValueString(mCurrentHSLMenuBean.getValueHue(), mCurrentHSLMenuBean.getValueSat(), mCurrentHSLMenuBean.getValueLight()));
        showEffectPhoto();
        mEditView.getNameAutoHideTextView().setTextForShow(mCurrentName);
        // The value is shown in steps, for example 0.5 with step 0.1 shows 5.
        mEditView.getValueAutoHideTextView().setTextForShow(String.valueOf(Math.round(currentValue/step)));
    }

    @Override
    public void onSecondSeekValueChanged(float currentValue, float step) {
        // Same flow as the hue handler, writing saturation.
        mCurrentHSLMenuBean.setValueSat(currentValue);
        mMakePhotoBean.setParams(mCurrentHSLMenuBean.getEffectKey(), mCurrentHSLMenuBean.getKey(), getValueString(mCurrentHSLMenuBean.getValueHue(), mCurrentHSLMenuBean.getValueSat(), mCurrentHSLMenuBean.getValueLight()));
        showEffectPhoto();
        mEditView.getNameAutoHideTextView().setTextForShow(mCurrentName);
        mEditView.getValueAutoHideTextView().setTextForShow(String.valueOf(Math.round(currentValue/step)));
    }

    @Override
    public void onThirdSeekValueChanged(float currentValue, float step) {
        // Same flow as the hue handler, writing lightness.
        mCurrentHSLMenuBean.setValueLight(currentValue);
        mMakePhotoBean.setParams(mCurrentHSLMenuBean.getEffectKey(), mCurrentHSLMenuBean.getKey(), getValueString(mCurrentHSLMenuBean.getValueHue(), mCurrentHSLMenuBean.getValueSat(), mCurrentHSLMenuBean.getValueLight()));
        showEffectPhoto();
        mEditView.getNameAutoHideTextView().setTextForShow(mCurrentName);
        mEditView.getValueAutoHideTextView().setTextForShow(String.valueOf(Math.round(currentValue/step)));
    }
}
