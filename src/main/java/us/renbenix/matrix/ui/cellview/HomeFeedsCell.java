/*
 * A recycler cell for one feed entry: an auto-scrolling BannerView of the entry's photos, plus an
 * install button. Each bind rebuilds the banner adapter from the feed bean and tints the button
 * with the theme color. It then sets the button's label and click handler, loads the photo list
 * into the adapter and starts auto-scrolling. Tapping the button opens the entry's download link
 * through the interaction factory when a link is set.
 */
package us.renbenix.matrix.ui.cellview;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import us.renbenix.advconfigdata.database.AdvItem;
import us.renbenix.interaction.InteractionFactoryImpl;
import us.renbenix.interaction.WrappedInteraction;
import us.renbenix.matrix.R;
import us.renbenix.matrix.model.databean.FeedsItemBean;
import us.renbenix.matrix.model.utils.storage.StoryManager;
import us.renbenix.matrix.ui.adapter.HomeFeedAdapter;
import us.renbenix.matrix.view.RecycleView.IRecycleCell;
import us.renbenix.matrix.view.RecycleView.MyViewHolder;
import us.renbenix.matrix.view.RecycleView.RecycleType;

public class HomeFeedsCell extends IRecycleCell<List<AdvItem>> implements View.OnClickListener{
    private Activity mContext;

    private FeedsItemBean mListFeed;

    public HomeFeedsCell(Activity context, FeedsItemBean feeds)
    {
        if(mListFeed != null)
        {
            mListFeed = null;
        }

        mListFeed = feeds;
        mContext = context;
    }

    @Override
    public int getViewType() {
        return RecycleType.TYPE_HOME_FEEDS;
    }

    @Override
    public MyViewHolder onCreateCellView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_fragment_feed, null);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder) {
        View view = holder.itemView;
        // InitView runs before RefreshData, so the adapter that RefreshData fills is the one just
        // created for this bind.
        InitView(view);
        TextView tv = (TextView)view.findViewById(R.id.home_fragment_item_btn_install);
        tv.setText(mListFeed.download.text);
        tv.setOnClickListener(this);
        RefreshData(view);
    }

    private void InitView(View view){
        BannerView mFeedContainer = (BannerView) view.findViewById(R.id.feed_container);
        mFeedContainer.setAutoScroll(true);
        // A new adapter is set on every bind and replaces the one a reused view had.
        mFeedContainer.setAdapter(new HomeFeedAdapter(mContext, mListFeed));

        // set the install-button color in this block

        TextView tv = (TextView)view.findViewById(R.id.home_fragment_item_btn_install);
        // The cast requires the button background to be a GradientDrawable; its fill is set to the
        // theme color from StoryManager.
        GradientDrawable background = (GradientDrawable)tv.getBackground();
        background.setColor(StoryManager.getStoryManager().GetThemeColor(mContext));
    }


    private void RefreshData(View view){
        BannerView mFeedContainer = (BannerView) view.findViewById(R.id.feed_container);
        mFeedContainer.getAdapter().SetListData(mListFeed.photos);
        // The photos are set on the adapter first, and then the gallery is told that the data
        // changed.
        mFeedContainer.getAdapter().notifyDataSetChanged();
        mFeedContainer.getGallery().setAutoScroll(true);
        mFeedContainer.getGallery().startAutoScroll();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.home_fragment_item_btn_install:
                // An empty or null download link makes the tap do nothing.
                if(!TextUtils.isEmpty(mListFeed.downloadUrl))
                {
                    // The second argument is a fixed false; the function cell passes the item's
                    // forceInnerBrowser flag in this place.
                    WrappedInteraction interactionImpl = new InteractionFactoryImpl(mContext).create(mListFeed.downloadUrl, false);
                    interactionImpl.onClick();
                }
                break;
        }
    }

}
