/*
 * Holds crop and mirror settings as values fixed in the constructor. The crop rect may be null,
 * and the live render passes a rect on only when one is present.
 */
package us.renbenix.edit.sdk.core.effect;

import us.renbenix.androidsdk.PGRect;

/**
 * Crop and mirror settings applied to the input before the effects.
 */
public class PGAdjust {

    private final PGRect mCropRect;
    private final boolean mMirrorX;
    private final boolean mMirrorY;

    public PGAdjust(PGRect cropRect, boolean mirrorX, boolean mirrorY) {
        mCropRect = cropRect;
        mMirrorX = mirrorX;
        mMirrorY = mirrorY;
    }

    public PGRect getCropRect() {
        return mCropRect;
    }

    public boolean isEnableMirror() {
        // True when either axis is mirrored, e.g. mirrorX false and mirrorY true gives true.
        return mMirrorX || mMirrorY;
    }

    public boolean isMirrorX() {
        return mMirrorX;
    }

    public boolean isMirrorY() {
        return mMirrorY;
    }
}
