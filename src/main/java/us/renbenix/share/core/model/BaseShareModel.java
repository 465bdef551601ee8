/*
 * Common share paths for site models that supply getSite. hasClient checks whether the site's app
 * is installed. doShareWithShareSDK hands params to the site's ShareSDK Platform and relays its
 * callbacks to the PGShareListener. The doShareWithIntent overloads route through the static
 * sendIntent, which PGShareManager also calls directly with a null site. Every listener callback
 * is skipped when the listener is null.
 */
package us.renbenix.share.core.model;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import us.renbenix.share.core.PGShareListener;
import us.renbenix.share.core.ShareSite;
import us.renbenix.share.exception.AppNotExistException;
import us.renbenix.share.utils.ShareUtils;

/**
 * 站点分享的公共部分：通过ShareSDK或系统Intent分享
 */
public abstract class BaseShareModel implements ISiteShareModel {

    @Override
    public boolean hasClient(Context context) {
        return ShareUtils.checkApkExist(context, getSite());
    }

    protected void doShareWithShareSDK(Platform.ShareParams params, final PGShareListener listener,
                                       boolean disableSSO) {
        Platform platform = ShareModelFactory.getPlatform(getSite());
        platform.SSOSetting(disableSSO);
        // The listener is set before platform.share so the callbacks from this share are relayed.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                if (listener != null) {
                    // Completion is always reported as successful, and the action code and result
                    // map are not passed on.
                    listener.onShareComplete(getSite(), true);
                }
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                if (listener != null) {
                    listener.onShareError(getSite(), t);
                }
            }

            @Override
            public void onCancel(Platform platform, int action) {
                if (listener != null) {
                    listener.onShareCancel(getSite());
                }
            }
        });
        platform.share(params);
    }

    protected void doShareWithIntent(Context context, String title, String text, String imagePath,
                                     PGShareListener listener) {
        // With no activity name, the site's app chooses which of its activities receives
        // ACTION_SEND.
        sendIntent(context, getSite(), getSite().getPackageName(), null, title, text, imagePath, listener);
    }

    protected void doShareWithIntent(Context context, String activityName, String title, String text,
                                     String imagePath, PGShareListener listener) {
        sendIntent(context, getSite(), getSite().getPackageName(), activityName, title, text, imagePath, listener);
    }

    /**
     * ACTION_SEND到指定应用（activityName为空时由该应用选择Activity）
     */
    public static void sendIntent(Context context, ShareSite site, String packageName,
                                  String activityName, String title, String text, String imagePath,
                                  PGShareListener listener) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // setPackage limits resolution to that app, while setClassName targets one exact activity.
        if (TextUtils.isEmpty(activityName)) {
            intent.setPackage(packageName);
        } else {
            intent.setClassName(packageName, activityName);
        }
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (TextUtils.isEmpty(imagePath)) {
            intent.setType("text/plain");
        } else {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        }
        // Starting an activity from a non-Activity context, such as an application context, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            // Success is reported once the activity starts, and nothing here learns whether the
            // user actually shared in the other app.
            if (listener != null) {
                listener.onShareComplete(site, true);
            }
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onShareError(site, new AppNotExistException(packageName + " not installed"));
            }
        }
    }
}
