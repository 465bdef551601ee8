package us.renbenix.pgshare.commons;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.flipboard.bottomsheet.BottomSheetLayout;

/**
 * Activity base that can wrap its content inside a BottomSheetLayout inflated from
 * base_bottom_sheet. Each setContentView overload reads mUseBottomSheet at call time. When it is
 * set, the overload inflates the wrapper once, clears it on later calls, adds the new content and
 * installs the wrapper as the real content view; otherwise it defers to the normal behavior.
 * setUseBottomSheet must therefore be called before setContentView to take effect.
 */
public class BaseBottomSheetActivity extends AppCompatActivity {
    /**
     * Created on the first wrapped setContentView and reused afterwards; stays null if the sheet
     * is never used, so getBottomSheetLayout can return null.
     */
    private BottomSheetLayout mBottomSheetLayout;
    private boolean mUseBottomSheet;

    @Override
    public void setContentView(int layoutResID) {
        if (mUseBottomSheet) {
            if (mBottomSheetLayout == null) {
                mBottomSheetLayout = (BottomSheetLayout) View.inflate(this, R.layout.base_bottom_sheet,
                        null);
            } else {
                // Clearing the old children keeps repeated setContentView calls from stacking
                // layouts inside the reused wrapper.
                mBottomSheetLayout.removeAllViews();
            }
            // Passing the wrapper as root attaches the inflated layout to it directly.
            View.inflate(this, layoutResID, mBottomSheetLayout);
            super.setContentView(mBottomSheetLayout);
        } else {
            super.setContentView(layoutResID);
        }
    }

    @Override
    public void setContentView(View view) {
        if (mUseBottomSheet) {
            if (mBottomSheetLayout == null) {
                mBottomSheetLayout = (BottomSheetLayout) View.inflate(this, R.layout.base_bottom_sheet,
                        null);
            } else {
                mBottomSheetLayout.removeAllViews();
            }
            mBottomSheetLayout.addView(view);
            super.setContentView(mBottomSheetLayout);
        } else {
            super.setContentView(view);
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (mUseBottomSheet) {
            if (mBottomSheetLayout == null) {
                mBottomSheetLayout = (BottomSheetLayout) View.inflate(this, R.layout.base_bottom_sheet,
                        null);
            } else {
                mBottomSheetLayout.removeAllViews();
            }
            mBottomSheetLayout.addView(view, params);
            super.setContentView(mBottomSheetLayout);
        } else {
            super.setContentView(view, params);
        }
    }

    public void setUseBottomSheet(boolean useBottomSheet) {
        mUseBottomSheet = useBottomSheet;
    }

    /**
     * Returns null until a setContentView call has run with the bottom sheet enabled.
     */
    public BottomSheetLayout getBottomSheetLayout() {
        return mBottomSheetLayout;
    }
}
