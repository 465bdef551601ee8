/*
 * Text layer of a watermark that lays out multi-line content either horizontally or as vertical
 * columns, and draws it one character at a time. setContent splits the text into lines. commit
 * measures the bounding size into mWidth and mHeight from font size, typeface and spacing. onDraw
 * configures the shared paint, then draws each glyph at a point mapped through the inherited
 * matrix. Typefaces are looked up by name through TypefaceManager whenever a font name is set, so
 * that manager must be initialised first.
 */
package us.renbenix.edit.sdk.core.model.watermark;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

public class TextMark extends Mark {
    static final String TAG = "TextMark";

    protected String mFontName;
    protected String mContent;
    protected float mFontSize;
    protected int mTextColor;
    /**
     * 0 lays lines out left to right and top to bottom; any other value turns each line into a
     * column.
     */
    protected int mDirection;
    /**
     * Gap between lines; in vertical mode it separates the columns.
     */
    protected int mLineSpace;
    /**
     * Gap between characters of one line; in vertical mode it is the vertical gap between
     * characters of a column.
     */
    protected int mColumnSpace;

    /**
     * Lines of mContent, refreshed only by setContent.
     */
    private String[] splitContent;

    public TextMark(){
        super();
        mType = "Text";
        mFontSize = 40.0f;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setAntiAlias(true);
    }

    public String getFontName() {
        return mFontName;
    }

    public void setFontName(String fontName) {
        mFontName = fontName;
    }

    public float getFontSize() {
        return mFontSize;
    }

    public void setFontSize(float fontSize) {
        this.mFontSize = fontSize;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextColor(int textColor) {
        this.mTextColor = textColor;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        // A null is only logged, and an unchanged string skips re-splitting. String.split drops
        // trailing empty strings, so "a\n" yields a single line.
        if (content == null) {
            Log.e(TAG, "content = null in setContent");
        } else if(!content.equals(mContent)){
            mContent = content;
            splitContent = mContent.split("\n");
        }
    }

    public int getDirection() {
        return mDirection;
    }

    public void setDirection(int direction) {
        this.mDirection = direction;
    }

    public int getLineSpace() {
        return mLineSpace;
    }

    public void setLineSpace(int mLineSpace) {
        this.mLineSpace = mLineSpace;
    }

    public int getColumnSpace() {
        return mColumnSpace;
    }

    public void setColumnSpace(int mColumnSpace) {
        this.mColumnSpace = mColumnSpace;
    }

    /**
     * Horizontal: the width is the widest line's measured text plus one column space per gap
     * between its characters, and the height is line height times lines plus the line spaces
     * between them, e.g. two lines with 50 px line height and 10 px line space give 110. Vertical:
     * the height comes from the longest line's character count, and the width from the widest
     * glyph of each non-empty line plus the line spaces between columns.
     */
    private void calculateBoundRect(){
        if (mContent == null) {
            Log.e(TAG, "have no content in TextWaterMark");
        } else {
            // Size and typeface go onto the paint before the metrics are read, since both change
            // them.
            mPaint.setTextSize(mFontSize);
            if (mFontName != null) {
                Typeface tf = TypefaceManager.getsInstance().findByName(mFontName);
                if (tf != null) mPaint.setTypeface(tf);
            }
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            float HEIGHT = fontMetrics.bottom - fontMetrics.top;

            if (mDirection == 0) {
                float width = 0, w;
                // Horizon Text
                for (int i = 0; i < splitContent.length; i++) {
                    w = mPaint.measureText(splitContent[i]) + mColumnSpace * (splitContent[i].length() - 1);
                    if (width < w) width = w;
                }

                mWidth = width;
                mHeight = HEIGHT * splitContent.length + mLineSpace * (splitContent.length - 1);
            } else {
                // Vertical Text
                int len = 0;
                for (int i = 0; i < splitContent.length; i++) {
                    if (len < splitContent[i].length()) len = splitContent[i].length();
                }
                mHeight = HEIGHT * len + (len - 1) * mColumnSpace;
                mWidth = calculateVerticalTextWidth(splitContent.length - 1) + (splitContent.length - 1) * mLineSpace;
            }
        }
    }

    /**
     * Call after changing content, font or spacing and before placing the mark, because
     * positioning code centres it using the computed width and height.
     */
    public void commit(){
        calculateBoundRect();
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        TextMark tm = (TextMark)super.clone();
        tm.mFontName = mFontName;
        tm.mContent = mContent;

        return tm;
    }

    @Override
    public void onDraw(Canvas canvas) {
        mPaint.setColor(mTextColor);
        // The shadow is offset along the reading direction: 5 px right for horizontal text, 5 px
        // down for vertical text.
        if (mShadow) {
            if (mDirection==0)
                mPaint.setShadowLayer(3, 5, 0, 0xff888888);
            else
                mPaint.setShadowLayer(3, 0, 5, 0xff888888);
        } else {
            // Clears any shadow left on the shared paint by an earlier draw.
            mPaint.setShadowLayer(0, 0, 0, 0x00);
        }

        if (mFontName != null) {
            Typeface tf = TypefaceManager.getsInstance().findByName(mFontName);
            if (tf != null) mPaint.setTypeface(tf);
        }
        // setColor also replaces the paint's alpha, so the mark's alpha is applied after it; an
        // mAlpha of 1.0 gives 255, fully opaque.
        mPaint.setAlpha((int)(mAlpha*255));
        mPaint.setTextSize(mFontSize);

        if (mDirection == 0) {
            // Horizon Text
            drawHorizonText(canvas);
        } else {
            // Vertical Text
            drawVerticalText(canvas);
        }
    }

    private void drawHorizonText(Canvas canvas) {
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        for (int i = 0; i < splitContent.length; i++) {
            float y = i * ((fontMetrics.bottom - fontMetrics.top) + mLineSpace);
            for (int j = 0; j < splitContent[i].length(); j++) {
                // x is the end of the prefix up to and including character j, plus the column
                // spaces before it. Subtracting half the glyph width at drawText puts the glyph
                // centre, under CENTER alignment, in the middle of its own cell.
                float x = mPaint.measureText(splitContent[i], 0, j + 1) + mColumnSpace * j;
                float[] pts = new float[2];
                pts[0] = x; pts[1] = y;
                // The cell position is mapped through the mark's matrix, then the canvas is scaled
                // and rotated about that point so each glyph turns around its own spot.
                // save/restore keeps these transforms from piling up from one glyph to the next.
                mMatrix.mapPoints(pts);

                canvas.save();
                canvas.scale(mZoomFactor, mZoomFactor, pts[0], pts[1]);
                canvas.rotate(mAngle, pts[0], pts[1]);
                // Subtracting the negative fontMetrics.top moves the baseline down, so the glyph's
                // top sits at the mapped y.
                canvas.drawText(splitContent[i], j, j + 1, pts[0] - mPaint.measureText(splitContent[i], j,j + 1)/2, pts[1] - fontMetrics.top, mPaint);
                canvas.restore();
            }
        }
    }

    private float calculateVerticalTextWidth(int len) {
        float w = 0;
        for (int i = 0; i <= len; i++) {
            if (splitContent[i].length() > 0)
                w += getItemMaxWidth(splitContent[i]);
        }
        return w;
    }

    /**
     * Sums the widest glyph of the last i+1 lines, counting back from the final line.
     */
    private float calculateVerticalX(int i) {
        float w = 0; int k = splitContent.length - 1;
        while (i >= 0) {
            if (splitContent[k].length() > 0)
                w += getItemMaxWidth(splitContent[k]);
            k--; i--;
        }

        return w;
    }

    /**
     * Width of the widest single character in s, or 0 for an empty string.
     */
    private float getItemMaxWidth(String s) {
        float m = 0, t;
        for (int i = 0; i < s.length(); i++) {
            t = mPaint.measureText(s, i, i + 1);
            if (t > m) m = t;
        }

        return m;
    }

    private void drawVerticalText(Canvas canvas) {
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        for (int i = 0; i < splitContent.length; i++) {
            if (splitContent[i] == null || splitContent[i].length() < 1) continue;
            int k = splitContent.length - 1 - i;
            float x = calculateVerticalX(k) + mLineSpace * k;
            for (int j = 0; j < splitContent[i].length(); j++) {
                // Characters of a column stack downward, each one line height plus the column
                // space apart.
                float y = j * ((fontMetrics.bottom - fontMetrics.top)+mColumnSpace);
                float[] pts = new float[2];
                pts[0] = x; pts[1] = y;
                mMatrix.mapPoints(pts);

                canvas.save();
                canvas.scale(mZoomFactor, mZoomFactor, pts[0], pts[1]);
                canvas.rotate(mAngle, pts[0], pts[1]);
                canvas.drawText(splitContent[i], j, j + 1, pts[0] - mPaint.measureText(splitContent[i], j,j + 1)/2, pts[1] - fontMetrics.top, mPaint);
                canvas.restore();
            }
        }
    }
}
