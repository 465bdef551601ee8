/*
 * Common base for list items in the effect picker. It keeps a fixed item id, the owning
 * EffectPickView, a selection flag, an optional Context and the adapter position. Subclasses
 * record the position in onBindViewHolder and reach the picker through getPickView.
 */
package us.renbenix.image.entity.item;

import android.content.Context;

import us.renbenix.image.entity.IEffectItem;
import us.renbenix.image.view.EffectPickView;

public abstract class AbsPickViewItem implements IEffectItem {

    private boolean mIsSelected = false;
    private Context mContext = null;

    private final long mItemId;

    private EffectPickView mPickView;

    private int position;

    public AbsPickViewItem(final long id, EffectPickView effectPickView) {
        mItemId = id;
        mPickView = effectPickView;
    }

    @Override
    public long getItemId() {
        return mItemId;
    }

    @Override
    public boolean isSelected() {
        return mIsSelected;
    }

    public EffectPickView getPickView() {
        return mPickView;
    }

    @Override
    public void setSelected(final boolean state) {
        mIsSelected = state;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(final Context context) {
        mContext = context;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses only the runtime class and the item id, so two items of one subclass with
        // the same id are equal whatever their selection or content.
        return (o != null && o.getClass() == getClass())
                && (((AbsPickViewItem)o).getItemId() == mItemId);
    }
}
