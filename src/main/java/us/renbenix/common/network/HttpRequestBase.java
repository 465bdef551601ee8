/*
 * Volley request base that forwards delivered results and errors to two abstract callbacks and
 * submits itself to the shared queue from execute.
 */
package us.renbenix.common.network;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;

public abstract class HttpRequestBase<T> extends Request<T> {
    public HttpRequestBase(String url) {
        // No error listener is passed, since deliverError is overridden to call onErrorResponse.
        super(Request.Method.GET, url, null);
        // Timeout of 15000 ms, zero retries, backoff multiplier 1.0.
        setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f));
    }

    public HttpRequestBase(int method, String url) {
        super(method, url, null);
        setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f));
    }

    @Override
    protected void deliverResponse(T t) {
        onResponse(t);
    }

    @Override
    public void deliverError(VolleyError volleyError) {
        onErrorResponse(volleyError);
    }

    public void execute() {
        HttpRequestQueue.getInstance().add(this);
    }

    protected abstract void onErrorResponse(Exception error);

    protected abstract void onResponse(T response);
}
