/*
 * Volley HurlStack built with no URL rewriter and with the SSL socket factory that
 * HttpsURLConnection uses by default, applied to the HTTPS connections it opens.
 */
package us.renbenix.common.network;

import com.android.volley.toolbox.HurlStack;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class TrustAllCertsHurlStack extends HurlStack {
    public TrustAllCertsHurlStack() {
        super(null, getSocketFactory());
    }

    // Platform default factory, which verifies server certificates
    private static SSLSocketFactory getSocketFactory() {
        return HttpsURLConnection.getDefaultSSLSocketFactory();
    }
}
