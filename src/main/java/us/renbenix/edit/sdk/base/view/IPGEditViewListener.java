package us.renbenix.edit.sdk.base.view;

import javax.microedition.khronos.opengles.GL10;

/**
 * What the edit screen's view reports to its controller.
 */
public interface IPGEditViewListener {
    /** The GL view's context exists (called on the GL thread). */
    void onGLCreated(GL10 gl);

    /** Confirm inside a menu. */
    void onSaveEffectClick();

    /** Back inside a menu (the Back key, or the menu's back button). */
    void onBackClick();

    void onQuitClick();

    void onSavePhotoClick();

    /** Undo. */
    void onLastStepClick();

    /** Redo. */
    void onNextStepClick();

    void onQuitDialogConfirm();

    void onBannerClick();
}
