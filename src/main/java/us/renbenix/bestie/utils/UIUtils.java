/*
 * Caches screen width, height and density from an Activity in a lazily created singleton and
 * answers size queries and unit conversions from those cached values. init must run first. Until
 * then the sizes are 0 and the density is 1, so conversions return their input unchanged.
 */
package us.renbenix.bestie.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class UIUtils {
    private static UIUtils mInstance;

    private int mScreenWidth, mScreenHeight;
    private float mDensity = 1, mScreenSize;

    /**
     * Singleton pattern
     * @return UIUtil
     */
    public static synchronized UIUtils getUtil() {
        if (mInstance == null) {
            mInstance = new UIUtils();
        }
        return mInstance;
    }

    public void init(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        mDensity  = dm.density;

        float diagonalPixels = (float) Math.sqrt(Math.pow(mScreenWidth, 2) + Math.pow(mScreenHeight, 2));
        // Diagonal in inches, using density times 160 as dots per inch; e.g. 1080x1920 at density
        // 3 gives about 2203 px / 480, or roughly 4.59.
        mScreenSize = diagonalPixels / (160 * mDensity) * 1.0f;
    }

    public int getScreenWidth() {
        return mScreenWidth;
    }

    public int getScreenHeight() {
        return mScreenHeight;
    }

    /**
     * 获取屏幕对角线
     *
     * @return
     */
    public int getScreenDiagonal() {
        return (int)Math.sqrt(Math.pow(mScreenWidth, 2) + Math.pow(mScreenHeight, 2));
    }

    public float getDensity() {
        return mDensity;
    }

    public int dpToPixel(float dp) {
        // Example: 16 dp at density 3 gives 48 px.
        return Math.round(dp * mDensity);
    }
    
    /**
     * px转dp
     * @param px
     * @return
     */
    public int pixelTodp(int px) {
        // Example: 50 px at density 3 is 16.67, rounded to 17 dp.
        return Math.round(px / mDensity);
    }


    public float getScreenSize() {
        return mScreenSize;
    }

    public void hideKeyboard(Context context, View editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);    //强制隐藏键盘
    }
}
