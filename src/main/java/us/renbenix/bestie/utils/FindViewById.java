package us.renbenix.bestie.utils;

import android.app.Activity;
import android.view.View;

public class FindViewById {

    /**
     * v的id函数，支持v和Activity的findViewById的支持。
     * @param tView 父类
     * @param id view的id
     * @param <E> 泛型
     * @return view
     */
    public static  <E extends View> E findViewById(View tView,int id)
    {
        return (E) tView.findViewById(id);
    }
    /**
     * v的id函数，支持v和Activity的findViewById的支持。
     * @param tView activity
     * @param id view的id
     * @param <E> 泛型
     * @return view
     */
    public static  <E extends View> E findViewById(Activity tView,int id)
    {
        return (E) tView.findViewById(id);
    }

}
