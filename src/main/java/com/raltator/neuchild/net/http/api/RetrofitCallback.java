/*
 * Turns Retrofit's outcome into ResponseHandler steps. A successful response's body text goes to
 * handleSuccess. Non-successful HTTP statuses, exceptions while reading or handling the body, and
 * transport failures all end in handleError.
 */
package com.raltator.neuchild.net.http.api;

import android.support.annotation.NonNull;

import com.raltator.neuchild.net.http.base.BaseResult;
import com.raltator.neuchild.net.http.base.HttpCallback;
import com.raltator.neuchild.net.http.base.Logger;
import com.raltator.neuchild.net.http.base.ResponseHandler;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetrofitCallback<T extends BaseResult> extends ResponseHandler<T> implements Callback<ResponseBody> {

    /**
     * Private so every handler is created with its callback, class and tag.
     */
    private RetrofitCallback() {

    }

    public RetrofitCallback(HttpCallback<T> callback, Class<T> clazz, Object tag) {
        super(callback, clazz, tag);
    }

    @Override
    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
        // A canceled call is dropped without calling any handler.
        if (call.isCanceled()) {
            return;
        }

        if (!response.isSuccessful()) { // 判断网络是否请求成功
            Logger.log("[response] ", response.code() + ":" + response.message());
            handleError();
            return;
        }

        try {
            // A null body throws here and is caught below, so it also ends in handleError.
            handleSuccess(response.body().string());
        } catch (Exception e) {
            Logger.log("[response] ", e.getMessage());
            // Exceptions thrown inside handleSuccess also land here and are reported as errors.
            handleError();
        }
    }

    @Override
    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
        handleError();
    }

}
