/*
 * Creates list view holders by view type, with effect rows and advert rows each inflating their
 * own layout. The two holder classes look up their icon, name and extra views once, so binding
 * code can reach them through final fields.
 */
package us.renbenix.image.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import us.renbenix.common.imageloader.widget.ImageLoaderView;
import us.renbenix.matrix.R;

/**
 *iconview工厂类
 */

public class EffectPickVHFactory  implements IVHFactory {

    /** 特效浏览界面处理Item的ViewType */
    public static final int TYPE_ITEM_EFFECT = 2;

    /** 广告ViewType */
    public static final int TYPE_ITEM_ADV = 1;

    private Context mContext = null;

    private LayoutInflater mInflater = null;

    public EffectPickVHFactory(Context context) {
        this.mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType){
        // Any view type other than the two constants yields null.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM_EFFECT) {
            // Passing the parent with attach set to false gives the view the parent's layout
            // params, while RecyclerView attaches the view itself.
            View rootView = mInflater.inflate(R.layout.item_pick_effect_view, parent, false);
            return new EffectHolder(rootView);
        } else if (viewType == TYPE_ITEM_ADV) {
            View rootView = mInflater.inflate(R.layout.item_pick_adv_view, parent, false);
            return new AdvHolder(rootView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position){
        if (vh instanceof AdvHolder) {
            View rootView = vh.itemView;
        }
    }

    /**广告*/
    public static class AdvHolder extends RecyclerView.ViewHolder {
        public final ImageLoaderView mIconIv;

        public final ImageView mLabelIv;

        public final TextView mNameTv;

        public AdvHolder(View vhView) {
            super(vhView);
            // Haptic feedback is turned off on every row.
            vhView.setHapticFeedbackEnabled(false);
            mLabelIv = (ImageView) vhView.findViewById(R.id.effect_pick_item_label_iv);
            mIconIv = (ImageLoaderView) vhView.findViewById(R.id.effect_pick_item_ilv);
            // Icons are kept out of the disk cache and scaled with CENTER_CROP, which fills the
            // view and crops what overflows.
            mIconIv.setCacheOnDisK(false);
            mIconIv.setDefaultImage(0);
            mIconIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mNameTv = (TextView) vhView.findViewById(R.id.effect_pick_item_name_tv);
        }
    }

    /**效果EffectHolder*/
    public static class EffectHolder extends RecyclerView.ViewHolder {

        public final ImageLoaderView mIconIv;

        public final TextView mNameTv;

        public final View mSelectedRect;

        public EffectHolder(View vhView) {
            super(vhView);
            vhView.setHapticFeedbackEnabled(false);
            mIconIv = (ImageLoaderView) vhView.findViewById(R.id.effect_pick_item_ilv);
            mIconIv.setCacheOnDisK(false);
            mIconIv.setDefaultImage(0);
            mIconIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mNameTv = (TextView) vhView.findViewById(R.id.effect_pick_item_name_tv);
            mSelectedRect = vhView.findViewById(R.id.effect_pick_item_selected_line_v);
        }
    }

}
