/*
 * Supplies image pages for a looping ad banner pager. When the list holds more than one ad,
 * getCount reports Integer.MAX_VALUE so the pager can scroll without end. Every pager position
 * passes through calIndex to pick a list entry. instantiateItem builds an ImageView for that
 * entry, and its click listener reads the list index back from the view tag. The same list
 * reference, replaceable through SetListData, backs counting, indexing and click lookups.
 */
package us.renbenix.matrix.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import us.renbenix.advconfigdata.Statictis.StatisticFunction;
import us.renbenix.advconfigdata.database.AdvItem;
import us.renbenix.common.log.L;
import us.renbenix.interaction.InteractionFactoryImpl;
import us.renbenix.interaction.WrappedInteraction;
import us.renbenix.matrix.R;
import us.renbenix.matrix.view.MyViewPager.BaseBannerAdapter;

public class HomeBannerAdapter extends BaseBannerAdapter<AdvItem> {

    /**
     * banner的广告数据
     */
    private List<AdvItem> mListData;

    private Activity mContext;

    private ViewPager mViewPager;


    /**
     * banner
     */
    public HomeBannerAdapter(Activity context, List<AdvItem> advItems) {
        mContext = context;
        mListData = advItems;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = null;
        // Maps the possibly huge pager position to a list index; an index past the end builds no
        // view and returns null.
        int pos = calIndex(position);
        if (pos < mListData.size()) {
            final AdvItem info = mListData.get(pos);
            imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Source order is the downloaded file, then the item's own default resource, then the
            // app banner drawable; only the first case counts as an ad show, and a file that fails
            // to decode leaves no bitmap.
            if (info.downloadedFilePath != null && !info.downloadedFilePath.isEmpty()) {
                StatisticFunction.GetInstace(mContext).newHomeCameraAdvShow();
                Bitmap bitmap = DecodeBitmap(info.downloadedFilePath);
                imageView.setImageBitmap(bitmap);
            } else if (info.imgDefault != 0) {
                imageView.setImageResource(info.imgDefault);
            } else {
                imageView.setImageResource(R.drawable.default_banner1);
            }

            // The list index is stored on the view so the click handler looks up the ad at click
            // time instead of capturing it.
            imageView.setTag(pos);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 500);
            container.addView(imageView, lp);

            //监听banner项的点击回调
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final int pos = (Integer) v.getTag();

                    // The bounds check covers a list replaced or shrunk by SetListData after this
                    // view was built; ads without an interaction URI neither react nor count as
                    // clicks.
                    if (pos >= 0 && mListData.size() > pos && !TextUtils.isEmpty(mListData.get(pos).interactionUri)) {
                        StatisticFunction.GetInstace(mContext).newHomeCameraAdvClick();
                        WrappedInteraction wrappedInteraction = new InteractionFactoryImpl(mContext).create(mListData.get(pos).interactionUri, mListData.get(pos).forceInnerBrowser);
                        wrappedInteraction.onClick();
                    }
                }
            });
        }
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * adapter返回的总项数
     */
    @Override
    public int getCount() {

        // One ad, or none, gives a plain non-looping pager of that size.
        return getRealCount() > 1 ? Integer.MAX_VALUE : getRealCount();
    }

    /**
     * 非循环时的返回一定要返回0
     */
    @Override
    public int getAutoScrollTime(int position) {

        return 0;
    }

    /**
     * 根据banner的索引取广告数据
     */
    public AdvItem getItem(int position) {
        int pos = calIndex(position);

        return pos >= mListData.size() ? null : mListData.get(pos);
    }

    /**
     * 根据广告路径解析图片
     */
    private Bitmap DecodeBitmap(String path) {
        Bitmap bitmap = null;

        if (TextUtils.isEmpty(path)) {
            return null;
        }

        try {
            // Any decode failure, including thrown errors, is logged and becomes a null result.
            bitmap = BitmapFactory.decodeFile(path);
            L.dt("cx", "bgPath bitmap:" + bitmap);
            if (bitmap != null) {

                return bitmap;
            }
        } catch (Throwable cause) {
            L.e(cause);
        }

        return null;
    }

    @Override
    public void setPager(ViewPager pager) {
        mViewPager = pager;
    }

    @Override
    public int getRealCount() {
        return mListData.size();
    }

    @Override
    public int calIndex(int position) {
        int count = getRealCount();
        // Anchor for wrapping: positions at or above it wrap forward from it, lower ones backward.
        // With 3 ads the anchor is 30000, so 30004 gives 4 % 3 = 1, and 5 gives 3 - (29995 % 3) =
        // 2, then 2 % 3 = 2, matching 5 % 3.
        int middle = getRealCount() * 10000;
        //超过范围后需要取模
        if (position >= count || position < 0) {
            if (position >= middle) {
                position = (position - middle) % count;
            } else {
                position = count - ((middle - position) % count);
                position = position % count;
            }
        }
        return position;
    }

    @Override
    public int getListCount() {
        // Reports the virtual count, possibly Integer.MAX_VALUE, not the list size.
        return getCount();
    }

    @Override
    public void SetListData(List<AdvItem> data) {
        this.mListData = data;
    }

}
