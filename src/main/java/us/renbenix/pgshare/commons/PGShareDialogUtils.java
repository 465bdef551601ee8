package us.renbenix.pgshare.commons;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.view.View;

import us.renbenix.pgshare.commons.dialog.BottomSheetDialog;
import us.renbenix.share.core.PGShareInfo;
import us.renbenix.share.core.PGShareListener;
import us.renbenix.share.core.PGShareManager;
import us.renbenix.share.core.ShareSite;

/**
 * Static entry points that build a BottomSheetDialog from ShareDialogOptions, create it against an
 * anchor view, attach a click listener, show it and return it as a PGShareDialog. showShareDialog
 * passes clicks to the caller's listener. shareWithDialog uses its own listener, which forwards
 * the chosen site or resolved activity to PGShareManager with the given share info and result
 * listener, then dismisses the dialog. Overloads without options use the default options.
 */
public class PGShareDialogUtils {

    /**
     * The private constructor keeps this holder of static methods from being instantiated.
     */
    private PGShareDialogUtils() {
    }

    public static PGShareDialog showShareDialog(ShareDialogOptions options, final View anchorView,
            final OnShareItemClickListener clickListener) {
        BottomSheetDialog shareDialog = new BottomSheetDialog(options);
        shareDialog.create(anchorView);
        shareDialog.setOnShareSiteItemClickListener(clickListener);
        shareDialog.show();
        return shareDialog;
    }

    public static PGShareDialog showShareDialog(final View anchorView,
            final OnShareItemClickListener clickListener) {
        // Default options hold every site in locale order and the image/jpeg mime type.
        return showShareDialog(ShareDialogOptions.Builder.createDefaultOptions(), anchorView,
                clickListener);
    }

    public static PGShareDialog shareWithDialog(ShareDialogOptions options, final View anchorView,
            final PGShareInfo info, final PGShareListener listener) {
        BottomSheetDialog shareDialog = new BottomSheetDialog(options);
        shareDialog.create(anchorView);
        shareDialog.setOnShareSiteItemClickListener(new OnShareItemClickListener() {
            @Override
            public void onShareSiteItemClick(PGShareDialog dialog, ShareSite site) {
                // The context is read from the anchor view at click time, not captured when the
                // dialog is built.
                Context context = anchorView.getContext();
                PGShareManager.getInstance().siteShare(context, site, info, listener);
                // The dialog is dismissed right after the hand-off to PGShareManager.
                dialog.dismiss();
            }

            @Override
            public void onShareIntentItemClick(PGShareDialog dialog, ResolveInfo resolveInfo) {
                Context context = anchorView.getContext();
                // Intent targets are identified by the package and activity class name taken from
                // the ResolveInfo.
                PGShareManager.getInstance().intentShare(context, resolveInfo.activityInfo
                        .packageName, resolveInfo.activityInfo.name, info, listener);
                dialog.dismiss();
            }
        });
        shareDialog.show();
        return shareDialog;
    }

    public static PGShareDialog shareWithDialog(final View anchorView, final PGShareInfo info,
            final PGShareListener listener) {
        return shareWithDialog(ShareDialogOptions.Builder.createDefaultOptions(), anchorView,
                info, listener);
    }
}
