package us.renbenix.matrix.view.RecycleView;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds nothing to RecyclerView.ViewHolder; it is the concrete holder type that IRecycleCell
 * implementations create and bind.
 */
public class MyViewHolder extends RecyclerView.ViewHolder
{

    public MyViewHolder(View itemView)
    {
        super(itemView);
    }

}
