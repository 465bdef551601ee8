/*
 * Builds one menu cell in code as a vertical stack and offers setters that PGEditView and the menu
 * controller call to fill it. The constructor fixes the order of the children: icon, package mask,
 * name, value, seek-bar handle, underline. Each setter then changes only the content or visibility
 * of one child. Sizes are in dp converted with the screen density, so cells look alike on
 * different screens.
 */
package us.renbenix.edit.sdk.base.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import us.renbenix.edit.sdk.base.PGEditTools;

/**
 * A menu item built in code: icon, name, value, the underline of the selected item, the mask
 * of the package in use, a handle that opens the strength seek bar, and a divider on its right.
 */
public class PGEditMenuItemView extends LinearLayout implements IMenuItemView, EffectTypeMaskView {
    private final ImageView mIcon;
    private final TextView mName;
    private final TextView mValue;
    private final View mDownLine;
    private final View mMask;
    private final ImageView mScroll;

    public PGEditMenuItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Padding of 4dp, rounded to pixels: at density 3 this is 12px. The same value is the
        // mask's height, and half of it is the underline's height.
        int pad = Math.round(4 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        mIcon = new ImageView(context);
        mIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The square icon is 48dp, which is 144px at density 3. The mask and the underline take
        // the same width so they line up under it.
        int icon = Math.round(48 * context.getResources().getDisplayMetrics().density);
        addView(mIcon, new LayoutParams(icon, icon));
        mMask = new View(context);
        mMask.setBackgroundColor(Color.parseColor("#ffe049"));
        mMask.setVisibility(GONE);
        addView(mMask, new LayoutParams(icon, pad));
        mName = new TextView(context);
        mName.setTextColor(Color.WHITE);
        mName.setTextSize(11);
        addView(mName);
        mValue = new TextView(context);
        mValue.setTextColor(Color.parseColor("#ffe049"));
        mValue.setTextSize(10);
        mValue.setVisibility(GONE);
        addView(mValue);
        mScroll = new ImageView(context);
        mScroll.setVisibility(GONE);
        addView(mScroll);
        mDownLine = new View(context);
        mDownLine.setBackgroundColor(Color.parseColor("#ffe049"));
        // INVISIBLE rather than GONE keeps the underline's space, so selecting an item does not
        // change its height or shift the row.
        mDownLine.setVisibility(INVISIBLE);
        addView(mDownLine, new LayoutParams(icon, pad / 2));
    }

    @Override
    public void setIconForImageUrl(String url) {
        if (url == null) {
            mIcon.setImageDrawable(null);
            return;
        }
        String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
        if (path.startsWith("/")) {
            mIcon.setImageBitmap(BitmapFactory.decodeFile(path));
        } else {
            mIcon.setImageResource(PGEditTools.getDrawableByName(getContext(), path));
        }
    }

    @Override
    public void setNameText(String name) {
        mName.setText(name);
    }

    @Override
    public void enableDivider(boolean enable) {
        // The divider is the item's whole background colour; false makes the background
        // transparent.
        setBackgroundColor(enable ? Color.parseColor("#2b2f33") : Color.TRANSPARENT);
    }

    @Override
    public void setValue(String value) {
        mValue.setText(value);
        // A null or empty value hides the line, so it takes no space.
        mValue.setVisibility(value == null || value.length() == 0 ? GONE : VISIBLE);
    }

    @Override
    public void showDownLine() {
        mDownLine.setVisibility(VISIBLE);
    }

    @Override
    public void hideDownLine() {
        mDownLine.setVisibility(INVISIBLE);
    }

    /**
     * Shows the handle (drawable of that name) that opens the seek bar; a tap on it goes to
     * listener.
     */
    void showScrollView(String drawable, OnClickListener listener) {
        // PGEditView calls this when this item is chosen; the previous item's handle is hidden
        // there, not here.
        mScroll.setImageResource(PGEditTools.getDrawableByName(getContext(), drawable));
        mScroll.setOnClickListener(listener);
        mScroll.setVisibility(VISIBLE);
    }

    @Override
    public void hideScrollView() {
        mScroll.setVisibility(GONE);
    }

    @Override
    public void showEffectTypeMask(boolean show) {
        mMask.setVisibility(show ? VISIBLE : GONE);
    }

    void setIconColor(int color) {
        // Colours the area behind the icon, which shows through any transparent parts of the
        // drawable.
        mIcon.setBackgroundColor(color);
    }
}
