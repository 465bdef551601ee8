/*
 * Draws a horizontal row of mCount dots centred in the view, with the dot at index mCurrent opaque
 * white and the rest half-transparent white. Each setter stores its value and calls invalidate so
 * the row is redrawn with the new count or selection.
 */
package us.renbenix.matrix.view.MyViewPager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * banner 的圆点指示器
 */
public class BannerIndicator extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private int mCurrent;

    public BannerIndicator(Context context) {
        super(context);
    }

    public BannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        mCount = count;
        invalidate();
    }

    public void setCurrentItem(int current) {
        mCurrent = current;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density;
        float gap = 12 * density;
        // The x of the first dot centres the whole row. For example, a width of 200px at density 1
        // with 3 dots gives (200 - 24) / 2 = 88, so the dots land at 88, 100 and 112.
        float x = (getWidth() - gap * (mCount - 1)) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            // mCurrent is not range-checked, so a value outside 0..mCount-1 leaves every dot
            // dimmed.
            mPaint.setColor(i == mCurrent ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(x + i * gap, y, radius, mPaint);
        }
    }
}
