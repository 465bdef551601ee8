/*
 * Keeps one lazily created instance that stores the theme color and long values through SPUtils
 * under SPKey names. The parsed theme color is cached in mCurColor, where 0 means not yet loaded.
 * Saving a color clears the cache, so the next read parses the stored string again.
 */
package us.renbenix.matrix.model.utils.storage;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

public class StoryManager {


    /**
     * 默认主题色
     */
    public final String mDefaultColor = "#6090F1";
    /**
     * A stored color that parses to 0 leaves the cache looking empty, so it is re-read on every
     * call.
     */
    public int mCurColor = 0;

    static StoryManager mStoryManager = null;

    public static StoryManager getStoryManager() {
        if (mStoryManager == null) {
            mStoryManager = new StoryManager();
        }
        return mStoryManager;
    }

    public void SaveThemeColor(Context ctx, String color) {
        SPUtils.put(ctx, SPKey.Key_Theme_Color, color);
        mCurColor = 0;
    }

    /**
     * 读取主题色
     *
     * @param ctx
     */
    public int GetThemeColor(Context ctx) {
        if(mCurColor == 0) {
            String color = (String) SPUtils.get(ctx, SPKey.Key_Theme_Color, mDefaultColor);
            mCurColor = getColor(color);
        }
        return mCurColor;
    }

    public void SaveIntValue(Context ctx,String key,long value){
        SPUtils.put(ctx, key, value);
    }

    public long GetIntValue(Context ctx,String key){
        Object object = SPUtils.get(ctx,key, (long)0);
        // The default passed is a long, so a missing key returns 0.
        return object != null ? (long)object : 0;
    }

    private int getColor(String colorstring) {
        // An empty or unparseable string gives -1, which as an ARGB value is opaque white;
        // "#6090F1" gives its color with full alpha.
        int color = -1;
        if (!TextUtils.isEmpty(colorstring)) {
            try {
                color = Color.parseColor(colorstring);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return color;
    }

}
