/*
 * Controllers set up each slider with its range, default, step and current value, then show the
 * layout. The listener then hears about tab clicks, slider changes, and confirm or cancel.
 */
package us.renbenix.edit.sdk.base.view;

import android.app.Activity;

/**
 * Three sliders (hue, saturation, lightness), one shown at a time under its tab.
 */
public interface IPGEditThreeSeekBarView {
    void initView(Activity activity);

    void setListener(IPGEditThreeSeekBarViewListener listener);

    void showSeekLayout();

    void selectFirstText();

    void setLineColor(int color);

    void initFirstSeekBar(int min, int max, int def, float step, float value);

    void initSecondSeekBar(int min, int max, int def, float step, float value);

    void initThirdSeekBar(int min, int max, int def, float step, float value);

    void hideWithAnimation();

    boolean isSeekBarVisible();

    void confirm();
}
