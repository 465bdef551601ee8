/*
 * Static helpers that build a BSAlertDialog through its Builder, or a BSProgressDialog directly.
 * Each fills in the title, the message and up to two buttons, then returns the dialog. Most
 * variants call show() before returning, and some then adjust the shown dialog's gravity,
 * orientation or outside-touch behaviour. The variants showDialogHaveTitle and the two
 * eight-argument showDialog overloads that take an int title return without showing, so the caller
 * must call show(). A button text id equal to NO_RES leaves that button out.
 */
package us.renbenix.WebView;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.TextView;

public final class BSDialogUtils {
    /**
     * A sentinel for a button text id meaning "no button". It is compared against and never
     * resolved as a resource. For example, showDialogNoTitle(context, messageId) passes it for
     * both ids, so that dialog has only a message.
     */
    public static final int NO_RES = -999;

    /**
     * Private so the class is never instantiated, because every member is static.
     */
    private BSDialogUtils() {
    }

    public static BSAlertDialog showDialogNoTitle(Context context,
            int messageId, int positiveTextID, int negativeTextID,
            DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        BSAlertDialog.Builder builder = new BSAlertDialog.Builder(context);
        builder.setMessage(messageId);
        // The listener is used only together with its text id. When the id is NO_RES, a listener
        // passed with it is ignored.
        if(positiveTextID != NO_RES) builder.setPositiveButton(positiveTextID, positiveListener);
        if(negativeTextID != NO_RES) builder.setNegativeButton(negativeTextID, negativeListener);
        BSAlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The message view is fetched after show(), when onCreate has already run installContent.
        // The null check skips the gravity change if the controller returns no view.
        TextView msgView = alertDialog.getDialogMessageView();
        if(msgView != null) {
            // This forces left alignment on the shown message, whatever gravity the layout gave
            // it.
            msgView.setGravity(Gravity.LEFT);
        }
        return alertDialog;
    }
    
    public static BSAlertDialog showDialogNoTitle(Context context,
            int messageId, int positiveTextID, int negativeTextID,
            DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener, 
            BSAlertController.RichText richText) {
        BSAlertDialog.Builder builder = new BSAlertDialog.Builder(context);
        // The RichText overload of setMessage takes a String, so the resource id is resolved here
        // first.
        builder.setMessage(richText, context.getResources().getString(messageId));
        if(positiveTextID != NO_RES) builder.setPositiveButton(positiveTextID, positiveListener);
        if(negativeTextID != NO_RES) builder.setNegativeButton(negativeTextID, negativeListener);
        BSAlertDialog alertDialog = builder.create();
        // Passing true also makes the dialog cancelable, so a tap outside cancels it and runs any
        // cancel listener.
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        return alertDialog;
    }
    
    public static BSAlertDialog showDialogNoTitle(Context context,
            String messageText, int positiveTextID, int negativeTextID,
            DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        BSAlertDialog.Builder builder = new BSAlertDialog.Builder(context);
        builder.setMessage(messageText);
        if(positiveTextID != NO_RES) builder.setPositiveButton(positiveTextID, positiveListener);
        if(negativeTextID != NO_RES) builder.setNegativeButton(negativeTextID, negativeListener);
        BSAlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Called after show(), but it still governs later touches, so a tap outside does not close
        // this dialog.
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }
    
    public static BSAlertDialog showDialogNoTitle(Context context,
            String messageText, int positiveTextID, int negativeTextID,
            DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener, 
            int gravity) {
        BSAlertDialog.Builder builder = new BSAlertDialog.Builder(context);
        // The gravity is only stored in the builder's params here. Unlike the first overload, this
        // method does not change the message view after show().
        builder.setMessage(messageText, gravity);
        if(positiveTextID != NO_RES) builder.setPositiveButton(positiveTextID, positiveListener);
        if(negativeTextID != NO_RES) builder.setNegativeButton(negativeTextID, negativeListener);
        BSAlertDialog alertDialog = builder.create();
        alertDialog.show();
        return alertDialog;
    }
    
    /**
     * Despite its name, this method never calls show(). The caller shows the returned dialog when
     * ready.
     */
    public static BSAlertDialog showDialogHaveTitle(Context context, int titleID,
            String msg, int positiveTextID, int negativeTextID,
            DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener,
            int gravity) {
        BSAlertDialog.Builder builder = new BSAlertDialog.Builder(context);
        builder.setTitle(titleID);
        builder.setMessage(msg, gravity);
        if(positiveTextID != NO_RES) builder.setPositiveButton(positiveTextID, positiveListener);
        if(negativeTextID != NO_RES) builder.setNegativeButton(negativeTextID, negativeListener);
        BSAlertDialog alertDialog = builder.create();
        return alertDialog;
    }

    /**
     * With both ids set to NO_RES, the dialog has no buttons and can only be closed by cancelling
     * or dismissing it.
     */
    public static BSAlertDialog showDialogNoTitle(Context context, int messageId) {
        return showDialogNoTitle(context, messageId, NO_RES, NO_RES, null, null);
    }

    public static BSAlertDialog showDialog(Context context, int titleID, int messageId,
            int positiveTextID, int negativeTextID, DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnClickListener negativeListener, int orientation, boolean animation) {
        BSAlertDialog.Builder builder = new BSAlertDialog.Builder(context);
        builder.setTitle(titleID);
        builder.setMessage(messageId);
        if(positiveTextID != NO_RES) builder.setPositiveButton(positiveTextID, positiveListener);
        if(negativeTextID != NO_RES) builder.setNegativeButton(negativeTextID, negativeListener);
        BSAlertDialog alertDialog = builder.create();
        alertDialog.show(); 
        // BSAlertDialog.setOrientation ignores the animation flag and always rotates without
        // animation. It does nothing when the controller has no rotate layout.
        alertDialog.setOrientation(orientation, animation);
        return alertDialog;       
    }
    
    public static BSAlertDialog showDialog(Context context, String title, String message,
            int positiveTextID, int negativeTextID, 
            DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnClickListener negativeListener, int orientation, boolean animation) {
        BSAlertDialog.Builder builder = new BSAlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        if(positiveTextID != NO_RES) builder.setPositiveButton(positiveTextID, positiveListener);
        if(negativeTextID != NO_RES) builder.setNegativeButton(negativeTextID, negativeListener);
        BSAlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.setOrientation(orientation, animation);
        return alertDialog;       
    }
    
    /**
     * This matches the overload above except that no orientation is applied.
     */
    public static BSAlertDialog showDialog(Context context, String title, String message,
            int positiveTextID, int negativeTextID, 
            DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnClickListener negativeListener) {
        BSAlertDialog.Builder builder = new BSAlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        if(positiveTextID != NO_RES) builder.setPositiveButton(positiveTextID, positiveListener);
        if(negativeTextID != NO_RES) builder.setNegativeButton(negativeTextID, negativeListener);
        BSAlertDialog alertDialog = builder.create();
        alertDialog.show();
        return alertDialog;       
    }
    
    /**
     * The int title goes through Builder.setTitle(int), which resolves it as a text resource.
     */
    public static BSAlertDialog showDialog(Context context, int title, String message,
            int positiveTextID, int negativeTextID, 
            DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnClickListener negativeListener,  
            BSAlertController.RichText richText) {
        BSAlertDialog.Builder builder = new BSAlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(richText, message);
        if(positiveTextID != NO_RES) builder.setPositiveButton(positiveTextID, positiveListener);
        if(negativeTextID != NO_RES) builder.setNegativeButton(negativeTextID, negativeListener);
        BSAlertDialog alertDialog = builder.create();
        // Set before show(); passing true makes the dialog cancelable by an outside tap.
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        return alertDialog;       
    }
    public static BSAlertDialog showDialog(Context context, int titleID, String message,
            int positiveTextID, int negativeTextID, 
            DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnClickListener negativeListener) {
        BSAlertDialog.Builder builder = new BSAlertDialog.Builder(context);
        builder.setTitle(titleID);
        builder.setMessage(message);
        if(positiveTextID != NO_RES) builder.setPositiveButton(positiveTextID, positiveListener);
        if(negativeTextID != NO_RES) builder.setNegativeButton(negativeTextID, negativeListener);
        // The dialog is returned unshown, and its outside-touch setting is left as created.
        return builder.create();       
    }
    public static BSAlertDialog showDialog(Context context, int titleID, int messageID,
            int positiveTextID, int negativeTextID, 
            DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnClickListener negativeListener) {
        BSAlertDialog.Builder builder = new BSAlertDialog.Builder(context);
        builder.setTitle(titleID);
        builder.setMessage(messageID);
        if(positiveTextID != NO_RES) builder.setPositiveButton(positiveTextID, positiveListener);
        if(negativeTextID != NO_RES) builder.setNegativeButton(negativeTextID, negativeListener);
        // The dialog is built but not shown. Once the caller shows it, a tap outside cancels it.
        BSAlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        return alertDialog;       
    }
    
	public static BSProgressDialog showProgressDialog(
			Context context, 
			String msg, 
			boolean cancelable,
			DialogInterface.OnCancelListener cancelListener, 
			int orientation) { 
		BSProgressDialog mProgressDialog = new BSProgressDialog(context);
	    mProgressDialog.setMessage(msg); 
	    // An outside tap never closes it, while the back key follows cancelable. The listener runs
	    // when the dialog is cancelled.
	    mProgressDialog.setCanceledOnTouchOutside(false);
	    mProgressDialog.setCancelable(cancelable); 
	    mProgressDialog.setOnCancelListener(cancelListener); 
	    mProgressDialog.show();
	    // Orientation is applied after show() and always without animation, whatever the caller
	    // wants.
	    mProgressDialog.setOrientation(orientation, false);
	    return mProgressDialog;
	}
	
	public static BSProgressDialog showProgressDialog(
			Context context, 
			int msgId, 
			boolean cancelable,
			int orientation) { 
		// No cancel listener is set and the outside-touch setting is left at the dialog's default.
		BSProgressDialog mProgressDialog = new BSProgressDialog(context);
	    mProgressDialog.setMessage(context.getString(msgId)); 
	    mProgressDialog.setCancelable(cancelable);  
	    mProgressDialog.show();
	    mProgressDialog.setOrientation(orientation, false);
	    return mProgressDialog;
	}
	
	public static BSProgressDialog showProgressDialog(
			Context context, 
			int msgId, 
			boolean cancelable,
			DialogInterface.OnCancelListener cancelListener, 
			int orientation) { 
	    // This is the same as the previous overload, but it also registers cancelListener.
	    BSProgressDialog mProgressDialog = new BSProgressDialog(context);
	    mProgressDialog.setMessage(context.getString(msgId)); 
	    mProgressDialog.setCancelable(cancelable); 
	    mProgressDialog.setOnCancelListener(cancelListener); 
	    mProgressDialog.show();
	    mProgressDialog.setOrientation(orientation, false);
	    return mProgressDialog;
	}
}
