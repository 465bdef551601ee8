/*
 * Lays a crop frame over the shown photo and turns the chosen frame into a cut of the full-size
 * photo on confirm. showSecondAnimationEnd builds the crop view after the menu rows are laid out,
 * preselects the first row and disables the GL view's touch handling; taps then reshape the frame;
 * the frame's rect is read by needMakePhoto and getMakeBigPhotoRendererMethod, in that order,
 * during saveEffectPhoto. quitMenu either closes the activity or removes the crop view and
 * restores the touch handling.
 */
package us.renbenix.edit.sdk.base.controller;

import android.view.View;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.base.PGEditSharedPreferences;
import us.renbenix.edit.sdk.base.PGEditTools;
import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.base.bean.PGEditMenuBean;
import us.renbenix.edit.sdk.base.config.secondMenu;
import us.renbenix.edit.sdk.base.rendererMethod.BaseRendererMethod;
import us.renbenix.edit.sdk.base.rendererMethod.MakePhotoProcess;
import us.renbenix.edit.sdk.base.rendererMethod.OutputRendererMethodActionListener;
import us.renbenix.edit.sdk.base.view.IMenuItemView;
import us.renbenix.edit.sdk.base.view.PGEditCropView;

/**
 * Crop: a PGEditCropView over the photo with a frame of the chosen ratio (free, 1:1, 2:3, 3:4,
 * 9:16, 0.618). A second tap on a ratio that has a turned form (2:3 and 3:2, …) turns it and
 * shows that form's icon. Confirm cuts the full-size photo to the frame.
 */
public class PGEditCropMenuController extends PGEditBaseMenuController {
    private PGEditCropView mCropView;
    private IMenuItemView mSelectedView;
    private boolean mTurned;
    private View.OnClickListener mSecondClickListener;

    @Override
    protected void showSecondAnimationEnd() {
        // Replaces the GL view's touch listener while the crop view sits on top of it; quitMenu
        // puts back the down-show listener in multiple mode.
        mEditView.getCompareGLSurfaceView().setStopTouchListener();
        mCropView = new PGEditCropView(mContext);
        // The crop view needs both the GL view's own size and the photo's fitted size from
        // PGEditPhotoSizeManager, since the photo is centred inside a larger area.
        mCropView.setWidthHeight(mEditView.getCompareGLSurfaceView().getWidth(), mEditView.getCompareGLSurfaceView().getHeight(),
                mPhotoSizeManager.getPhotoShowWidth(), mPhotoSizeManager.getPhotoShowHeight(), mDisplayMetrics);
        mCropView.showCropFree();
        mEditView.getCompareGLSurfaceView().addView(mCropView);
        // The first row is marked selected, so a first tap on that row counts as a second tap on
        // the same item.
        View first = mEditView.getSecondHorizontalLayout().getLinearContainer().getChildAt(0);
        if (first != null) {
            mSelectedView = (IMenuItemView) first;
            mSelectedView.showDownLine();
        }
    }

    @Override
    protected View.OnClickListener getSecondClickListener() {
        if (mSecondClickListener == null) {
            mSecondClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that arrive before showSecondAnimationEnd has built the crop view are
                    // ignored.
                    if (mCropView == null) {
                        return;
                    }
                    IMenuItemView itemView = (IMenuItemView) v;
                    secondMenu menu = (secondMenu) ((PGEditMenuBean) v.getTag()).getEffect();
                    // Toggles only on a repeat tap of the selected item that has a turned form;
                    // any other tap resets it. Example: tap 2:3 (false, 2:3), tap again (true,
                    // 3:2), a third time (false, 2:3).
                    mTurned = itemView == mSelectedView && menu.getPersonalString() != null && !mTurned;
                    if (mSelectedView != null && mSelectedView != itemView) {
                        mSelectedView.hideDownLine();
                        // The item being left gets its bean's icon back, so a turned icon never
                        // stays on an unselected row.
                        resetIcon(mSelectedView);
                    }
                    mSelectedView = itemView;
                    itemView.showDownLine();
                    if (menu.getPersonalString() != null) {
                        String[] icons = menu.getPersonalString().split(",");
                        // Only the first comma-separated icon is used, for the turned form;
                        // otherwise the menu's normal drawable is shown.
                        itemView.setIconForImageUrl(mTurned ? icons[0] : menu.getDrawableId());
                    }
                    showCrop(menu);
                    // Redraws so the new frame shows at once.
                    mCropView.invalidate();
                }
            };
        }
        return mSecondClickListener;
    }

    private void resetIcon(IMenuItemView itemView) {
        itemView.setIconForImageUrl(((PGEditMenuBean) itemView.getTag()).getIcon());
    }

    private void showCrop(secondMenu menu) {
        switch (menu) {
            case crop11:
                mCropView.showCrop11();
                break;
            case crop23:
                if (mTurned) {
                    mCropView.showCrop32();
                } else {
                    mCropView.showCrop23();
                }
                break;
            case crop34:
                if (mTurned) {
                    mCropView.showCrop43();
                } else {
                    mCropView.showCrop34();
                }
                break;
            case crop916:
                if (mTurned) {
                    mCropView.showCrop169();
                } else {
                    mCropView.showCrop916();
                }
                break;
            case crop618:
                if (mTurned) {
                    mCropView.showCrop618Horizontal();
                } else {
                    mCropView.showCrop618Vertical();
                }
                break;
            default:
                // Any item that is not one of the fixed ratios falls back to a free frame.
                mCropView.showCropFree();
                break;
        }
    }

    @Override
    protected BaseRendererMethod getMakeBigPhotoRendererMethod(String src, String dst, OutputRendererMethodActionListener listener) {
        MakePhotoBean makePhotoBean = getMakePhotoBean();
        makePhotoBean.setRotate(PGEditTools.getRotatedDegree(src));
        // The crop is done in the same adjust render as rotate, with no extra turn and no
        // mirroring; the rect is non-null here because needMakePhoto ran first.
        return MakePhotoProcess.getMakeAdjustBigPhotoRendererMethod(src, dst, makePhotoBean, 0, mCropView.getCropRectF(), false, false, listener);
    }

    @Override
    protected boolean needMakePhoto() {
        // With no crop view yet or no rect, confirm just closes the menu and saveEffectPhoto
        // returns before showing progress.
        if (mCropView == null || mCropView.getCropRectF() == null) {
            quitMenu();
            return false;
        }
        return true;
    }

    @Override
    protected MakePhotoBean getMakePhotoBean() {
        MakePhotoBean makePhotoBean = new MakePhotoBean();
        makePhotoBean.setGpuCmd("Effect=Normal");
        return makePhotoBean;
    }

    @Override
    protected PGRendererMethod getPGRendererMethod() {
        return null;
    }

    @Override
    public void quitMenu() {
        // Marked finished before either branch, so isFinished is true whether the activity or only
        // the menu closes.
        finish();
        if (PGEditSharedPreferences.MENU_MODE_SINGLE == PGEditSharedPreferences.getEditMenuMode(mContext)) {
            mActivity.finish();
        } else {
            mEditView.quitMenu();
            mEditView.getCompareGLSurfaceView().removeView(mCropView);
            mEditView.getCompareGLSurfaceView().setGlSurfaceViewDownShowTouchListener();
        }
    }

    @Override
    public void keyBack() {
        // Back is ignored while a render's progress is showing, so the menu isn't torn down under
        // a running save.
        if (!mEditView.isInProgressing()) {
            quitMenu();
        }
    }

    /**
     * The GL view isn't used while cropping.
     */
    @Override
    public void reloadPhoto() {
    }

    @Override
    public void onEffectBackClick() {
        keyBack();
    }
}
