package us.renbenix.edit.sdk.base.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import us.renbenix.androidsdk.PGGLSurfaceView;
import us.renbenix.edit.sdk.base.bean.PGEditMenuBean;
import us.renbenix.edit.sdk.core.model.PGEftDispInfo;
import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;

/**
 * The edit screen as its controllers see it: the photo, the menu rows, the step buttons, the
 * seek bars and the messages. Items a row gets carry their bean or display info as their tag.
 */
public interface IPGEditView {

    void setListener(IPGEditViewListener listener);

    PGGLSurfaceView getPGGLSurfaceView();

    IPGEditCompareGLSurfaceView getCompareGLSurfaceView();

    void setImageViewLayoutParam(int width, int height);

    void setImageViewPhoto(Bitmap bitmap);

    /** The first menu row, showCount items to the width of the screen. */
    void showFirstImageViewPhoto(List<PGEditMenuBean> menuList, float showCount, View.OnClickListener listener);

    void enableNextAndLast(boolean next, boolean last);

    void showQuitDialog(Activity activity);

    void showProgress();

    void hideProgress();

    boolean isInProgressing();

    void toastMakePhotoFail(Context context);

    void toastFirstFail(Context context);

    void toastFailForSdCard(Context context, boolean hasSD);

    /** Opens the second menu row in place of the first row and the top bar. */
    void showSecondMenuWithAnimation(String name);

    /** Back to the first menu row and the top bar. */
    void quitMenu();

    void backTopAndCenterWithAnimation();

    void hideBottomSecondMenuWithAnimation();

    void showEffectBackWithAnimation();

    void hideEffectBackWithAnimation();

    /** The third row replaces the second (a package was opened). */
    void changeSecondBottomLayoutWithAnimation();

    void resetSecondBottomLayoutWithAnimation();

    void backSecondMenuWithAnimation();

    /** Told when the second or third row has been shown. */
    void setMenuAnimationListener(MenuAnimationListener listener);

    PGEditHorizontalLayout getSecondHorizontalLayout();

    PGEditHorizontalLayout getThirdHorizontalLayout();

    void addSecondChildViews(List<PGEditMenuBean> list, float showCount, View.OnClickListener listener);

    void addSecondEffectChildViews(List<PGEftDispInfo> list, float showCount, View.OnClickListener listener,
                                   View.OnClickListener scrollListener, String scrollDrawable, View lastSelectedView);

    void addThirdEffectChildViews(List<PGEftDispInfo> list, float showCount, View.OnClickListener listener,
                                  View.OnClickListener scrollListener, String scrollDrawable, View typeView, View lastSelectedView);

    void addSecondFrameChildViews(List<PGEftDispInfo> list, float showCount, View.OnClickListener listener,
                                  String checkDrawable, int color);

    void addSecondLightingChildViews(List<PGEftDispInfo> list, float showCount, View.OnClickListener listener,
                                     View.OnClickListener scrollListener, String scrollDrawable);

    void addSecondEffectTypeChildViews(List<PGEftPkgDispInfo> list, float showCount, View.OnClickListener listener);

    void addSecondHSLChildViews(List<PGEditMenuBean> list, float showCount, View.OnClickListener listener);

    EffectTypeMaskView getEffectTypeMask(View view);

    IMenuItemView createEditEffectMenuItemView();

    IPGEditSeekBarView createEditSeekBarView();

    IPGEditRandomSeekBarView createEditRandomSeekBarView();

    IPGEditThreeSeekBarView createEditHSLSeekBarView();

    IPGEditTiltShiftSeekBarView createEditTiltShiftSeekBarView();

    PGEditAutoHideTextView getNameAutoHideTextView();

    PGEditAutoHideTextView getValueAutoHideTextView();

    TextView getSecondBottomName();

    View getEffectBackView();

    View getBackMainView();

    interface MenuAnimationListener {
        void onChangeSecondBottomLayoutWithAnimationFinish();

        void onResetSecondBottomLayoutWithAnimationFinish();
    }
}
