/*
 * Base of the watermark items. It keeps the position as a translation matrix and keeps angle,
 * zoom, size and alpha as plain values. Subclasses read these in onDraw to scale and rotate about
 * the item's centre. Angle and zoom only accumulate, through postAngle and postZoomFactor, while
 * subclasses or callers set width and height.
 */
package us.renbenix.edit.sdk.core.model.watermark;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * One item of a watermark (text, image or shape): its place (a translation), angle, zoom, size,
 * alpha and shadow, and how it draws itself.
 */
public abstract class Mark implements Cloneable {

    protected String mType;
    protected String mKey;
    protected Paint mPaint = new Paint();
    protected boolean mShadow;
    protected float mAlpha = 1.0f;
    protected float mZoomFactor = 1.0f;
    protected float mAngle;
    protected float mWidth;
    protected float mHeight;
    protected Matrix mMatrix = new Matrix();

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // super.clone copies fields by reference, so the paint and matrix are copied here; this
        // keeps a clone's moves and paint changes apart from the original.
        Mark mark = (Mark) super.clone();
        mark.mPaint = new Paint(mPaint);
        mark.mMatrix = new Matrix(mMatrix);
        return mark;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public boolean isShadow() {
        return mShadow;
    }

    public void setShadow(boolean shadow) {
        mShadow = shadow;
    }

    public float getAlpha() {
        return mAlpha;
    }

    public void setAlpha(float alpha) {
        mAlpha = alpha;
    }

    public void postAngle(float angle) {
        // Adds to the current angle in degrees, as onDraw passes it to canvas.rotate, rather than
        // setting it.
        mAngle += angle;
    }

    public float getAngle() {
        return mAngle;
    }

    public void translateXY(float dx, float dy) {
        // Moves add up: two calls of (10, 5) move the item by (20, 10).
        mMatrix.postTranslate(dx, dy);
    }

    public float getWidth() {
        return mWidth;
    }

    public void setWidth(float width) {
        mWidth = width;
    }

    public float getHeight() {
        return mHeight;
    }

    public void setHeight(float height) {
        mHeight = height;
    }

    public void postZoomFactor(float factor) {
        // Multiplies: factors 2 then 1.5 give 3.
        mZoomFactor *= factor;
    }

    public float getZoomFactor() {
        return mZoomFactor;
    }

    private float translate(int index) {
        // Reads one of the matrix's nine entries; the callers use only the translation entries.
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values[index];
    }

    /** The x of the item's centre on the picture. */
    public float getCenterXTranslate() {
        // The translation is the top-left corner, so the centre adds half the width: x 40 and
        // width 100 give 90. Zoom is not applied here.
        return translate(Matrix.MTRANS_X) + mWidth / 2;
    }

    /** The y of the item's centre on the picture. */
    public float getCenterYTranslate() {
        return translate(Matrix.MTRANS_Y) + mHeight / 2;
    }

    public abstract void onDraw(Canvas canvas);
}
