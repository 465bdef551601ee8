package us.renbenix.edit.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same view as us.renbenix.common.imageloader.widget.ImageLoaderView, under the name the
 * home and result screens import.
 */
public class ImageLoaderView extends us.renbenix.common.imageloader.widget.ImageLoaderView {

    public ImageLoaderView(Context context) {
        super(context);
    }

    public ImageLoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageLoaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
