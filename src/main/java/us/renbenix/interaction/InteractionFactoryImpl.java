/*
 * Turns a link string into a click action. create wraps a LinkInteraction bound to the link, and
 * onClick picks a path by the URI scheme: the web screen, an external view intent, an installed
 * app or its fallback link, an APK download, or a background GET. Whether http links open inside
 * the app is fixed per interaction when it is created. Activity starts go through
 * InteractionNavigator.start, and the component path re-enters onClick for its fallback link.
 */
package us.renbenix.interaction;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import us.renbenix.Interface.IInteraction;
import us.renbenix.Interface.IInteractionFactory;
import us.renbenix.Interface.IInteractionNavigator;
import us.renbenix.ProcessByApp.IAppCallback;
import us.renbenix.ProcessByApp.ProcessByApp;
import us.renbenix.Views.MDCommonDialog;
import us.renbenix.common.log.L;
import us.renbenix.common.network.HttpRequestQueue;
import us.renbenix.matrix.model.download.DownLoadFileManager;

/**
 * Makes the interaction that opens a link of an ad, banner, tile or feed item:
 * <ul>
 * <li>{@code http(s)://...}: the app's web screen when inner is forced, else the browser;</li>
 * <li>{@code component://<jumpKey>/adv?pkg=&link=[&noTip=1]}: the app of {@code pkg} if it is
 * installed, else {@code link} (its market page), after a tip unless {@code noTip=1};</li>
 * <li>{@code downApk://<jumpKey>/adv?link=}: downloads and installs the APK;</li>
 * <li>{@code callApi://<jumpKey>/adv?link=}: a silent GET of {@code link};</li>
 * <li>any other scheme ({@code market://}...): ACTION_VIEW; an empty link does nothing.</li>
 * </ul>
 */
public class InteractionFactoryImpl implements IInteractionFactory {
    private static final String TAG = "Interaction";

    public static final String SCHEME_COMPONENT = "component";
    public static final String SCHEME_DOWN_APK = "downApk";
    public static final String SCHEME_CALL_API = "callApi";

    private final Context mContext;
    /**
     * One navigator serves all interactions from this factory but is used only for the web screen;
     * other starts use the static InteractionNavigator.start.
     */
    private final IInteractionNavigator mNavigator = new InteractionNavigator();

    public InteractionFactoryImpl(Context context) {
        mContext = context;
    }

    @Override
    public WrappedInteraction create(String tag) {
        // Without the flag, http(s) links open in an external app through ACTION_VIEW.
        return create(tag, false);
    }

    @Override
    public WrappedInteraction create(String tag, boolean isInnerBrowser) {
        // The tag is bound to the wrapper, so WrappedInteraction.onClick() with no arguments opens
        // it, passing the tag as both link and original and skuId 0.
        return new WrappedInteraction(new LinkInteraction(isInnerBrowser), tag);
    }

    private class LinkInteraction implements IInteraction {
        private final boolean mInner;

        LinkInteraction(boolean inner) {
            mInner = inner;
        }

        @Override
        public void onClick(String tag, String originalTag, int skuId) {
            // A null or empty link does nothing.
            if (TextUtils.isEmpty(tag)) {
                return;
            }
            // Whitespace is trimmed before parsing. The trimmed link goes to the web screen, while
            // the untrimmed originalTag is passed as its referrer.
            Uri uri = Uri.parse(tag.trim());
            String scheme = uri.getScheme();
            // A link without a scheme gives a null scheme here and falls through to the last
            // branch, an ACTION_VIEW on the bare URI.
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                if (mInner) {
                    mNavigator.startWeb(mContext, skuId, tag.trim(), originalTag);
                } else {
                    view(uri);
                }
            } else if (SCHEME_COMPONENT.equalsIgnoreCase(scheme)) {
                component(uri);
            } else if (SCHEME_DOWN_APK.equalsIgnoreCase(scheme)) {
                downApk(uri.getQueryParameter("link"));
            } else if (SCHEME_CALL_API.equalsIgnoreCase(scheme)) {
                callApi(uri.getQueryParameter("link"));
            } else {
                view(uri);
            }
        }

        private void view(Uri uri) {
            try {
                // ActivityNotFoundException is only logged, so a link that no installed app
                // handles does nothing visible.
                InteractionNavigator.start(mContext, new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                L.e(TAG, "no app for " + uri);
            }
        }

        private void component(Uri uri) {
            String pkg = uri.getQueryParameter("pkg");
            final String link = uri.getQueryParameter("link");
            // A missing pkg or a package with no launch intent leaves launch null, so the fallback
            // link is used.
            final Intent launch = TextUtils.isEmpty(pkg) ? null
                    : mContext.getPackageManager().getLaunchIntentForPackage(pkg);
            // With neither an app to launch nor a fallback link there is nothing to open, and no
            // tip is shown.
            if (launch == null && TextUtils.isEmpty(link)) {
                return;
            }
            final Runnable go = new Runnable() {
                @Override
                public void run() {
                    if (launch != null) {
                        InteractionNavigator.start(mContext, launch);
                    } else {
                        new LinkInteraction(false).onClick(link, link, 0);
                    }
                }
            };
            // The tip is skipped when noTip is exactly "1", or when mContext is not an Activity
            // and so cannot host the dialog; the target then opens at once.
            if ("1".equals(uri.getQueryParameter("noTip")) || !(mContext instanceof Activity)) {
                go.run();
                return;
            }
            final MDCommonDialog dialog = new MDCommonDialog(mContext);
            dialog.setTitle(mContext.getString(R.string.interaction_tip_title));
            // The message depends on whether the installed app will be opened or the fallback link
            // followed.
            dialog.setContent(mContext.getString(launch != null ? R.string.interaction_tip_open
                    : R.string.interaction_tip_market));
            dialog.setLeftBtn(mContext.getString(R.string.interaction_tip_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only closes the dialog and opens nothing.
                    dialog.hideDialog();
                }
            });
            dialog.setRightBtn(mContext.getString(R.string.interaction_tip_ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is hidden first, then the target opens.
                    dialog.hideDialog();
                    go.run();
                }
            });
            dialog.showDialog();
        }

        private void downApk(String link) {
            if (TextUtils.isEmpty(link)) {
                return;
            }
            // A callback registered on ProcessByApp takes the download; MyApplication registers
            // the DownLoadFileManager instance as that callback at startup.
            IAppCallback callback = ProcessByApp.getInstance().GetCallback();
            if (callback != null) {
                callback.DownLoadApk(link);
            } else {
                // Without a callback the download manager is called directly, with a null Activity
                // when mContext is not one.
                DownLoadFileManager.GetInstance().StartDownLoadApk(
                        mContext instanceof Activity ? (Activity) mContext : null, link);
            }
        }

        private void callApi(final String link) {
            if (TextUtils.isEmpty(link)) {
                return;
            }
            // The GET goes through the shared HttpRequestQueue. The response body is ignored and
            // both outcomes are only logged, so the click gives no feedback.
            HttpRequestQueue.getInstance().add(new StringRequest(Request.Method.GET, link,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            L.dt(TAG, "called " + link);
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            L.e(TAG, "call failed " + link + " " + error);
                        }
                    }));
        }
    }
}
