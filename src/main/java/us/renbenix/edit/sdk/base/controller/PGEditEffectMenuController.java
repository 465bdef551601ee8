/*
 * Runs the filter-effect menu of the photo editor. The second row lists effect packages, or the
 * effects themselves when only one package exists; tapping a package fills a third row with its
 * effects. Tapping an effect builds a MakePhotoBean holding the GPU command, texture and
 * "EffectOpacity" parameter, gives it to the input-bitmap proxy and asks the SDK manager to
 * render. The rendered bitmap reaches mHandler, which swaps it into an overlay ImageView laid over
 * the compare view and recycles the previous one. A seek bar sets the overlay alpha and opacity
 * parameter, and confirm stores the value per effect key. entrySecondMenu must run before any
 * effect tap, since it gives the proxy its bitmap and listener and creates the overlay.
 */
package us.renbenix.edit.sdk.base.controller;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import java.util.List;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.base.PGEditSharedPreferences;
import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.base.manager.PGEditEffectDataManager;
import us.renbenix.edit.sdk.base.manager.PGEditStepManager;
import us.renbenix.edit.sdk.base.rendererMethod.BaseRendererMethod;
import us.renbenix.edit.sdk.base.rendererMethod.InputBitmapRendererMethodProxy;
import us.renbenix.edit.sdk.base.rendererMethod.OutputBitmapRendererMethodActionListener;
import us.renbenix.edit.sdk.base.view.EffectTypeMaskView;
import us.renbenix.edit.sdk.base.view.IMenuItemView;
import us.renbenix.edit.sdk.base.view.IPGEditSeekBarView;
import us.renbenix.edit.sdk.base.view.IPGEditSeekBarViewListener;
import us.renbenix.edit.sdk.base.view.IPGEditView;
import us.renbenix.edit.sdk.core.PGEditCoreAPI;
import us.renbenix.edit.sdk.core.effect.PGFilterEffect;
import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGEftDispInfo;
import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;
import us.renbenix.edit.sdk.core.model.PGTexturePkg;
import us.renbenix.edit.sdk.core.utils.SystemUtils;

public class PGEditEffectMenuController extends PGEditBaseMenuController implements IPGEditSeekBarViewListener {

    /**
     * Opacity is an integer percentage from 0 to 100, default 100; it is divided by 100f to become
     * view alpha, so 60 gives 0.6f.
     */
    private static final int EFFECT_OPACITY_MIN = 0;
    private static final int EFFECT_OPACITY_DEF = 100;
    private static final int EFFECT_OPACITY_MAX = 100;
    private static final float EFFECT_OPACITY_STEP = 1.0f;

    private PGEftPkgDispInfo mCurEftPkg;
    private PGEftDispInfo mCurrentEffect;
    private MakePhotoBean mCurrentMakePhotoBean;
    private EffectTypeMaskView mLastSelectedSecondView;
    private EffectTypeMaskView mCurrentSelectedSecondView;
    private View mLastSelectedThirdView;
    private View.OnClickListener mSecondClickListener;
    private EffectMenuActionListener mEffectMenuActionListener;

    /**
     * Message code for a finished render whose obj is the output bitmap.
     */
    private static final int CHANGE_PHOTO = 1;
    private ImageView mEffectImageView;
    private final IPGEditSeekBarView mSeekBarView;
    /**
     * Holds the previous showBitmap between the save callback and its recycling on the UI thread.
     */
    private Bitmap mTempBitmap;
    /**
     * Stored opacity captured when the seek bar opens, so cancel can restore the overlay alpha to
     * it.
     */
    private int mLastOpacity;
    /**
     * Opens the seek bar over 0..100 with step 1, starting at the stored opacity of the current
     * effect (100 if none is stored); it reads mCurrentEffect, so an effect must have been tapped
     * first.
     */
    private View.OnClickListener mOnScrollClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mLastOpacity = PGEditEffectDataManager.getInstance().getEffectOpacity(mCurrentEffect.eft_key, EFFECT_OPACITY_DEF);
            mSeekBarView.showValueSeekLayout(mEffectImageView,
                    EFFECT_OPACITY_MIN, EFFECT_OPACITY_MAX,
                    EFFECT_OPACITY_MIN, EFFECT_OPACITY_STEP, mLastOpacity);
        }
    };
    /**
     * Built with the no-argument constructor, so messages run on the Looper of the thread that
     * created the controller; the ImageView work below therefore stays on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == CHANGE_PHOTO) {
                if (mEffectMenuActionListener != null) {
                    mEffectMenuActionListener.sufShowEffect();
                }
                Bitmap bitmap = (Bitmap) msg.obj;
                // Clears the reference so the recycled Message no longer holds the bitmap.
                msg.obj = null;
                if (mEffectImageView != null) {
                    Drawable d = mEffectImageView.getDrawable();
                    // The new bitmap is set before the old one is recycled, so the view never
                    // draws a recycled bitmap.
                    mEffectImageView.setImageBitmap(bitmap);
                    if (d instanceof BitmapDrawable) {
                        Bitmap lastBitmap = ((BitmapDrawable) d).getBitmap();
                        if (lastBitmap != null) {
                            lastBitmap.recycle();
                        }
                    }
                    // Reapplies the stored opacity to the fresh overlay, since the saved value,
                    // not the seek bar, decides its alpha after a render.
                    mSeekBarView.setAlphaForImageView(mEffectImageView,
                            PGEditEffectDataManager.getInstance().getEffectOpacity(mCurrentEffect.eft_key, EFFECT_OPACITY_DEF) / 100f);
                }
            }
        }
    };
    /**
     * Alpha the overlay returns to when a press on it ends; it stays 1.0f here.
     */
    private float mLastAlphaRate = 1.0f;
    /**
     * Effect tap: the view's tag must be a PGEftDispInfo, and a fresh bean is built on every tap,
     * so settings from the previous effect do not carry over.
     */
    private View.OnClickListener mOnThirdClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mEffectMenuActionListener != null) {
                mEffectMenuActionListener.preShowEffect();
            }
            mCurrentEffect = (PGEftDispInfo) v.getTag();
            mCurrentMakePhotoBean = new MakePhotoBean();
            PGFilterEffect effect = new PGFilterEffect();
            effect.setEffectKey(mCurrentEffect.eft_key);
            PGEft eft = effect.buildMakeEft();
            mCurrentMakePhotoBean.setGpuCmd(eft.gpu_cmd);
            PGTexturePkg texturePkg = eft.texture_pkg;
            // Only the first texture item's index is used; when the package, its items or that
            // first item is null, the bean gets no texture.
            if (texturePkg != null && texturePkg.items != null && texturePkg.items.get(0) != null) {
                mCurrentMakePhotoBean.setTextureIndex(texturePkg.items.get(0).index);
                mCurrentMakePhotoBean.setTexturePath(texturePkg.getTexturePath());
            }
            // Stored opacity for this effect key, or 100; written as a string, so 100 becomes
            // "100".
            int trans = PGEditEffectDataManager.getInstance().getEffectOpacity(mCurrentEffect.eft_key, EFFECT_OPACITY_DEF);
            mInputBitmapRendererMethodProxy.setMakePhotoBean(mCurrentMakePhotoBean);
            mCurrentMakePhotoBean.setGpuParams("EffectOpacity", String.valueOf(trans));
            showEffectPhoto();
            // Scrolls the tapped item to the centre of the third row using its index among the
            // container's children.
            mEditView.getThirdHorizontalLayout().smoothScrollItemToCenter(mEditView.getThirdHorizontalLayout().getLinearContainer().indexOfChild(v));
            mLastSelectedThirdView = v;
            // Marks the package now open and unmarks the previously marked one only when it
            // differs, so a second tap in the same package keeps its mask.
            if (mCurrentSelectedSecondView != null) {
                mCurrentSelectedSecondView.showEffectTypeMask(true);
            }
            if (mLastSelectedSecondView != null && mLastSelectedSecondView != mCurrentSelectedSecondView) {
                mLastSelectedSecondView.showEffectTypeMask(false);
            }
            mLastSelectedSecondView = mCurrentSelectedSecondView;
        }
    };
    /**
     * Render callback: the bitmap is posted to mHandler instead of being shown here, so the
     * overlay is updated only on the handler's thread.
     */
    private OutputBitmapRendererMethodActionListener mActionListener = new OutputBitmapRendererMethodActionListener() {

        @Override
        public void success(Bitmap bitmap) {
            mHandler.obtainMessage(CHANGE_PHOTO, bitmap).sendToTarget();
        }

        @Override
        public void fail() {

        }
    };
    private BaseRendererMethod mBaseRendererMethod;
    private InputBitmapRendererMethodProxy mInputBitmapRendererMethodProxy;

    /**
     * Wires the base renderer to the input-bitmap proxy, which later receives the bitmap and bean,
     * then prepares the effect data store and the seek bar, with this controller as its listener.
     */
    public PGEditEffectMenuController(Activity activity, IPGEditView editView) {
        super();
        mBaseRendererMethod = new BaseRendererMethod();
        mInputBitmapRendererMethodProxy = new InputBitmapRendererMethodProxy();
        mBaseRendererMethod.setRendererMethodProxy(mInputBitmapRendererMethodProxy);
        PGEditEffectDataManager.getInstance().init();
        mSeekBarView = editView.createEditSeekBarView();
        mSeekBarView.initView(activity);
        mSeekBarView.setListener(this);
    }

    @Override
    protected void showEffectPhoto() {
        // Renders with mBaseRendererMethod, whose proxy already holds the current bitmap and bean;
        // the result arrives through mActionListener.
        mSDKManager.makePhoto(getPGRendererMethod());
    }

    //隐藏透明度seekbar
    private void hideValueSeekLayout() {
        mSeekBarView.hideWithAnimation();

    }

    @Override
    protected View.OnClickListener getSecondClickListener() {
        // Created once on first request and reused for every package item.
        if (mSecondClickListener == null) {
            mSecondClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Package tap: the tag must be a PGEftPkgDispInfo. Its effects fill the third
                    // row, and the last selected effect view is passed along. isThird is set, and
                    // the package's mask view is kept for the next effect tap to highlight.
                    mCurEftPkg = (PGEftPkgDispInfo) v.getTag();
                    showEffectBackWithAnimation();
                    changeSecondBottomLayoutWithAnimation();
                    List<PGEftDispInfo> list = PGEditCoreAPI.loadEffects(mCurEftPkg.eft_pkg_key);

                    mEditView.addThirdEffectChildViews(list, 0.f, mOnThirdClickListener, mOnScrollClickListener, "pg_sdk_edit_effect_scroll", v, mLastSelectedThirdView);
                    isThird = true;
                    mCurrentSelectedSecondView = mEditView.getEffectTypeMask(v);
                }

            };
        }
        return mSecondClickListener;
    }

    @Override
    protected PGRendererMethod getPGRendererMethod() {
        return mBaseRendererMethod;
    }

    @Override
    protected MakePhotoBean getMakePhotoBean() {
        return mCurrentMakePhotoBean;
    }


    @Override
    public void quitMenu() {
        // finish() runs first in both modes. In single mode the activity then closes with
        // RESULT_FIRST_USER. Otherwise the menu closes, the overlay and its bitmap are released
        // and the proxy's input is cleared.
        finish();
        if (PGEditSharedPreferences.MENU_MODE_SINGLE == PGEditSharedPreferences.getEditMenuMode(mContext)) {
            mActivity.setResult(Activity.RESULT_FIRST_USER);
            mActivity.finish();
        } else {
            mEditView.quitMenu();
            removeEffectImageView();
            mInputBitmapRendererMethodProxy.setBitmap(null);
        }
    }

    private void showEffectBackWithAnimation() {
        mEditView.showEffectBackWithAnimation();
    }


    /**
     * 隐藏副菜单返回按钮
     */
    private void hideEffectBackWithAnimation() {
        mEditView.hideEffectBackWithAnimation();
    }


    @Override
    public void reloadPhoto() {
        // Display size comes from the original bitmap's width and height; size[0] is the width and
        // size[1] the height for both the layout and the GL view.
        int[] size = mPhotoSizeManager.getShowPhotoSize(mBitmapManager.orgBitmap.getWidth(), mBitmapManager.orgBitmap.getHeight());
        mEditView.getCompareGLSurfaceView().setGLSurfaceViewLayoutParam(size[0], size[1]);
        showGLSurfaceView(mBitmapManager.orgBitmap, null, size[0], size[1]);
    }


    @Override
    public void saveEffectPhoto(final PGEditStepManager editStepManager,
                                final PGEditMenuActionListener menuActionListener) {
        // An open seek bar is confirmed first, so the chosen opacity is stored before the save
        // starts.
        if (mEditView.isInProgressing()) {
            mSeekBarView.confirm();
        }
        super.saveEffectPhoto(editStepManager, menuActionListener);
    }

    @Override
    protected void saveEffectPhotoSuccess(Bitmap showBitmap, final PGEditMenuActionListener menuActionListener) {
        // The old show bitmap is kept aside and recycled only after the compare view has been
        // given the new one, so the view never shows a recycled bitmap.
        mTempBitmap = mBitmapManager.showBitmap;
        mBitmapManager.showBitmap = showBitmap;

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mEditView.getCompareGLSurfaceView().setImageViewPhoto(mBitmapManager.showBitmap);
                mTempBitmap.recycle();
                mTempBitmap = null;
                // In multiple-menu mode a successful save also closes this menu before the
                // progress indicator is hidden and the listener is told.
                if (PGEditSharedPreferences.MENU_MODE_MULTIPLE == PGEditSharedPreferences.getEditMenuMode(mContext)) {
                    quitMenu();
                }
                mEditView.hideProgress();
                menuActionListener.saveEffectEnd();
            }
        });
    }

    @Override
    public void entrySecondMenu() {
        super.entrySecondMenu();
        // The proxy renders from showBitmap itself, while the overlay gets a mutable ARGB_8888
        // copy, so recycling the overlay's bitmap later leaves showBitmap intact.
        mInputBitmapRendererMethodProxy.setBitmap(mBitmapManager.showBitmap);
        mInputBitmapRendererMethodProxy.setActionListener(mActionListener);
        mEffectImageView = new ImageView(mContext);
        mEffectImageView.setImageBitmap(mBitmapManager.showBitmap.copy(Bitmap.Config.ARGB_8888, true));
        // Shares the compare image view's layout params so the overlay covers the same area.
        mEffectImageView.setLayoutParams(mEditView.getCompareGLSurfaceView().getImageView().getLayoutParams());
        mEditView.getCompareGLSurfaceView().addView(mEffectImageView);
        // Pressing the overlay hides it with a zero-length 0-alpha animation kept after it ends,
        // so the picture beneath shows for comparison. Releasing restores mLastAlphaRate.
        // Returning true keeps the UP event coming to this view.
        mEffectImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        AlphaAnimation outAnimation = new AlphaAnimation(0.0f, 0.0f);
                        outAnimation.setDuration(0);
                        outAnimation.setFillAfter(true);
                        outAnimation.setFillBefore(false);
                        mEffectImageView.startAnimation(outAnimation);
                        break;
                    case MotionEvent.ACTION_UP:
                        AlphaAnimation inAnimation = new AlphaAnimation(0.0f, mLastAlphaRate);
                        inAnimation.setDuration(0);
                        inAnimation.setFillAfter(true);
                        inAnimation.setFillBefore(false);
                        mEffectImageView.startAnimation(inAnimation);
                        break;
                }
                return true;
            }
        });
    }

    @Override
    protected void addSecondChildViews() {
        // With exactly one package its effects go straight into the second row with the effect-tap
        // listener. With several packages, one menu item is built per package with icon, localized
        // name and the package as tag.
        mEditView.getSecondHorizontalLayout().setVisibility(View.VISIBLE);
        List<PGEftPkgDispInfo> list = PGEditCoreAPI.loadFilterPkgs();
        if (list.size() == 1) {
            PGEftPkgDispInfo pkg = list.get(0);
            List<PGEftDispInfo> infos = PGEditCoreAPI.loadEffects(pkg.eft_pkg_key);
            mEditView.addSecondEffectChildViews(infos, 0.f, mOnThirdClickListener, mOnScrollClickListener, "pg_sdk_edit_effect_scroll", mLastSelectedThirdView);
        } else {
            mEditView.getSecondHorizontalLayout().getLinearContainer().removeAllViews();
            for (PGEftPkgDispInfo pkg : list) {
                IMenuItemView menuItem = mEditView.createEditEffectMenuItemView();
                menuItem.setIconForImageUrl(pkg.getIconFileUrl(mContext));
                // Locale text has '-' replaced by '_', so a value like "en-US" is looked up as
                // "en_US".
                menuItem.setNameText(pkg.getName(SystemUtils.getLocationInfo().replace("-", "_")));
                menuItem.enableDivider(true);
                menuItem.setTag(pkg);
                ((View) menuItem).setOnClickListener(getSecondClickListener());
                mEditView.getSecondHorizontalLayout().getLinearContainer().addView((View) menuItem);
            }
        }
    }

    @Override
    public void keyBack() {
        // An open seek bar is cancelled and nothing else happens. Otherwise an open third row goes
        // back to the package list, hiding the back button and resetting the bottom bar. From the
        // package list the menu quits.
        if (mEditView.isInProgressing()) {
            mSeekBarView.cancel();
            return;
        }
        if (isThird) {
            if (!mEditView.isInProgressing()) {
                backSecondMenuWithAnimation();
                hideEffectBackWithAnimation();
                resetSecondBottomLayoutWithAnimation();
            }
        } else {
            if (!mEditView.isInProgressing()) {
                quitMenu();
            }
        }
    }

    /**
     * 主菜单切换到副菜单时切换底边栏
     */
    private void changeSecondBottomLayoutWithAnimation() {
        mEditView.changeSecondBottomLayoutWithAnimation();
    }


    /**
     * 从副菜单返回时恢复底边栏
     */
    private void resetSecondBottomLayoutWithAnimation() {
        mEditView.resetSecondBottomLayoutWithAnimation();
    }

    @Override
    protected boolean needMakePhoto() {
        // With no effect chosen nothing is rendered and the menu exits: single mode closes the
        // activity with result code 2, multiple mode calls quitMenu. The method then returns
        // false.
        if (mCurrentMakePhotoBean == null) {

            if (PGEditSharedPreferences.MENU_MODE_SINGLE == PGEditSharedPreferences.getEditMenuMode(mContext)) {
                finish();
                mActivity.setResult(2);
                mActivity.finish();
            } else {
                quitMenu();
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Rebuilds the second row from the current package list.
     */
    public void effectProductChangeEvent() {
        addSecondChildViews();
    }


    /**
     * Detaches the overlay, clears its image and then recycles the bitmap it was showing, which is
     * always a copy or a rendered result, never showBitmap.
     */
    private void removeEffectImageView() {
        mEditView.getCompareGLSurfaceView().removeView(mEffectImageView);
        if (mEffectImageView != null) {
            Drawable d = mEffectImageView.getDrawable();
            mEffectImageView.setImageBitmap(null);
            if (d instanceof BitmapDrawable) {
                Bitmap lastBitmap = ((BitmapDrawable) d).getBitmap();
                if (lastBitmap != null) {
                    lastBitmap.recycle();
                }
            }
        }
    }

    /**
     * True while the third row of effects is shown; set by a package tap and cleared by
     * backSecondMenuWithAnimation, and keyBack reads it to pick its step.
     */
    private boolean isThird;

    private void backSecondMenuWithAnimation() {
        isThird = false;
        mEditView.backSecondMenuWithAnimation();
    }

    /**
     * preShowEffect is called at the start of an effect tap, before the bean is built;
     * sufShowEffect is called when the rendered bitmap arrives, before it is displayed.
     */
    public static interface EffectMenuActionListener {
        public void preShowEffect();

        public void sufShowEffect();
    }

    public void setEffectMenuActionListener(EffectMenuActionListener listener) {
        mEffectMenuActionListener = listener;
    }

    @Override
    public void onConfirmBtnClick() {
        hideValueSeekLayout();
        // Parses the bean's opacity string back to an int, so "75" is stored as 75 for this effect
        // key; tap and seek handlers always write it as an integer string.
        PGEditEffectDataManager.getInstance().setEffectOpacity(
                mCurrentEffect.eft_key,
                Integer.parseInt(mCurrentMakePhotoBean.getGpuParamsMap().get("EffectOpacity"))
        );
    }

    @Override
    public void onCancelBtnClick() {
        // Restores the overlay alpha to the opacity read when the seek bar opened, e.g. 80 gives
        // 0.8f; the bean's parameter goes back to that opacity too, so the saved photo matches.
        mSeekBarView.setAlphaForImageView(mEffectImageView, (float) mLastOpacity / 100f);
        hideValueSeekLayout();
        mCurrentMakePhotoBean.setGpuParams("EffectOpacity", String.valueOf(mLastOpacity));
    }

    @Override
    public void onSeekValueChanged(float value, float step) {
        // The slider value is rounded before storing, so 62.6 becomes "63". The shown number is
        // value divided by step, rounded, which with step 1 is the same. Alpha is value / 100,
        // giving 0.626.
        mCurrentMakePhotoBean.setGpuParams("EffectOpacity", String.valueOf(Math.round(value)));
        String info = SystemUtils.getLocationInfo();
        mEditView.getNameAutoHideTextView().setTextForShow(mCurrentEffect.getName(info.replace("-", "_")));
        mEditView.getValueAutoHideTextView().setTextForShow(String.valueOf(Math.round(value / step)));
        mSeekBarView.setAlphaForImageView(mEffectImageView, value / 100f);
    }


    @Override
    public void onResetSecondBottomLayoutWithAnimationFinish() {
        // After returning to the package list, the bottom bar shows the menu's own name again.
        mEditView.getSecondBottomName().setText(mMenusBean.getName());
    }

    @Override
    public void onChangeSecondBottomLayoutWithAnimationFinish() {
        String info = SystemUtils.getLocationInfo();
        // After opening a package, the bottom bar shows the package name in the current locale.
        mEditView.getSecondBottomName().setText(mCurEftPkg.getName(info.replace("-", "_")));
    }


    @Override
    public void onEffectBackClick() {
        // The back view is made unclickable before keyBack runs, so further taps are ignored;
        // nothing here makes it clickable again.
        mEditView.getEffectBackView().setClickable(false);
        keyBack();
    }

}
