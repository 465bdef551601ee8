package us.renbenix.edit.sdk.base.view;

import android.app.Activity;
import android.widget.ImageView;

/**
 * The value slider with confirm and cancel.
 */
public interface IPGEditSeekBarView {
    void initView(Activity activity);

    void setListener(IPGEditSeekBarViewListener listener);

    /** imageView (nullable) is the overlay whose alpha follows the value. */
    void showValueSeekLayout(ImageView imageView, int min, int max, int def, float step, float value);

    void setAlphaForImageView(ImageView imageView, float alpha);

    void hideWithAnimation();

    boolean isSeekBarVisible();

    void confirm();

    void cancel();
}
