// Stand-in for com.cjj:MaterialRefreshLayout (library not served by Maven Central): the pull to
// refresh hands on to the support SwipeRefreshLayout; dragging on past the end of the list asks
// the listener for more until finishRefreshLoadMore.
package com.cjj;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

public class MaterialRefreshLayout extends SwipeRefreshLayout {
    private MaterialRefreshListener mListener;
    private boolean mLoadingMore;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mListener != null) {
                    mListener.onRefresh(MaterialRefreshLayout.this);
                }
            }
        });
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        mListener = listener;
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        if (dyUnconsumed > 0 && !mLoadingMore && !isRefreshing() && mListener != null) {
            mLoadingMore = true;
            mListener.onRefreshLoadMore(this);
        }
    }

    public void finishRefresh() {
        setRefreshing(false);
        if (mListener != null) {
            mListener.onfinish();
        }
    }

    public void finishRefreshLoadMore() {
        mLoadingMore = false;
        if (mListener != null) {
            mListener.onfinish();
        }
    }
}
