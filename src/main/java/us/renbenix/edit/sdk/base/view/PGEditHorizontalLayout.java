package us.renbenix.edit.sdk.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A scrolling row of menu items.
 */
public class PGEditHorizontalLayout extends HorizontalScrollView {
    private final LinearLayout mLinearContainer;

    public PGEditHorizontalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mLinearContainer = new LinearLayout(context);
        mLinearContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mLinearContainer);
    }

    public LinearLayout getLinearContainer() {
        return mLinearContainer;
    }

    /**
     * Scrolls so that the item at index sits in the middle of the row.
     */
    public void smoothScrollItemToCenter(int index) {
        View child = mLinearContainer.getChildAt(index);
        if (child != null) {
            smoothScrollTo(child.getLeft() + child.getWidth() / 2 - getWidth() / 2, 0);
        }
    }
}
