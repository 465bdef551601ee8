package us.renbenix.advconfigdata;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import us.renbenix.advconfigdata.database.AdvItem;

/**
 * 图片下载监听器
 */
public interface IAdvImageLoadListener {

    /**
     * 图片下载完成（已本地化）
     * @param srcBitmap    网络下载的原始图片
     * @param advItem    下载图片所属的Item对象
     */
    void onImageLoaded(Bitmap srcBitmap, AdvItem advItem);

    /**
     * 使用了默认图片（不论是图片断网情况或无广告情况，都会使用默认图片）
     * @param defaultPicId 默认图片资源ID
     * @param advItem    所属的Item对象
     */
    void onDefaultImageLoaded(int defaultPicId, AdvItem advItem);


     /**
     * 获取广告加载方式
     * @return 广告加载方式
     */
     AdvLoadDataType getLoadDataType();

    /**
     * 获取显示图片的尺寸
     * @return 尺寸（为null，则使用默认）
     */
    ImageSize getDisplayImageSize();

    /**
     * 获取DisplayImageOptions
     * @return 参数集合（为null，则使用默认）
     */
    DisplayImageOptions getDisplayImageOptions();
}
