/*
 * Lazily builds one process-wide Volley request queue from the Application stored by initInApp, so
 * initInApp must run before the first getInstance.
 */
package us.renbenix.common.network;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Http获取网络请求
 *
 */
public class HttpRequestQueue {
    private static RequestQueue mRequestQueue = null;
    private static Application application = null;
    private static byte[] lock = new byte[0];

    public static void initInApp(Application application) {
        HttpRequestQueue.application = application;
    }

    public static RequestQueue getInstance() {
        // Double-checked locking; the inner check keeps two threads from each building a queue.
        if (mRequestQueue == null) {
            synchronized (lock) {
                if (mRequestQueue == null) {
                    if (application == null) {
                        throw new IllegalArgumentException("please call HttpRequestQueue.initInApp in application oncreate");
                    }
                    // Later initInApp calls do not change a queue already built.
                    mRequestQueue = Volley.newRequestQueue(application, new TrustAllCertsHurlStack());
                }
            }
        }
        return mRequestQueue;
    }


}
