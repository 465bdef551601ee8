package us.renbenix.edit.sdk.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import us.renbenix.androidsdk.PGGLSurfaceView;

/**
 * The photo area of the edit screens: an ImageView with the photo under a PGGLSurfaceView that
 * the renderer draws the effect on. Pressing it compares: while the finger is down the surface
 * is hidden (or shown, after a menu has closed), and it comes back (or goes) when it is lifted.
 */
public class IPGEditCompareGLSurfaceView extends FrameLayout {

    private ImageView mImageView;

    private PGGLSurfaceView mGLSurfaceView;

    public IPGEditCompareGLSurfaceView(Context context) {
        super(context);
        init();
    }

    public IPGEditCompareGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mImageView = new ImageView(getContext());
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mGLSurfaceView = new PGGLSurfaceView(getContext());
        addView(mGLSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public PGGLSurfaceView getPGGLSurfaceView() {
        return mGLSurfaceView;
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void setImageViewPhoto(Bitmap bitmap) {
        mImageView.setImageBitmap(bitmap);
    }

    public void showCompareView() {
        mImageView.setVisibility(View.VISIBLE);
    }

    public void hideCompareView() {
        mImageView.setVisibility(View.INVISIBLE);
    }

    public void showPGGLSurfaceView() {
        mGLSurfaceView.setVisibility(View.VISIBLE);
    }

    public void hidePGGLSurfaceView() {
        mGLSurfaceView.setVisibility(View.INVISIBLE);
    }

    /** Centres the surface at the size of the shown photo. */
    public void setGLSurfaceViewLayoutParam(int width, int height) {
        mGLSurfaceView.setLayoutParams(new LayoutParams(width, height, Gravity.CENTER));
    }

    /** Down hides the surface (the photo under it shows), up shows it again. */
    public void setGlSurfaceViewDownHideTouchListener() {
        setOnTouchListener(new CompareTouchListener(false));
    }

    /** Down shows the surface, up hides it again. */
    public void setGlSurfaceViewDownShowTouchListener() {
        setOnTouchListener(new CompareTouchListener(true));
    }

    /** Touches are left to the views laid over the photo. */
    public void setStopTouchListener() {
        setOnTouchListener(null);
    }

    private class CompareTouchListener implements OnTouchListener {

        private final boolean mShowOnDown;

        CompareTouchListener(boolean showOnDown) {
            mShowOnDown = showOnDown;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                mGLSurfaceView.setVisibility(mShowOnDown ? View.VISIBLE : View.INVISIBLE);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mGLSurfaceView.setVisibility(mShowOnDown ? View.INVISIBLE : View.VISIBLE);
            }
            return true;
        }
    }
}
