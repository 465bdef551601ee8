package us.renbenix.WebView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import us.renbenix.interaction.R;

public class BSAlertDialog extends Dialog implements DialogInterface, Rotatable {

    private BSAlertController mAlert;

    public BSAlertDialog(Context context) {
        this(context, R.style.RenbeNixApiDialogNoBg);
    }

    public BSAlertDialog(Context context, int theme) {
        super(context, theme);
        mAlert = new BSAlertController(context, this, getWindow());
    }

    public BSAlertDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, R.style.RenbeNixApiDialogNoBg);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
        mAlert = new BSAlertController(context, this, getWindow());

    }

    public Button getButton(int whichButton) {
        return mAlert.getButton(whichButton);
    }

    public ListView getListView() {
        return mAlert.getListView();
    }

    /**
     * Set the title description.
     * 
     * @param titleDesc the title description text
     */
    public void setTitleDesc(CharSequence titleDesc) {
        mAlert.setTitleDesc(titleDesc);
    }

    /**
     * Set the title.
     * 
     * @param title the title text
     */
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        mAlert.setTitle(title);
    }

    /**
     * Set the title using the custom view <code>customTitleView</code>. The
     * methods {@link #setTitle(int)} and {@link #setIcon(int)} should be sufficient
     * for most titles, but this is provided if the title needs more customization.
     * Using this will replace the title and icon set via the other methods.
     * 
     * @param customTitleView the custom view to use as the title
     */
    public void setCustomTitle(View customTitleView) {
        mAlert.setCustomTitle(customTitleView);
    }

    /**
     * @param message The message to display in the dialog.
     */
    public void setMessage(CharSequence message) {
        mAlert.setMessage(message);
    }

    /**
     * Set the view to display in the dialog.
     */
    public void setView(View view) {
        mAlert.setView(view);
    }

    /**
     * Set the view to display in the dialog given the specified padding.
     * 
     * @param view The view to set to this dialog builder
     * @param viewSpacingLeft The left margin of the view 
     * @param viewSpacingTop The top margin of the view 
     * @param viewSpacingRight The right margin of the view 
     * @param viewSpacingBottom The bottom margin of the view 
     */
    public void setView(View view, int viewSpacingLeft, int viewSpacingTop, int viewSpacingRight,
            int viewSpacingBottom) {
        mAlert.setView(view, viewSpacingLeft, viewSpacingTop, viewSpacingRight, viewSpacingBottom);
    }

    /**
     * Sets a message to be sent when the button is clicked.
     * 
     * @param whichButton Which button, can be one of
     *            {@link DialogInterface#BUTTON_POSITIVE},
     *            {@link DialogInterface#BUTTON_NEGATIVE}, or
     *            {@link DialogInterface#BUTTON_NEUTRAL}
     * @param text The text to display in the button.
     * @param msg The {@link Message} to be sent when clicked.
     */
    public void setButton(int whichButton, CharSequence text, Message msg) {
        mAlert.setButton(whichButton, text, null, msg);
    }

    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        mAlert.setButton(whichButton, text, listener, null);
    }

    public void setIcon(int resId) {
        mAlert.setIcon(resId);
    }

    public void setBgTrans(boolean trans) {
        mAlert.setBgTrans(trans);
    }

    public void setIcon(Drawable icon) {
        mAlert.setIcon(icon);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAlert.installContent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mAlert.onKeyDown(keyCode, event))
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (mAlert.onKeyUp(keyCode, event))
            return true;
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void setOrientation(int orientation, boolean animation) {
        Rotatable indicator = mAlert.getRotateLayout();
        if (indicator != null)  indicator.setOrientation(orientation, false);
    }
    
    /**
     * @return the view showing the dialog message
     */
    public TextView getDialogMessageView() {
        return mAlert.getMessageView();
    }

    /**
     * Builder class for {@link BSAlertDialog} objects.
     * <p>
     * Each method, except {@link #create()} and {@link #show()}, returns the
     * {@link Builder} so that method calls can be chained together.
     */
    public static class Builder {
        private final BSAlertController.AlertParams p;

        /**
         * Constructor using a context for this builder and the {@link BSAlertDialog}
         * it creates.
         * 
         * @param context the parent context
         */
        public Builder(Context context) {
            p = new BSAlertController.AlertParams(context);
        }

        /**
         * Set the title using the given resource id.
         * 
         * @param titleId The resource id of the text to display in the title
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setTitle(int titleId) {
            p.mTitle = p.mContext.getText(titleId);
            return this;
        }


        public Builder setTitleDesc(int titleDescId) {
            p.mTitleDesc = p.mContext.getText(titleDescId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            p.mTitle = title;
            return this;
        }


        public Builder setTitleDesc(CharSequence titleDesc) {
            p.mTitleDesc = titleDesc;
            return this;
        }

        /**
         * Set the title using the custom view <code>customTitleView</code>.
         * 
         * @param customTitleView The custom view to use as the title
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setCustomTitle(View customTitleView) {
            p.mCustomTitleView = customTitleView;
            return this;
        }

        public Builder setMessage(int messageId) {
            p.mMessage = p.mContext.getText(messageId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            p.mMessage = message;
            return this;
        }

        public Builder setMessage(CharSequence message, int gravity) {
            p.gravity = gravity;
            p.mMessage = message;
            return this;
        }

        public Builder setMessage(BSAlertController.RichText richText, String message) {
            p.mRichText = richText;
            p.mMessage = message;
            return this;
        }

        /**
         * Set the resource id of the {@link Drawable} to be used in the title.
         * 
         * @param iconId The resource id of the {@link Drawable} to use as the icon
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setIcon(int iconId) {
            p.mIconId = iconId;
            return this;
        }

        /**
         * Set the {@link Drawable} to be used in the title.
         * 
         * @param icon the {@link Drawable} to be used in the title.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setIcon(Drawable icon) {
            p.mIcon = icon;
            return this;
        }

        /**
         * Set a listener to be invoked when the positive button of the dialog
         * is pressed.
         * 
         * @param textId The resource id of the text to display in the positive button
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setPositiveButton(int textId, final OnClickListener listener) {
            p.mPositiveButtonText = p.mContext.getText(textId);
            p.mPositiveButtonListener = listener;
            return this;
        }

        /**
         * Set a listener to be invoked when the positive button of the dialog
         * is pressed.
         * 
         * @param text The text to display in the positive button
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setPositiveButton(CharSequence text, final OnClickListener listener) {
            p.mPositiveButtonText = text;
            p.mPositiveButtonListener = listener;
            return this;
        }

        /**
         * Set a listener to be invoked when the negative buttons of the dialog
         * is pressed.
         * 
         * @param textId The resource id of the text to display in the negative button
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setNegativeButton(int textId, final OnClickListener listener) {
            p.mNegativeButtonText = p.mContext.getText(textId);
            p.mNegativeButtonListener = listener;
            return this;
        }

        /**
         * Set a listener to be invoked when the negative buttons of the dialog
         * is pressed.
         * 
         * @param text The text to display in the negative button
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setNegativeButton(CharSequence text, final OnClickListener listener) {
            p.mNegativeButtonText = text;
            p.mNegativeButtonListener = listener;
            return this;
        }

        /**
         * Set a listener to be invoked when the neutral button of the dialog is pressed.
         * 
         * @param textId The resource id of the text to display in the neutral button
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setNeutralButton(int textId, final OnClickListener listener) {
            p.mNeutralButtonText = p.mContext.getText(textId);
            p.mNeutralButtonListener = listener;
            return this;
        }

        /**
         * Set a listener to be invoked when the neutral button of the dialog
         * is pressed.
         * 
         * @param text The text to display in the neutral button
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setNeutralButton(CharSequence text, final OnClickListener listener) {
            p.mNeutralButtonText = text;
            p.mNeutralButtonListener = listener;
            return this;
        }

        /**
         * Sets whether the dialog is cancelable or not.
         * 
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setCancelable(boolean cancelable) {
            p.mCancelable = cancelable;
            return this;
        }

        /**
         * Sets the callback that will be called if the dialog is canceled.
         * 
         * @see #setCancelable(boolean)
         * @param onCancelListener The {@link DialogInterface.OnCancelListener} to use.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setOnCancelListener(OnCancelListener onCancelListener) {
            p.mOnCancelListener = onCancelListener;
            return this;
        }

        /**
         * Sets the callback that will be called when a key is dispatched to the
         * dialog.
         * 
         * @param onKeyListener The {@link DialogInterface.OnKeyListener} to use.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setOnKeyListener(OnKeyListener onKeyListener) {
            p.mOnKeyListener = onKeyListener;
            return this;
        }

        /**
         * Set a list of items to be displayed in the dialog as the content,
         * you will be notified of the selected item via the supplied listener.
         * 
         * @param itemsId the resource id of an array i.e. R.array.foo
         * @param listener notifies the user as to which item was clicked
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setItems(int itemsId, final OnClickListener listener) {
            p.mItems = p.mContext.getResources().getTextArray(itemsId);
            p.mOnClickListener = listener;
            return this;
        }

        /**
         * Set a list of items to be displayed in the dialog as the content,
         * you will be notified of the selected item via the supplied listener.
         * 
         * @param items the text of the items to be displayed in the list.
         * @param listener notifies the user as to which item was clicked
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setItems(CharSequence[] items, final OnClickListener listener) {
            p.mItems = items;
            p.mOnClickListener = listener;
            return this;
        }

        /**
         * Set a list of items, which are supplied by the given {@link ListAdapter},
         * to be displayed in the dialog as the content, you will be notified of the
         * selected item via the supplied listener.
         * 
         * @param adapter The {@link ListAdapter} to supply the list of items
         * @param listener notifies the user as to which item was clicked
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setAdapter(final ListAdapter adapter, final OnClickListener listener) {
            p.mAdapter = adapter;
            p.mOnClickListener = listener;
            return this;
        }

        /**
         * Set a list of items, which are supplied by the given {@link Cursor},
         * to be displayed in the dialog as the content, you will be notified of
         * the selected item via the supplied listener.
         * 
         * @param cursor the {@link Cursor} to supply the list of items
         * @param listener notifies the user as to which item was clicked
         * @param labelColumn the column name on the cursor containing the string
         *            to display in the label.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setCursor(final Cursor cursor, final OnClickListener listener,
                String labelColumn) {
            p.mCursor = cursor;
            p.mLabelColumn = labelColumn;
            p.mOnClickListener = listener;
            return this;
        }

        /**
         * Set a list of items to be displayed in the dialog as the content, you
         * will be notified of the selected item via the supplied listener.
         * 
         * @param itemsId the resource id of an array i.e. R.array.foo
         * @param checkedItems specifies which items are checked.
         * @param listener notifies the user as to which items were clicked.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setMultiChoiceItems(int itemsId, boolean[] checkedItems,
                final OnMultiChoiceClickListener listener) {
            p.mItems = p.mContext.getResources().getTextArray(itemsId);
            p.mOnCheckboxClickListener = listener;
            p.mCheckedItems = checkedItems;
            p.mIsMultiChoice = true;
            return this;
        }

        /**
         * Set a list of items to be displayed in the dialog as the content, you
         * will be notified of the selected item via the supplied listener.
         * 
         * @param items the text of the items to be displayed in the list.
         * @param checkedItems specifies which items are checked.
         * @param listener notifies the user as to which items were clicked.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems,
                final OnMultiChoiceClickListener listener) {
            p.mItems = items;
            p.mOnCheckboxClickListener = listener;
            p.mCheckedItems = checkedItems;
            p.mIsMultiChoice = true;
            return this;
        }

        /**
         * Set a list of items, which are supplied by the given {@link Cursor},
         * to be displayed in the dialog as the content, you will be notified of
         * the selected item via the supplied listener.
         * 
         * @param cursor the {@link Cursor} to supply the list of items
         * @param isCheckedColumn specifies the column name on the cursor to use to determine whether
         *      a checkbox is checked or not.
         * @param labelColumn The column name on the cursor containing the string to display
         *          in the label for the corresponding list entry.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setMultiChoiceItems(Cursor cursor, String isCheckedColumn, String labelColumn,
                final OnMultiChoiceClickListener listener) {
            p.mCursor = cursor;
            p.mOnCheckboxClickListener = listener;
            p.mIsCheckedColumn = isCheckedColumn;
            p.mLabelColumn = labelColumn;
            p.mIsMultiChoice = true;
            return this;
        }

        /**
         * Set a list of items to be displayed in the dialog as the content, you
         * will be notified of the selected item via the supplied listener.
         * 
         * @param itemsId the resource id of an array i.e. R.array.foo
         * @param checkedItem specifies which item is checked.
         * @param listener notifies the user as to which item was clicked.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setSingleChoiceItems(int itemsId, int checkedItem,
                final OnClickListener listener) {
            p.mItems = p.mContext.getResources().getTextArray(itemsId);
            p.mOnClickListener = listener;
            p.mCheckedItem = checkedItem;
            p.mIsSingleChoice = true;
            return this;
        }

        /**
         * Set a list of items to be displayed in the dialog as the content,
         * you will be notified of the selected item via the supplied listener.
         * 
         * @param cursor the {@link Cursor} to supply the list of items
         * @param checkedItem specifies which item is checked.
         * @param labelColumn The column name on the cursor containing the string to display
         *          in the label for the corresponding list entry.
         * @param listener notifies the user as to which item was clicked.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setSingleChoiceItems(Cursor cursor, int checkedItem, String labelColumn,
                final OnClickListener listener) {
            p.mCursor = cursor;
            p.mOnClickListener = listener;
            p.mCheckedItem = checkedItem;
            p.mLabelColumn = labelColumn;
            p.mIsSingleChoice = true;
            return this;
        }

        /**
         * Set a list of items to be displayed in the dialog as the content, you
         * will be notified of the selected item via the supplied listener.
         * 
         * @param items the Objects to supply the list of items
         * @param checkedItem specifies which item is checked.
         * @param listener notifies the user as to which item was clicked.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setSingleChoiceItems(Object[] items, int checkedItem,
                final OnClickListener listener) {
            p.mItems = (CharSequence[]) items;
            p.mOnClickListener = listener;
            p.mCheckedItem = checkedItem;
            p.mIsSingleChoice = true;
            return this;
        }

        /**
         * Set a list of items, which are supplied by the given {@link ListAdapter},
         * to be displayed in the dialog as the content, you will be notified of the
         * selected item via the supplied listener.
         * 
         * @param adapter the {@link ListAdapter} to supply the list of items
         * @param checkedItem specifies which item is checked.
         * @param listener notifies the user as to which item was clicked.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setSingleChoiceItems(ListAdapter adapter, int checkedItem,
                final OnClickListener listener) {
            p.mAdapter = adapter;
            p.mOnClickListener = listener;
            p.mCheckedItem = checkedItem;
            p.mIsSingleChoice = true;
            return this;
        }

        /**
         * Sets a listener to be invoked when an item in the list is selected.
         * 
         * @param listener the listener to be invoked
         * @see AdapterView.OnItemSelectedListener
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setOnItemSelectedListener(final AdapterView.OnItemSelectedListener listener) {
            p.mOnItemSelectedListener = listener;
            return this;
        }

        /**
         * Set a custom view to be the contents of the Dialog.
         * 
         * @param view the view to use as the contents of the Dialog
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setView(View view) {
            p.mView = view;
            p.mViewSpacingSpecified = false;
            return this;
        }


        /**
         * Set a custom view to be the contents of the Dialog, specifying the
         * spacing to appear around that view.
         * 
         * @param view the view to use as the contents of the Dialog
         * @param viewSpacingLeft Spacing between the left edge of the view and
         *            the dialog frame
         * @param viewSpacingTop Spacing between the top edge of the view and
         *            the dialog frame
         * @param viewSpacingRight Spacing between the right edge of the view
         *            and the dialog frame
         * @param viewSpacingBottom Spacing between the bottom edge of the view
         *            and the dialog frame
         * @return This Builder object to allow for chaining of calls to set
         *         methods
         */
        public Builder setView(View view, int viewSpacingLeft, int viewSpacingTop,
                int viewSpacingRight, int viewSpacingBottom) {
            p.mView = view;
            p.mViewSpacingSpecified = true;
            p.mViewSpacingLeft = viewSpacingLeft;
            p.mViewSpacingTop = viewSpacingTop;
            p.mViewSpacingRight = viewSpacingRight;
            p.mViewSpacingBottom = viewSpacingBottom;
            return this;
        }

        public Builder setInverseBackgroundForced(boolean useInverseBackground) {
            p.mForceInverseBackground = useInverseBackground;
            return this;
        }

        public Builder setRecycleOnMeasureEnabled(boolean enabled) {
            p.mRecycleOnMeasure = enabled;
            return this;
        }

        @Deprecated
        public BSAlertDialog create() {
            final BSAlertDialog dialog = new BSAlertDialog(p.mContext);
            p.apply(dialog.mAlert);
            dialog.setCancelable(p.mCancelable);
            dialog.setOnCancelListener(p.mOnCancelListener);
            if (p.mOnKeyListener != null) {
                dialog.setOnKeyListener(p.mOnKeyListener);
            }
            return dialog;
        }

        public BSAlertDialog show() {
            final BSAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
