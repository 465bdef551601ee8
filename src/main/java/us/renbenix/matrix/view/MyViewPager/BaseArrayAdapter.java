package us.renbenix.matrix.view.MyViewPager;

import android.support.v4.view.PagerAdapter;

/**
 * 数组数据的 PagerAdapter 基类
 */
public abstract class BaseArrayAdapter<T> extends PagerAdapter {
}
