/*
 * Wraps an inflated layout holding a scrolling gallery, a page indicator and the indicator's
 * container, and keeps the indicator in step with the gallery. The children are looked up in
 * onFinishInflate, so the view must come from a layout with those ids before setAdapter,
 * updateIndicator or the visibility methods run. setAdapter wires the adapter, the indicator count
 * and a page listener together. The auto-scroll flag may be set before or after inflation and
 * reaches the gallery once the gallery exists.
 */
package us.renbenix.matrix.ui.cellview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import us.renbenix.matrix.R;
import us.renbenix.matrix.view.MyViewPager.BannerIndicator;
import us.renbenix.matrix.view.MyViewPager.BaseBannerAdapter;
import us.renbenix.matrix.view.MyViewPager.ScrollGallery;

public class BannerView extends RelativeLayout {

    /**
     * Multiplier for the first page: with 4 real items, setAdapter opens the gallery at page
     * 40000.
     */
    public static final int TITLE_VIEW_START = 10000;

    private ScrollGallery mScrollGallery;
    private BaseBannerAdapter mAdapter;
    private BannerIndicator mBannerIndicator;
    private View mBannerIndicatorContainer;
    /**
     * Kept so that a value set before inflation can be applied in initViews.
     */
    private boolean isAutoScroll;

    public BannerView(Context context) {
        this(context, null, 0);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mScrollGallery = (ScrollGallery) findViewById(R.id.banner_gallery);
        mBannerIndicator = (BannerIndicator) findViewById(R.id.banner_indicator);
        mBannerIndicatorContainer = findViewById(R.id.banner_indicator_container);
        initViews();
    }

    private void initViews() {
        // Skipped when the view is drawn in a layout editor preview.
        if (!isInEditMode()) {
            mScrollGallery.setAutoScroll(isAutoScroll);
        }
    }

    public void setAdapter(BaseBannerAdapter adapter) {
        mAdapter = adapter;
        // A null adapter is stored and nothing else changes; the existing page listener then
        // ignores selections because it reads this field.
        if (mAdapter != null) {
            mBannerIndicator.setCount(mAdapter.getRealCount());
            mScrollGallery.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int arg0) {
                    // Reads the mAdapter field on each call, so it follows later setAdapter calls;
                    // calIndex turns the large gallery page number into an index for the
                    // indicator.
                    if (mAdapter != null && mAdapter.getListCount() > 0) {
                        mBannerIndicator.setCurrentItem(mAdapter.calIndex(arg0));
                    }
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });

            mScrollGallery.setAdapter(mAdapter);

            // Zero or one real item hides both the indicator and its container; two or more show
            // them.
            if (mAdapter.getRealCount() <= 1) {
                setIndicatorVisibility(false);
            } else {
                setIndicatorVisibility(true);
            }
            // start far from zero so the banner can scroll in both directions
            mScrollGallery.setCurrentItem(mAdapter.getRealCount() * TITLE_VIEW_START);
            // The adapter is handed the gallery only after the gallery has the adapter and its
            // start page.
            mAdapter.setPager(mScrollGallery);
        }
    }

    public void setAutoScroll(boolean autoScroll) {
        isAutoScroll = autoScroll;
        if (mScrollGallery != null) {
            mScrollGallery.setAutoScroll(isAutoScroll);
        }
    }

    public void setIndicatorVisibility(boolean visibility) {
        if (visibility) {
            mBannerIndicator.setVisibility(VISIBLE);
            mBannerIndicatorContainer.setVisibility(VISIBLE);
        } else {
            mBannerIndicator.setVisibility(GONE);
            mBannerIndicatorContainer.setVisibility(GONE);
        }
    }

    public ScrollGallery getGallery() {
        return mScrollGallery;
    }

    public void updateIndicator() {
        // Call after the adapter's data changes; the adapter must already be set.
        mBannerIndicator.setCount(mAdapter.getRealCount());
        if (mAdapter.getRealCount() <= 1) {
            setIndicatorVisibility(false);
        } else {
            setIndicatorVisibility(true);
        }
    }

    public void showIndicator(boolean state) {
        // Toggles only the indicator and leaves its container as it is, unlike
        // setIndicatorVisibility.
        mBannerIndicator.setVisibility(state ? VISIBLE : GONE);
    }

    public BaseBannerAdapter getAdapter() {
        return mAdapter;
    }

}
