/*
 * A dialog that cannot be cancelled, built from a fixed layout with a title, a message and two
 * button views. The constructor inflates the layout and looks up the views, so every setter works
 * straight after construction. Callers set the texts and click listeners, then call showDialog and
 * hideDialog.
 */
package us.renbenix.Views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import us.renbenix.interaction.R;

public class MDCommonDialog extends Dialog {
    private TextView mTitleView;
    private TextView mContentView;
    private TextView mLeftBtn;
    private TextView mRightBtn;

    public MDCommonDialog(Context context) {
        super(context, R.style.halftrans_dialog);
        init();
    }

    private void init() {
        View view = View.inflate(getContext(), R.layout.dialog_layout_common_md, null);
        setContentView(view);

        mTitleView = (TextView)view.findViewById(R.id.dialog_md_title);
        mContentView = (TextView)view.findViewById(R.id.dialog_md_message);
        mLeftBtn = (TextView)view.findViewById(R.id.dialog_md_leftbtn);
        mRightBtn = (TextView)view.findViewById(R.id.dialog_md_rightbtn);

        // With both flags off, neither the back key nor a tap outside closes the dialog. It closes
        // only when a button listener calls hideDialog or dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void hideTitle() {
        mTitleView.setVisibility(View.GONE);
    }

    /**
     * Only the left button is hidden. The right button stays and is filled by the two-argument
     * setSingleBtn.
     */
    public void setSingleBtn() {
        mLeftBtn.setVisibility(View.GONE);        
    }

    public void setTitle(String text) {
        mTitleView.setText(text);
    }

    public void setContent(String content) {
        mContentView.setText(content);
    }

    /**
     * A click only runs l, which must call hideDialog itself if the dialog should close.
     */
    public void setLeftBtn(String text, final View.OnClickListener l) {
        mLeftBtn.setText(text);
        mLeftBtn.setOnClickListener(l);
    }

    public void setRightBtn(String text, View.OnClickListener l) {
        mRightBtn.setText(text);
        mRightBtn.setOnClickListener(l);        
    }

    /**
     * Does the same as setRightBtn and does not hide the left button, so it is paired with the
     * no-argument setSingleBtn.
     */
    public void setSingleBtn(String text, View.OnClickListener l) {
        mRightBtn.setText(text);
        mRightBtn.setOnClickListener(l);        
    }

    public void showDialog() {
        show();
    }

    public void hideDialog() {
        dismiss();         
    }
}
