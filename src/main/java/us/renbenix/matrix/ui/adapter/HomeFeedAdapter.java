/*
 * Supplies pages for a looping pager that shows the photos of one feed entry. Each page is
 * inflated by initView, which combines feed-wide fields (title, subtitle, see-all link, download
 * link) with the fields of one photo (image, sender, like and comment counts, likers' avatars).
 * For more than one photo getCount reports Integer.MAX_VALUE, and calIndex folds every pager
 * position back into the photo list. The see-all label and the photo share one click listener that
 * tells them apart by view id.
 */
package us.renbenix.matrix.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import us.renbenix.edit.sdk.widget.ImageLoaderView;
import us.renbenix.interaction.InteractionFactoryImpl;
import us.renbenix.interaction.WrappedInteraction;
import us.renbenix.matrix.R;
import us.renbenix.matrix.model.databean.FeedsItemBean;
import us.renbenix.matrix.model.databean.PhotoItemBean;
import us.renbenix.matrix.model.databean.UserItemBean;
import us.renbenix.matrix.model.utils.storage.StoryManager;
import us.renbenix.matrix.view.MyViewPager.BaseBannerAdapter;
import us.renbenix.matrix.view.TextView.AdTextView;

public class HomeFeedAdapter extends BaseBannerAdapter<PhotoItemBean> {

    /**
     * feed中的图片数据
     */
    private List<PhotoItemBean> mListData;

    private FeedsItemBean mFeedData;
    private Activity mContext;

    private ViewPager mViewPager;
    private Bitmap mbitmapDefault;

    /**
     * The feed must be non-null; its photos list becomes the backing list by reference, so later
     * changes to that list show up here.
     */
    public HomeFeedAdapter(Activity context, FeedsItemBean advItems) {
        mContext = context;
        if (mFeedData != null)
            mFeedData = null;
        if (mListData != null)
            mListData.clear();

        mFeedData = advItems;
        mListData = mFeedData.photos;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        // Folds the pager position into a photo index; an index past the end returns null with
        // nothing added to the container.
        final int pos = calIndex(position);
        if (pos < mListData.size()) {
            final PhotoItemBean info = mListData.get(pos);
            view = initView(container, pos, info);
        }
        return view;
    }

    @NonNull
    private View initView(ViewGroup container, final int pos, PhotoItemBean info) {
        // Inflated without a parent; layout params are supplied when the view is added to the
        // container at the end.
        View mFeedItem = LayoutInflater.from(mContext).inflate(R.layout.home_fragment_feed_item, null);
        TextView mTitle = (TextView) mFeedItem.findViewById(R.id.home_fragment_item_title);
        AdTextView mSeeAll = (AdTextView) mFeedItem.findViewById(R.id.home_fragment_item_seeall);
        TextView mSubTitle = (TextView) mFeedItem.findViewById(R.id.home_fragment_item_subtitle);
        TextView mSubTitlePre = (TextView) mFeedItem.findViewById(R.id.home_fragment_item_subtitle_pre);
        ImageLoaderView mIv = (ImageLoaderView) mFeedItem.findViewById(R.id.home_fragment_item_iv);
        ImageLoaderView mHeadIcon = (ImageLoaderView) mFeedItem.findViewById(R.id.home_fragment_item_headicon);
        TextView mName = (TextView) mFeedItem.findViewById(R.id.home_fragment_item_name);
        ImageLoaderView mPraiseIcon = (ImageLoaderView) mFeedItem.findViewById(R.id.home_fragment_item_praise_icon);
        TextView mPraiseNum = (TextView) mFeedItem.findViewById(R.id.home_fragment_item_praisenum);
        LinearLayout mPraisePersons = (LinearLayout) mFeedItem.findViewById(R.id.home_fragment_praise_person_container);
        ImageLoaderView mMsgIcon = (ImageLoaderView) mFeedItem.findViewById(R.id.home_fragment_item_msg_icon);
        TextView mMsgNum = (TextView) mFeedItem.findViewById(R.id.home_fragment_item_msgnum);

        mTitle.setText(mFeedData.title);

        parseSubtitle(mFeedData.subtitle, mSubTitlePre, mSubTitle);
        // The see-all label is only shown and made clickable when the feed has a detail URL;
        // otherwise it keeps its layout visibility.
        if (!TextUtils.isEmpty(mFeedData.detail.clickUrl)) {
            mSeeAll.setVisibility(View.VISIBLE);
            mSeeAll.setText(mFeedData.detail.text);
            mSeeAll.setTextColor(StoryManager.getStoryManager().GetThemeColor(mContext));
            mSeeAll.setOnClickListener(mOnClickListener);
        }
        // The shared placeholder is set first so the page is not blank while the image at info.url
        // loads.
        mIv.setImageBitmap(getDefaultBitmap());
        mIv.setImageUrl(info.url);

        mIv.setOnClickListener(mOnClickListener);

        UserItemBean userInfo = info.sender;
        // Avatar and name are only filled in when the photo has a sender.
        if (userInfo != null) {
            mHeadIcon.displayCircle();
            mHeadIcon.setImageUrl(userInfo.avatar);
            mName.setText(userInfo.nickname);
        }
        // Counts up to 999 show as they are; from 1000 they are cut to whole thousands and from
        // 1000000 to whole millions, so 1500 shows as 1k and 2500000 as 2m.
        if (info.likeCount <= 999) {
            mPraiseNum.setText(String.valueOf(info.likeCount));
        } else if (info.likeCount >= 1000000) {
            mPraiseNum.setText(String.valueOf(info.likeCount / 1000000) + "m");
        } else {
            mPraiseNum.setText(String.valueOf(info.likeCount / 1000) + "k");
        }

        List<UserItemBean> likesInfo = info.likes;
        if (likesInfo != null && !likesInfo.isEmpty()) {
            // At most five liker avatars are added, in list order, each from its own inflated icon
            // layout.
            for (int i = 0; i < likesInfo.size() && i < 5; i++) {
                View praisePersonIcons = LayoutInflater.from(mContext).inflate(R.layout.feed_praise_person_icon, null);
                ImageLoaderView praisePersonIcon = (ImageLoaderView) praisePersonIcons.findViewById(R.id.feed_praise_person_icon);
                praisePersonIcon.displayCircle();
                praisePersonIcon.setImageUrl(likesInfo.get(i).avatar);
                mPraisePersons.addView(praisePersonIcons);
            }
        }

        mMsgNum.setTextColor(StoryManager.getStoryManager().GetThemeColor(mContext));
        // Comment counts use the same plain, k and m formatting as like counts.
        if (info.commentCount <= 999) {
            mMsgNum.setText(String.valueOf(info.commentCount));
        } else if (info.commentCount >= 1000000) {
            mMsgNum.setText(String.valueOf(info.commentCount / 1000000) + "m");
        } else {
            mMsgNum.setText(String.valueOf(info.commentCount / 1000) + "k");
        }

        mFeedItem.setTag(pos);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 500);
        // Each page fills the width at a fixed height of 500 pixels.
        container.addView(mFeedItem, lp);
        return mFeedItem;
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

        // One photo, or none, gives a plain non-looping pager of that size.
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
     * 根据索引取图片数据
     */
    public PhotoItemBean getItem(int position) {
        int pos = calIndex(position);

        return pos >= mListData.size() ? null : mListData.get(pos);
    }

    @Override
    public void setPager(ViewPager pager) {
        mViewPager = pager;
    }

    @Override
    public int getRealCount() {
        return mListData.size() > 0 ? mListData.size() : 0;
    }

    @Override
    public int calIndex(int position) {
        int count = getRealCount();
        // Same wrapping as the banner adapter: with 4 photos the anchor is 40000, so 40006 maps to
        // 6 % 4 = 2, and 9 maps to 4 - (39991 % 4) = 1, then 1 % 4 = 1, matching 9 % 4.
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
        // Reports the virtual, possibly Integer.MAX_VALUE, count rather than the number of photos.
        return getCount();
    }

    @Override
    public void SetListData(List data) {
        // Replaces only the photo list; title, subtitle and links still come from mFeedData.
        this.mListData = data;
    }

    /**
     * Splits a subtitle at its first closing brace: the part after it becomes the main text, and
     * the prefix view shows the feed's download count in the theme color. Without a brace, or
     * without a download count, the whole subtitle is shown and the prefix is hidden. An empty
     * subtitle leaves both views untouched. For example, with a count of 12000, a subtitle ending
     * in a brace then downloads shows 12k before downloads.
     */
    private void parseSubtitle(String srcText, TextView tvPre, TextView TvContent) {
        if (!TextUtils.isEmpty(srcText)) {
            int pos = srcText.indexOf('}');
            if (pos < 0) {
                TvContent.setText(srcText);
                tvPre.setVisibility(View.GONE);
            } else {
                String baseStr = srcText.substring(pos + 1);
                TvContent.setText(baseStr);

                if (mFeedData != null && mFeedData.downloadNum != null) {

                    tvPre.setTextColor(StoryManager.getStoryManager().GetThemeColor(mContext));

                    // The count text must be a decimal integer; below 1000 the original text is
                    // shown, larger values are shortened to k or m as with like counts.
                    int downloadTimes = Integer.parseInt(mFeedData.downloadNum.text);

                    if (downloadTimes > 999) {
                        if (downloadTimes >= 1000000) {
                            tvPre.setText((downloadTimes / 1000000) + "m");
                        } else {
                            tvPre.setText((downloadTimes / 1000) + "k");
                        }
                    } else {
                        tvPre.setText(mFeedData.downloadNum.text);
                    }

                    tvPre.setVisibility(View.VISIBLE);
                } else {
                    TvContent.setText(srcText);
                    tvPre.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * One listener serves both clickable views, chosen by view id: the see-all label opens the
     * detail URL, passing true as the second create argument only when forceInner is 1, and the
     * photo opens the feed's download URL with false.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.home_fragment_item_seeall:
                    String url = mFeedData.detail.clickUrl;
                    if (!TextUtils.isEmpty(url)) {
                        WrappedInteraction wrappedInteraction = new InteractionFactoryImpl(mContext).create(url, (mFeedData.detail.forceInner == 1 ? true : false));
                        wrappedInteraction.onClick();
                    }
                    break;
                case R.id.home_fragment_item_iv:
                    String installUrl = mFeedData.downloadUrl;
                    if (!TextUtils.isEmpty(installUrl)) {
                        WrappedInteraction wrappedInterac = new InteractionFactoryImpl(mContext).create(mFeedData.downloadUrl, false);
                        wrappedInterac.onClick();
                    }
                    break;
            }
        }
    };

    /**
     * Lazily builds one 500 by 200 bitmap filled with a single solid color and caches it, so every
     * page of this adapter reuses the same placeholder instance.
     */
    Bitmap getDefaultBitmap() {
        if (mbitmapDefault == null) {
            ColorDrawable d = new ColorDrawable(Color.parseColor("#acd5ff"));
            mbitmapDefault = Bitmap.createBitmap(500, 200, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mbitmapDefault);
            d.setBounds(0, 0, 500, 200);
            d.draw(canvas);
        }
        return mbitmapDefault;
    }
}
