/*
 * Callbacks of the three-slider view: confirm, cancel, which tab was clicked along with its text,
 * and each slider's new value with its step.
 */
package us.renbenix.edit.sdk.base.view;

public interface IPGEditThreeSeekBarViewListener {
    void onConfirmBtnClick();

    void onCancelBtnClick();

    void onTextFirstClick(String text);

    void onTextSecondClick(String text);

    void onTextThirdClick(String text);

    void onFirstSeekValueChanged(float value, float step);

    void onSecondSeekValueChanged(float value, float step);

    void onThirdSeekValueChanged(float value, float step);
}
