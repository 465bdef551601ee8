package us.renbenix.edit.sdk.core;

/**
 * Progress of an effect install: onInstallFinish gets 0 on success, 1 on failure.
 */
public interface IPGInstallCallback {
    void onInstallStart();

    void onInstallFinish(int status);
}
