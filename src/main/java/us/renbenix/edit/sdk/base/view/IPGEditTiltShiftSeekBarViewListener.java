/*
 * Reports the tilt-shift steps: the tag and index while the user moves them and again when they
 * stop, plus confirm or cancel.
 */
package us.renbenix.edit.sdk.base.view;

public interface IPGEditTiltShiftSeekBarViewListener {
    void onConfirmBtnClick();

    void onCancelBtnClick();

    void onSeekValueChanged(String tag, int index);

    void onSeekStopped(String tag, int index);
}
