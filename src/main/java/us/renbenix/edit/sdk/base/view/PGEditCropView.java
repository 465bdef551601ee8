/*
 * Draws an adjustable crop frame over a photo centred in the view and turns finger drags into
 * moves and resizes of that frame, clamped to the photo bounds and a minimum size. setWidthHeight
 * must run first: it fixes the photo bounds, the handle bitmap size and one preset frame per mode.
 * A showCrop method copies one of those presets into a new DrawCrop, which becomes mNowDrawCrop.
 * onTouch picks a target on ACTION_DOWN and routes each ACTION_MOVE to that DrawCrop; every
 * handler ends in end(), which saves the pointer position, re-places the handle rects and redraws.
 * getCropRectF reports the frame as fractions of the photo.
 */
package us.renbenix.edit.sdk.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import us.renbenix.edit.sdk.base.PGEditTools;

public class PGEditCropView extends View implements View.OnTouchListener{
	/**
	 * Corner handle size in dp; scaleBitmap turns it into pixels, e.g. 21 at density 3 gives a 63
	 * px square.
	 */
	private static final int ROUND_WIDTH = 21;
	/**
	 * Border stroke width in raw pixels, not scaled by density.
	 */
	private static final int STROKE_WIDTH = 5;
	/**
	 * Gap in dp between a ratio preset frame and the photo edge that limits it; setWidthHeight
	 * converts it to edgeDistance.
	 */
	private static final int EDGE_DISTANCE = 20;
	/**
	 * Smallest frame side in dp; setWidthHeight converts it to minRect, which the shrinking
	 * branches of the resize handlers keep the frame from going under.
	 */
	private static final int MIN_RECT = 30;
	
	/**
	 * Kept for the resource lookup in init, which each constructor calls after assigning it.
	 */
	private Context mContext;
	private Paint mWhitePaint = new Paint();
	private Paint mDottedLinesPaint;
	/**
	 * Half-transparent black fill for the area outside the frame.
	 */
	private Paint mMaskPaint;
	/**
	 * Corner handle image; its size after scaleBitmap also sets the size of every handle and side
	 * hit rect.
	 */
	private Bitmap mRoundBitmap;
	
	/** 记录上一次触摸事件的坐标*/
	private float mLastX;
	private float mLastY;
	
	/**
	 * Size of the preview area in pixels, as passed to setWidthHeight; the mask bands span it and
	 * the preset frames are centred in it.
	 */
	private int width;
	private int height;
	
	/**
	 * Photo size in view pixels; setWidthHeight derives the four bounds below from these and the
	 * preview size, placing the photo centred.
	 */
	private int photoWidth;
	private int photoHeight;
	/**
	 * Photo bounds in view coordinates; the clamps in the drag handlers keep the frame inside
	 * them, and getCropRectF measures from photoLeft and photoTop.
	 */
	private int photoLeft;
	private int photoTop;
	private int photoRight;
	private int photoBottom;
	
	/** 按比例裁剪框距离图片边多远*/
	private int edgeDistance;
	/** 裁剪框最小尺寸*/
	private int minRect;

	/**
	 * Starting frame for each mode, rebuilt by setWidthHeight; each DrawCrop copies one into its
	 * own centerRect, so drags never change the preset and switching mode resets the frame.
	 */
	private Rect mCropFreeRect;
	private Rect mCrop11Rect;
	private Rect mCrop23Rect;
	private Rect mCrop32Rect;
	private Rect mCrop34Rect;
	private Rect mCrop43Rect;
	private Rect mCrop169Rect;
	private Rect mCrop916Rect;
	private Rect mCrop618VerticalRect;
	private Rect mCrop618HorizontalRect;
	
	/**
	 * The crop mode in use; null until a showCrop method runs, and while null onDraw draws nothing
	 * and getCropRectF returns null.
	 */
	private DrawCrop mNowDrawCrop;
	
	/** 判断是否选中了某个方位的圆点，选中后的移动才有效果*/
	private boolean isLeftTopRoundSelected;
	private boolean isRightTopRoundSelected;
	private boolean isLeftBottomRoundSelected;
	private boolean isRightBottomRoundSelected;
	private boolean isRectSelected;
	
	/**
	 * Set on ACTION_DOWN only when the side rects exist, which happens in free mode alone.
	 */
	private boolean isTopSideSelected;
	private boolean isRightSideSelected;
	private boolean isBottomSideSelected;
	private boolean isLeftSideSelected;
	
	/**
	 * Hit areas for the four corner handles and the places their bitmaps are drawn; they start
	 * empty, so no corner can be hit until changeRoundValue fills them.
	 */
	private Rect mLeftTopRoundRect;
	private Rect mRightTopRoundRect;
	private Rect mLeftBottomRoundRect;
	private Rect mRightBottomRoundRect;
	
	/**
	 * Hit bands along the edges for side drags; DrawCropFree allocates them and every ratio mode
	 * sets them to null, which turns off side hit testing and side updates.
	 */
	private Rect mLeftSideRect;
	private Rect mTopSideRect;
	private Rect mRightSideRect;
	private Rect mBottomSideRect;
	
	/**
	 * Default paint used only to draw the handle bitmap.
	 */
	private Paint mPaint;
	private Rect mShowRect;
	
	/**
	 * Builds the paints and the empty handle rects, then loads the handle bitmap; the two
	 * constructors below repeat the same setup for inflation from a layout.
	 */
	public PGEditCropView(Context context) {
		super(context);
		mWhitePaint.setColor(0xffffffff);
		mWhitePaint.setStyle(Paint.Style.STROKE);
		mWhitePaint.setStrokeWidth(STROKE_WIDTH);
		
		mDottedLinesPaint = new Paint();
		mDottedLinesPaint.setColor(0xffffffff);
		// Dash of 5 px on and 5 px off, with a phase of 1.
		mDottedLinesPaint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));//设置虚线
		mDottedLinesPaint.setStyle(android.graphics.Paint.Style.STROKE);
		mDottedLinesPaint.setStrokeWidth(4);
		
		mMaskPaint = new Paint();
		// Alpha 128 of 255, so the area outside the frame is covered by black at about half
		// opacity.
		mMaskPaint.setColor(Color.argb(128, 0x00, 0x00, 0x00));
		mMaskPaint.setStyle(Paint.Style.FILL);
		
		mPaint = new Paint();
		
		mLeftTopRoundRect = new Rect();
		mRightTopRoundRect = new Rect();
		mLeftBottomRoundRect = new Rect();
		mRightBottomRoundRect = new Rect();
		mShowRect = new Rect();
		
		mContext = context;
		init();
	}

	public PGEditCropView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mWhitePaint.setColor(0xffffffff);
		mWhitePaint.setStyle(Paint.Style.STROKE);
		mWhitePaint.setStrokeWidth(STROKE_WIDTH);
		
		mDottedLinesPaint = new Paint();
		mDottedLinesPaint.setColor(0xffffffff);
		mDottedLinesPaint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));//设置虚线
		mDottedLinesPaint.setStyle(android.graphics.Paint.Style.STROKE);
		mDottedLinesPaint.setStrokeWidth(4);
		
		mMaskPaint = new Paint();
		mMaskPaint.setColor(Color.argb(128, 0x00, 0x00, 0x00));
		mMaskPaint.setStyle(Paint.Style.FILL);
		
		mPaint = new Paint();
		
		mLeftTopRoundRect = new Rect();
		mRightTopRoundRect = new Rect();
		mLeftBottomRoundRect = new Rect();
		mRightBottomRoundRect = new Rect();
		mShowRect = new Rect();
		
		mContext = context;
		init();
	}

	public PGEditCropView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mWhitePaint.setColor(0xffffffff);
		mWhitePaint.setStyle(Paint.Style.STROKE);
		mWhitePaint.setStrokeWidth(STROKE_WIDTH);
		
		mDottedLinesPaint = new Paint();
		mDottedLinesPaint.setColor(0xffffffff);
		mDottedLinesPaint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));//设置虚线
		mDottedLinesPaint.setStyle(android.graphics.Paint.Style.STROKE);
		mDottedLinesPaint.setStrokeWidth(4);
		
		mMaskPaint = new Paint();
		mMaskPaint.setColor(Color.argb(128, 0x00, 0x00, 0x00));
		mMaskPaint.setStyle(Paint.Style.FILL);
		
		mPaint = new Paint();
		
		mLeftTopRoundRect = new Rect();
		mRightTopRoundRect = new Rect();
		mLeftBottomRoundRect = new Rect();
		mRightBottomRoundRect = new Rect();
		mShowRect = new Rect();
		
		mContext = context;
		init();
	}
	
	void init() {
		// The view handles its own touches through onTouch below.
		setOnTouchListener(this);
		
		// Loads the handle image at its resource size; setWidthHeight later rescales it to
		// ROUND_WIDTH dp.
		mRoundBitmap = BitmapFactory.decodeResource(mContext.getResources(), PGEditTools.getDrawableByName(getContext(), "pg_sdk_edit_crop_round"));
	}
	
	/**
	 * Replaces mRoundBitmap with a copy scaled to a ROUND_WIDTH dp square, and recycles the old
	 * bitmap once the new one is in place.
	 */
	private void scaleBitmap(DisplayMetrics dm) {
		Bitmap newBitmap = Bitmap.createScaledBitmap(mRoundBitmap, Math.round(ROUND_WIDTH * dm.density), Math.round(ROUND_WIDTH * dm.density), true);
		if (newBitmap.getWidth() != mRoundBitmap.getHeight() || newBitmap.getHeight() != mRoundBitmap.getHeight()) {
			Bitmap oldBitmap = mRoundBitmap;
			mRoundBitmap = newBitmap;
			oldBitmap.recycle();
		}
	}
	
	/**
	 * Must run before any showCrop method, since each DrawCrop constructor copies a preset built
	 * here. Example: a 1080x1500 preview holding a 1000x1200 photo at density 3 gives photoLeft
	 * 40, photoTop 150, photoRight 1040, photoBottom 1350, edgeDistance 60 and minRect 90.
	 */
	public void setWidthHeight(int width, int height, int photoWidth, int photoHeight, DisplayMetrics dm) {
		this.width = width;
		this.height = height;
		this.photoWidth = photoWidth;
		this.photoHeight = photoHeight;
		
		scaleBitmap(dm);
		
		// Centre the photo: half the spare width and height go on each side, and integer division
		// drops any odd pixel.
		photoLeft = (width - photoWidth) / 2;
		photoTop = (height - photoHeight) / 2;
		photoRight = (width - photoWidth) / 2 + photoWidth;
		photoBottom = (height - photoHeight) / 2 + photoHeight;
		
		// dp to pixels, rounded.
		edgeDistance = Math.round(EDGE_DISTANCE * dm.density);
		minRect = Math.round(MIN_RECT * dm.density);
		
		/* 自由裁剪、1:1裁剪等的范围等于时图片尺寸*/
		mCropFreeRect = new Rect((width - photoWidth) / 2, 0, photoWidth, photoHeight);
		// Each ratio preset is filled in below by newVerticalRect or newHorizontalRect.
		mCrop11Rect = new Rect();
		mCrop23Rect = new Rect();
		mCrop32Rect = new Rect();
		mCrop34Rect = new Rect();
		mCrop43Rect = new Rect();
		mCrop169Rect = new Rect();
		mCrop916Rect = new Rect();
		mCrop618VerticalRect = new Rect();
		mCrop618HorizontalRect = new Rect();
		
		/* 计算自由裁剪的范围, 计算后片子宽高是正好可以填满预览区*/
		mCropFreeRect = new Rect();
		// The free preset covers the whole photo, e.g. (40, 150, 1040, 1350) for the example
		// above.
		mCropFreeRect.left = (width - photoWidth) / 2;
		mCropFreeRect.top  = (height - photoHeight) / 2;
		mCropFreeRect.right = mCropFreeRect.left + photoWidth;
		mCropFreeRect.bottom = mCropFreeRect.top + photoHeight;

		/* 其他按比例裁剪的，长度都取最大可能的*/
		float whScale = (float)photoWidth / photoHeight;
		/* 1、1：1*/
		if (whScale >= 1) {
			// Rule for every ratio below: if the photo is at least as wide, relative to its
			// height, as the target ratio, height limits the frame and newVerticalRect is used;
			// otherwise width limits it and newHorizontalRect is used. Example: a 1000x1200 photo
			// has whScale 0.833, below 1, so the 1:1 frame comes from newHorizontalRect as (100,
			// 310, 980, 1190).
			newVerticalRect(1, mCrop11Rect);
		} else {
			newHorizontalRect(1, mCrop11Rect);
		}
		/* 2、2：3*/
		if (whScale >= 0.67f) {
			// The threshold is the target's width over height (about 2/3), while the argument
			// passed is its height over width, 1.5.
			newVerticalRect(1.5f, mCrop23Rect);
		} else {
			newHorizontalRect(1.5f, mCrop23Rect);
		}
		/* 3、3：2*/
		if (whScale >= 1.5f) {
			newVerticalRect(0.67f, mCrop32Rect);
		} else {
			newHorizontalRect(0.67f, mCrop32Rect);
		}
		/* 4、3：4*/
		if (whScale >= (float)3 / 4) {
			newVerticalRect(1.34f, mCrop34Rect);
		} else {
			newHorizontalRect(1.34f, mCrop34Rect);
		}
		/* 5、4：3*/
		if (whScale >= 1.34f) {
			newVerticalRect((float)3 / 4, mCrop43Rect);
		} else {
			newHorizontalRect((float)3 / 4, mCrop43Rect);
		}
		/* 6、16：9*/
		if (whScale >= 1.78f) {
			// 16:9 example: a 1080x600 photo in a 1080x1500 preview has whScale 1.8, so
			// newVerticalRect(0.5625) gives top 510, bottom 990, height 480, width round(480 /
			// 0.5625) = 853, left 113 and right 966, at edgeDistance 60.
			newVerticalRect((float)9 / 16, mCrop169Rect);
		} else {
			newHorizontalRect((float)9 / 16, mCrop169Rect);
		}
		/* 7、9：16*/
		if (whScale >= 0.5635f) {
			newVerticalRect(1.78f, mCrop916Rect);
		} else {
			newHorizontalRect(1.78f, mCrop916Rect);
		}
		/* 8、0.618：1 竖裁剪*/
		if (whScale >= 0.618f) {
			// The vertical golden frame is taller than wide, so it passes 1.6181 as height over
			// width.
			newVerticalRect(1.6181f, mCrop618VerticalRect);
		} else {
			newHorizontalRect(1.6181f, mCrop618VerticalRect);
		}
		/* 9、1：0.618 横裁剪*/
		if (whScale >= 1.6181f) {
			// The horizontal golden frame passes 0.618, for a frame wider than tall.
			newVerticalRect(0.618f, mCrop618HorizontalRect);
		} else {
			newHorizontalRect(0.618f, mCrop618HorizontalRect);
		}
	}
	
	/** 当保证比例高度等于图片高度来获取裁剪区域时*/
	private void newVerticalRect(float scale, Rect rect) {
		// scale is height divided by width. The frame is inset edgeDistance from the photo's top
		// and mirrored at the bottom, so it is centred vertically; its width is that height
		// divided by scale, centred horizontally in the view.
		rect.top = Math.round((height - photoHeight)/2f) + edgeDistance;
		rect.bottom = height - rect.top;
		int h = rect.bottom - rect.top;
		int w = Math.round(h / scale);
		rect.left = (width - w) / 2;
		rect.right = rect.left + w;
	}
	
	/** 当保证比例宽度等于图片宽度来获取裁剪区域时*/
	private void newHorizontalRect(float scale, Rect rect) {
		// Mirror of newVerticalRect: inset edgeDistance from the photo's left side and mirrored on
		// the right, with height = width * scale centred vertically; rounding can leave the ratio
		// off by a pixel.
		rect.left = Math.round((width - photoWidth)/2f) + edgeDistance;
		rect.right = width - rect.left;
		int w = rect.right  - rect.left;
		int h = Math.round(w * scale);
		rect.top = (height - h) / 2;
		rect.bottom = rect.top + h;
	}
	
//************************************************************
	
	/**
	 * 得到裁剪区域
	 * @return 含有裁剪区域比例的rectf：（0，0） —（1， 1）
	 */
	public RectF getCropRectF() {
		// No crop mode chosen yet.
		if (mNowDrawCrop == null) {
			return null;
		}
		
		RectF rectf = new RectF();
		
		// Each edge becomes a fraction of the photo, measured from its top-left corner; with
		// photoLeft 40, photoWidth 1000 and a frame left of 290, left is 0.25.
		rectf.left = (float)(mNowDrawCrop.centerRect.left - photoLeft) / photoWidth;
		rectf.top = (float)(mNowDrawCrop.centerRect.top - photoTop) / photoHeight;
		rectf.right = (float)(mNowDrawCrop.centerRect.right - photoLeft) / photoWidth;
		rectf.bottom = (float)(mNowDrawCrop.centerRect.bottom - photoTop) / photoHeight;
		
		return rectf;
	}

//************************************************************
		
	@Override
	protected void onDraw(Canvas canvas) {
		// Drawing is left entirely to the current mode, whose shared body is DrawCrop.drawView.
		if (mNowDrawCrop != null) {
			mNowDrawCrop.drawView(canvas);
		}
	}
	
	/** show 裁剪，并移除其他裁剪
	 * 之所以生命成DrawCrop对象，画图区分,
	 * 这样不同的在画图之前就先绘制各自部分，这时就不用去判断是那个裁剪在画图了
	 * 统一这个就好了
	 */
	
	public void showCropFree() {
		// Each show method replaces the current mode with a new object whose constructor copies
		// its preset, resets the handles and requests a redraw; the frame from the previous mode
		// is dropped.
		mNowDrawCrop = new DrawCropFree();
	}
	
	public void showCrop11() {
		mNowDrawCrop = new DrawCrop11();
	}
	
	public void showCrop23() {
		mNowDrawCrop = new DrawCrop23();
	}
	
	public void showCrop32() {
		mNowDrawCrop = new DrawCrop32();
	}
	
	public void showCrop34() {
		mNowDrawCrop = new DrawCrop34();
	}
	
	public void showCrop43() {
		mNowDrawCrop = new DrawCrop43();
	}
	
	public void showCrop169() {
		mNowDrawCrop = new DrawCrop169();
	}
	
	public void showCrop916() {
		mNowDrawCrop = new DrawCrop916();
	}
	
	public void showCrop618Horizontal() {
		mNowDrawCrop = new DrawCrop618Horizontal();
	}
	
	public void showCrop618Vertical() {
		mNowDrawCrop = new DrawCrop618Vertical();
	}
	
	/**
	 * 画四个角圆点
	 * @param rect
	 * @param canvas
	 */
	private void drawRoundItem(Rect rect, Canvas canvas) {
		// Draws the handle bitmap at its hit rect's top-left corner, so the image and its touch
		// area coincide.
		canvas.drawBitmap(mRoundBitmap, rect.left, rect.top, mPaint);
	}
	
	/**
	 * Only the first pointer's coordinates are read; returning true keeps the gesture's later
	 * events coming to this view.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// On down the first hit in this order wins: corners, then sides, then the frame interior.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int x = Math.round(event.getX());
			int y = Math.round(event.getY());
			if (mLeftTopRoundRect.contains(x, y)) {
				isLeftTopRoundSelected = true;
			} else if (mRightTopRoundRect.contains(x, y)) {
				isRightTopRoundSelected = true;
			} else if (mLeftBottomRoundRect.contains(x, y)) {
				isLeftBottomRoundSelected = true;
			} else if (mRightBottomRoundRect.contains(x, y)) {
				isRightBottomRoundSelected = true;
			} else if (mTopSideRect != null && mTopSideRect.contains(x, y)) {
				isTopSideSelected = true;
			} else if (mRightSideRect != null && mRightSideRect.contains(x, y)) {
				isRightSideSelected = true;
			} else if (mBottomSideRect != null && mBottomSideRect.contains(x, y)) {
				isBottomSideSelected = true;
			} else if (mLeftSideRect != null && mLeftSideRect.contains(x, y)) {
				isLeftSideSelected = true;
			} else if (mNowDrawCrop != null && mNowDrawCrop.centerRect.contains(x, y)) {
				isRectSelected = true;
			}
			// Stored even when nothing was hit, so the first move of a gesture measures its delta
			// from the down point.
			mLastX = event.getX();
			mLastY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			isLeftTopRoundSelected = false;
			isRightTopRoundSelected = false;
			isLeftBottomRoundSelected = false;
			isRightBottomRoundSelected = false;
			isRectSelected = false;
			
			isTopSideSelected = false;
			isRightSideSelected = false;
			isBottomSideSelected = false;
			isLeftSideSelected = false;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (isLeftTopRoundSelected) {
				mNowDrawCrop.scaleLeftTop(event);
			} else if (isRightTopRoundSelected) {
				mNowDrawCrop.scaleRightTop(event);
			} else if (isLeftBottomRoundSelected) {
				mNowDrawCrop.scaleLeftBottom(event);
			} else if (isRightBottomRoundSelected) {
				mNowDrawCrop.scaleRightBottom(event);
			} else if (isTopSideSelected) {
				mNowDrawCrop.moveSideTop(event);
			} else if (isRightSideSelected) {
				mNowDrawCrop.moveSideRight(event);
			} else if (isBottomSideSelected) {
				mNowDrawCrop.moveSideBottom(event);
			} else if (isLeftSideSelected) {
				mNowDrawCrop.moveSideLeft(event);
			} else if (isRectSelected) {
				mNowDrawCrop.moveRect(event);
			}
		}
		return true;
	}
	
//************************************************************
	
	public abstract class DrawCrop {
		/**
		 * Live crop frame in view pixels; each subclass constructor sets it from a copy of its
		 * preset, and every handler edits it in place.
		 */
		public Rect centerRect;
		
		public abstract void scaleLeftTop(MotionEvent event);
		public abstract void scaleRightTop(MotionEvent event);
		public abstract void scaleLeftBottom(MotionEvent event);
		public abstract void scaleRightBottom(MotionEvent event);
		/**
		 * Side drags do nothing by default; only DrawCropFree overrides them.
		 */
		public void moveSideTop(MotionEvent event) {;};
		public void moveSideRight(MotionEvent event) {;};
		public void moveSideBottom(MotionEvent event) {;};
		public void moveSideLeft(MotionEvent event) {;};
		
		/**
		 * 只移动，不改变大小，如果超出预览区域，进行修正
		 */
		public void moveRect(MotionEvent event) {
			// Translates the frame by the pointer delta without resizing. Each axis is clamped on
			// its own, so a drag past the left edge still moves the frame vertically. Example:
			// with left 50 and photoLeft 40, a drag of -30 becomes -10 and the frame stops flush
			// at 40.
			int touchMoveX = Math.round(event.getX() - mLastX);
			int touchMoveY = Math.round(event.getY() - mLastY);
			
			/* 左右不能超过预览图片，上下也是
			 * Y方向不能超过预览图片
			 * */
			if (centerRect.left + touchMoveX < photoLeft) {
				touchMoveX = photoLeft - centerRect.left;
			} else if (centerRect.right + touchMoveX > photoRight) {
				touchMoveX = photoRight - centerRect.right;
			}
			// Both edges shift by the same amount, keeping the width.
			centerRect.left = centerRect.left + touchMoveX;
			centerRect.right = centerRect.right + touchMoveX;
			
			if (centerRect.top + touchMoveY < photoTop) {
				touchMoveY = photoTop - centerRect.top;
			} else if (centerRect.bottom + touchMoveY > photoBottom) {
				touchMoveY = photoBottom - centerRect.bottom;
			}
			centerRect.top = centerRect.top + touchMoveY;
			centerRect.bottom = centerRect.bottom + touchMoveY;
			
			end(event);
		}
		
		/** 将四周多余的部分画上半透明遮罩*/
		public void drawView(Canvas canvas) {
			// The mask is four bands: full-width strips above and below the frame, and two strips
			// beside it between its top and bottom, so no pixel is covered twice and the dimming
			// is even.
			Rect rectTop = new Rect(0, 0, width, centerRect.top);
			canvas.drawRect(rectTop, mMaskPaint);
			
			Rect rectBottom = new Rect(0, centerRect.bottom, width, height);
			canvas.drawRect(rectBottom, mMaskPaint);
			
			Rect rectLeft = new Rect(0, centerRect.top, centerRect.left, centerRect.bottom);
			canvas.drawRect(rectLeft, mMaskPaint);
			
			Rect rectRight = new Rect(centerRect.right, centerRect.top, width, centerRect.bottom);
			canvas.drawRect(rectRight, mMaskPaint);
			
			/* 画矩形框架*/
			canvas.drawRect(mNowDrawCrop.centerRect, mWhitePaint);
			
			/* 画四个角的圆点*/
			drawRoundItem(mLeftTopRoundRect, canvas);
			drawRoundItem(mLeftBottomRoundRect, canvas);
			drawRoundItem(mRightTopRoundRect, canvas);
			drawRoundItem(mRightBottomRoundRect, canvas);
			
			/* 画虚线*/
			drawDottedLines(canvas);
		}
		
		/** 画宫格虚线*/
		private void drawDottedLines(Canvas canvas) {
			// Splits the frame into thirds with two vertical and two horizontal dashed lines,
			// using a rounded third; e.g. a width of 880 gives lines at left + 293 and left + 586.
			int w = Math.round((centerRect.right - centerRect.left) / 3f);
			int h = Math.round((centerRect.bottom - centerRect.top) / 3f);
			
			Path pathOne = new Path();
			pathOne.moveTo(centerRect.left + w, centerRect.top);
			pathOne.lineTo(centerRect.left + w, centerRect.bottom);
			canvas.drawPath(pathOne, mDottedLinesPaint);
			
			Path pathTwo = new Path();
			pathTwo.moveTo(centerRect.left + w * 2, centerRect.top);
			pathTwo.lineTo(centerRect.left + w * 2, centerRect.bottom);
			canvas.drawPath(pathTwo, mDottedLinesPaint);
			
			Path pathThree = new Path();
			pathThree.moveTo(centerRect.left, centerRect.top + h);
			pathThree.lineTo(centerRect.right, centerRect.top + h);
			canvas.drawPath(pathThree, mDottedLinesPaint);
			
			Path pathFour = new Path();
			pathFour.moveTo(centerRect.left, centerRect.top + h * 2);
			pathFour.lineTo(centerRect.right, centerRect.top + h * 2);
			canvas.drawPath(pathFour, mDottedLinesPaint);
		}
		
		public void changeRoundValue() {
			// Each corner handle is a bitmap-sized square centred on its frame corner; with a 63
			// px bitmap and a corner at (100, 310), integer halving by 31 gives (69, 279, 132,
			// 342).
			mLeftTopRoundRect.left = centerRect.left - mRoundBitmap.getWidth() / 2;
			mLeftTopRoundRect.top = centerRect.top - mRoundBitmap.getHeight() / 2;
			mLeftTopRoundRect.right = mLeftTopRoundRect.left + mRoundBitmap.getWidth();
			mLeftTopRoundRect.bottom = mLeftTopRoundRect.top + mRoundBitmap.getHeight();
			
			mRightTopRoundRect.left = centerRect.right - mRoundBitmap.getWidth() / 2;
			mRightTopRoundRect.top = centerRect.top - mRoundBitmap.getHeight() / 2;
			mRightTopRoundRect.right = mRightTopRoundRect.left + mRoundBitmap.getWidth();
			mRightTopRoundRect.bottom = mRightTopRoundRect.top + mRoundBitmap.getHeight();
			
			mLeftBottomRoundRect.left = centerRect.left - mRoundBitmap.getWidth() / 2;
			mLeftBottomRoundRect.top = centerRect.bottom - mRoundBitmap.getHeight() / 2;
			mLeftBottomRoundRect.right = mLeftBottomRoundRect.left + mRoundBitmap.getWidth();
			mLeftBottomRoundRect.bottom = mLeftBottomRoundRect.top + mRoundBitmap.getHeight();
			
			mRightBottomRoundRect.left = centerRect.right - mRoundBitmap.getWidth() / 2;
			mRightBottomRoundRect.top = centerRect.bottom - mRoundBitmap.getHeight() / 2;
			mRightBottomRoundRect.right = mRightBottomRoundRect.left + mRoundBitmap.getWidth();
			mRightBottomRoundRect.bottom = mRightBottomRoundRect.top + mRoundBitmap.getHeight();
			
			// Side bands are one bitmap thick, centred on their edge, and run between the
			// half-bitmap insets at each end; they are updated only when free mode has allocated
			// them.
			if (mTopSideRect != null) {
				mTopSideRect.left = centerRect.left + mRoundBitmap.getWidth() / 2;
				mTopSideRect.top = centerRect.top - mRoundBitmap.getHeight() / 2;
				mTopSideRect.right = centerRect.right - mRoundBitmap.getWidth() / 2;
				mTopSideRect.bottom = mTopSideRect.top + mRoundBitmap.getHeight();
			}
			if (mRightSideRect != null) {
				mRightSideRect.left = centerRect.right - mRoundBitmap.getWidth() / 2;
				mRightSideRect.top = centerRect.top + mRoundBitmap.getHeight() / 2;
				mRightSideRect.right = centerRect.right + mRoundBitmap.getWidth() / 2;
				mRightSideRect.bottom = centerRect.bottom - mRoundBitmap.getHeight() / 2;
			}
			if (mBottomSideRect != null) {
				mBottomSideRect.left = centerRect.left + mRoundBitmap.getWidth() / 2;
				mBottomSideRect.top = centerRect.bottom - mRoundBitmap.getHeight() / 2;
				mBottomSideRect.right = centerRect.right - mRoundBitmap.getWidth() / 2;
				mBottomSideRect.bottom = centerRect.bottom + mRoundBitmap.getHeight() / 2;
			}
			if (mLeftSideRect != null) {
				mLeftSideRect.left = centerRect.left - mRoundBitmap.getWidth() / 2;
				mLeftSideRect.top = centerRect.top + mRoundBitmap.getHeight() / 2;
				mLeftSideRect.right = centerRect.left + mRoundBitmap.getWidth() / 2;
				mLeftSideRect.bottom = centerRect.bottom - mRoundBitmap.getHeight() / 2;
			}
		}
		
		/**
		 * Keeps the frame's height-to-width ratio whScale while the top-left corner moves and the
		 * bottom-right corner stays put. Only the horizontal delta is used, and the vertical
		 * change is derived as touchMoveX * whScale. Example with whScale 1.5 and a drag of -10
		 * inside the photo: left moves 10 left and top moves 15 up.
		 */
		public void scaleLeftTop(MotionEvent event, float whScale) {
			int touchMoveX = Math.round(event.getX() - mLastX);
			
			// A negative delta grows the frame. If the left edge would cross photoLeft, it is
			// pinned there and top moves by the clipped delta times whScale; if instead top would
			// cross photoTop, top is pinned there and left moves by that vertical gap divided by
			// whScale.
			if(touchMoveX < 0) {
				/* 移动后坐标超出原图，后将移动量变小，再变化其他坐标
				 * 计算后坐标小于原图是，不换，反之改变，
				 *  接下来的判断都是类似
				 **/ 
				if (centerRect.left + touchMoveX < photoLeft) {
					touchMoveX = photoLeft - centerRect.left;
					centerRect.top = centerRect.top + Math.round(touchMoveX * whScale);
					centerRect.left = photoLeft;
				} else if (centerRect.top + touchMoveX * whScale < photoTop) {
					touchMoveX = photoTop - centerRect.top;
					centerRect.left = centerRect.left + Math.round(touchMoveX / whScale);
					centerRect.top = photoTop;
				} else {
					/*变换后坐标*/
					centerRect.top = centerRect.top + Math.round(touchMoveX * whScale);
					centerRect.left = centerRect.left + touchMoveX;
				}
				
			} else if (touchMoveX > 0) {
				// A positive delta shrinks the frame. The shorter side is tested against minRect
				// (width when whScale is above 1, height otherwise); if it would fall to minRect
				// or less, the frame snaps so that side equals minRect, still anchored at the
				// bottom-right. Example: whScale 1.5, minRect 90, right 500, left 420 and a delta
				// of 20 would leave width 60, so left becomes 410 and top becomes bottom - 135.
				if (whScale > 1) {
					if (centerRect.right - (centerRect.left + touchMoveX) > minRect) {
						centerRect.left = centerRect.left + touchMoveX;
						centerRect.top = centerRect.top + Math.round(touchMoveX * whScale);
					} else {
						centerRect.left = centerRect.right - minRect;
						centerRect.top = centerRect.bottom - Math.round(minRect * whScale);
					}
				} else {
					if (centerRect.bottom - centerRect.top - touchMoveX > minRect) {
						centerRect.left = centerRect.left + touchMoveX;
						centerRect.top = centerRect.top + Math.round(touchMoveX * whScale);
					} else {
						centerRect.left = centerRect.right - Math.round(minRect / whScale);
						centerRect.top = centerRect.bottom - minRect;
					}
				}
			}
			end(event);
		}
		
		public void scaleRightTop(MotionEvent event, float whScale) {
			// Top-right version: the bottom-left corner stays put, a positive delta grows the
			// frame and a negative one shrinks it, and top moves opposite to right by touchMoveX *
			// whScale. Growth stops at photoRight or photoTop by the same pinning as in
			// scaleLeftTop.
			int touchMoveX = Math.round(event.getX() - mLastX);
			
			if(touchMoveX > 0){
				if (centerRect.right + touchMoveX > photoRight) {
					touchMoveX = photoRight - centerRect.right;
					centerRect.top = centerRect.top - Math.round(touchMoveX * whScale);
					centerRect.right = photoRight;
				} else if (centerRect.top - touchMoveX * whScale < photoTop){
					touchMoveX = photoTop - centerRect.top;
					centerRect.right = centerRect.right - Math.round(touchMoveX / whScale);
					centerRect.top = photoTop;
				} else {
					centerRect.top = centerRect.top - Math.round(touchMoveX * whScale);
					centerRect.right = centerRect.right + touchMoveX;
				}
				
			} else if(touchMoveX < 0) {
				// Shrinking tests and snaps the shorter side to minRect, anchored at the left and
				// bottom edges.
				if (whScale >= 1) {
					if (centerRect.right + touchMoveX - centerRect.left > minRect) {
						centerRect.right = centerRect.right + touchMoveX;
						centerRect.top = centerRect.top - Math.round(touchMoveX * whScale);
					} else {
						centerRect.right = centerRect.left + minRect;
						centerRect.top = centerRect.bottom - Math.round(minRect * whScale);
					}
				} else {
					if (centerRect.bottom - centerRect.top + touchMoveX > minRect) {
						centerRect.right = centerRect.right + touchMoveX;
						centerRect.top = centerRect.top - Math.round(touchMoveX * whScale);
					} else {
						centerRect.right = centerRect.left + Math.round(minRect / whScale);
						centerRect.top = centerRect.bottom - minRect;
					}
				}
			}
			
			end(event);
		}
		
		public void scaleLeftBottom(MotionEvent event, float whScale) {
			// Bottom-left version: the top-right corner stays put; a negative delta grows the
			// frame, moving left outward and bottom down by touchMoveX * whScale, bounded by
			// photoLeft and photoBottom.
			int touchMoveX = Math.round(event.getX() - mLastX);
			
			if(touchMoveX < 0) {
				if (centerRect.left + touchMoveX < photoLeft) {
					touchMoveX = photoLeft - centerRect.left;
					centerRect.bottom = centerRect.bottom - Math.round(touchMoveX * whScale);
					centerRect.left = photoLeft;
				} else if (centerRect.bottom - touchMoveX * whScale > photoBottom){
					touchMoveX = photoBottom - centerRect.bottom;
					centerRect.bottom = photoBottom;
					centerRect.left = centerRect.left - Math.round(touchMoveX / whScale);
				} else {
					centerRect.bottom = centerRect.bottom - Math.round(touchMoveX * whScale);
					centerRect.left = centerRect.left + touchMoveX;
				}
			} else if (touchMoveX > 0) {
				// Shrinking snaps the shorter side to minRect, anchored at the right and top
				// edges.
				if (whScale >= 1) {
					if (centerRect.right - (centerRect.left + touchMoveX) > minRect) {
						centerRect.left = centerRect.left + touchMoveX;
						centerRect.bottom = centerRect.bottom - Math.round(touchMoveX * whScale);
					} else {
						centerRect.left = centerRect.right - minRect;
						centerRect.bottom = centerRect.top + Math.round(minRect * whScale);
					}
				} else {
					if (centerRect.bottom - (centerRect.top + touchMoveX) > minRect) {
						centerRect.left = centerRect.left + touchMoveX;
						centerRect.bottom = centerRect.bottom - Math.round(touchMoveX * whScale);
					} else {
						centerRect.left = centerRect.right - Math.round(minRect / whScale);
						centerRect.bottom = centerRect.top + minRect;
					}
				}
			}
			
			end(event);
		}
		
		public void scaleRightBottom(MotionEvent event, float whScale) {
			// Bottom-right version: the top-left corner stays put, and a positive delta grows the
			// frame toward photoRight and photoBottom.
			int touchMoveX = Math.round(event.getX() - mLastX);
			
			if (touchMoveX > 0) {
				if (centerRect.right + touchMoveX > photoRight) {
					touchMoveX = photoRight - centerRect.right;
					centerRect.bottom = centerRect.bottom + Math.round(touchMoveX * whScale);
					centerRect.right = photoRight;
				} else if (centerRect.bottom + touchMoveX * whScale > photoBottom){
					touchMoveX = photoBottom - centerRect.bottom;
					centerRect.right = centerRect.right + Math.round(touchMoveX / whScale);
					centerRect.bottom = photoBottom;
				} else {
					centerRect.bottom = centerRect.bottom + Math.round(touchMoveX * whScale);
					centerRect.right = centerRect.right + touchMoveX;
				}
			} else {
				// Any other delta, zero included, is treated as shrinking; a zero move leaves the
				// frame as it is unless its shorter side is already at minRect or less, in which
				// case the frame snaps to minRect.
				if(whScale >= 1) {
					if (centerRect.right + touchMoveX - centerRect.left > minRect) {
						centerRect.right = centerRect.right + touchMoveX;
						centerRect.bottom = centerRect.bottom + Math.round(touchMoveX * whScale);
					} else {
						centerRect.right = centerRect.left + minRect;
						centerRect.bottom = centerRect.top + Math.round(minRect * whScale);
					}
				} else {
					if (centerRect.bottom - centerRect.top + touchMoveX > minRect) {
						centerRect.right = centerRect.right + touchMoveX;
						centerRect.bottom = centerRect.bottom + Math.round(touchMoveX * whScale);
					} else {
						centerRect.right = centerRect.left + Math.round(minRect / whScale);
						centerRect.bottom = centerRect.top + minRect;
					}
				}
			}
			
			end(event);
		}
		
		/**
		 * Every handler must finish here: the stored position becomes the base for the next move's
		 * delta, the handle and side rects follow the new frame, and invalidate schedules onDraw.
		 * Skipping it would make the next delta count from an older point.
		 */
		public void end(MotionEvent event)  {
			mLastX = event.getX();
			mLastY = event.getY();
			
			changeRoundValue();
			invalidate();
		}
		
	}
	
//************************************************************	
		
	/** 自由裁剪*/
	public class DrawCropFree extends DrawCrop {

		/**
		 * Free mode starts from the whole-photo preset and allocates the four side bands, which
		 * enables side drags in onTouch. invalidate only schedules a draw, so by the time the draw
		 * happens showCropFree has made this object mNowDrawCrop.
		 */
		public DrawCropFree() {
			centerRect = new Rect(mCropFreeRect.left, mCropFreeRect.top, mCropFreeRect.right, mCropFreeRect.bottom);
			mTopSideRect = new Rect();
			mRightSideRect = new Rect();
			mBottomSideRect = new Rect();
			mLeftSideRect = new Rect();
			changeRoundValue();
			
			invalidate();
		}
		
		@Override
		public void scaleLeftTop(MotionEvent event) {
			// Each axis is handled on its own, with no ratio. Outward moves stop at the photo
			// bounds; inward moves keep the side at least minRect. Example: with right 500, left
			// 400 and minRect 90, a drag of +20 would leave 80, so left stops at 410.
			int touchMoveX = Math.round(event.getX() - mLastX);
			int touchMoveY = Math.round(event.getY() - mLastY);
			
			if(touchMoveX < 0) {
				if (centerRect.left + touchMoveX < photoLeft) {
					centerRect.left = photoLeft;
				} else {
					centerRect.left = centerRect.left + touchMoveX;
				}
			} else {
				if (centerRect.right - centerRect.left - touchMoveX < minRect) {
					centerRect.left = centerRect.right - minRect;
				} else {
					centerRect.left = centerRect.left + touchMoveX;
				}
			}
			
			if(touchMoveY < 0) {
				if (centerRect.top + touchMoveY < photoTop) {
					centerRect.top = photoTop;
				} else {
					centerRect.top = centerRect.top + touchMoveY;
				}
				
			} else {
				if (centerRect.bottom - centerRect.top - touchMoveY < minRect){
					centerRect.top = centerRect.bottom - minRect;
				} else {
					centerRect.top = centerRect.top + touchMoveY;
				}
			}
			
			end(event);
		}

		@Override
		public void scaleRightTop(MotionEvent event) {
			// Same rules for the top-right corner: right stays between left + minRect and
			// photoRight, and top between photoTop and bottom - minRect.
			int touchMoveX = Math.round(event.getX() - mLastX);
			int touchMoveY = Math.round(event.getY() - mLastY);
			if(touchMoveX > 0){
				if (centerRect.right + touchMoveX > photoRight) {
					centerRect.right = photoRight;
				} else {
					centerRect.right = centerRect.right + touchMoveX;
				}
				
			} else {
				if (centerRect.right - centerRect.left + touchMoveX < minRect) {
					centerRect.right = centerRect.left + minRect;
				} else {
					centerRect.right = centerRect.right + touchMoveX;
				}
			}
			
			if(touchMoveY < 0){
				if (centerRect.top + touchMoveY < photoTop) {
					centerRect.top = photoTop;
				} else {
					centerRect.top = centerRect.top + touchMoveY;
				}
				
			} else {
				if (centerRect.bottom - centerRect.top - touchMoveY < minRect) {
					centerRect.top = centerRect.bottom - minRect;
				} else {
					centerRect.top = centerRect.top + touchMoveY;
				}
			}
			
			end(event);
		}

		@Override
		public void scaleLeftBottom(MotionEvent event) {
			// Left stays between photoLeft and right - minRect, and bottom between top + minRect
			// and photoBottom.
			int touchMoveX = Math.round(event.getX() - mLastX);
			int touchMoveY = Math.round(event.getY() - mLastY);
			if(touchMoveX < 0) {
				if (centerRect.left + touchMoveX < photoLeft) {
					centerRect.left = photoLeft;
				} else {
					centerRect.left = centerRect.left + touchMoveX;
				}
				
			} else {
				if (centerRect.right - centerRect.left - touchMoveX < minRect) {
					centerRect.left = centerRect.right - minRect;
				} else {
					centerRect.left = centerRect.left + touchMoveX;
				}
			}
			
			if (touchMoveY > 0) {
				if (centerRect.bottom + touchMoveY > photoBottom) {
					centerRect.bottom = photoBottom;
				} else {
					centerRect.bottom = centerRect.bottom + touchMoveY;
				}
			} else {
				if (centerRect.bottom - centerRect.top + touchMoveY < minRect) {
					centerRect.bottom = centerRect.top + minRect;
				} else {
					centerRect.bottom = centerRect.bottom + touchMoveY;
				}
			}

			end(event);
		}

		@Override
		public void scaleRightBottom(MotionEvent event) {
			// Right and bottom grow up to photoRight and photoBottom, and shrink no further than
			// minRect from the fixed left and top edges.
			int touchMoveX = Math.round(event.getX() - mLastX);
			int touchMoveY = Math.round(event.getY() - mLastY);
			
			if(touchMoveX > 0) {
				if (centerRect.right + touchMoveX > photoRight) {
					centerRect.right = photoRight;
				} else {
					centerRect.right = centerRect.right + touchMoveX;
				}
				
			} else {
				if (centerRect.right - centerRect.left + touchMoveX < minRect) {
					centerRect.right = centerRect.left + minRect;
				} else {
					centerRect.right = centerRect.right + touchMoveX;
				}
			}
			
			if(touchMoveY > 0) {
				if (centerRect.bottom + touchMoveY > photoBottom) {
					centerRect.bottom = photoBottom;
				} else {
					centerRect.bottom = centerRect.bottom + touchMoveY;
				}
				
			} else {
				if (centerRect.bottom - centerRect.top + touchMoveY < minRect) {
					centerRect.bottom = centerRect.top + minRect;
				} else {
					centerRect.bottom = centerRect.bottom + touchMoveY;
				}
			}
			
			end(event);
		}
		
		@Override
		public void moveSideTop(MotionEvent event) {
			// Only the top edge moves, using the vertical delta alone, between photoTop and bottom
			// - minRect; the other three side handlers follow the same pattern on their own edge
			// and axis.
			int touchMoveY = Math.round(event.getY() - mLastY);
			
			if(touchMoveY < 0) {
				if (centerRect.top + touchMoveY < photoTop) {
					centerRect.top = photoTop;
				} else {
					centerRect.top = centerRect.top + touchMoveY;
				}
			} else {
				if (centerRect.bottom - centerRect.top - touchMoveY < minRect) {
					centerRect.top = centerRect.bottom - minRect;
				} else {
					centerRect.top = centerRect.top + touchMoveY;
				}
			}
			
			end(event);
		}
		
		@Override
		public void moveSideRight(MotionEvent event) {
			// Right edge stays between left + minRect and photoRight; vertical movement is
			// ignored.
			int touchMoveX = Math.round(event.getX() - mLastX);
			
			if(touchMoveX > 0) {
				if (centerRect.right + touchMoveX > photoRight) {
					centerRect.right = photoRight;
				} else {
					centerRect.right = centerRect.right + touchMoveX;
				}
			} else {
				if (centerRect.right - centerRect.left + touchMoveX < minRect) {
					centerRect.right = centerRect.left + minRect;
				} else {
					centerRect.right = centerRect.right + touchMoveX;
				}
			}
			
			end(event);
		}
		
		@Override
		public void moveSideBottom(MotionEvent event) {
			// Bottom edge stays between top + minRect and photoBottom.
			int touchMoveY = Math.round(event.getY() - mLastY);
			
			if (touchMoveY > 0) {
				if (centerRect.bottom + touchMoveY > photoBottom) {
					centerRect.bottom = photoBottom;
				} else {
					centerRect.bottom = centerRect.bottom + touchMoveY;
				}
			} else {
				if (centerRect.bottom - centerRect.top + touchMoveY < minRect) {
					centerRect.bottom = centerRect.top + minRect;
				} else {
					centerRect.bottom = centerRect.bottom + touchMoveY;
				}
			}
			
			end(event);
		}
		
		@Override
		public void moveSideLeft(MotionEvent event) {
			// Left edge stays between photoLeft and right - minRect.
			int touchMoveX = Math.round(event.getX() - mLastX);
			
			if(touchMoveX < 0) {
				if (centerRect.left + touchMoveX < photoLeft) {
					centerRect.left = photoLeft;
				} else {
					centerRect.left = centerRect.left + touchMoveX;
				}
				
			} else {
				if (centerRect.right - centerRect.left - touchMoveX < minRect) {
					centerRect.left = centerRect.right - minRect;
				} else {
					centerRect.left = centerRect.left + touchMoveX;
				}
			}
			
			end(event);
		}
		
	}
	
	/** 1:1裁剪*/
	public class DrawCrop11 extends DrawCrop {

		public DrawCrop11() {
			// Ratio modes copy their preset and null the side bands, so onTouch can hit only
			// corners or the interior, and changeRoundValue leaves the bands alone.
			centerRect = new Rect(mCrop11Rect.left, mCrop11Rect.top, mCrop11Rect.right, mCrop11Rect.bottom);
			mTopSideRect = null;
			mRightSideRect = null;
			mBottomSideRect = null;
			mLeftSideRect = null;
			
			changeRoundValue();
			invalidate();
		}
		
		@Override
		public void scaleLeftTop(MotionEvent event) {
			// whScale 1 keeps the frame square.
			super.scaleLeftTop(event, 1);
		}
		
		@Override
		public void scaleRightTop(MotionEvent event) {
			super.scaleRightTop(event, 1);
		}
		
		@Override
		public void scaleLeftBottom(MotionEvent event) {
			super.scaleLeftBottom(event, 1);
		}
		
		@Override
		public void scaleRightBottom(MotionEvent event) {
			super.scaleRightBottom(event, 1);
		}
		
	}
	
	/** 2:3裁剪*/
	public class DrawCrop23 extends DrawCrop {

		public DrawCrop23() {
			centerRect = new Rect(mCrop23Rect.left, mCrop23Rect.top, mCrop23Rect.right, mCrop23Rect.bottom);
			mTopSideRect = null;
			mRightSideRect = null;
			mBottomSideRect = null;
			mLeftSideRect = null;
			
			changeRoundValue();
			invalidate();
		}
		
		@Override
		public void scaleLeftTop(MotionEvent event) {
			// 1.5 is height over width, so the frame stays 2 wide by 3 tall.
			super.scaleLeftTop(event, 1.5f);
		}
		
		@Override
		public void scaleRightTop(MotionEvent event) {
			super.scaleRightTop(event, 1.5f);
		}
		
		@Override
		public void scaleLeftBottom(MotionEvent event) {
			super.scaleLeftBottom(event, 1.5f);
		}
		
		@Override
		public void scaleRightBottom(MotionEvent event) {
			super.scaleRightBottom(event, 1.5f);
		}
		
	}

	/** 3:2裁剪*/
	public class DrawCrop32 extends DrawCrop {

		public DrawCrop32() {
			centerRect = new Rect(mCrop32Rect.left, mCrop32Rect.top, mCrop32Rect.right, mCrop32Rect.bottom);
			mTopSideRect = null;
			mRightSideRect = null;
			mBottomSideRect = null;
			mLeftSideRect = null;
			
			changeRoundValue();
			invalidate();
		}
		
		@Override
		public void scaleLeftTop(MotionEvent event) {
			// 0.67 is close to 2/3, so the frame stays about 3 wide by 2 tall.
			super.scaleLeftTop(event, 0.67f);
		}
		
		@Override
		public void scaleRightTop(MotionEvent event) {
			super.scaleRightTop(event, 0.67f);
		}
		
		@Override
		public void scaleLeftBottom(MotionEvent event) {
			super.scaleLeftBottom(event, 0.67f);
		}
		
		@Override
		public void scaleRightBottom(MotionEvent event) {
			super.scaleRightBottom(event, 0.67f);
		}
		
	}
	
	/** 3:4裁剪*/
	public class DrawCrop34 extends DrawCrop {

		public DrawCrop34() {
			centerRect = new Rect(mCrop34Rect.left, mCrop34Rect.top, mCrop34Rect.right, mCrop34Rect.bottom);
			mTopSideRect = null;
			mRightSideRect = null;
			mBottomSideRect = null;
			mLeftSideRect = null;
			changeRoundValue();;
			invalidate();
		}
		
		@Override
		public void scaleLeftTop(MotionEvent event) {
			// 1.34 is close to 4/3, for a frame 3 wide by 4 tall.
			super.scaleLeftTop(event, 1.34f);
		}
		
		@Override
		public void scaleRightTop(MotionEvent event) {
			super.scaleRightTop(event, 1.34f);
		}
		
		@Override
		public void scaleLeftBottom(MotionEvent event) {
			super.scaleLeftBottom(event, 1.34f);
		}
		
		@Override
		public void scaleRightBottom(MotionEvent event) {
			super.scaleRightBottom(event, 1.34f);
		}
		
	}
	
	/** 4:3裁剪*/
	public class DrawCrop43 extends DrawCrop {

		public DrawCrop43() {
			centerRect = new Rect(mCrop43Rect.left, mCrop43Rect.top, mCrop43Rect.right, mCrop43Rect.bottom);
			mTopSideRect = null;
			mRightSideRect = null;
			mBottomSideRect = null;
			mLeftSideRect = null;
			changeRoundValue();;
			invalidate();
		}
		
		@Override
		public void scaleLeftTop(MotionEvent event) {
			// 3/4 as height over width gives a frame 4 wide by 3 tall.
			super.scaleLeftTop(event, 3f / 4);
		}
		
		@Override
		public void scaleRightTop(MotionEvent event) {
			super.scaleRightTop(event, 3f / 4);
		}
		
		@Override
		public void scaleLeftBottom(MotionEvent event) {
			super.scaleLeftBottom(event, 3f / 4);
		}
		
		@Override
		public void scaleRightBottom(MotionEvent event) {
			super.scaleRightBottom(event, 3f / 4);
		}
		
	}
	
	/** 16:9裁剪*/
	public class DrawCrop169 extends DrawCrop {

		public DrawCrop169() {
			centerRect = new Rect(mCrop169Rect.left, mCrop169Rect.top, mCrop169Rect.right, mCrop169Rect.bottom);
			mTopSideRect = null;
			mRightSideRect = null;
			mBottomSideRect = null;
			mLeftSideRect = null;
			changeRoundValue();
			invalidate();
		}
		
		@Override
		public void scaleLeftTop(MotionEvent event) {
			// 9/16 gives a frame 16 wide by 9 tall; e.g. a drag of -16 px grows the height by 9
			// px.
			super.scaleLeftTop(event, 9f / 16);
		}
		
		@Override
		public void scaleRightTop(MotionEvent event) {
			super.scaleRightTop(event, 9f / 16);
		}
		
		@Override
		public void scaleLeftBottom(MotionEvent event) {
			super.scaleLeftBottom(event, 9f / 16);
		}
		
		@Override
		public void scaleRightBottom(MotionEvent event) {
			super.scaleRightBottom(event, 9f / 16);
		}
		
	}
	
	/** 9:16裁剪*/
	public class DrawCrop916 extends DrawCrop {

		public DrawCrop916() {
			centerRect = new Rect(mCrop916Rect.left, mCrop916Rect.top, mCrop916Rect.right, mCrop916Rect.bottom);
			mTopSideRect = null;
			mRightSideRect = null;
			mBottomSideRect = null;
			mLeftSideRect = null;
			changeRoundValue();
			invalidate();
		}
		
		@Override
		public void scaleLeftTop(MotionEvent event) {
			// 1.78 is close to 16/9, for a frame 9 wide by 16 tall.
			super.scaleLeftTop(event, 1.78f);
		}

		@Override
		public void scaleRightTop(MotionEvent event) {
			super.scaleRightTop(event, 1.78f);
		}

		@Override
		public void scaleLeftBottom(MotionEvent event) {
			super.scaleLeftBottom(event, 1.78f);
		}

		@Override
		public void scaleRightBottom(MotionEvent event) {
			super.scaleRightBottom(event, 1.78f);
		}
		
	}
	
	/** 0.618:1裁剪*/
	public class DrawCrop618Vertical extends DrawCrop {

		public DrawCrop618Vertical() {
			// Starts from the preset built with 1.6181 in setWidthHeight, the same ratio its
			// handlers keep.
			centerRect = new Rect(mCrop618VerticalRect.left, mCrop618VerticalRect.top, mCrop618VerticalRect.right, mCrop618VerticalRect.bottom);
			mTopSideRect = null;
			mRightSideRect = null;
			mBottomSideRect = null;
			mLeftSideRect = null;
			changeRoundValue();
			invalidate();
		}
		
		@Override
		public void scaleLeftTop(MotionEvent event) {
			// 1.6181 keeps the height about 1.618 times the width.
			super.scaleLeftTop(event, 1.6181f);
		}

		@Override
		public void scaleRightTop(MotionEvent event) {
			super.scaleRightTop(event, 1.6181f);
		}

		@Override
		public void scaleLeftBottom(MotionEvent event) {
			super.scaleLeftBottom(event, 1.6181f);
		}

		@Override
		public void scaleRightBottom(MotionEvent event) {
			super.scaleRightBottom(event, 1.6181f);
		}

	}
	
	/** 1：0.618裁剪*/
	public class DrawCrop618Horizontal extends DrawCrop {

		public DrawCrop618Horizontal() {
			// Starts from the preset built with 0.618 in setWidthHeight, the same ratio its
			// handlers keep.
			centerRect = new Rect(mCrop618HorizontalRect.left, mCrop618HorizontalRect.top, mCrop618HorizontalRect.right, mCrop618HorizontalRect.bottom);
			mTopSideRect = null;
			mRightSideRect = null;
			mBottomSideRect = null;
			mLeftSideRect = null;
			changeRoundValue();
			invalidate();
		}
		
		@Override
		public void scaleLeftTop(MotionEvent event) {
			// 0.618 keeps the height about 0.618 times the width.
			super.scaleLeftTop(event, 0.618f);
		}

		@Override
		public void scaleRightTop(MotionEvent event) {
			super.scaleRightTop(event, 0.618f);
		}

		@Override
		public void scaleLeftBottom(MotionEvent event) {
			super.scaleLeftBottom(event, 0.618f);
		}

		@Override
		public void scaleRightBottom(MotionEvent event) {
			super.scaleRightBottom(event, 0.618f);
		}

	}
}
