/*
 * Hosts a three-column RecyclerView grid of share cells inside the bottom sheet. Data set before
 * the view is attached to a window is kept in a runnable and turned into an adapter when
 * attachment happens; after that it is applied at once. The layout manager makes the send title
 * span a full row and, when all cells are share sites, sizes the grid from the first cell's
 * height.
 */
package us.renbenix.pgshare.commons.dialog;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import us.renbenix.pgshare.commons.R;

class SheetContentView extends FrameLayout {
    private static final int COLUMN_COUNT = 3;
    public RecyclerView mRecyclerView;
    private OnItemClickListener mItemClickListener;
    private ShareSiteAdapter mAdapter;
    private Runnable mDataRunnable;

    /**
     * Tracks window attachment so setAdapterData knows whether to apply data now or defer it.
     */
    private boolean mAttachWindow = false;

    public SheetContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.vw_share_site_sheet, this);

        mRecyclerView = (RecyclerView) findViewById(R.id.share_sheet_recycler_view);
        initRecyclerView(mRecyclerView);
    }

    public SheetContentView(Context context) {
        this(context, null);
    }

    public SheetContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initRecyclerView(RecyclerView recyclerView) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), COLUMN_COUNT, OrientationHelper
                .VERTICAL, false) {
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec,
                                  int heightSpec) {
                // Falls back to normal measuring when there are no items, any non-site cell, or no
                // view for the first position.
                if (state.getItemCount() == 0 || !mAdapter.onlyHasSiteType() ||
                        recycler.getViewForPosition(0) == null) {
                    super.onMeasure(recycler, state, widthSpec, heightSpec);
                } else {
                    View view = recycler.getViewForPosition(0);
                    measureChild(view, widthSpec, heightSpec);

                    int measuredWidth = MeasureSpec.getSize(widthSpec);
                    // Row count is rounded-up division: 7 items over 3 spans give (7 - 1) / 3 + 1
                    // = 3 rows, so the height is three first-cell heights.
                    int measuredHeight = view.getMeasuredHeight() * ((getItemCount() - 1) / getSpanCount() + 1);

                    setMeasuredDimension(measuredWidth, measuredHeight);
                }
            }
        };

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The title takes all three columns so it sits on its own row; every other cell
                // takes one.
                if (mAdapter.getItemViewType(position) == ShareAdapterBean.VIEW_TYPE_SEND_TITLE) {
                    return COLUMN_COUNT;
                } else {
                    return 1;
                }
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
    }

    public void setOnShareSiteItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setAdapterData(final List<ShareAdapterBean> shareAdapterBeans) {
        if (mAttachWindow) { // View attached to window, we can create adapter and set data safely.
            initAdapter(shareAdapterBeans);
        } else { // View not attached to window yet, defer until it is attached
            // Only the latest deferred list is kept; one set earlier before attachment is
            // replaced.
            mDataRunnable = new Runnable() {
                @Override
                public void run() {
                    initAdapter(shareAdapterBeans);
                }
            };
        }
    }

    private void initAdapter(List<ShareAdapterBean> shareAdapterBeans) {
        mAdapter = new ShareSiteAdapter(shareAdapterBeans, new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });

        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttachWindow = true;

        if (mDataRunnable != null) {
            // Clears the field before running so the deferred data is applied once, not again on
            // later reattachments.
            Runnable runnable = mDataRunnable;
            mDataRunnable = null;
            runnable.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Data set while detached is deferred again until the next attach.
        mAttachWindow = false;
    }

    /**
     * Position is the adapter position, matching the index into the bean list given to
     * setAdapterData.
     */
    interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
