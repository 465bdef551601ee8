/*
 * Drives one slider for three values: the tab selected last decides which value the slider edits
 * and which listener callback receives its changes. Clicking a tab, or calling selectFirstText,
 * marks that tab selected and hands its label to the listener. The init methods reset the shared
 * slider's range and position. initView must run first, and a listener must be set before any tab
 * is selected, since select and every callback use it.
 */
package us.renbenix.edit.sdk.base.view;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import us.renbenix.matrix.R;

/**
 * Hue, saturation and lightness sliders over three_seekbar_layout: a tab per slider, one slider
 * shown, and a line in the colour being changed.
 */
public class PGEditThreeSeekBarView implements IPGEditThreeSeekBarView, SeekBar.OnSeekBarChangeListener {
    private View mLayout;
    private SeekBar mSeekBar;
    private View mLine;
    private TextView[] mTexts;
    /**
     * Index of the selected tab (0, 1 or 2). It starts at 0, so changes made before any select go
     * to the first callback.
     */
    private int mSelected;
    private IPGEditThreeSeekBarViewListener mListener;
    private int mMin;
    private float mStep = 1f;

    @Override
    public void initView(Activity activity) {
        mLayout = activity.findViewById(R.id.three_seekbar_layout);
        mSeekBar = (SeekBar) mLayout.findViewById(R.id.seek_bar);
        mLine = mLayout.findViewById(R.id.line);
        mTexts = new TextView[]{(TextView) mLayout.findViewById(R.id.left_tv),
                (TextView) mLayout.findViewById(R.id.center_tv), (TextView) mLayout.findViewById(R.id.right_tv)};
        for (int i = 0; i < mTexts.length; i++) {
            // Final copy of the loop index, so the click listener can capture it.
            final int index = i;
            mTexts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
        }
        mLayout.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        mLayout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onCancelBtnClick();
            }
        });
    }

    private void select(int index) {
        mSelected = index;
        for (int i = 0; i < mTexts.length; i++) {
            // Marks only the tapped tab as selected, so only that tab shows its selected-state
            // look.
            mTexts[i].setSelected(i == index);
        }
        // The tab's visible label is passed with the callback.
        String text = mTexts[index].getText().toString();
        if (index == 0) {
            mListener.onTextFirstClick(text);
        } else if (index == 1) {
            mListener.onTextSecondClick(text);
        } else {
            mListener.onTextThirdClick(text);
        }
    }

    @Override
    public void setListener(IPGEditThreeSeekBarViewListener listener) {
        mListener = listener;
    }

    @Override
    public void showSeekLayout() {
        mLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void selectFirstText() {
        select(0);
    }

    @Override
    public void setLineColor(int color) {
        mLine.setBackgroundColor(color);
    }

    @Override
    public void initFirstSeekBar(int min, int max, int def, float step, float value) {
        // All three init methods configure the same single slider; only the order of the calls
        // decides which value it currently shows.
        initSeekBar(min, max, step, value);
    }

    @Override
    public void initSecondSeekBar(int min, int max, int def, float step, float value) {
        initSeekBar(min, max, step, value);
    }

    @Override
    public void initThirdSeekBar(int min, int max, int def, float step, float value) {
        initSeekBar(min, max, step, value);
    }

    private void initSeekBar(int min, int max, float step, float value) {
        mMin = min;
        mStep = step;
        // Detaching the listener while max and progress are set keeps these programmatic changes
        // from reaching the selected tab's callback.
        mSeekBar.setOnSeekBarChangeListener(null);
        // Same mapping as the single slider: min 0, max 100, step 1 and value 30 give max 100 and
        // progress 30.
        mSeekBar.setMax(Math.round((max - min) / step));
        mSeekBar.setProgress(Math.round((value - min) / step));
        mSeekBar.setOnSeekBarChangeListener(this);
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
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Turns progress back into a value: progress 30 with min 0 and step 1 gives 30, which goes
        // to the callback of the selected tab.
        float value = mMin + progress * mStep;
        if (mSelected == 0) {
            mListener.onFirstSeekValueChanged(value, mStep);
        } else if (mSelected == 1) {
            mListener.onSecondSeekValueChanged(value, mStep);
        } else {
            mListener.onThirdSeekValueChanged(value, mStep);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
