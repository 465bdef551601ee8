/*
 * Starts the app's own screens for interactions: the web screen with a URL and referrer, the
 * system image picker, and the home screen. Every start that needs no result goes through start,
 * which adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, since Android needs that
 * flag to start an activity from outside one.
 */
package us.renbenix.interaction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import us.renbenix.Interface.IInteractionNavigator;
import us.renbenix.WebView.WebviewContants;
import us.renbenix.matrix.ui.activity.HomeActivity;
import us.renbenix.matrix.ui.activity.WebViewActivity;

/**
 * Opens the app's own screens for a link: the web screen, the gallery pick, the home screen.
 */
public class InteractionNavigator implements IInteractionNavigator {
    /**
     * Equal to AlbumManager.REQUEST_GALLERY (13), which startPhotoEdit treats as a gallery answer.
     */
    static final int REQUEST_GALLERY = 13;

    @Override
    public void startWeb(Context context, int pgid, String url, String refer) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WebviewContants.WEB_VIEW_URL_KEY, url);
        intent.putExtra(WebviewContants.WEB_VIEW_HAS_TITLE, true);
        intent.putExtra(WebviewContants.WEB_VIEW_FROM_KEY, refer);
        start(context, intent);
    }

    @Override
    public void startGallery(Context context, int pgid, int skuId, Bundle obverse) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The extras in obverse are carried on the pick intent; a null Bundle adds none.
        if (obverse != null) {
            intent.putExtras(obverse);
        }
        // Only an Activity can ask for the picked image back through startActivityForResult. From
        // any other context the picker opens in a new task and no result is requested.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_GALLERY);
        } else {
            start(context, intent);
        }
    }

    @Override
    public void startMain(Context context, int pgid, String tag) {
        Intent intent = new Intent(context, HomeActivity.class);
        // With CLEAR_TOP, if a home screen already exists in the task, the activities above it are
        // finished instead of a second home screen being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        start(context, intent);
    }

    static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
