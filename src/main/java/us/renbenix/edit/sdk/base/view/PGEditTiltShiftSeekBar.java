/*
 * Draws a horizontal seek bar that snaps to one of a fixed set of text labels: each label is drawn
 * with a small circle under it, and below them a line and a thumb drawable centred on the thumb
 * offset. onDraw lays out the bar lazily and records each circle centre in mPositions, and
 * updatePosition later snaps the thumb to those centres. Touches go through a GestureDetector.
 * Scrolling moves the thumb freely along the line, while a tap or a lift picks the nearest label
 * and animates the thumb there with a Scroller that onDraw advances frame by frame. setTags must
 * be called before the first draw, since drawing and setPosition index the tags.
 */
package us.renbenix.edit.sdk.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

public class PGEditTiltShiftSeekBar extends View {

	// 选择框与字的水平距离
	private float mTagPadding = 2.0f;

	// 字与选择框的垂直距离
	private float mTextPadding = 10f;

	// 整个图标与滑块的垂直距离
	private float mThumbPadding = 20f;

	// 选择框的半径
	private float mNailRadius = 8f;

	// 滑动线的宽度
	private float mLineHeight = 6f;

	// 滑动线的长度
	private float mSeekLength;

	// seekbar滑动线的动态开始坐标
	private float mSeekLineStart;

	// seekbar滑动线的动态结束坐标
	private float mSeekLineEnd;

	// 选项卡的长度
	private float mTagWidth;

	// 选项卡的字的大小
	private float mTextHeight = 30f;

	// 控制滑块的x轴坐标
	private int mThumbX = 0;

	/**
	 * Top of the thumb before the vertical centring offset is added; recomputed on each draw.
	 */
	private int mThumbY = 0;

	/**
	 * Index of the selected label, drawn highlighted and passed to the listener.
	 */
	private int mCurIndex = 0;

	// 正常状态下的滑块的图案
	private Drawable mThumbDrawable;

	// 非选择状态的选项卡
	private Paint mTextPaint;

	// 选择状态的选项卡
	private Paint mTextHighlightPaint;

	// 非选择状态的选择框
	private Paint mNailPaint;

	// 选择状态的选择框
	private Paint mNailHighlightPaint;

	// 坐标滑动线
	private Paint mLinePaint;

	// 滑动动画
	private Scroller mScroller;

	// 手势检测器
	private GestureDetector mGestureDetector;

	// 手势监听器
	private SeekBarGestureListener mGestureListener;

	// 滑动期间的回调
	private PGEditTiltShiftOnSeekChangeListener mListener;

	/**
	 * Circle centre x for each label, filled in onDraw; these are the snap targets.
	 */
	private float[] mPositions;

	/**
	 * Centre x of the thumb. Zero means not placed, so onDraw puts it on the selected circle;
	 * setPosition and reset rely on this.
	 */
	private float mThumbOffset;

	private String[] mTags;

	/**
	 * Overrides the field defaults before init so the paints pick up these sizes; the line height
	 * here is 4, not the field's 6.
	 */
	public PGEditTiltShiftSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mTextPadding = 10f;
		// 滑块图标的上边距
		this.mThumbPadding = 20f;
		this.mNailRadius = 8f;
		this.mLineHeight = 4f;
		this.mTextHeight = 30f;
		init();
	}

	/**
	 * Text paints copy mTextHeight now, so later size changes must go through setTextHeight.
	 */
	private void init() {
		this.mScroller = new Scroller(getContext());
		this.mGestureListener = new SeekBarGestureListener();
		this.mGestureDetector = new GestureDetector(getContext(), mGestureListener);
		this.mTextPaint = new Paint();
		this.mTextPaint.setAntiAlias(true);
		this.mTextPaint.setColor(Color.parseColor("#596268"));
		this.mTextPaint.setTextSize(mTextHeight);
		this.mTextHighlightPaint = new Paint();
		this.mTextHighlightPaint.setAntiAlias(true);
		this.mTextHighlightPaint.setColor(Color.parseColor("#ffe049"));
		this.mTextHighlightPaint.setTextSize(mTextHeight);
		this.mNailPaint = new Paint();
		this.mNailPaint.setAntiAlias(true);
		this.mNailPaint.setColor(Color.parseColor("#596268"));
		this.mNailPaint.setAlpha(200);
		this.mNailHighlightPaint = new Paint();
		this.mNailHighlightPaint.setAntiAlias(true);
		this.mNailHighlightPaint.setColor(Color.parseColor("#ffe049"));
		this.mNailHighlightPaint.setAlpha(200);
		this.mLinePaint = new Paint();
		this.mLinePaint.setAntiAlias(true);
		this.mLinePaint.setColor(Color.parseColor("#596268"));
	}

	@Override protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		int mode = MeasureSpec.getMode(heightMeasureSpec);
		// Only AT_MOST heights are computed; with defaults that is 30 + 16 + 10 + 20 = 76 px plus
		// thumb height and padding.
		if (mode == MeasureSpec.AT_MOST) {
			// 高度的计算
			int hsize = Math.round(mTextHeight + mNailRadius * 2 + mTextPadding + mThumbPadding);
			if (mThumbDrawable != null) {
				hsize += mThumbDrawable.getIntrinsicHeight();
			}
			hsize += getPaddingTop() + getPaddingBottom();
			int wsize = MeasureSpec.getSize(widthMeasureSpec);
			setMeasuredDimension(wsize, hsize);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override protected void onDraw(final Canvas canvas) {
		// 初始化绘图数据
		if (0 == mSeekLength) {
			int width = getWidth();
			this.mSeekLength = width - getPaddingLeft() - getPaddingRight();
			this.mSeekLineStart = getPaddingLeft();
			this.mSeekLineEnd = width - getPaddingRight();
			this.mTagWidth = mSeekLength / mTags.length;
			this.mPositions = new float[mTags.length];
		}

		// 起始偏移高度
		float heightOffSet = getMeasuredHeight() / 2 - (mTextHeight + mNailRadius * 2 + (mThumbDrawable != null ? mThumbDrawable.getIntrinsicHeight() : 0) + mTextPadding + mThumbPadding) / 2f;

		Rect textRect = new Rect();

		// 绘制各个tag和选择框，同时记录选择框的位置
		for (int i = 0; i < mTags.length; i++) {
			// tag的像素矩形
			mTextPaint.getTextBounds(mTags[i], 0, mTags[i].length(), textRect);
			float textWidth = textRect.width();
			// Centres the text in its slot; for slot 150, text width 40 and i = 1, textX = 150 +
			// 55 = 205 and the circle sits at 225.
			float textX = mTagWidth * i + (mTagWidth - textWidth) / 2f + getPaddingLeft();
			// 圆心x坐标
			float circleX = textX + textWidth / 2f;
			if (mCurIndex == i) {
				canvas.drawText(mTags[i], textX, mTextHeight + (heightOffSet), mTextHighlightPaint);
				canvas.drawCircle(circleX, mTextHeight + (heightOffSet) + mNailRadius + mTextPadding, mNailRadius, mNailHighlightPaint);
			} else {
				canvas.drawText(mTags[i], textX, mTextHeight + (heightOffSet), mTextPaint);
				canvas.drawCircle(circleX, mTextHeight + (heightOffSet) + mNailRadius + mTextPadding, mNailRadius, mNailPaint);
			}
			// 记录每个圆心的x坐标
			mPositions[i] = textWidth / 2f + textX;
		}

		// An unplaced thumb jumps straight to the selected circle without animating.
		if (0 == mThumbOffset) {
			mThumbOffset = mPositions[mCurIndex];
		}
		// 如果滑块不为空
		if (mThumbDrawable != null) {
			int tdWidth = mThumbDrawable.getIntrinsicWidth();
			int tdHeight = mThumbDrawable.getIntrinsicHeight();

			// mThumbOffset是滑块图标的中点x坐标
			mThumbX = Math.round(mThumbOffset) - tdWidth / 2;

			mThumbY = Math.round(mTextHeight + mNailRadius * 2 + mTextPadding + mThumbPadding);

			// 滑块的正方形位置
			int thumbDrawableLeft = mThumbX;
			// The extra 10 px is also added to lineTop, so the line stays at the thumb's vertical
			// middle.
			int thumbDrawableTop = Math.round(mThumbY + heightOffSet + 10);
			int thumbDrawableRight = mThumbX + tdWidth;
			int thumbDrawableBottom = thumbDrawableTop + tdHeight;

			// 拖动线的像素坐标
			float lineLeft = getPaddingLeft();
			float lineRight = lineLeft + mSeekLength;
			float lineTop = mTextHeight + mNailRadius * 2 + mTextPadding + tdHeight / 2 + mThumbPadding + heightOffSet + 10;
			float lineBottom = lineTop + mLineHeight;

			// 绘制拖动线
			canvas.drawRect(lineLeft, lineTop, lineRight, lineBottom, mLinePaint);

			// 绘制滑块正方形
			mThumbDrawable.setBounds(thumbDrawableLeft, thumbDrawableTop, thumbDrawableRight, thumbDrawableBottom);
			mThumbDrawable.draw(canvas);
		}

		// While the scroller runs, each frame takes its x and requests another draw, sliding the
		// thumb over 400 ms.
		if (mScroller.computeScrollOffset()) {
			// 滑动动画的当前x坐标
			mThumbOffset = mScroller.getCurrX();
			invalidate();
		}
		super.onDraw(canvas);
	}

	/**
	 * Changing the tag count after the first draw needs reset, since mPositions is sized only when
	 * layout is recomputed.
	 */
	public void setTags(final String[] tags) {
		mTags = tags;
	}

	public void setThumbDrawable(Drawable drawable) {
		mThumbDrawable = drawable;
	}

	/**
	 * Uses the first matching label; an unknown tag changes nothing.
	 */
	public void setPosition(String tag) {
		for (int i = 0; i < mTags.length; i++) {
			if (mTags[i].equals(tag)) {
				mCurIndex = i;
				mScroller.abortAnimation();
				mThumbOffset = 0;
				invalidate();
				break;
			}
		}
	}

	/**
	 * If the detector does not consume an ACTION_UP (value 1), onUp is called so the thumb still
	 * snaps after a drag.
	 */
	@Override public boolean onTouchEvent(MotionEvent event) {
		boolean result = mGestureDetector.onTouchEvent(event);
		if (!result) {
			if (1 == event.getAction()) {
				mGestureListener.onUp(event);
				result = true;
			}
		}
		return result;
	}

	/**
	 * The next draw recomputes layout and puts the thumb on the first label; no redraw is
	 * requested here.
	 */
	public void reset() {
		this.mSeekLength = 0;
		this.mSeekLineStart = 0;
		this.mSeekLineEnd = 0;
		this.mThumbOffset = 0;
		this.mCurIndex = 0;
		// 停止滑动
		mScroller.abortAnimation();
	}

	/**
	 * Finds the first centre at or right of the offset, then steps left if the previous centre is
	 * strictly closer, so ties go right. With centres 75, 225, 375: offset 160 gives 85 vs 65 and
	 * stays at index 1, while 140 gives 65 vs 85 and picks 0. Offsets past the last centre keep
	 * the last index.
	 */
	private float updatePosition(final float offset) {
		int startIndex;
		if (offset > mPositions[0]) {
			startIndex = mPositions.length - 1;
			for (int i = 0; i < mPositions.length; i++) {
				// 定位右边界的坐标
				if (offset <= mPositions[i]) {
					startIndex = i;
					break;
				}
			}
			if (startIndex > 0) {
				float positionStart = mPositions[startIndex - 1];
				float positionEnd = mPositions[startIndex];
				if (Math.abs(positionStart - offset) < Math.abs(positionEnd - offset)) {
					startIndex -= 1;
				}
			}
		} else {
			startIndex = 0;
		}
		mCurIndex = startIndex;
		if (mListener != null) {
			mListener.onSeekChanged(mTags[startIndex], startIndex);
		}
		return mPositions[startIndex];
	}

	/**
	 * Neither re-measures nor redraws; the new size shows on the next layout pass or draw.
	 */
	public void setTextHeight(float mTextHeight) {
		this.mTextHeight = mTextHeight;
		this.mTextPaint.setTextSize(this.mTextHeight);
		this.mTextHighlightPaint.setTextSize(this.mTextHeight);
	}

	public void setOnSeekChangeListener(PGEditTiltShiftOnSeekChangeListener listener) {
		this.mListener = listener;
	}

	private class SeekBarGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override public boolean onDown(final MotionEvent e) {
			return true;
		}

		/**
		 * distanceX is previous minus current x, so subtracting it makes the thumb follow the
		 * finger. The label is reported on every move, but the thumb only snaps on lift.
		 */
		@Override public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
			// 计算新的滑块位置
			mThumbOffset -= distanceX;
			// 位置校准
			if (mThumbOffset < mSeekLineStart) {
				mThumbOffset = mSeekLineStart;
			}
			if (mThumbOffset > mSeekLineEnd) {
				mThumbOffset = mSeekLineEnd;
			}

			updatePosition(mThumbOffset);
			invalidate();
			return true;
		}

		/**
		 * Snaps to the label nearest the tap and animates from the current thumb position.
		 */
		@Override public boolean onSingleTapUp(final MotionEvent e) {
			float destOffset = updatePosition(e.getX());
			mScroller.startScroll(Math.round(mThumbOffset), 0, Math.round(destOffset - mThumbOffset), 0, 400);
			if (mListener != null) {
				mListener.onSeekStopped(mTags[mCurIndex], mCurIndex);
			}
			invalidate();
			return true;
		}

		/**
		 * Not a detector callback; onTouchEvent calls it to snap the thumb to the label nearest
		 * where it was left.
		 */
		public boolean onUp(final MotionEvent e) {
			float destOffset = updatePosition(mThumbOffset);
			mScroller.startScroll(Math.round(mThumbOffset), 0, Math.round(destOffset - mThumbOffset), 0, 400);
			if (mListener != null) {
				mListener.onSeekStopped(mTags[mCurIndex], mCurIndex);
			}
			invalidate();
			return true;
		}

		@Override public void onLongPress(final MotionEvent e) {

		}
	}

}
