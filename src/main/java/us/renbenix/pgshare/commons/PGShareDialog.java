package us.renbenix.pgshare.commons;

/**
 * Minimal handle used to show or dismiss a share dialog.
 */
public interface PGShareDialog {
    void show();

    void dismiss();
}
