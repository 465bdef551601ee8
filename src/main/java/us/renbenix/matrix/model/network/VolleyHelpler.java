/*
 * Sends a form POST through HttpRequestBase and hands the raw reply text to a VolleyCallback,
 * which does the JSON parsing. Callers share one instance from GetVolleyInstance. Each call builds
 * a fresh request whose getParams returns the caller's map. The request decodes the reply bytes in
 * the charset named by the response headers and forwards success and error to the callback's
 * package-private onResponse and onError.
 */
package us.renbenix.matrix.model.network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import us.renbenix.common.network.HttpRequestBase;

/**
 * 通过 HttpRequestQueue 发送表单请求
 */
public class VolleyHelpler {
    private static VolleyHelpler sInstance;

    public static synchronized VolleyHelpler GetVolleyInstance() {
        if (sInstance == null) {
            sInstance = new VolleyHelpler();
        }
        return sInstance;
    }

    /**
     * The form map is read when the request is sent, not when it is built, so changes to it before
     * sending are included.
     */
    public <T> void sendRequestPost(String url, final Map<String, String> form, final VolleyCallback<T> callback) {
        HttpRequestBase<String> request = new HttpRequestBase<String>(Request.Method.POST, url) {
            @Override
            protected Map<String, String> getParams() {
                return form;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                try {
                    // A reply with "Content-Type: application/json; charset=GBK" is decoded as
                    // GBK. With no charset parameter, the bytes are read as UTF-8.
                    String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                    return Response.success(json, HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    // An unknown charset name turns the reply into a ParseError instead of a body.
                    return Response.error(new ParseError(e));
                }
            }

            @Override
            protected void onResponse(String response) {
                callback.onResponse(response);
            }

            @Override
            protected void onErrorResponse(Exception error) {
                callback.onError(error);
            }
        };
        // pages of one url differ by their form: never answer from the cache
        request.setShouldCache(false);
        request.execute();
    }
}
