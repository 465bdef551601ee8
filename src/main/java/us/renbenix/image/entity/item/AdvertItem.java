/*
 * Picker list item that shows an entry with a title, an icon decoded from a local file and a label
 * image. onBindViewHolder keeps the holder, wires the click listener and fills the views, then
 * changeSelectStatus picks the label from the new flag. A click only notifies the listener and
 * records no selection. Its view type is 1.
 */
package us.renbenix.image.entity.item;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import java.io.File;

import us.renbenix.image.adapter.EffectPickVHFactory;
import us.renbenix.image.entity.IEffectItemListener;
import us.renbenix.image.view.EffectPickView;
import us.renbenix.matrix.R;

public class AdvertItem extends AbsPickViewItem {

    /**
     * Read as a local file path by getLoacalBitmap, not fetched over a network.
     */
    private String mIconUrl;
    private String mTitle;
    private boolean mIsNew;
    private String mClickUrl;
    private boolean mForceInnerBrowser;

    private EffectPickVHFactory.AdvHolder mAdvHolder;

    private AdvClickListener mItemClickListener;

    public void setItemClickListener(AdvClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public AdvertItem(final long id, EffectPickView effectPickView) {
        super(id, effectPickView);
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public boolean isNew() {
        return mIsNew;
    }

    public void setNew(boolean aNew) {
        mIsNew = aNew;
    }

    public String getClickUrl() {
        return mClickUrl;
    }

    public void setClickUrl(String clickUrl) {
        mClickUrl = clickUrl;
    }

    public boolean getForceInnerBrowser() {
        return mForceInnerBrowser;
    }

    public void setForceInnerBrowser(boolean forceInnerBrowser) {
        mForceInnerBrowser = forceInnerBrowser;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        setPosition(pos);
        // The holder is kept so changeSelectStatus can redraw the label later; a holder of another
        // class makes this cast throw.
        mAdvHolder = (EffectPickVHFactory.AdvHolder) holder;
        setListener(mAdvHolder, pos);
        mAdvHolder.mNameTv.setText(mTitle);
        // With no icon path the view gets a gray background instead; if the path is set but the
        // file is missing, the bitmap set is null.
        if (TextUtils.isEmpty(mIconUrl)) {
            mAdvHolder.mIconIv.setBackgroundColor(Color.GRAY);
        } else {
            mAdvHolder.mIconIv.setImageBitmap(getLoacalBitmap(mIconUrl));
        }
        changeSelectStatus();
    }

    private void setListener(EffectPickVHFactory.AdvHolder holder, final int pos) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(AdvertItem.this);
                }
            }
        });
    }

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public void changeSelectStatus() {
        // Before the first bind there is no holder to update.
        if (mAdvHolder == null) {
            return;
        }
        if (isNew()) {
            mAdvHolder.mLabelIv.setBackgroundResource(R.drawable.label_new);
        } else {
            // adv
            mAdvHolder.mLabelIv.setBackgroundResource(R.drawable.label_adv);
        }
    }

    /**
     * Decodes a local image file at full size in ARGB_8888. It returns null for an empty path, a
     * missing file or a second failed decode.
     */
    public static Bitmap getLoacalBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        File f = new File(url);
        if (!f.exists()) {
            return null;
        }

        int inSampleSize = 1;
        Bitmap bitmap;
        boolean isSafeLoadLarge = false;

        BitmapFactory.Options mOptions = new BitmapFactory.Options();
        mOptions.inSampleSize = inSampleSize;
        mOptions.inJustDecodeBounds = false;
        mOptions.inDither = false;
        mOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

        // On success the first pass breaks out. A failure sets isSafeLoadLarge, which keeps the
        // loop going for a second pass in RGB_565 at two bytes per pixel instead of four. A
        // failure on that pass returns null.
        do {
            try {
                bitmap = BitmapFactory.decodeFile(url, mOptions);
                break;
            } catch (Exception | OutOfMemoryError e) {
                if (isSafeLoadLarge) {
                    return null;
                }
                isSafeLoadLarge = true;
                // retry once with a lighter pixel format
                mOptions.inPreferredConfig = Bitmap.Config.RGB_565;
                bitmap = null;
            }
        } while (isSafeLoadLarge);

        return bitmap;
    }

    public interface AdvClickListener extends IEffectItemListener {
    }
}
