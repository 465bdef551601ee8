/*
 * Adapts a list of IRecycleCell to RecyclerView. The view type and the binding for each position
 * come from the cell at that position. A holder for a given type is built by the first cell in the
 * list that reports that type. The list is stored as passed, so item count and lookups follow its
 * current contents.
 */
package us.renbenix.matrix.view.RecycleView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * 由 IRecycleCell 组成的列表：类型、视图和绑定都交给各个 cell
 */
public class MyRecycleAdapter extends RecyclerView.Adapter<MyViewHolder> {
    private Context mContext;
    private List<IRecycleCell> mCells;

    public MyRecycleAdapter(Context context, List<IRecycleCell> cells) {
        mContext = context;
        mCells = cells;
    }

    @Override
    public int getItemViewType(int position) {
        return mCells.get(position).getViewType();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This is a linear scan that stops at the first match, so cells sharing a view type must
        // build holders that each of them can bind.
        for (IRecycleCell cell : mCells) {
            if (cell.getViewType() == viewType) {
                MyViewHolder holder = cell.onCreateCellView(parent);
                // cells inflate without a parent: let them fill the list's width
                if (holder.itemView.getLayoutParams() == null) {
                    holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                return holder;
            }
        }
        // This is reached only when no cell in the list reports the requested type.
        return null;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        mCells.get(position).onBindViewHolder(holder);
    }

    @Override
    public int getItemCount() {
        return mCells.size();
    }
}
