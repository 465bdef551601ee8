package us.renbenix.edit.sdk.base.manager;

import android.graphics.Bitmap;

/**
 * The bitmaps of a session: the one on screen (the current step) and the original, kept for
 * press-to-compare.
 */
public class PGEditBitmapManager {
    public Bitmap showBitmap;
    public Bitmap orgBitmap;
}
