// Stand-in for Flipboard's bottomsheet library (UI library, not served): shows a sheet view
// at the bottom over a dim layer; a tap on the dim layer dismisses it.
package com.flipboard.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class BottomSheetLayout extends FrameLayout {
    private static final int DIM_COLOR = 0x99000000;
    private View mDimView;
    private View mSheetView;

    public BottomSheetLayout(Context context) {
        super(context);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showWithSheetView(View sheetView) {
        dismissSheet();
        mDimView = new View(getContext());
        mDimView.setBackgroundColor(DIM_COLOR);
        mDimView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSheet();
            }
        });
        addView(mDimView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSheetView = sheetView;
        mSheetView.setClickable(true);
        addView(mSheetView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        mSheetView.setTranslationY(getHeight());
        mSheetView.animate().translationY(0);
    }

    /**
     * Removes the dim layer and the sheet at once, with no slide-out, unlike the Flipboard
     * library, which animates the sheet down before removing it.
     */
    public void dismissSheet() {
        if (mSheetView != null) {
            removeView(mDimView);
            removeView(mSheetView);
            mDimView = null;
            mSheetView = null;
        }
    }
}
