/*
 * Picker list item for one effect, holding its EffectInfo and drawing a thumbnail and a selection
 * frame. On bind it uses the thumbnail the picker's presenter holds for the position. If there is
 * none, it uses a scaled copy of the picker's input image. A click asks the picker to select the
 * position before notifying the listener. Its view type is 2.
 */
package us.renbenix.image.entity.item;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import us.renbenix.edit.sdk.core.utils.BitmapUtils;
import us.renbenix.image.adapter.EffectPickVHFactory;
import us.renbenix.image.entity.EffectInfo;
import us.renbenix.image.entity.IEffectItemListener;
import us.renbenix.image.view.EffectPickView;

public class EffectItem extends AbsPickViewItem {

    private EffectInfo mEffectInfo;

    private EffectClickListener mItemClickListener;

    private EffectPickVHFactory.EffectHolder mEffectHolder;

    /**
     * Size limit passed to BitmapUtils.scalePicture when the presenter has no thumbnail.
     */
    private int mMaxLength = 500;

    public EffectItem(final long id, EffectPickView effectPickView) {
        super(id, effectPickView);
    }

    public EffectInfo getEffectInfo() {
        return mEffectInfo;
    }

    public void setEffectInfo(EffectInfo effectInfo) {
        mEffectInfo = effectInfo;
    }

    public void setOnClickListener(final EffectClickListener onClickListener) {
        mItemClickListener = onClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {
        setPosition(pos);
        mEffectHolder = (EffectPickVHFactory.EffectHolder) holder;
        // setEffectInfo must be called before binding, since the title is read from mEffectInfo
        // here.
        mEffectHolder.mNameTv.setText(mEffectInfo.title);
        setListener(mEffectHolder, pos);
        Bitmap thumbBmp = getPickView().getPresenter().getEffectThumbBmp(pos);
        if (thumbBmp != null) {
            mEffectHolder.mIconIv.setImageBitmap(thumbBmp);
        } else {
            // This fallback decodes the input image again on every bind that finds no presenter
            // thumbnail. A null result leaves the icon view as it was.
            Bitmap thumb_bmp = BitmapUtils.scalePicture(getPickView().getInputPath(), mMaxLength, true);
            if (thumb_bmp != null) {
                mEffectHolder.mIconIv.setImageBitmap(thumb_bmp);
            }
        }
        changeSelectStatus();
    }

    private void setListener(EffectPickVHFactory.EffectHolder holder, final int pos) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is told about the selection before the listener runs.
                getPickView().selectPosition(pos);
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(EffectItem.this);
                }
            }
        });
    }

    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public void changeSelectStatus() {
        if (mEffectHolder == null) {
            // not bound yet: onBindViewHolder shows the state
            return;
        }
        if (isSelected()) {
            mEffectHolder.mSelectedRect.setVisibility(View.VISIBLE);
        } else {
            mEffectHolder.mSelectedRect.setVisibility(View.INVISIBLE);
        }
    }

    public interface EffectClickListener extends IEffectItemListener {
    }
}
