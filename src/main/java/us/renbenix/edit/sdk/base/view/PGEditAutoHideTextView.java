package us.renbenix.edit.sdk.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A label over the photo (the slider's name and value) that hides itself a moment after it was
 * last set.
 */
public class PGEditAutoHideTextView extends TextView {
    private static final long SHOW_MILLIS = 1000;

    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            setVisibility(View.GONE);
        }
    };

    public PGEditAutoHideTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextForShow(String text) {
        setText(text);
        setVisibility(View.VISIBLE);
        removeCallbacks(mHide);
        postDelayed(mHide, SHOW_MILLIS);
    }
}
