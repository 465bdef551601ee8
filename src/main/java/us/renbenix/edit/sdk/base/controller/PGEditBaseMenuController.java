package us.renbenix.edit.sdk.base.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.base.PGEditSharedPreferences;
import us.renbenix.edit.sdk.base.PGEditTools;
import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.base.bean.PGEditMenuBean;
import us.renbenix.edit.sdk.base.config.firstMenu;
import us.renbenix.edit.sdk.base.manager.PGEditBitmapManager;
import us.renbenix.edit.sdk.base.manager.PGEditPhotoSizeManager;
import us.renbenix.edit.sdk.base.manager.PGEditSDKManager;
import us.renbenix.edit.sdk.base.manager.PGEditStepManager;
import us.renbenix.edit.sdk.base.rendererMethod.BaseRendererMethod;
import us.renbenix.edit.sdk.base.rendererMethod.GLSurfaceViewInputBitmapRendererMethodProxy;
import us.renbenix.edit.sdk.base.rendererMethod.MakePhotoProcess;
import us.renbenix.edit.sdk.base.rendererMethod.OutputRendererMethodActionListener;
import us.renbenix.edit.sdk.base.view.IPGEditView;

/**
 * A first-level menu of the edit screen. PGEditController gives it the shared managers and
 * opens it with entrySecondMenu; a tap in its rows previews on the GL view; confirm
 * (saveEffectPhoto) renders the current step's full-size photo with getMakePhotoBean into a new
 * step; quitMenu closes it (finish marks it done).
 */
public abstract class PGEditBaseMenuController {
    protected Activity mActivity;
    protected Context mContext;
    protected IPGEditView mEditView;
    protected PGEditSDKManager mSDKManager;
    protected PGEditBitmapManager mBitmapManager;
    protected PGEditPhotoSizeManager mPhotoSizeManager;
    protected PGEditMenuBean mMenusBean;
    protected DisplayMetrics mDisplayMetrics;
    private boolean mFinished;

    public void setActivity(Activity activity) {
        mActivity = activity;
        mContext = activity.getApplicationContext();
    }

    public void setMenuBean(PGEditMenuBean menuBean) {
        mMenusBean = menuBean;
    }

    public void setDisplayMetrics(DisplayMetrics displayMetrics) {
        mDisplayMetrics = displayMetrics;
    }

    public void setEditView(IPGEditView editView) {
        mEditView = editView;
    }

    public void setSDKManager(PGEditSDKManager sdkManager) {
        mSDKManager = sdkManager;
    }

    public void setPGEditBitmapManager(PGEditBitmapManager bitmapManager) {
        mBitmapManager = bitmapManager;
    }

    public void setPhotoSizeManager(PGEditPhotoSizeManager photoSizeManager) {
        mPhotoSizeManager = photoSizeManager;
    }

    /**
     * Opens the menu's rows; showSecondAnimationEnd runs once they are laid out.
     */
    public void entrySecondMenu() {
        mEditView.setMenuAnimationListener(new IPGEditView.MenuAnimationListener() {
            @Override
            public void onChangeSecondBottomLayoutWithAnimationFinish() {
                PGEditBaseMenuController.this.onChangeSecondBottomLayoutWithAnimationFinish();
            }

            @Override
            public void onResetSecondBottomLayoutWithAnimationFinish() {
                PGEditBaseMenuController.this.onResetSecondBottomLayoutWithAnimationFinish();
            }
        });
        mEditView.showSecondMenuWithAnimation(mMenusBean.getName());
        addSecondChildViews();
        mEditView.getSecondHorizontalLayout().post(new Runnable() {
            @Override
            public void run() {
                showSecondAnimationEnd();
            }
        });
    }

    /**
     * Confirm: when there is something to render, the current step's full-size photo is rendered
     * into a new step file, which becomes the next step; saveEffectPhotoSuccess gets its screen
     * copy (on the render thread).
     */
    public void saveEffectPhoto(final PGEditStepManager stepManager, final PGEditMenuActionListener menuActionListener) {
        if (!needMakePhoto()) {
            return;
        }
        mEditView.showProgress();
        final String dstPath = stepManager.getStepJPGPhotoName();
        final String firstMenuName = ((firstMenu) mMenusBean.getEffect()).getKey();
        OutputRendererMethodActionListener listener = new OutputRendererMethodActionListener() {
            @Override
            public void success() {
                Bitmap showBitmap = PGEditTools.getBitmap(dstPath, mPhotoSizeManager.getMaxSize());
                if (showBitmap != null && stepManager.saveStep(showBitmap, dstPath, firstMenuName, null)) {
                    saveEffectPhotoSuccess(showBitmap, menuActionListener);
                } else {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mEditView.hideProgress();
                            mEditView.toastFailForSdCard(mContext, PGEditTools.hasSD());
                        }
                    });
                }
            }

            @Override
            public void fail() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mEditView.hideProgress();
                        mEditView.toastMakePhotoFail(mContext);
                    }
                });
            }
        };
        mSDKManager.makePhoto(getMakeBigPhotoRendererMethod(stepManager.getNowStep().getBigPhoto(), dstPath, listener));
    }

    /**
     * The full-size render of confirm: src with getMakePhotoBean, turned upright.
     */
    protected BaseRendererMethod getMakeBigPhotoRendererMethod(String src, String dst, OutputRendererMethodActionListener listener) {
        MakePhotoBean makePhotoBean = getMakePhotoBean();
        makePhotoBean.setRotate(PGEditTools.getRotatedDegree(src));
        return MakePhotoProcess.getMakeBigPhotoRendererMethod(src, dst, makePhotoBean, listener);
    }

    public boolean isFinished() {
        return mFinished;
    }

    protected void finish() {
        mFinished = true;
    }

    public abstract void quitMenu();

    public abstract void keyBack();

    /** Draws the menu's state again after the GL view was recreated. */
    public abstract void reloadPhoto();

    public abstract void onEffectBackClick();

    public void onResetSecondBottomLayoutWithAnimationFinish() {
    }

    public void onChangeSecondBottomLayoutWithAnimationFinish() {
    }

    protected void showEffectPhoto() {
        mSDKManager.showPhoto(getPGRendererMethod());
    }

    /**
     * Draws bitmap unchanged on the GL view at width x height; listener may be null.
     */
    protected void showGLSurfaceView(Bitmap bitmap, OutputRendererMethodActionListener listener, int width, int height) {
        MakePhotoBean makePhotoBean = new MakePhotoBean();
        makePhotoBean.setGpuCmd("Effect=Normal");
        BaseRendererMethod rendererMethod = new BaseRendererMethod();
        GLSurfaceViewInputBitmapRendererMethodProxy proxy = new GLSurfaceViewInputBitmapRendererMethodProxy();
        rendererMethod.setRendererMethodProxy(proxy);
        proxy.setBitmap(bitmap);
        proxy.setMakePhotoBean(makePhotoBean);
        proxy.setShowWidthHeight(width, height);
        proxy.setActionListener(listener);
        mSDKManager.showPhoto(rendererMethod);
    }

    protected void backTopAndCenterWithAnimation() {
        mEditView.backTopAndCenterWithAnimation();
    }

    protected void hideBottomSecondMenuWithAnimation() {
        mEditView.hideBottomSecondMenuWithAnimation();
    }

    /** Items to the width of the screen in the second row. */
    protected float getShowCount() {
        return 4.5f;
    }

    /** The menu's own items (children of its bean) in the second row. */
    protected void addSecondChildViews() {
        mEditView.getSecondHorizontalLayout().setVisibility(View.VISIBLE);
        mEditView.addSecondChildViews(mMenusBean.getChildList(), getShowCount(), getSecondClickListener());
    }

    protected void showSecondAnimationEnd() {
    }

    /**
     * Shows the new step's screen copy in place of the old one, closes the menu in multiple mode
     * and tells the listener; called on the render thread.
     */
    protected void saveEffectPhotoSuccess(Bitmap showBitmap, final PGEditMenuActionListener menuActionListener) {
        final Bitmap oldBitmap = mBitmapManager.showBitmap;
        mBitmapManager.showBitmap = showBitmap;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPhotoSizeManager.countPhotoSize(mBitmapManager.showBitmap.getWidth(), mBitmapManager.showBitmap.getHeight());
                mEditView.setImageViewLayoutParam(mPhotoSizeManager.getPhotoShowWidth(), mPhotoSizeManager.getPhotoShowHeight());
                mEditView.getCompareGLSurfaceView().setImageViewPhoto(mBitmapManager.showBitmap);
                oldBitmap.recycle();
                if (PGEditSharedPreferences.MENU_MODE_MULTIPLE == PGEditSharedPreferences.getEditMenuMode(mContext)) {
                    quitMenu();
                }
                mEditView.hideProgress();
                menuActionListener.saveEffectEnd();
            }
        });
    }

    protected abstract PGRendererMethod getPGRendererMethod();

    protected abstract MakePhotoBean getMakePhotoBean();

    protected abstract View.OnClickListener getSecondClickListener();

    /** False when nothing is to be rendered (the menu then closes itself). */
    protected abstract boolean needMakePhoto();

    public interface PGEditMenuActionListener {
        void saveEffectEnd();
    }
}
