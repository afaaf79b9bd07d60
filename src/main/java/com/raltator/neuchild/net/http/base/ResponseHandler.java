/*
 * Built per request from the caller's callback, result class and tag. handleSuccess parses the
 * body with JsonUtils and picks onSuccess or onError by the model's isSuccessful; handleError
 * reports the config's error code and message; both end in finish, which removes the tag's oldest
 * request from RequestManager and then calls onFinish, so onFinish is always the last call.
 */
package com.raltator.neuchild.net.http.base;

import com.raltator.neuchild.net.http.Http;
import com.raltator.neuchild.util.JsonUtils;

/**
 * Turns a response body or a failure into the callback's calls; a null callback is skipped.
 */
public class ResponseHandler<T extends BaseResult> {

    private HttpCallback<T> callback;
    private Class<T> clazz;
    private Object tag;

    protected ResponseHandler() {
    }

    public ResponseHandler(HttpCallback<T> callback, Class<T> clazz, Object tag) {
        this.callback = callback;
        this.clazz = clazz;
        this.tag = tag;
    }

    /**
     * Throws when the body can't be parsed into clazz, before any callback.
     */
    protected void handleSuccess(String body) {
        T result = JsonUtils.fromJson(body, clazz);
        if (callback != null) {
            if (result.isSuccessful()) {
                callback.onSuccess(result, tag);
            } else {
                // A parsed answer that reports failure goes to onError with its own code and text,
                // e.g. statuscode 7 with error closed gives onError(7, closed).
                callback.onError(result.statusCode(), result.message(), tag);
            }
        }
        finish();
    }

    protected void handleError() {
        if (callback != null) {
            callback.onError(Http.getConfig().getErrorCode(), Http.getConfig().getErrorMessage(), tag);
        }
        finish();
    }

    private void finish() {
        RequestManager.getInstance().remove(tag);
        if (callback != null) {
            callback.onFinish(tag);
        }
    }
}
