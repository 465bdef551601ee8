/*
 * Binds one seek-bar panel, found by layout id in the activity's view tree, and turns its integer
 * SeekBar progress into float values for a listener. initView must run before any other method. A
 * listener must be set before the user touches the panel, because every callback dereferences it.
 * The same class serves both the plain panel and the random panel; the random button is wired only
 * if the layout has one.
 */
package us.renbenix.edit.sdk.base.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import us.renbenix.matrix.R;

/**
 * The value slider over one of the main layout's seek-bar panels (seekbar_layout, or
 * lighting_seekbar_layout with its random button). The slider runs in steps from min to max.
 */
public class PGEditSeekBarView implements IPGEditSeekBarView, IPGEditRandomSeekBarView, SeekBar.OnSeekBarChangeListener {
    private final int mLayoutId;
    private View mLayout;
    private SeekBar mSeekBar;
    private IPGEditSeekBarViewListener mListener;
    private int mMin;
    /**
     * Value per progress step; it stays 1 until showValueSeekLayout sets it.
     */
    private float mStep = 1f;

    public PGEditSeekBarView(int layoutId) {
        mLayoutId = layoutId;
    }

    @Override
    public void initView(Activity activity) {
        mLayout = activity.findViewById(mLayoutId);
        mSeekBar = (SeekBar) mLayout.findViewById(R.id.seek_bar);
        mSeekBar.setOnSeekBarChangeListener(this);
        mLayout.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        mLayout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        View random = mLayout.findViewById(R.id.random);
        if (random != null) {
            random.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a listener set through the random overload receives the random click; a
                    // plain listener is skipped.
                    if (mListener instanceof IPGEditRandomSeekBarViewListener) {
                        ((IPGEditRandomSeekBarViewListener) mListener).onRandomBtnClick();
                    }
                }
            });
        }
    }

    @Override
    public void setListener(IPGEditSeekBarViewListener listener) {
        mListener = listener;
    }

    @Override
    public void setListener(IPGEditRandomSeekBarViewListener listener) {
        mListener = listener;
    }

    @Override
    public void showValueSeekLayout(ImageView imageView, int min, int max, int def, float step, float value) {
        showValueSeekLayout(min, max, def, step, value);
    }

    @Override
    public void showValueSeekLayout(int min, int max, int def, float step, float value) {
        // min and step are kept so that onProgressChanged can map progress back to a value.
        mMin = min;
        mStep = step;
        // The listener is detached while max and progress are set, so these programmatic changes
        // do not report a value change. step must not be zero.
        mSeekBar.setOnSeekBarChangeListener(null);
        // A value maps to progress as (value - min) / step, rounded. With min -100, max 100 and
        // step 0.5, max becomes 400 and a value of 20 becomes progress 240.
        mSeekBar.setMax(Math.round((max - min) / step));
        mSeekBar.setProgress(Math.round((value - min) / step));
        mSeekBar.setOnSeekBarChangeListener(this);
        mLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setAlphaForImageView(ImageView imageView, float alpha) {
        if (imageView != null) {
            imageView.setAlpha(alpha);
        }
    }

    @Override
    public void hideWithAnimation() {
        mLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean isSeekBarVisible() {
        return mLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void confirm() {
        mListener.onConfirmBtnClick();
    }

    @Override
    public void cancel() {
        mListener.onCancelBtnClick();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Inverse of the mapping in showValueSeekLayout: progress 240 with min -100 and step 0.5
        // reports 20. The step is passed along as well.
        mListener.onSeekValueChanged(mMin + progress * mStep, mStep);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
