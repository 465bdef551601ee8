/*
 * Abstract adapter supplying defaults for every callback except onImageLoaded, which subclasses
 * must implement.
 */
package us.renbenix.advconfigdata;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import us.renbenix.advconfigdata.database.AdvItem;

public abstract class SimpleAdvImageLoadListener  implements IAdvImageLoadListener{
    @Override
    public void onDefaultImageLoaded(int defaultPicId, AdvItem advItem) { }
    @Override
    public AdvLoadDataType getLoadDataType() {
        return AdvLoadDataType.ONLY_NETWORK;
    }
    @Override
    public ImageSize getDisplayImageSize() {
        // Null asks the interface's caller to use its default size; likewise for options below.
        return null;
    }
    @Override
    public DisplayImageOptions getDisplayImageOptions() {
        return null;
    }
}
