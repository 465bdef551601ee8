/*
 * A recycler cell that shows a list of banner items in an auto-scrolling BannerView. The adapter
 * is built once, when the cell view is created. Each bind refills that adapter with the same list,
 * runs setAdapter again to reset the indicator and the start page, and starts auto-scrolling.
 */
package us.renbenix.matrix.ui.cellview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import us.renbenix.advconfigdata.database.AdvItem;
import us.renbenix.matrix.R;
import us.renbenix.matrix.ui.adapter.HomeBannerAdapter;
import us.renbenix.matrix.view.RecycleView.IRecycleCell;
import us.renbenix.matrix.view.RecycleView.MyViewHolder;
import us.renbenix.matrix.view.RecycleView.RecycleType;

public class HomeBannerCell extends IRecycleCell<List<AdvItem>> {
    private Activity mContext;

    private List<AdvItem>       mListBanner;

    public HomeBannerCell(Activity context, List<AdvItem> banner)
    {
        mListBanner = banner;
        mContext = context;
    }

    @Override
    public int getViewType() {
        return RecycleType.TYPE_BANNER;
    }

    @Override
    public MyViewHolder onCreateCellView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_banner_item, null);
        InitView(view);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder) {
        InitData(holder.itemView);
    }

    private void InitView(View view)
    {
        BannerView mPhotosContainer = (BannerView) view.findViewById(R.id.advertisement_container);
        // The BannerView is already inflated at this point, so the flag goes straight to its
        // gallery.
        mPhotosContainer.setAutoScroll(true);
        mPhotosContainer.setAdapter(new HomeBannerAdapter(mContext, mListBanner));
    }
    private void InitData(View view){
        BannerView mPhotosContainer = (BannerView) view.findViewById(R.id.advertisement_container);
        // Assumes InitView has already set a banner adapter on this view.
        mPhotosContainer.getAdapter().SetListData(mListBanner);
        // Passing the same adapter again recounts the indicator, re-attaches the adapter to the
        // gallery and jumps back to the large start page.
        mPhotosContainer.setAdapter(mPhotosContainer.getAdapter());
        mPhotosContainer.getGallery().setAutoScroll(true);
        mPhotosContainer.getGallery().startAutoScroll();
    }

    private void StartAnimation(View view)
    {
        AnimatorSet set=new AnimatorSet();
        ObjectAnimator oa1=ObjectAnimator.ofFloat(view, "scaleY",-1f);
        oa1.setDuration(1000);
        ObjectAnimator first=ObjectAnimator.ofFloat(view, "scaleY", 0f);
        first.setDuration(2000);
        set.play(first).before(oa1);
        set.start();
    }
}
