/*
 * Callback told whether saving the edited photo succeeded or failed.
 */
package us.renbenix.image.view;

public interface SavePhotoListener {
    void onSaveSuccess();

    void onSaveFalure();
}
