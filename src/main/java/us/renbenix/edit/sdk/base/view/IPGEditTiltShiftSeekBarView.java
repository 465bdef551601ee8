package us.renbenix.edit.sdk.base.view;

import android.app.Activity;

/**
 * The tilt-shift strength steps with confirm and cancel.
 */
public interface IPGEditTiltShiftSeekBarView {
    void initView(Activity activity);

    void setListener(IPGEditTiltShiftSeekBarViewListener listener);

    /** Shows the steps with the one of that tag selected (the first when null). */
    void showSeekLayout(String tag);

    void hideWithAnimation();

    boolean isSeekBarVisible();

    void cancel();
}
