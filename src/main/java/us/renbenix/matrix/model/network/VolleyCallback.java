/*
 * Parses a response body into a BaseResponse whose data has the class given to the constructor. It
 * then calls onSuccess with that data or onFailed with a code and a message. VolleyHelpler feeds
 * it bodies through onResponse and transport failures through onError.
 */
package us.renbenix.matrix.model.network;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import us.renbenix.common.network.BaseResponse;

/**
 * 接口回调：按 BaseResponse{status, message, data} 解析，data 转成构造时给的类型，在主线程回调
 */
public abstract class VolleyCallback<T> {
    public static final int STATUS_OK = 200;

    private final Class<T> mClass;

    public VolleyCallback(Class<T> cls) {
        mClass = cls;
    }

    public abstract void onSuccess(T data);

    public abstract void onFailed(int errno, String msg);

    void onResponse(String json) {
        BaseResponse<T> response;
        try {
            response = new Gson().fromJson(json,
                    TypeToken.getParameterized(BaseResponse.class, mClass).getType());
        } catch (RuntimeException e) {
            // Malformed JSON, or data that does not fit the class, reports -1 with the parser's
            // message.
            onFailed(-1, String.valueOf(e.getMessage()));
            return;
        }
        if (response == null) {
            // Gson returns null for an empty body, so an empty reply ends here.
            onFailed(-1, "empty response");
        } else if (response.status == STATUS_OK) {
            onSuccess(response.data);
        } else {
            onFailed(response.status, response.message);
        }
    }

    void onError(Exception error) {
        int code = -1;
        // Only errors that carry an HTTP response report its status code; all others report -1.
        if (error instanceof VolleyError && ((VolleyError) error).networkResponse != null) {
            code = ((VolleyError) error).networkResponse.statusCode;
        }
        onFailed(code, String.valueOf(error));
    }
}
