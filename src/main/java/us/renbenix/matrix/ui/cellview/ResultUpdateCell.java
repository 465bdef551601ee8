/*
 * Shows a promotion row whose text is the note from a CheckVersionBean. When the row or its button
 * is tapped, it opens the bean's jumpUrl and reports the click to the server. onClick picks in-app
 * or outside web from forceInner, runs the interaction that InteractionFactoryImpl creates,
 * increments a click counter and posts the type and running count through VolleyHelpler. The
 * counter belongs to the cell object, so it keeps counting across rebinds for as long as that
 * object lives.
 */
package us.renbenix.matrix.ui.cellview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.renbenix.advconfigdata.database.AdvItem;
import us.renbenix.interaction.InteractionFactoryImpl;
import us.renbenix.interaction.WrappedInteraction;
import us.renbenix.matrix.R;
import us.renbenix.matrix.model.databean.CheckVersionBean;
import us.renbenix.matrix.model.network.VolleyCallback;
import us.renbenix.matrix.model.network.VolleyHelpler;
import us.renbenix.matrix.view.RecycleView.IRecycleCell;
import us.renbenix.matrix.view.RecycleView.MyViewHolder;
import us.renbenix.matrix.view.RecycleView.RecycleType;
import us.renbenix.matrix.view.TextView.AdTextView;

/**
 * 广告
 *
 */

public class ResultUpdateCell extends IRecycleCell<List<AdvItem>> implements View.OnClickListener {

    private Activity mContext;

    private CheckVersionBean mData;

    private int clickCount;

    public ResultUpdateCell(Activity context, CheckVersionBean data) {
        mContext = context;
        mData = data;
        // Counts taps on this cell object. Each report sends the running total, not 1.
        clickCount = 0;
    }

    @Override
    public int getViewType() {
        return RecycleType.TYPE_EDIT_RESULT_UPDATE;
    }

    @Override
    public MyViewHolder onCreateCellView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View cell = inflater.inflate(R.layout.pg_edit_result_item_update, null);
        InitView(cell);
        return new MyViewHolder(cell);
    }

    @Override
    public void onBindViewHolder(MyViewHolder itemHolder) {

    }

    private void InitView(View view) {
        TextView mUpdateTv = (TextView) view.findViewById(R.id.pg_edit_result_item_update_tv);
        AdTextView mUpdateBtn = (AdTextView) view.findViewById(R.id.pg_edit_result_item_update_btn);
        LinearLayout mUpdateView = (LinearLayout) view.findViewById(R.id.pg_edit_result_item_update);
        // mData must be non-null here. The note text is set once, when the view is created.
        mUpdateTv.setText(mData.note);
        // The whole row and the button are both clickable and handled identically.
        mUpdateView.setOnClickListener(this);
        mUpdateBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pg_edit_result_item_update:
            case R.id.pg_edit_result_item_update_btn:
                boolean isInnerWeb = false;
                // Only a forceInner of exactly 1 forces the inner web view; 0 or any other value
                // leaves it false.
                if (mData.forceInner == 1) {
                    isInnerWeb = true;
                }
                //如果点击广告，跳转到广告展示位置
                WrappedInteraction wrappedInteraction = new InteractionFactoryImpl(mContext).create(mData.jumpUrl, isInnerWeb);
                wrappedInteraction.onClick();
                // Incremented after the jump starts, so the first report sends click=1, the second
                // click=2, and so on.
                clickCount++;
                reportNoteResult();
                break;
            default:
                break;
        }
    }

    private void reportNoteResult() {
        //保存结果到我们的服务端

        Map<String, String> mMap = new HashMap<>();
        // Posted as form fields; after three taps, for example, the third request carries the
        // bean's type and click=3.
        mMap.put("type", mData.type);
        mMap.put("click", String.valueOf(clickCount));
        // The response is parsed as CheckVersionBean, but both callbacks are empty, so a failed
        // report is neither retried nor shown.
        VolleyHelpler.GetVolleyInstance().sendRequestPost("http://api.example/promotion/reportNote", mMap, new VolleyCallback<CheckVersionBean>(CheckVersionBean.class) {
            @Override
            public void onSuccess(CheckVersionBean data) {

            }

            @Override
            public void onFailed(int erron, String errMsg) {

            }
        });
    }

}
