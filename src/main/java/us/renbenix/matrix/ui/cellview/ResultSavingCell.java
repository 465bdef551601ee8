/*
 * Inflates the saving-in-progress row for the edit result list and gives it a fixed height.
 * Binding does nothing, so the row looks the same wherever the list places it.
 */
package us.renbenix.matrix.ui.cellview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import us.renbenix.advconfigdata.database.AdvItem;
import us.renbenix.matrix.R;
import us.renbenix.matrix.view.RecycleView.IRecycleCell;
import us.renbenix.matrix.view.RecycleView.MyViewHolder;
import us.renbenix.matrix.view.RecycleView.RecycleType;

/**
 * 保存大图
 */
public class ResultSavingCell extends IRecycleCell<List<AdvItem>> {

    private String imgPath;
    private Activity mContext;

    private TextView mNote;

    public ResultSavingCell(Activity context) {
        mContext = context;
    }

    @Override
    public int getViewType() {
        return RecycleType.TYPE_EDIT_RESULT_SAVING;
    }

    @Override
    public MyViewHolder onCreateCellView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // With a null parent, the layout root's own XML layout attributes are dropped, so InitView
        // has to set layout params explicitly.
        View cell = inflater.inflate(R.layout.pg_edit_result_item_topsave_processing, null);
        InitView(cell);
        return new MyViewHolder(cell);
    }

    @Override
    public void onBindViewHolder(MyViewHolder itemHolder) {

    }

    private void InitView(View view) {
        // Width fills the parent. The height of 100 is in raw pixels, not dp, so the row's
        // physical height changes with screen density.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100);
        view.setLayoutParams(lp);
        TextView bar = (TextView) view.findViewById(R.id.pg_edit_result_item_saving_tv);
    }

}
