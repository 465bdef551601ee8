package us.renbenix.edit.sdk.base.view;

import android.app.Activity;

/**
 * The value slider with a "random" button beside confirm and cancel.
 */
public interface IPGEditRandomSeekBarView {
    void initView(Activity activity);

    void setListener(IPGEditRandomSeekBarViewListener listener);

    void showValueSeekLayout(int min, int max, int def, float step, float value);

    void hideWithAnimation();

    boolean isSeekBarVisible();

    void confirm();
}
