package us.renbenix.edit.sdk.core;

/**
 * Result of a preview, make, render or face call: status 0 on success, -1 on failure.
 */
public interface IPGEditCallback {
    void onEditFinish(int status, Object result);
}
