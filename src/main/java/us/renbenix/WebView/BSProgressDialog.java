/*
 * Shows a progress spinner with a message on a no-background dialog style. setMessage stores the
 * text and onCreate copies it into the view, so it may be called before or after the dialog is
 * created. setOrientation rotates the root view by the negated angle and does nothing before
 * onCreate.
 */
package us.renbenix.WebView;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import us.renbenix.interaction.R;

/**
 * A spinner with a message, in the style of {@link BSAlertDialog}.
 */
public class BSProgressDialog extends Dialog implements Rotatable {
    private String mMessage;
    private TextView mMessageView;
    private View mRoot;

    public BSProgressDialog(Context context) {
        // The style comes from this app's resources.
        super(context, R.style.RenbeNixApiDialogNoBg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bs_progress_dialog);
        mRoot = findViewById(R.id.bs_progress_root);
        mMessageView = (TextView) findViewById(R.id.bs_progress_message);
        mMessageView.setText(mMessage);
    }

    public void setMessage(String message) {
        mMessage = message;
        if (mMessageView != null) {
            mMessageView.setText(message);
        }
    }

    @Override
    public void setOrientation(int orientation, boolean animation) {
        if (mRoot == null) {
            return;
        }
        if (animation) {
            mRoot.animate().rotation(-orientation);
        } else {
            mRoot.setRotation(-orientation);
        }
    }
}
