/*
 * Receives one request's events with its tag, the request URL: onStart at enqueue, then onSuccess
 * or onError, then onFinish.
 */
package com.raltator.neuchild.net.http.base;

import android.support.annotation.NonNull;

/**
 * 请求回调
 */
public interface HttpCallback<T> {

    void onSuccess(@NonNull T result, Object tag);

    void onError(int code, String message, Object tag);

    void onStart(Object tag);

    void onFinish(Object tag);
}
