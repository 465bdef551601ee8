/*
 * Re-declares getRealCount and getAutoScrollTime as abstract, so each concrete subclass must
 * supply both.
 */
package us.renbenix.matrix.view.MyViewPager;

/**
 * BaseCycleArrayAdapter 包含首尾循环元素
 */
public abstract class BaseCycleArrayAdapter<T> extends BaseArrayAdapter<T>
{

    public abstract int getRealCount();

    public abstract int getAutoScrollTime(int nextIndex);
}
