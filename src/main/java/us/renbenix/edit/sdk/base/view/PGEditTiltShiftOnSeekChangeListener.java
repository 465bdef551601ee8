package us.renbenix.edit.sdk.base.view;

/**
 * Steps of PGEditTiltShiftSeekBar: while dragging and when released.
 */
public interface PGEditTiltShiftOnSeekChangeListener {
    void onSeekChanged(String tag, int index);

    void onSeekStopped(String tag, int index);
}
