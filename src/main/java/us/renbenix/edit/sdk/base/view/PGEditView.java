/*
 * Wires the edit screen's views, found in the activity's current layout, and turns their clicks
 * into calls on one IPGEditViewListener; the controller decides what is shown through the
 * IPGEditView methods. The bottom area holds either the first menu row or the second-menu layout,
 * and that layout shows either the second row or the third. The show and hide methods swap these
 * by visibility and clear the rows they leave. Menu rows are rebuilt from lists of beans or effect
 * infos, one PGEditMenuItemView per entry, sized so that a given number of items fits across the
 * screen. The progress layer's visibility serves as the busy flag that blocks the Back key.
 */
package us.renbenix.edit.sdk.base.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import us.renbenix.androidsdk.PGGLListener;
import us.renbenix.androidsdk.PGGLSurfaceView;
import us.renbenix.edit.sdk.base.bean.PGEditHSLMenuBean;
import us.renbenix.edit.sdk.base.bean.PGEditMenuBean;
import us.renbenix.edit.sdk.core.model.PGEftDispInfo;
import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;
import us.renbenix.edit.sdk.core.utils.SystemUtils;
import us.renbenix.matrix.R;

/**
 * The edit screen over the layout pg_sdk_edit_main, which the activity has set: a top bar (quit,
 * undo, redo, save), the photo (the compare view, whose GL view shows the renders), the first
 * menu row, and the second menu (two rows, back, name, confirm) that replaces it while a menu is
 * open, plus the seek-bar panels and a progress layer.
 */
public class PGEditView implements IPGEditView {
    /**
     * Number of items across the screen width, used when a caller passes a count of zero or less.
     */
    private static final float DEFAULT_SHOW_COUNT = 5f;

    private final Activity mActivity;
    private IPGEditViewListener mListener;
    private MenuAnimationListener mMenuAnimationListener;
    private final IPGEditCompareGLSurfaceView mCompareView;
    private final PGGLSurfaceView mGLSurfaceView;
    private final View mTopBar;
    private final View mLastStep;
    private final View mNextStep;
    private final PGEditHorizontalLayout mFirstMenus;
    private final View mSecondMenusLayout;
    private final PGEditHorizontalLayout mSecondMenus;
    private final PGEditHorizontalLayout mThirdMenus;
    private final TextView mSecondBottomName;
    private final View mEffectBack;
    private final View mBackMain;
    private final View mProgressLayer;
    private final PGEditAutoHideTextView mNameText;
    private final PGEditAutoHideTextView mValueText;
    /**
     * The effect item that is currently showing the seek-bar handle, so the handle can be moved
     * when another item is chosen.
     */
    private PGEditMenuItemView mScrollItem;

    public PGEditView(Activity activity) {
        mActivity = activity;
        // Every lookup needs the activity's content view to be set first. The compare view's class
        // must implement IPGEditCompareGLSurfaceView, or this cast throws.
        mCompareView = (IPGEditCompareGLSurfaceView) activity.findViewById(R.id.compare_view);
        mGLSurfaceView = mCompareView.getPGGLSurfaceView();
        mCompareView.setGlSurfaceViewDownShowTouchListener();
        mTopBar = activity.findViewById(R.id.first_top);
        mLastStep = activity.findViewById(R.id.last_step);
        mNextStep = activity.findViewById(R.id.next_step);
        mFirstMenus = (PGEditHorizontalLayout) activity.findViewById(R.id.first_menus);
        mSecondMenusLayout = activity.findViewById(R.id.second_menus_layout);
        mSecondMenus = (PGEditHorizontalLayout) activity.findViewById(R.id.second_menus);
        mThirdMenus = (PGEditHorizontalLayout) activity.findViewById(R.id.third_menus);
        mSecondBottomName = (TextView) activity.findViewById(R.id.second_bottom_name);
        mEffectBack = activity.findViewById(R.id.effect_back);
        mBackMain = activity.findViewById(R.id.back_main);
        mProgressLayer = activity.findViewById(R.id.pg_sdk_edit_progress_layer);
        mNameText = (PGEditAutoHideTextView) activity.findViewById(R.id.name_auto_hide_textview);
        mValueText = (PGEditAutoHideTextView) activity.findViewById(R.id.value_auto_hide_textview);

        // Each click handler only forwards to mListener, which is read at click time. The listener
        // may be set after construction but must be set before the first click.
        activity.findViewById(R.id.quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onQuitClick();
            }
        });
        activity.findViewById(R.id.save_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onSavePhotoClick();
            }
        });
        mLastStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onLastStepClick();
            }
        });
        mNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onNextStepClick();
            }
        });
        activity.findViewById(R.id.save_effect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onSaveEffectClick();
            }
        });
        // One handler serves both back buttons; showSecondMenuWithAnimation and the effect-back
        // methods decide which of the two is visible.
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onBackClick();
            }
        };
        mBackMain.setOnClickListener(back);
        mEffectBack.setOnClickListener(back);
        activity.findViewById(R.id.pg_sdk_edit_banner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onBannerClick();
            }
        });
    }

    /**
     * The Back key: back inside an open menu, else quit; ignored while a render runs.
     */
    public void onBackPressed() {
        // While the progress layer is visible the key does nothing.
        if (isInProgressing()) {
            return;
        }
        // An open menu is recognised by the second-menu layout's visibility. With a menu open,
        // Back acts like the menu's back button; otherwise it acts like quit.
        if (mSecondMenusLayout.getVisibility() == View.VISIBLE) {
            mListener.onBackClick();
        } else {
            mListener.onQuitClick();
        }
    }

    @Override
    public void setListener(IPGEditViewListener listener) {
        mListener = listener;
        // The GL listener is registered here rather than in the constructor, so that onGLCreated
        // has a listener to reach. It reads mListener at callback time, so it always reaches the
        // listener set last.
        mGLSurfaceView.setListener(new PGGLListener() {
            @Override
            public void glCreated(GL10 gl) {
                // Runs on the GL thread, not the UI thread.
                mListener.onGLCreated(gl);
            }

            @Override
            public void glDestroyed() {
            }
        });
    }

    @Override
    public PGGLSurfaceView getPGGLSurfaceView() {
        return mGLSurfaceView;
    }

    @Override
    public IPGEditCompareGLSurfaceView getCompareGLSurfaceView() {
        return mCompareView;
    }

    @Override
    public void setImageViewLayoutParam(int width, int height) {
        View imageView = mCompareView.getImageView();
        // Sizes the photo view and centres it; this params type assumes its parent is a
        // FrameLayout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
        imageView.setLayoutParams(params);
    }

    @Override
    public void setImageViewPhoto(Bitmap bitmap) {
        mCompareView.setImageViewPhoto(bitmap);
    }

    @Override
    public void showFirstImageViewPhoto(List<PGEditMenuBean> menuList, float showCount, View.OnClickListener listener) {
        // Rebuilds the first row from scratch, then shows it.
        addMenuBeans(mFirstMenus, menuList, showCount, listener);
        mFirstMenus.setVisibility(View.VISIBLE);
    }

    @Override
    public void enableNextAndLast(boolean next, boolean last) {
        // Redo and undo are enabled separately; disabled buttons ignore taps, so their listener
        // calls do not happen.
        mNextStep.setEnabled(next);
        mLastStep.setEnabled(last);
    }

    @Override
    public void showQuitDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.quit_edit)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button reaches the listener; cancel just dismisses the
                        // dialog.
                        mListener.onQuitDialogConfirm();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void showProgress() {
        mProgressLayer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mProgressLayer.setVisibility(View.GONE);
    }

    @Override
    public boolean isInProgressing() {
        // The progress layer's visibility is the only busy state kept; onBackPressed checks it.
        return mProgressLayer.getVisibility() == View.VISIBLE;
    }

    @Override
    public void toastMakePhotoFail(Context context) {
        Toast.makeText(context, R.string.make_photo_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toastFirstFail(Context context) {
        Toast.makeText(context, R.string.first_show_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toastFailForSdCard(Context context, boolean hasSD) {
        // hasSD true means storage exists but is full; false means no storage is available.
        Toast.makeText(context, hasSD ? R.string.no_free_space : R.string.no_storage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSecondMenuWithAnimation(String name) {
        // Hides the top bar and the first row and empties both lower rows. It then shows the
        // second row under the given name, with the main back button; the caller fills the row
        // afterwards.
        mTopBar.setVisibility(View.INVISIBLE);
        mFirstMenus.setVisibility(View.GONE);
        mSecondMenus.getLinearContainer().removeAllViews();
        mThirdMenus.getLinearContainer().removeAllViews();
        mSecondMenus.setVisibility(View.VISIBLE);
        mThirdMenus.setVisibility(View.GONE);
        mEffectBack.setVisibility(View.GONE);
        mBackMain.setVisibility(View.VISIBLE);
        mSecondBottomName.setText(name);
        mSecondMenusLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void quitMenu() {
        // Leaves a menu in two steps that can also be called alone: the top bar comes back, then
        // the bottom area returns to the first row.
        backTopAndCenterWithAnimation();
        hideBottomSecondMenuWithAnimation();
    }

    @Override
    public void backTopAndCenterWithAnimation() {
        mTopBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBottomSecondMenuWithAnimation() {
        mSecondMenusLayout.setVisibility(View.GONE);
        // Both rows are emptied when the menu closes, so their items are rebuilt on the next open.
        mSecondMenus.getLinearContainer().removeAllViews();
        mThirdMenus.getLinearContainer().removeAllViews();
        mFirstMenus.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEffectBackWithAnimation() {
        // Swaps the back buttons: effect_back shows and back_main hides. Both send the same
        // onBackClick.
        mEffectBack.setClickable(true);
        mEffectBack.setVisibility(View.VISIBLE);
        mBackMain.setVisibility(View.GONE);
    }

    @Override
    public void hideEffectBackWithAnimation() {
        mEffectBack.setVisibility(View.GONE);
        mBackMain.setVisibility(View.VISIBLE);
    }

    @Override
    public void changeSecondBottomLayoutWithAnimation() {
        mSecondMenus.setVisibility(View.GONE);
        mThirdMenus.setVisibility(View.VISIBLE);
        // The finish callback is posted to the UI queue, so it runs after this method and its
        // caller return, not during them. If no animation listener is set, nothing is reported.
        mSecondBottomName.post(new Runnable() {
            @Override
            public void run() {
                if (mMenuAnimationListener != null) {
                    mMenuAnimationListener.onChangeSecondBottomLayoutWithAnimationFinish();
                }
            }
        });
    }

    @Override
    public void resetSecondBottomLayoutWithAnimation() {
        mThirdMenus.setVisibility(View.GONE);
        mSecondMenus.setVisibility(View.VISIBLE);
        // Same posting as above, for the reverse swap.
        mSecondBottomName.post(new Runnable() {
            @Override
            public void run() {
                if (mMenuAnimationListener != null) {
                    mMenuAnimationListener.onResetSecondBottomLayoutWithAnimationFinish();
                }
            }
        });
    }

    @Override
    public void backSecondMenuWithAnimation() {
        // Unlike resetSecondBottomLayoutWithAnimation, this clears the third row and reports no
        // finish.
        mThirdMenus.setVisibility(View.GONE);
        mThirdMenus.getLinearContainer().removeAllViews();
        mSecondMenus.setVisibility(View.VISIBLE);
    }

    @Override
    public void setMenuAnimationListener(MenuAnimationListener listener) {
        mMenuAnimationListener = listener;
    }

    @Override
    public PGEditHorizontalLayout getSecondHorizontalLayout() {
        return mSecondMenus;
    }

    @Override
    public PGEditHorizontalLayout getThirdHorizontalLayout() {
        return mThirdMenus;
    }

    @Override
    public void addSecondChildViews(List<PGEditMenuBean> list, float showCount, View.OnClickListener listener) {
        // The second row is rebuilt, so repeated calls replace the items rather than append to
        // them.
        addMenuBeans(mSecondMenus, list, showCount, listener);
    }

    @Override
    public void addSecondEffectChildViews(List<PGEftDispInfo> list, float showCount, View.OnClickListener listener,
                                          View.OnClickListener scrollListener, String scrollDrawable, View lastSelectedView) {
        // Builds effect items in the second row; a non-null scroll listener makes a tapped item
        // show the handle.
        addEffects(mSecondMenus, list, showCount, listener, scrollListener, scrollDrawable);
    }

    @Override
    public void addThirdEffectChildViews(List<PGEftDispInfo> list, float showCount, View.OnClickListener listener,
                                         View.OnClickListener scrollListener, String scrollDrawable, View typeView, View lastSelectedView) {
        addEffects(mThirdMenus, list, showCount, listener, scrollListener, scrollDrawable);
    }

    @Override
    public void addSecondFrameChildViews(List<PGEftDispInfo> list, float showCount, View.OnClickListener listener,
                                         String checkDrawable, int color) {
        // Frame items get no handle, since no scroll listener is passed.
        addEffects(mSecondMenus, list, showCount, listener, null, null);
    }

    @Override
    public void addSecondLightingChildViews(List<PGEftDispInfo> list, float showCount, View.OnClickListener listener,
                                            View.OnClickListener scrollListener, String scrollDrawable) {
        addEffects(mSecondMenus, list, showCount, listener, scrollListener, scrollDrawable);
    }

    @Override
    public void addSecondEffectTypeChildViews(List<PGEftPkgDispInfo> list, float showCount, View.OnClickListener listener) {
        // Package items: each tag holds the package info, so the click listener can read it from
        // the view.
        mSecondMenus.getLinearContainer().removeAllViews();
        for (PGEftPkgDispInfo pkg : list) {
            PGEditMenuItemView item = addItem(mSecondMenus, showCount, listener);
            item.setIconForImageUrl(pkg.getIconFileUrl(mActivity));
            // The name is looked up for the current locale in underscore form, as returned by
            // getLocale.
            item.setNameText(pkg.getName(getLocale()));
            item.setTag(pkg);
        }
    }

    @Override
    public void addSecondHSLChildViews(List<PGEditMenuBean> list, float showCount, View.OnClickListener listener) {
        addMenuBeans(mSecondMenus, list, showCount, listener);
        // Relies on addMenuBeans adding exactly one child per bean in list order, so child i
        // belongs to list entry i.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof PGEditHSLMenuBean) {
                ((PGEditMenuItemView) mSecondMenus.getLinearContainer().getChildAt(i))
                        .setIconColor(((PGEditHSLMenuBean) list.get(i)).getBackgroundColor());
            }
        }
    }

    private void addMenuBeans(PGEditHorizontalLayout row, List<PGEditMenuBean> list, float showCount, View.OnClickListener listener) {
        // Clearing first makes each call replace the row's content.
        row.getLinearContainer().removeAllViews();
        for (PGEditMenuBean bean : list) {
            PGEditMenuItemView item = addItem(row, showCount, listener);
            item.setIconForImageUrl(bean.getIcon());
            String name = bean.getName();
            // getName must not return null. An empty name falls back to the name of the bean's
            // effect.
            item.setNameText(name.length() > 0 ? name : bean.getEffect().name());
            item.setTag(bean);
        }
    }

    /**
     * Effects of a package; the chosen one shows the handle that opens its seek bar.
     */
    private void addEffects(PGEditHorizontalLayout row, List<PGEftDispInfo> list, float showCount, final View.OnClickListener listener,
                            final View.OnClickListener scrollListener, final String scrollDrawable) {
        row.getLinearContainer().removeAllViews();
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs first, then the handle moves: the previous item's
                // handle is hidden and the tapped item shows it.
                listener.onClick(v);
                if (scrollListener != null) {
                    if (mScrollItem != null) {
                        mScrollItem.hideScrollView();
                    }
                    // Every item in these rows is a PGEditMenuItemView made by addItem, so this
                    // cast holds.
                    mScrollItem = (PGEditMenuItemView) v;
                    mScrollItem.showScrollView(scrollDrawable, scrollListener);
                }
            }
        };
        // The locale is read once for the whole row.
        String locale = getLocale();
        for (PGEftDispInfo info : list) {
            PGEditMenuItemView item = addItem(row, showCount, click);
            item.setIconForImageUrl(info.getIconFileUrl(mActivity));
            item.setNameText(info.getName(locale));
            // The tag holds the effect info for the click listener.
            item.setTag(info);
        }
    }

    private PGEditMenuItemView addItem(PGEditHorizontalLayout row, float showCount, View.OnClickListener listener) {
        // This cast depends on createEditEffectMenuItemView returning a PGEditMenuItemView.
        PGEditMenuItemView item = (PGEditMenuItemView) createEditEffectMenuItemView();
        float count = showCount > 0 ? showCount : DEFAULT_SHOW_COUNT;
        // Width is the screen width divided by the count: 1080px over 4.5 gives 240px, and a count
        // of 0 falls back to 5 for 216px. With more items than the count, the row scrolls.
        int width = Math.round(mActivity.getResources().getDisplayMetrics().widthPixels / count);
        item.setOnClickListener(listener);
        row.getLinearContainer().addView(item, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        return item;
    }

    private static String getLocale() {
        // The system locale string with hyphens turned into underscores, for example "en-US"
        // becomes "en_US".
        return SystemUtils.getLocationInfo().replace("-", "_");
    }

    @Override
    public EffectTypeMaskView getEffectTypeMask(View view) {
        // The view passed in must implement EffectTypeMaskView, as menu items do, or the cast
        // throws.
        return (EffectTypeMaskView) view;
    }

    @Override
    public IMenuItemView createEditEffectMenuItemView() {
        return new PGEditMenuItemView(mActivity);
    }

    @Override
    public IPGEditSeekBarView createEditSeekBarView() {
        // Each call makes a new panel wrapper, whose initView must be called before use. The plain
        // and random panels share one class and differ only in layout id.
        return new PGEditSeekBarView(R.id.seekbar_layout);
    }

    @Override
    public IPGEditRandomSeekBarView createEditRandomSeekBarView() {
        // Same class over the lighting panel; its initView wires up that panel's random button.
        return new PGEditSeekBarView(R.id.lighting_seekbar_layout);
    }

    @Override
    public IPGEditThreeSeekBarView createEditHSLSeekBarView() {
        return new PGEditThreeSeekBarView();
    }

    @Override
    public IPGEditTiltShiftSeekBarView createEditTiltShiftSeekBarView() {
        return new PGEditTiltShiftSeekBarView();
    }

    @Override
    public PGEditAutoHideTextView getNameAutoHideTextView() {
        return mNameText;
    }

    @Override
    public PGEditAutoHideTextView getValueAutoHideTextView() {
        return mValueText;
    }

    @Override
    public TextView getSecondBottomName() {
        return mSecondBottomName;
    }

    @Override
    public View getEffectBackView() {
        return mEffectBack;
    }

    @Override
    public View getBackMainView() {
        return mBackMain;
    }
}
