/*
 * Pages this ViewPager forward on a main-thread Handler. mScrollTask moves one page ahead with
 * animation and then reposts itself. The delay comes from BaseBannerAdapter.getAutoScrollTime, or
 * is 4000 ms for other adapters. mAutoScroll gates the loop, and mTouching makes a firing task
 * skip the page turn while still rescheduling. Lifting or cancelling a touch restarts the timer.
 * Attaching to a window starts the loop, and detaching removes the pending task.
 */
package us.renbenix.matrix.view.MyViewPager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动滚动的 ViewPager：按 adapter 给的间隔翻到下一页，触摸时暂停，离开窗口时停止
 */
public class ScrollGallery extends ViewPager {
    private static final int DEFAULT_SCROLL_TIME = 4000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mAutoScroll;
    private boolean mTouching;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // This ends the loop with no repost when auto scroll is off, when there is no adapter,
            // or when there is at most one page. Only startAutoScroll brings it back.
            if (!mAutoScroll || adapter == null || adapter.getCount() <= 1) {
                return;
            }
            if (!mTouching) {
                setCurrentItem(getCurrentItem() + 1, true);
            }
            // Rescheduling happens even during a touch, so paging resumes on the next tick after
            // release.
            scheduleNext();
        }
    };

    public ScrollGallery(Context context) {
        super(context);
    }

    public ScrollGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoScroll(boolean autoScroll) {
        mAutoScroll = autoScroll;
        if (!autoScroll) {
            mHandler.removeCallbacks(mScrollTask);
        }
    }

    public void startAutoScroll() {
        // Clearing first keeps at most one task queued, since this runs on every touch up and
        // every attach.
        mHandler.removeCallbacks(mScrollTask);
        if (mAutoScroll) {
            scheduleNext();
        }
    }

    private void scheduleNext() {
        int delay = 0;
        if (getAdapter() instanceof BaseBannerAdapter) {
            // Asks the adapter for the delay belonging to the item after the current one.
            delay = ((BaseBannerAdapter) getAdapter()).getAutoScrollTime(getCurrentItem() + 1);
        }
        // A zero or negative delay, or a non-banner adapter, falls back to 4000 ms.
        mHandler.postDelayed(mScrollTask, delay > 0 ? delay : DEFAULT_SCROLL_TIME);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mTouching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mTouching = false;
            startAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The task is removed before super so that it cannot fire on a detached view.
        mHandler.removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }
}
