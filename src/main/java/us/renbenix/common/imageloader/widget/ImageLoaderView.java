/*
 * An ImageView that loads its picture by URL through universal-image-loader's shared instance. The
 * setters only store options in fields. setImageUrl reads those fields each time it builds the
 * display options, so the setters must be called before it to affect that load.
 */
package us.renbenix.common.imageloader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * An ImageView that loads its picture from a URL through universal-image-loader.
 */
public class ImageLoaderView extends ImageView {
    /**
     * Disk caching is on unless it is turned off here. Memory caching is always on in setImageUrl.
     */
    private boolean mCacheOnDisk = true;
    private boolean mCircle;
    /**
     * A drawable resource id. 0 means no default image was given.
     */
    private int mDefaultImage;

    public ImageLoaderView(Context context) {
        super(context);
    }

    public ImageLoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageLoaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCacheOnDisK(boolean cacheOnDisk) {
        mCacheOnDisk = cacheOnDisk;
    }

    /** Image shown while loading and when the load fails; 0 keeps the current one. */
    public void setDefaultImage(int resId) {
        mDefaultImage = resId;
    }

    /** Shows the loaded images cut to a circle. */
    public void displayCircle() {
        mCircle = true;
    }

    public void setImageUrl(String url) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(mCacheOnDisk)
                .resetViewBeforeLoading(false);
        // One drawable covers three states: while loading, when the URL is empty and when the load
        // fails.
        if (mDefaultImage != 0) {
            builder.showImageOnLoading(mDefaultImage).showImageForEmptyUri(mDefaultImage).showImageOnFail(mDefaultImage);
        }
        // Once displayCircle has been called, every later load is cut to a circle, because nothing
        // clears the flag.
        if (mCircle) {
            builder.displayer(new CircleBitmapDisplayer());
        }
        // Uses the process-wide ImageLoader singleton, which must be initialised with a
        // configuration before any display call.
        ImageLoader.getInstance().displayImage(url, this, builder.build());
    }
}
