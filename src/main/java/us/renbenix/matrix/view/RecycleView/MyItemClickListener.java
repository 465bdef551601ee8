package us.renbenix.matrix.view.RecycleView;

import android.view.View;

/**
 * Callback that receives the clicked view and its int position.
 */
public interface MyItemClickListener
{
    void onItemClick(View view, int postion);
}
