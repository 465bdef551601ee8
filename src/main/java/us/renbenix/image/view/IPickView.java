/*
 * Contract a pick view offers its presenter: the adapter and data provider behind the item list,
 * and setting or reading the selected position.
 */
package us.renbenix.image.view;

import android.support.v7.widget.RecyclerView;

import us.renbenix.image.adapter.AbsDataProvider;

public interface IPickView {
    /**
     * 获得挑选的adapter
     * @return
     */
    public RecyclerView.Adapter getAdapter();

    /**
     * 选择位置
     * @param position
     */
    public void selectPosition(int position);

    /**
     * 获得选择位置
     * @return
     */
    public int getSelectedPosition();

    /**
     * 获得数据提供者
     * @return
     */
    public AbsDataProvider getDataProvider();
}
