/*
 * Adds the random button's click to the confirm, cancel and value callbacks.
 */
package us.renbenix.edit.sdk.base.view;

public interface IPGEditRandomSeekBarViewListener extends IPGEditSeekBarViewListener {
    void onRandomBtnClick();
}
