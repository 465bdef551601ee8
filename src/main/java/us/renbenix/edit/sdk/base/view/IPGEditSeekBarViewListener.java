package us.renbenix.edit.sdk.base.view;

public interface IPGEditSeekBarViewListener {
    void onConfirmBtnClick();

    void onCancelBtnClick();

    /** value is in [min, max]; step is the slider's step. */
    void onSeekValueChanged(float value, float step);
}
