package us.renbenix.edit.sdk.base.manager;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Sizes of the photo on screen: it is fitted into the centre area, the screen less the top bar
 * and the menu bars below.
 */
public class PGEditPhotoSizeManager {
    /** Top bar plus the bottom menus, in dp. */
    private static final int BARS_HEIGHT_DP = 48 + 130;

    private final DisplayMetrics mDisplayMetrics;
    private int mPhotoShowWidth;
    private int mPhotoShowHeight;

    public PGEditPhotoSizeManager(DisplayMetrics displayMetrics, Context context) {
        mDisplayMetrics = displayMetrics;
    }

    /**
     * Longest side a shown photo is decoded at: the longer side of the screen.
     */
    public int getMaxSize() {
        return Math.max(mDisplayMetrics.widthPixels, mDisplayMetrics.heightPixels);
    }

    public void countPhotoSize(int width, int height) {
        int[] size = getShowPhotoSize(width, height);
        mPhotoShowWidth = size[0];
        mPhotoShowHeight = size[1];
    }

    public int getPhotoShowWidth() {
        return mPhotoShowWidth;
    }

    public int getPhotoShowHeight() {
        return mPhotoShowHeight;
    }

    public int[] getShowPhotoSize(int width, int height) {
        int areaWidth = mDisplayMetrics.widthPixels;
        int areaHeight = Math.max(1, mDisplayMetrics.heightPixels - Math.round(BARS_HEIGHT_DP * mDisplayMetrics.density));
        float scale = Math.min((float) areaWidth / width, (float) areaHeight / height);
        return new int[]{Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale))};
    }
}
