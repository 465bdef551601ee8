package us.renbenix.matrix.view.RecycleView;

import android.view.ViewGroup;

/**
 * Pairs one data item of type T with the abstract steps a RecyclerView cell needs: creating its
 * MyViewHolder, binding it, and reporting its view type.
 */
public abstract class IRecycleCell<T>
{
    abstract public MyViewHolder onCreateCellView(ViewGroup parent);

    abstract public void onBindViewHolder(MyViewHolder holder);

    abstract public int getViewType();

    /**
     * Null until SetData is called; getData returns whatever was last set.
     */
    private T mData;

    public T getData()
    {
        return mData;
    }

    public void SetData(T data)
    {
        mData = data;
    }
}
