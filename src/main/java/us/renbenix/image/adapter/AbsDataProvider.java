package us.renbenix.image.adapter;

import java.util.List;

import us.renbenix.image.entity.IEffectItem;

public abstract class AbsDataProvider<EI extends IEffectItem> {

    /**
     * 获取item数量
     *
     * @return
     */
    public abstract int getCount();

    /**
     * 获取指定位置的EI
     *
     * @param position item位置
     * @return
     */
    public abstract EI getItem(int position);

    /**
     * 清除数据
     */
    public abstract void clearData();

    /**
     * 获取数据源
     */
    public abstract List<EI> getDataList();

    /**
     * 初始化数据源
     */
    public abstract void initData();

    /**
     * 设置数据源
     * @param dataList
     */
    public abstract void setData(List<EI> dataList);

    /**
     * 获取指定effectItem的位置
     * @param effectItem effectItem
     * @return
     */
    public abstract int indexOf(EI effectItem);

    /**
     * 获取ｉｔｅｍｉｄ
     * @return
     */
    public abstract long getUniqueItemID();

    /**
     * 重新置零
     */
    public abstract void resetUniqueItemID();
}
