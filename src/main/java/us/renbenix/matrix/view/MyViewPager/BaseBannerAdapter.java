/*
 * Declares the abstract contract a banner pager adapter adds on top of PagerAdapter: taking list
 * data, attaching a ViewPager, reporting list and real counts, mapping an index through calIndex,
 * and giving an auto-scroll time per next index.
 */
package us.renbenix.matrix.view.MyViewPager;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

public abstract class BaseBannerAdapter<T> extends PagerAdapter
{
    public abstract void SetListData(List<T> list);

    public abstract void setPager(ViewPager viewPager);

    public abstract int getListCount();

    public abstract int getRealCount();

    public abstract int calIndex(int index);

    public abstract int getAutoScrollTime(int nextIndex);

}
