/*
 * Feeds the effect list. Counts, ids and view types all come from the data provider, holder
 * creation goes to the view holder factory, and each item binds its own row, so the adapter holds
 * no per-row logic.
 */
package us.renbenix.image.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import us.renbenix.image.entity.IEffectItem;

/**
 * 选择特效列表适配器
 */

public class EffectPickAdapter extends RecyclerView.Adapter {

    private IVHFactory mEffectPickVHFactory;

    private AbsDataProvider mDataProvider;

    public EffectPickAdapter(IVHFactory mEffectPickVHFactory, AbsDataProvider dataProvider) {
        this.mEffectPickVHFactory = mEffectPickVHFactory;
        this.mDataProvider = dataProvider;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mEffectPickVHFactory.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IEffectItem item = mDataProvider.getItem(position);
        item.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mDataProvider.getCount();
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the provider's counter, with the Original row fixed at 0.
        IEffectItem item = mDataProvider.getItem(position);
        return item.getItemId();
    }

    @Override
    public int getItemViewType(int position) {
        IEffectItem item = mDataProvider.getItem(position);
        return item.getItemViewType();
    }
}
