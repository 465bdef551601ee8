/*
 * Settles a WebView SSL error for one URL: if its authority was accepted earlier in this process
 * the handler proceeds at once, otherwise a titled dialog asks the user and either proceeds or
 * cancels. Accepted authorities go into one static list shared by every call, so later errors on
 * the same host skip the dialog.
 */
package us.renbenix.WebView;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.interaction.R;

public final class SslManager {

    /**
     * Holds authorities such as "a.com:8443" that the user accepted, kept for the life of the
     * process.
     */
    private static List<String> TRUST_URL_LIST = new ArrayList<String>();

    private SslManager() {
        throw new UnsupportedOperationException();
    }

    public static void showTrustDialog(final Activity activity, String url, final SslErrorHandler handler) {
        // The value is copied into a final variable so the listener can capture it, because auth
        // itself is later replaced by a display placeholder.
        String auth = getAuth(url);
        final String authority = auth;

        // An empty or null authority never matches, so such URLs always show the dialog.
        if (!TextUtils.isEmpty(authority) && TRUST_URL_LIST.contains(authority)) {
            handler.proceed();
        } else {
            if (auth == null) {
                auth = "unknow";
            }
            BSAlertDialog dialog = BSDialogUtils.showDialogHaveTitle(activity, R.string.ssl_trust_title,
                    activity.getResources().getString(R.string.ssl_trust_content, auth), R.string.ssl_trust_continue, R.string.ssl_trust_cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The authority is stored only after proceeding, and a duplicate is
                            // not added twice.
                            handler.proceed();
                            if (!TextUtils.isEmpty(authority) && !TRUST_URL_LIST.contains(authority)) {
                                TRUST_URL_LIST.add(authority);
                            }
                        }
                    }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            }, 3);
            // Without this, a stray tap outside could dismiss the dialog before either handler
            // method is called.
            dialog.setCanceledOnTouchOutside(false);
            try {
                dialog.show();
            } catch (Exception e) {
                // Cancelling here keeps the handler from being left pending when the dialog cannot
                // be shown.
                handler.cancel();
            }
        }

    }

    private static String getAuth(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        return uri.getAuthority();
    }

    private static String getDomainName(String authority) {

        String domainName = null;
        if (authority != null) {
            String[] auths = authority.split("\\.");

            if (auths.length > 1) {
                StringBuilder sb = new StringBuilder();
                int i;
                for (i = 1; i <= auths.length - 2; i++) {
                    sb.append(auths[i]).append('.');
                }
                sb.append(auths[i]);
                domainName = sb.toString();
            }
        }
        return domainName;
    }
}
