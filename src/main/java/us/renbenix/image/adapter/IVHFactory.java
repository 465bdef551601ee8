/*
 * Creates list view holders by view type and binds a holder at a position.
 */
package us.renbenix.image.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface IVHFactory<VH extends RecyclerView.ViewHolder> {

    public VH createViewHolder(ViewGroup parent, int viewType);


    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position);
}
