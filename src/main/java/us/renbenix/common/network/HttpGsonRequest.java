/*
 * Decodes a Volley response body with the charset named in its headers and maps the JSON with Gson
 * into the type argument declared by a concrete subclass. The parsed object becomes a cached
 * success, while malformed JSON becomes an error that HttpRequestBase routes to onErrorResponse.
 */
package us.renbenix.common.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Transform the result to POJO object
 */
public abstract class HttpGsonRequest<T> extends HttpRequestBase<T> {
    public HttpGsonRequest(String url) {
        super(url);
    }

    public HttpGsonRequest(int method, String url) {
        super(method, url);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        String jsonString;
        try {
            jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset falls back to decoding with the platform default.
            jsonString = new String(response.data);
        }

        // Reads T from the direct superclass, so the subclass must extend HttpGsonRequest with a
        // concrete type, as in an anonymous class.
        Type type = ((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Gson gosn = new Gson();
        Response resp;
        try {
            T result = gosn.fromJson(jsonString, type);
            resp = Response.success(result,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (JsonSyntaxException e) {
            resp = Response.error(new VolleyError(e));
        }

        return resp;
    }
}
