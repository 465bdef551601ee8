/*
 * Issues HTTP GET requests through one shared client, either asynchronously passing the body text
 * or an error text to the callback, or synchronously returning the raw body bytes. Both paths
 * treat any non-2xx status as a failure and close the response in a finally block so its
 * connection is released.
 */
package us.renbenix.advconfigdata.NetBase;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** GETs over okhttp (it follows the JVM's proxy setting); callbacks come on okhttp's thread. */
public class OkHttpUtils {
    /**
     * Connects taking over 15 s or reads waiting over 30 s fail the call.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static void get(String url, final OkHttpCallback callback) {
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The error text is the exception's toString.
                callback.OnFailed(String.valueOf(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        callback.OnSuccess(response.body().string());
                    } else {
                        // A 404, for example, yields "HTTP 404" and the body is not read.
                        callback.OnFailed("HTTP " + response.code());
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    public static byte[] getBytes(String url) throws IOException {
        // Blocks the calling thread until the response arrives.
        Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute();
        try {
            if (!response.isSuccessful()) {
                // The message includes the URL, e.g. "HTTP 500 " followed by the address.
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            return response.body().bytes();
        } finally {
            response.close();
        }
    }
}
