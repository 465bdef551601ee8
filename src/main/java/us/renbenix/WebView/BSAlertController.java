/*
 * Builds the content of an alert-style dialog window from settings collected beforehand.
 * AlertParams gathers a builder's choices and apply copies them into the controller, creating a
 * ListView when items, a cursor or an adapter were given. installContent must run after those
 * setters, because it inflates the layout and reads the stored fields only at that point. Button
 * taps go to the button's listener or else a copy of its Message, and the dialog is then
 * dismissed. setMessage and setBgTrans also update live views once installContent has run, while
 * key events reach the message scroll view and getRotateLayout turns the whole panel.
 */
package us.renbenix.WebView;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import us.renbenix.interaction.R;

/**
 * Lays out a {@link BSAlertDialog}: icon, title and its description (or a custom title),
 * message, custom view or list, and up to three buttons.
 */
public class BSAlertController {
    private final Context mContext;
    private final DialogInterface mDialogInterface;
    private final Window mWindow;

    private CharSequence mTitle;
    private CharSequence mTitleDesc;
    private CharSequence mMessage;
    private View mCustomTitleView;
    private View mView;
    /**
     * True only after the five-argument setView; installContent then pads the custom frame with
     * the four spacing values, otherwise the layout's own padding stays.
     */
    private boolean mViewSpacingSpecified;
    private int mViewSpacingLeft, mViewSpacingTop, mViewSpacingRight, mViewSpacingBottom;
    /**
     * 0 means no resource icon; a Drawable in mIcon is preferred over this id in installContent.
     */
    private int mIconId = 0;
    private Drawable mIcon;
    private boolean mBgTrans;
    /**
     * 0 leaves the gravity defined by the layout untouched.
     */
    private int mMessageGravity = 0;
    private ListView mListView;

    /**
     * Four parallel arrays share the slots from index(): 0 negative, 1 neutral, 2 positive, the
     * same order as the view ids in installContent. A null text there hides that button.
     */
    private final CharSequence[] mButtonText = new CharSequence[3];
    private final Message[] mButtonMessage = new Message[3];
    private final DialogInterface.OnClickListener[] mButtonListener = new DialogInterface.OnClickListener[3];
    private final Button[] mButtons = new Button[3];

    /**
     * The three view fields below stay null until installContent; setters and key handlers check
     * for null before touching them.
     */
    private TextView mMessageView;
    private ScrollView mScrollView;
    private View mPanel;

    /** A part of the message shown in another colour. */
    public static class RichText {
        public final int start;
        public final int end;
        public final int color;

        public RichText(int start, int end, int color) {
            this.start = start;
            this.end = end;
            this.color = color;
        }

        CharSequence apply(CharSequence message) {
            // A range that does not fit returns the message unchanged, e.g. start 5 and end 5
            // (empty), or end 20 on an 11-character text. On "Hello world" with start 2 and end 5
            // the span colours "llo".
            if (message == null || start < 0 || end > message.length() || start >= end) {
                return message;
            }
            SpannableString span = new SpannableString(message);
            // Exclusive-exclusive means text later inserted right at either edge does not take the
            // colour.
            span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return span;
        }
    }

    public BSAlertController(Context context, DialogInterface di, Window window) {
        mContext = context;
        mDialogInterface = di;
        mWindow = window;
    }

    /**
     * Maps the DialogInterface button constants to array slots; any other value throws
     * IllegalArgumentException, so getButton and setButton reject unknown constants.
     */
    private static int index(int whichButton) {
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                return 2;
            case DialogInterface.BUTTON_NEUTRAL:
                return 1;
            case DialogInterface.BUTTON_NEGATIVE:
                return 0;
            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    public Button getButton(int whichButton) {
        // The Button objects are looked up in installContent, so this returns null before it has
        // run.
        return mButtons[index(whichButton)];
    }

    public ListView getListView() {
        // Filled by AlertParams.createListView through setListView; null when the dialog has no
        // list.
        return mListView;
    }

    public void setTitleDesc(CharSequence titleDesc) {
        mTitleDesc = titleDesc;
    }

    public void setTitle(CharSequence title) {
        mTitle = title;
    }

    public void setCustomTitle(View customTitleView) {
        mCustomTitleView = customTitleView;
    }

    public void setMessage(CharSequence message) {
        mMessage = message;
        // Before installContent the text is only stored, to be copied into the view there.
        if (mMessageView != null) {
            mMessageView.setText(message);
        }
    }

    public void setView(View view) {
        mView = view;
        // Clears the flag so spacing from an earlier five-argument call is not applied to the new
        // view.
        mViewSpacingSpecified = false;
    }

    public void setView(View view, int viewSpacingLeft, int viewSpacingTop, int viewSpacingRight,
            int viewSpacingBottom) {
        mView = view;
        mViewSpacingSpecified = true;
        mViewSpacingLeft = viewSpacingLeft;
        mViewSpacingTop = viewSpacingTop;
        mViewSpacingRight = viewSpacingRight;
        mViewSpacingBottom = viewSpacingBottom;
    }

    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener, Message msg) {
        // The Message is used on a tap only when the listener is null at that moment.
        int i = index(whichButton);
        mButtonText[i] = text;
        mButtonListener[i] = listener;
        mButtonMessage[i] = msg;
    }

    public void setIcon(int resId) {
        // Both icon forms can be stored; installContent shows the Drawable if there is one, else
        // this resource.
        mIconId = resId;
    }

    public void setIcon(Drawable icon) {
        mIcon = icon;
    }

    public void setBgTrans(boolean trans) {
        mBgTrans = trans;
        // Colour 0 is fully transparent; otherwise the dialog_bg colour resource is used.
        // installContent calls this again, so a value set earlier still takes effect.
        if (mPanel != null) {
            mPanel.setBackgroundColor(trans ? 0 : mContext.getResources().getColor(R.color.dialog_bg));
        }
    }

    /**
     * Package-private, called by AlertParams.apply; 0 keeps the layout's gravity.
     */
    void setMessageGravity(int gravity) {
        mMessageGravity = gravity;
    }

    void setListView(ListView listView) {
        mListView = listView;
    }

    public void installContent() {
        // Inflates the layout into the window; every view lookup below depends on this happening
        // first, so this method is meant to run once.
        mWindow.setContentView(R.layout.bs_alert_dialog);
        mPanel = mWindow.findViewById(R.id.bs_alert_panel);
        // Re-applies the stored background now that the panel exists.
        setBgTrans(mBgTrans);

        View titlePanel = mWindow.findViewById(R.id.bs_alert_title_panel);
        FrameLayout customTitle = (FrameLayout) mWindow.findViewById(R.id.bs_alert_custom_title);
        // A custom title replaces the whole standard title panel, so icon, title and description
        // are then ignored.
        if (mCustomTitleView != null) {
            titlePanel.setVisibility(View.GONE);
            customTitle.addView(mCustomTitleView);
        } else {
            customTitle.setVisibility(View.GONE);
            TextView title = (TextView) mWindow.findViewById(R.id.bs_alert_title);
            TextView desc = (TextView) mWindow.findViewById(R.id.bs_alert_title_desc);
            ImageView icon = (ImageView) mWindow.findViewById(R.id.bs_alert_icon);
            title.setText(mTitle);
            desc.setText(mTitleDesc);
            // The description row is hidden when the text is null or empty.
            desc.setVisibility(TextUtils.isEmpty(mTitleDesc) ? View.GONE : View.VISIBLE);
            if (mIcon != null) {
                icon.setImageDrawable(mIcon);
            } else if (mIconId != 0) {
                icon.setImageResource(mIconId);
            } else {
                icon.setVisibility(View.GONE);
            }
            // The title panel is hidden when both texts are empty, even if an icon was set.
            if (TextUtils.isEmpty(mTitle) && TextUtils.isEmpty(mTitleDesc)) {
                titlePanel.setVisibility(View.GONE);
            }
        }

        mScrollView = (ScrollView) mWindow.findViewById(R.id.bs_alert_scroll);
        mMessageView = (TextView) mWindow.findViewById(R.id.bs_alert_message);
        // mScrollView is assigned even when hidden, so key events are still passed to it.
        if (TextUtils.isEmpty(mMessage)) {
            mScrollView.setVisibility(View.GONE);
        } else {
            mMessageView.setText(mMessage);
            if (mMessageGravity != 0) {
                mMessageView.setGravity(mMessageGravity);
            }
        }

        FrameLayout custom = (FrameLayout) mWindow.findViewById(R.id.bs_alert_custom);
        // A custom view takes precedence; when both a view and a list are set, only the view is
        // added.
        View content = mView != null ? mView : mListView;
        if (content != null) {
            // Full width, height of the content.
            custom.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if (mViewSpacingSpecified) {
                custom.setPadding(mViewSpacingLeft, mViewSpacingTop, mViewSpacingRight, mViewSpacingBottom);
            }
        } else {
            custom.setVisibility(View.GONE);
        }

        // Both arrays follow the slot order of index(), so ids[i] and which[i] belong to the same
        // button as mButtonText[i].
        int[] ids = {R.id.bs_alert_negative, R.id.bs_alert_neutral, R.id.bs_alert_positive};
        final int[] which = {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL,
                DialogInterface.BUTTON_POSITIVE};
        boolean any = false;
        for (int i = 0; i < 3; i++) {
            // A final copy of the loop index for the anonymous listener below.
            final int n = i;
            mButtons[i] = (Button) mWindow.findViewById(ids[i]);
            // No text means the button is hidden and gets no click listener.
            if (mButtonText[i] == null) {
                mButtons[i].setVisibility(View.GONE);
                continue;
            }
            any = true;
            mButtons[i].setText(mButtonText[i]);
            mButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Listener and message are read at tap time, so setButton after installContent
                    // changes what a tap does, though not the label.
                    if (mButtonListener[n] != null) {
                        mButtonListener[n].onClick(mDialogInterface, which[n]);
                    } else if (mButtonMessage[n] != null) {
                        // Message.obtain copies the stored Message, so it can be sent again on a
                        // later tap.
                        Message.obtain(mButtonMessage[n]).sendToTarget();
                    }
                    // Dismisses after the callback, whichever path ran.
                    mDialogInterface.dismiss();
                }
            });
        }
        // The button bar is hidden when all three texts are null.
        if (!any) {
            mWindow.findViewById(R.id.bs_alert_buttons).setVisibility(View.GONE);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The keyCode is ignored; the scroll view gets the event to scroll the message, and false
        // is returned before installContent.
        return mScrollView != null && mScrollView.executeKeyEvent(event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mScrollView != null && mScrollView.executeKeyEvent(event);
    }

    /** Turns the whole panel to the given orientation in degrees. */
    public Rotatable getRotateLayout() {
        // No Rotatable exists before installContent has created the panel.
        if (mPanel == null) {
            return null;
        }
        // The panel is rotated by the negated angle, e.g. orientation 90 gives rotation -90; with
        // animation the view's animator moves there over its default duration.
        return new Rotatable() {
            @Override
            public void setOrientation(int orientation, boolean animation) {
                if (animation) {
                    mPanel.animate().rotation(-orientation);
                } else {
                    mPanel.setRotation(-orientation);
                }
            }
        };
    }

    public TextView getMessageView() {
        return mMessageView;
    }

    /**
     * Public fields filled by a builder; apply copies the ones it reads into a controller before
     * installContent.
     */
    public static class AlertParams {
        public final Context mContext;
        public CharSequence mTitle;
        public CharSequence mTitleDesc;
        public View mCustomTitleView;
        public CharSequence mMessage;
        public int gravity;
        public RichText mRichText;
        public int mIconId = 0;
        public Drawable mIcon;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
        public CharSequence mNeutralButtonText;
        public DialogInterface.OnClickListener mNeutralButtonListener;
        public boolean mCancelable = true;
        public DialogInterface.OnCancelListener mOnCancelListener;
        public DialogInterface.OnKeyListener mOnKeyListener;
        public CharSequence[] mItems;
        public ListAdapter mAdapter;
        public DialogInterface.OnClickListener mOnClickListener;
        public View mView;
        public int mViewSpacingLeft;
        public int mViewSpacingTop;
        public int mViewSpacingRight;
        public int mViewSpacingBottom;
        public boolean mViewSpacingSpecified = false;
        public boolean[] mCheckedItems;
        public boolean mIsMultiChoice;
        public boolean mIsSingleChoice;
        /**
         * -1 means no item is checked at start in single-choice mode.
         */
        public int mCheckedItem = -1;
        public DialogInterface.OnMultiChoiceClickListener mOnCheckboxClickListener;
        public Cursor mCursor;
        public String mLabelColumn;
        public String mIsCheckedColumn;
        public boolean mForceInverseBackground;
        public AdapterView.OnItemSelectedListener mOnItemSelectedListener;
        public boolean mRecycleOnMeasure = true;

        public AlertParams(Context context) {
            mContext = context;
        }

        public void apply(BSAlertController dialog) {
            // A custom title wins; title, description and icons are then not passed on.
            if (mCustomTitleView != null) {
                dialog.setCustomTitle(mCustomTitleView);
            } else {
                dialog.setTitle(mTitle);
                dialog.setTitleDesc(mTitleDesc);
                // Both icon forms may be passed; the controller prefers the Drawable when it lays
                // out the title.
                if (mIcon != null) {
                    dialog.setIcon(mIcon);
                }
                if (mIconId != 0) {
                    dialog.setIcon(mIconId);
                }
            }
            // Gravity and colour span are applied only when there is a message; mRichText colours
            // a range of it.
            if (mMessage != null) {
                dialog.setMessage(mRichText != null ? mRichText.apply(mMessage) : mMessage);
                dialog.setMessageGravity(gravity);
            }
            if (mPositiveButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, mPositiveButtonText, mPositiveButtonListener, null);
            }
            if (mNegativeButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, mNegativeButtonText, mNegativeButtonListener, null);
            }
            if (mNeutralButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, mNeutralButtonText, mNeutralButtonListener, null);
            }
            // Any one of the three item sources makes a list.
            if (mItems != null || mCursor != null || mAdapter != null) {
                createListView(dialog);
            }
            // Set after the list, but installContent shows a custom view instead of the list
            // whenever both exist.
            if (mView != null) {
                if (mViewSpacingSpecified) {
                    dialog.setView(mView, mViewSpacingLeft, mViewSpacingTop, mViewSpacingRight, mViewSpacingBottom);
                } else {
                    dialog.setView(mView);
                }
            }
        }

        private void createListView(final BSAlertController dialog) {
            final ListView listView = new ListView(mContext);
            ListAdapter adapter;
            // Multi-choice without a cursor always builds an ArrayAdapter over mItems, even if
            // mAdapter is set.
            if (mIsMultiChoice && mCursor == null) {
                adapter = new ArrayAdapter<CharSequence>(mContext, android.R.layout.select_dialog_multichoice,
                        android.R.id.text1, mItems);
            } else {
                // The row layout follows the mode: multi-choice, single-choice, or a plain item
                // row.
                int layout = mIsMultiChoice ? android.R.layout.select_dialog_multichoice
                        : mIsSingleChoice ? android.R.layout.select_dialog_singlechoice
                        : android.R.layout.select_dialog_item;
                // Otherwise the source is chosen cursor first, then the given adapter, then
                // mItems.
                if (mCursor != null) {
                    // Shows the mLabelColumn value of each row in text1; flag 0 sets no adapter
                    // options.
                    adapter = new SimpleCursorAdapter(mContext, layout, mCursor,
                            new String[]{mLabelColumn}, new int[]{android.R.id.text1}, 0);
                } else if (mAdapter != null) {
                    adapter = mAdapter;
                } else {
                    adapter = new ArrayAdapter<CharSequence>(mContext, layout, android.R.id.text1, mItems);
                }
            }
            listView.setAdapter(adapter);
            if (mIsMultiChoice) {
                listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                // mCheckedItems is indexed by list position and sets the starting checks.
                if (mCheckedItems != null) {
                    for (int i = 0; i < mCheckedItems.length; i++) {
                        listView.setItemChecked(i, mCheckedItems[i]);
                    }
                } else if (mCursor != null && mIsCheckedColumn != null && mCursor.moveToFirst()) {
                    int column = mCursor.getColumnIndexOrThrow(mIsCheckedColumn);
                    do {
                        listView.setItemChecked(mCursor.getPosition(), mCursor.getInt(column) == 1);
                    } while (mCursor.moveToNext());
                }
            } else if (mIsSingleChoice) {
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                if (mCheckedItem > -1) {
                    listView.setItemChecked(mCheckedItem, true);
                    // Also scrolls the list so the checked row is in view.
                    listView.setSelection(mCheckedItem);
                }
            }
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // In multi-choice mode the ListView toggles the check before this runs, so the
                    // state read here is the new one; it is mirrored into mCheckedItems and the
                    // dialog stays open.
                    if (mIsMultiChoice) {
                        if (mCheckedItems != null) {
                            mCheckedItems[position] = listView.isItemChecked(position);
                        }
                        if (mOnCheckboxClickListener != null) {
                            mOnCheckboxClickListener.onClick(dialog.mDialogInterface, position,
                                    listView.isItemChecked(position));
                        }
                        return;
                    }
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(dialog.mDialogInterface, position);
                    }
                    // A single-choice list stays open after a tap; a plain list dismisses after
                    // the click listener.
                    if (!mIsSingleChoice) {
                        dialog.mDialogInterface.dismiss();
                    }
                }
            });
            if (mOnItemSelectedListener != null) {
                listView.setOnItemSelectedListener(mOnItemSelectedListener);
            }
            // Hands the list to the controller for installContent and getListView.
            dialog.setListView(listView);
        }
    }
}
