package us.renbenix.image.entity;

import android.support.v7.widget.RecyclerView;

public interface IEffectItem<VH extends RecyclerView.ViewHolder> {
    /**
     * return item view type
     *
     * @return
     */
    int getItemViewType();

    /**属性视图数据
     * @param holder
     * @param position
     */
    void onBindViewHolder(VH holder, int position);

    /**
     * return item id
     *
     * @return
     */
    long getItemId();

    /**
     * set selected status
     *
     * @param state
     */
    void setSelected(boolean state);

    /**
     * get select status
     *
     * @return
     */
    boolean isSelected();

    /**
     * refresh the item view for its current status
     */
    void changeSelectStatus();
}
