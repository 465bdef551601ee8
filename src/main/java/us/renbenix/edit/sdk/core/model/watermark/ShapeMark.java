/*
 * Draws a single-colour shape as a watermark item. loadSVG turns a key of the form
 * MIX_Water_Shape_<n> into a bar, circle or square drawable. initOriginSize copies that drawable's
 * intrinsic size into the item, and onDraw paints it about the item's centre.
 */
package us.renbenix.edit.sdk.core.model.watermark;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;

/**
 * A plain shape on the watermark (MIX_Water_Shape_0..29): a bar in the first group of ten, a circle
 * in the second, a square in the third, in one colour.
 */
public class ShapeMark extends Mark {

    /**
     * Base size in pixels: bars are SIZE by SIZE/4, that is 100 by 25, and other shapes are SIZE
     * by SIZE.
     */
    private static final int SIZE = 100;

    private int mSubclass;
    private int mColor = Color.WHITE;
    private String mIconName;
    private ShapeDrawable mDrawable;

    public ShapeMark() {
        mType = "Shape";
    }

    public void setSubclass(int subclass) {
        mSubclass = subclass;
    }

    public void setIconName(String iconName) {
        mIconName = iconName;
    }

    public boolean loadSVG() {
        if (mKey == null || !mKey.startsWith("MIX_Water_Shape_")) {
            return false;
        }
        if (mSubclass == 0) {
            // An unset subclass comes from the number's tens: "MIX_Water_Shape_17" gives 1, a
            // circle. A suffix that isn't a number throws NumberFormatException.
            mSubclass = Integer.parseInt(mKey.substring("MIX_Water_Shape_".length())) / 10;
        }
        // Only subclass 1 is an oval; 0, 2 and any other value use a rectangle.
        mDrawable = new ShapeDrawable(mSubclass == 1 ? new OvalShape() : new RectShape());
        mDrawable.setIntrinsicWidth(SIZE);
        mDrawable.setIntrinsicHeight(mSubclass == 0 ? SIZE / 4 : SIZE);
        return true;
    }

    public void initOriginSize() {
        // Needs loadSVG to have returned true first, as mDrawable is null until then.
        mWidth = mDrawable.getIntrinsicWidth();
        mHeight = mDrawable.getIntrinsicHeight();
    }

    public Drawable getDrawable() {
        return mDrawable;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn before loadSVG has succeeded.
        if (mDrawable == null) {
            return;
        }
        float cx = getCenterXTranslate(), cy = getCenterYTranslate();
        canvas.save();
        canvas.scale(mZoomFactor, mZoomFactor, cx, cy);
        canvas.rotate(mAngle, cx, cy);
        mDrawable.getPaint().setColor(mColor);
        // Alpha goes after the colour, since setting the colour also sets the paint's alpha.
        mDrawable.getPaint().setAlpha((int) (mAlpha * 255));
        // Bounds are truncated to whole pixels.
        mDrawable.setBounds((int) (cx - mWidth / 2), (int) (cy - mHeight / 2), (int) (cx + mWidth / 2), (int) (cy + mHeight / 2));
        mDrawable.draw(canvas);
        canvas.restore();
    }
}
