/*
 * Wraps the tilt-shift panel's stepped bar, which works in tags rather than numbers. It relays the
 * bar's drag and release events to a listener with the tag and index. initView sets the tags and
 * the thumb before any position is chosen. A listener must be set before the panel is used, since
 * the buttons and the relays dereference it.
 */
package us.renbenix.edit.sdk.base.view;

import android.app.Activity;
import android.view.View;

import us.renbenix.edit.sdk.base.PGEditTools;
import us.renbenix.edit.sdk.base.bean.PGEditTiltShiftMenuBean;
import us.renbenix.matrix.R;

/**
 * The tilt-shift strength steps (PGEditTiltShiftSeekBar, tags of PGEditTiltShiftMenuBean) over
 * tiltshift_seekbar_layout, with confirm and cancel.
 */
public class PGEditTiltShiftSeekBarView implements IPGEditTiltShiftSeekBarView, PGEditTiltShiftOnSeekChangeListener {
    private View mLayout;
    private PGEditTiltShiftSeekBar mSeekBar;
    private IPGEditTiltShiftSeekBarViewListener mListener;

    @Override
    public void initView(Activity activity) {
        mLayout = activity.findViewById(R.id.tiltshift_seekbar_layout);
        mSeekBar = (PGEditTiltShiftSeekBar) mLayout.findViewById(R.id.seekbar);
        // The tags must be in place before showSeekLayout calls setPosition, which picks a
        // position by tag.
        mSeekBar.setTags(PGEditTiltShiftMenuBean.Tags);
        mSeekBar.setThumbDrawable(activity.getResources().getDrawable(
                PGEditTools.getDrawableByName(activity, "pg_sdk_edit_tilt_shift_seekbar_thumb")));
        mSeekBar.setOnSeekChangeListener(this);
        mLayout.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onConfirmBtnClick();
            }
        });
        mLayout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    @Override
    public void setListener(IPGEditTiltShiftSeekBarViewListener listener) {
        mListener = listener;
    }

    @Override
    public void showSeekLayout(String tag) {
        // With no tag given, the bar starts at the first tag.
        mSeekBar.setPosition(tag == null ? PGEditTiltShiftMenuBean.Tags[0] : tag);
        mLayout.setVisibility(View.VISIBLE);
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
    public void cancel() {
        mListener.onCancelBtnClick();
    }

    @Override
    public void onSeekChanged(String tag, int index) {
        // Drag steps and the final release reach the listener as separate calls, each with the tag
        // and index.
        mListener.onSeekValueChanged(tag, index);
    }

    @Override
    public void onSeekStopped(String tag, int index) {
        mListener.onSeekStopped(tag, index);
    }
}
