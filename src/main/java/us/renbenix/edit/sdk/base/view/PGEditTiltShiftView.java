/*
 * Lets the user adjust a tilt-shift effect by touch, either as a circle (center x, center y, inner
 * rate, outer rate) or as a band of parallel lines (first array: center x, center y and two more
 * values; second array: degree, inner width, outer rate). setWidthHeight must run first, because
 * every step turns pixels into fractions of the photo size and of the photo diagonal. The init and
 * show methods store the caller's arrays by reference and pick a DrawView strategy. onTouch
 * records start points and passes each ACTION_MOVE to that strategy, which changes the arrays in
 * place and reports them through the listener's move. ACTION_UP reports the final arrays through
 * stop.
 */
package us.renbenix.edit.sdk.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tilt-shift effect draw View
 */
public class PGEditTiltShiftView extends View implements View.OnTouchListener {

    // Number of pixels away from the center of the ellipse
    private final static int MIN_VALUE = 10;
    /**
     * Gets the same array objects this view edits, so values seen in move and stop are the live
     * parameter arrays.
     */
    private TiltShiftViewListener mTiltShiftViewListener;
    private Paint mInSidePaint = new Paint();
    private Paint mOutSidePaint;

    // for calc
    private float mLastX, mLastY;
    /**
     * Finger spread in pixels at the second-finger down or the last scale step; each scale step
     * measures its change from this value.
     */
    private double mLastDistance;
    /**
     * Previous vector from finger 0 to finger 1, used for rotation; ACTION_UP sets both to -1 so
     * the next two-finger gesture starts without a previous vector.
     */
    private float mLastVectorX, mLastVectorY;
    /**
     * Degrees per radian, used to turn the acos result into degrees.
     */
    private final static double RADIAN = 57.32;
    // Current drawing View
    private DrawView mNowDrawView;
    // Circular parameter value
    private float[] mCircleParamValue;
    // Parallel to the line parameter values
    private float[] mLineParamValue1;
    // Parallel lines parameters on both sides of the values
    private float[] mLineParamValue2;
    // Minimum outside rate, MIN_VALUE pixels relative to the diagonal
    private float mMinRoundRate;
    // Size of the view
    private int width, height;
    // Photo size and bounds inside the view
    private int photoWidth, photoHeight, photoLeft, photoTop, photoRight, photoBottom;

    /**
     * Set when a second finger goes down and cleared on ACTION_UP, so lifting one finger after a
     * pinch does not turn the remaining finger into a drag that jumps the center.
     */
    private boolean mIsPointer2;

    // The diagonal length of the picture
    private long diagonalLine;

    // Bounds of the outside rate
    private static final float MIN_OUTSIDE_RATE = 0.1f;
    /**
     * Outer rates are kept between these bounds, as fractions of the photo diagonal.
     */
    private static final float MAX_OUTSIDE_RATE = 0.9f;

    public PGEditTiltShiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInSidePaint.setColor(Color.argb(127, 0, 0, 0));
        mInSidePaint.setStyle(Paint.Style.STROKE);
        mInSidePaint.setStrokeWidth(2.0f);
        mOutSidePaint = new Paint();
        mOutSidePaint.setColor(Color.argb(63, 0, 0, 0));
        mOutSidePaint.setStyle(Paint.Style.STROKE);
        mOutSidePaint.setStrokeWidth(2.0f);

        init();
    }

    public PGEditTiltShiftView(Context context) {
        super(context);
        mInSidePaint.setColor(Color.argb(127, 0, 0, 0));
        mInSidePaint.setStyle(Paint.Style.STROKE);
        mInSidePaint.setStrokeWidth(2.0f);

        mOutSidePaint = new Paint();
        mOutSidePaint.setColor(Color.argb(63, 0, 0, 0));
        mOutSidePaint.setStyle(Paint.Style.STROKE);
        mOutSidePaint.setStrokeWidth(2.0f);

        init();
    }

    public PGEditTiltShiftView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mInSidePaint.setColor(Color.argb(127, 0, 0, 0));
        mInSidePaint.setStyle(Paint.Style.STROKE);
        mInSidePaint.setStrokeWidth(2.0f);

        mOutSidePaint = new Paint();
        mOutSidePaint.setColor(Color.argb(63, 0, 0, 0));
        mOutSidePaint.setStyle(Paint.Style.STROKE);
        mOutSidePaint.setStrokeWidth(2.0f);

        init();
    }

    /**
     * Registers the view as its own touch listener, so onTouch below receives every touch event on
     * it.
     */
    private void init() {
        this.setOnTouchListener(this);
    }

    /**
     * Pass in a listener interface
     * 
     * @param l
     */
    public void setTilfShiftViewListener(TiltShiftViewListener l) {
        mTiltShiftViewListener = l;
    }

    /**
     * Set the width and height of drawing
     * 
     * @param width
     * @param height
     * @param photoWidth
     * @param photoHeight
     */
    public void setWidthHeight(int width, int height, int photoWidth, int photoHeight) {
        // Centers the photo in the view. For example, a 1080x1920 view with a 1080x1440 photo
        // gives left 0, top 240, right 1080, bottom 1680.
        this.width = width;
        this.height = height;
        this.photoWidth = photoWidth;
        this.photoHeight = photoHeight;
        photoLeft = (width - photoWidth) / 2;
        photoTop = (height - photoHeight) / 2;
        photoRight = photoLeft + photoWidth;
        photoBottom = photoTop + photoHeight;
        // Calculation of diagonal length
        diagonalLine = Math.round(Math.sqrt(photoWidth * photoWidth + photoHeight * photoHeight));
        mMinRoundRate = (float) MIN_VALUE / diagonalLine;
    }

    /**
     * Initialize the View round
     * 
     * @param values x y insideAlpha outsideRate
     */
    public void initCircleTiltShift(float[] values) {
        // Calls show first and then stop, so the listener sees a move followed by a stop for the
        // starting values.
        showCircleTiltShift(values);
        if (mTiltShiftViewListener != null)
            mTiltShiftViewListener.stop(new float[][] {
                values
            });
    }

    /**
     * View redraw round
     * 
     * @param values x y insideAlpha outsideRate
     */
    public void showCircleTiltShift(float[] values) {
        // Holds the caller's array itself, so later gestures write straight into it.
        mCircleParamValue = values;
        // Choosing the round strategy sends later ACTION_MOVE events to RoundDrawView.
        mNowDrawView = new RoundDrawView();
        if (mTiltShiftViewListener != null)
            mTiltShiftViewListener.move(new float[][] {
                mCircleParamValue
            });
    }

    /**
     * Initialize the View parallel lines
     * 
     * @param values1 x y insideAlpha outsideRate
     * @param values2 degree round outside
     */
    public void initLineTiltShift(float[] values1, float[] values2) {
        showLineTiltShift(values1, values2);
        if (mTiltShiftViewListener != null)
            mTiltShiftViewListener.stop(values1, values2);
    }

    /**
     * View redraw parallel lines
     * 
     * @param values1 x y insideAlpha outsideRate
     * @param values2 degree round outside
     */
    public void showLineTiltShift(float[] values1, float[] values2) {
        mLineParamValue1 = values1;
        mLineParamValue2 = values2;
        // Creates a new LineDrawView, whose rectangles are sized from the current width.
        mNowDrawView = new LineDrawView();
        if (mTiltShiftViewListener != null)
            mTiltShiftViewListener.move(values1, values2);
        invalidate();
    }

    /**
     * remove View of TiltShift
     */
    public void clearTiltShift() {
        // Clearing the listener as well means later gestures are still handled but report nothing.
        mNowDrawView = null;
        mTiltShiftViewListener = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mNowDrawView != null) {
            mNowDrawView.drawView(canvas);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Follow event action
        int action = event.getAction();
        // The raw action value is compared, so ACTION_POINTER_2_DOWN matches the down event of the
        // pointer with index 1.
        switch (action) {
            // Initial start point
            case MotionEvent.ACTION_DOWN:
                // Start point for a one-finger drag; moveView then advances it after each step.
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            // Distance between two fingers
            case MotionEvent.ACTION_POINTER_2_DOWN:
                mIsPointer2 = true;
                // Baseline spread for the pinch; both scale methods measure their change from it.
                mLastDistance = distanceBetweenFingers(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mNowDrawView != null)
                    mNowDrawView.move(event);
                break;
            case MotionEvent.ACTION_UP:
                // Ends the gesture by clearing the pinch flag and the rotation vector, then
                // reporting the final values.
                mIsPointer2 = false;
                mLastVectorX = -1;
                mLastVectorY = -1;
                if (mTiltShiftViewListener != null) {
                    // Anything other than a round view, including no view at all, reports the two
                    // line arrays.
                    if (mNowDrawView instanceof RoundDrawView) {
                        mTiltShiftViewListener.stop(new float[][] {
                            mCircleParamValue
                        });
                    } else {
                        mTiltShiftViewListener.stop(mLineParamValue1, mLineParamValue2);
                    }
                }
                break;
        }
        // Consumes every event so the view keeps getting the rest of the gesture.
        return true;
    }

    /**
     * Calculates the distance between two fingers
     * 
     * @param event
     * @return double distance
     */
    private double distanceBetweenFingers(MotionEvent event) {
        // Reads pointer indices 0 and 1; it is called only on the second-finger down and from the
        // two-pointer branches.
        float disX = Math.abs(event.getX(0) - event.getX(1));
        float disY = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(disX * disX + disY * disY);
    }

    /**
     * Strategy for one tilt-shift shape: how it draws and how it reacts to a move event.
     */
    public abstract class DrawView {
        /**
         * Draws the view
         * 
         * @param canvas
         */
        public abstract void drawView(Canvas canvas);

        /**
         * the operation of MotionEvent
         * 
         * @param event
         */
        public abstract void move(MotionEvent event);
    }

    public class RoundDrawView extends DrawView {
        public RoundDrawView() {
        }

        @Override
        public void drawView(Canvas canvas) {
        }

        @Override
        public void move(MotionEvent event) {
            // One finger drags only if no pinch happened in this gesture, two fingers scale, and
            // three or more are ignored.
            int count = event.getPointerCount();
            if (count == 1) {
                if (!mIsPointer2)
                    moveView(event);
            } else if (count == 2) {
                scaleView(event);
            }
        }

        /**
         * For scaling operation onTouch operation
         * 
         * @param event
         */
        public void scaleView(MotionEvent event) {
            float outSideCircleRoundRate = mCircleParamValue[3];
            double distance = distanceBetweenFingers(event);
            // The change in spread is divided by twice the diagonal; with a diagonal of 1800,
            // spreading the fingers 360 px further adds 360 / 3600 = 0.1.
            double increaseRate = (distance - mLastDistance) / (diagonalLine * 2);
            // Keep the rate above the minimum
            if (((float) increaseRate + outSideCircleRoundRate) < mMinRoundRate) {
                mCircleParamValue[3] = mMinRoundRate;
            } else {
                mCircleParamValue[3] = (float) (outSideCircleRoundRate + increaseRate);
            }
            // For example, 0.85 + 0.1 = 0.95 becomes 0.9, and the inner rate is then 0.1.
            if (mCircleParamValue[3] > MAX_OUTSIDE_RATE) {
                mCircleParamValue[3] = MAX_OUTSIDE_RATE;
            } else if (mCircleParamValue[3] < MIN_OUTSIDE_RATE) {
                mCircleParamValue[3] = MIN_OUTSIDE_RATE;
            }

            // Inner rate is a ninth of the outer rate
            mCircleParamValue[2] = mCircleParamValue[3] / 9;
            // Moving the baseline makes each step count only the spread change since the last move
            // event.
            mLastDistance = distance;
            invalidate();
            if (mTiltShiftViewListener != null)
                mTiltShiftViewListener.move(new float[][] {
                    mCircleParamValue
                });
        }

        /**
         * For Mobile onTouch operation
         * 
         * @param event
         */
        public void moveView(MotionEvent event) {
            // Drag distance is turned into a fraction of the photo; 108 px across a 1080 px photo
            // moves the center by 0.1.
            float moveX = event.getX() - mLastX;
            float moveY = event.getY() - mLastY;
            float moveXRate = moveX / photoWidth;
            float moveYRate = moveY / photoHeight;

            float centerX = mCircleParamValue[0];
            // The direction of the drag decides which bound is checked, so the center stays within
            // 0 to 1.
            if (moveX > 0) {
                if ((centerX + moveXRate) > 1) {
                    mCircleParamValue[0] = 1;
                } else {
                    mCircleParamValue[0] = centerX + moveXRate;
                }
            } else {
                if ((centerX + moveXRate) < 0) {
                    mCircleParamValue[0] = 0;
                } else {
                    mCircleParamValue[0] = centerX + moveXRate;
                }
            }

            float centerY = mCircleParamValue[1];
            if (moveY > 0) {
                if ((centerY + moveYRate) > 1) {
                    mCircleParamValue[1] = 1;
                } else {
                    mCircleParamValue[1] = centerY + moveYRate;
                }
            } else {
                if ((centerY + moveYRate) < 0) {
                    mCircleParamValue[1] = 0;
                } else {
                    mCircleParamValue[1] = centerY + moveYRate;
                }
            }

            // Advancing the last point makes each move event apply only its own step.
            mLastX = event.getX();
            mLastY = event.getY();
            invalidate();
            if (mTiltShiftViewListener != null)
                mTiltShiftViewListener.move(new float[][] {
                    mCircleParamValue
                });
        }
    }

    public class LineDrawView extends DrawView {

        private Rect mInSideLine, mOutSideLine;

        public LineDrawView() {
            // The lines span from -width to 2 * width, three view widths wide, so only their top
            // and bottom edges fall inside the view.
            mInSideLine = new Rect();
            mInSideLine.left = -width;
            mInSideLine.right = width * 2;
            mOutSideLine = new Rect();
            mOutSideLine.left = -width;
            mOutSideLine.right = width * 2;
            init();
        }
        
        public void init(){
        }

        @Override
        public void drawView(Canvas canvas) {
            // Recomputes the band edges from the current parameters on each draw.
            changeLineValue();
        }

        @Override
        public void move(MotionEvent event) {
            int count = event.getPointerCount();
            if (count == 1) {
                if (!mIsPointer2)
                    moveView(event);
            } else if (count == 2) {
                scaleAndRotate(event);
            }
        }

        /**
         * Translation parallel to the line
         * 
         * @param event
         */
        private void moveView(MotionEvent event) {
            float centerX = mLineParamValue1[0];
            float centerY = mLineParamValue1[1];
            float x = event.getX();
            float y = event.getY();

            float shiftingX = x - mLastX;
            float shiftingY = y - mLastY;
            // Turns the normalized center into view pixels so the drag can be tested against the
            // photo bounds.
            float centerRoundX = photoLeft + photoWidth * centerX;
            float centerRoundY = photoTop + photoHeight * centerY;

            // If the moved center would leave the photo it snaps to the edge value 0 or 1;
            // otherwise the pixel shift is added as a fraction.
            if ((centerRoundX + shiftingX) < photoLeft) {
                mLineParamValue1[0] = 0;
            } else if ((centerRoundX + shiftingX) > (photoRight)) {
                mLineParamValue1[0] = 1;
            } else {
                mLineParamValue1[0] = shiftingX / photoWidth + centerX;
            }

            if ((centerRoundY + shiftingY) < photoTop) {
                mLineParamValue1[1] = 0;
            } else if ((centerRoundY + shiftingY) > photoBottom) {
                mLineParamValue1[1] = 1;
            } else {
                mLineParamValue1[1] = shiftingY / photoHeight + centerY;
            }

            mLastX = event.getX();
            mLastY = event.getY();
            invalidate();
            if (mTiltShiftViewListener != null)
                mTiltShiftViewListener.move(mLineParamValue1, mLineParamValue2);
        }

        /**
         * Draw the position of the line display boundaries
         */
        private void changeLineValue() {
            float centerY = mLineParamValue1[1];
            float lineWidth = mLineParamValue2[1];
            float outSideCircleRoundRate = mLineParamValue2[2];

            // With photoHeight 1440, photoTop 240, centerY 0.5, diagonal 1800 and inner width
            // 0.05, the inner band runs from 720 + 240 - 90 = 870 down to 870 + 180 = 1050.
            mInSideLine.top = Math.round(photoHeight * centerY + photoTop
                    - diagonalLine * lineWidth);
            mInSideLine.bottom = Math.round(mInSideLine.top + 2.0f * lineWidth * diagonalLine);

            // The outer band extends each inner edge by the diagonal times (outer rate - inner
            // width); an outer rate of 0.45 adds 720 px, giving 150 to 1770.
            mOutSideLine.top = Math.round(mInSideLine.top
                    - diagonalLine * (outSideCircleRoundRate - lineWidth));
            mOutSideLine.bottom = Math.round(mInSideLine.bottom + diagonalLine
                    * (outSideCircleRoundRate - lineWidth));
        }

        /**
         * rotate and scale
         * 
         * @param event
         */
        private void scaleAndRotate(MotionEvent event) {
            // Rotation by the angle between the finger vectors
            if (mLastVectorY == -1 || mLastVectorX == -1) {
                // With no previous vector, this step only stores one, and the angle is measured
                // from the next event on.
                mLastVectorX = event.getX(1) - event.getX(0);
                mLastVectorY = event.getY(1) - event.getY(0);
            } else {
                float vectorX = event.getX(1) - event.getX(0);
                float vectorY = event.getY(1) - event.getY(0);
                // Cosine of the angle between the previous and current finger vectors: their dot
                // product over the product of their lengths.
                double vector = (mLastVectorX * vectorX + mLastVectorY * vectorY)
                        / (Math.sqrt(mLastVectorX * mLastVectorX + mLastVectorY * mLastVectorY) * Math
                                .sqrt(vectorX * vectorX + vectorY * vectorY));

                // Keeps acos within its domain; zero-length vectors give NaN, which fails both
                // comparisons and skips the rotation.
                if (vector >= -1 && vector <= 1) {
                    // For example, a cosine of 0.999 gives acos of about 0.0447 rad, times 57.32,
                    // about 2.56 degrees, which is under 4 and so applied.
                    float degree = (float) (Math.acos(vector) * RADIAN);
                    // Ignore large jumps in angle
                    if (degree < 4) {
                        // The sign comes from comparing slopes: if the current vector's slope is
                        // lower than the previous one, the rotation is negative.
                        if ((vectorY / vectorX) < (mLastVectorY / mLastVectorX)) {
                            degree = -degree;
                        }
                        float paramDegree = mLineParamValue2[0];
                        mLineParamValue2[0] = paramDegree + degree;
                        // When the previous degree lies in one of these narrow bands near 90 or
                        // 270, the new value is replaced by a fixed degree just past it.
                        if (paramDegree > 90 && paramDegree < 90.1f) {
                            mLineParamValue2[0] = 90.1f;
                        }
                        if (paramDegree > 269 && paramDegree < 271) {
                            mLineParamValue2[0] = 270.2f;
                        }
                        if (paramDegree > 90.2 && paramDegree < 90.8) {
                            mLineParamValue2[0] = 90.8f;
                        }
                    }
                }
                // The vector is stored even when no rotation was applied, so the next event
                // compares with the latest finger positions.
                mLastVectorX = vectorX;
                mLastVectorY = vectorY;
            }
            double distance = distanceBetweenFingers(event);
            // Same scaling as the circle: the spread change over twice the diagonal.
            double increaseRate = (distance - mLastDistance) / (diagonalLine * 2);
            // Get outsideRate
            float outSideCircleRoundRate = mLineParamValue2[2];
            mLineParamValue2[2] = outSideCircleRoundRate + (float) increaseRate;
            // Only the outside-rate bounds limit the line band; mMinRoundRate is not applied here.
            if (mLineParamValue2[2] > MAX_OUTSIDE_RATE) {
                mLineParamValue2[2] = MAX_OUTSIDE_RATE;
            } else if (mLineParamValue2[2] < MIN_OUTSIDE_RATE) {
                mLineParamValue2[2] = MIN_OUTSIDE_RATE;
            }
            // Inner rate is a ninth of the outer rate
            mLineParamValue2[1] = mLineParamValue2[2] / 9;

            mLastDistance = distance;
            invalidate();
            if (mTiltShiftViewListener != null)
                mTiltShiftViewListener.move(mLineParamValue1, mLineParamValue2);
        }
    }

    /**
     * Callback interface
     */
    public interface TiltShiftViewListener {
        /**
         * Called while the values change during touch
         * 
         * @param value
         */
        public void move(float[]... value);

        /**
         * Called when the touch has stopped
         * 
         * @param value
         */
        public void stop(float[]... value);
    }
}
