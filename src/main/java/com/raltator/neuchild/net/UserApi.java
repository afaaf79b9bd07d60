/*
 * Requests user data. It first writes the base URL, error code, error message and a format
 * parameter into the shared Http configuration. It then enqueues a GET whose response is parsed as
 * User, and afterwards cancels requests by tag through Http.
 */
package com.raltator.neuchild.net;

import android.support.annotation.NonNull;

import com.raltator.neuchild.model.User;
import com.raltator.neuchild.net.http.Http;
import com.raltator.neuchild.net.http.base.HttpCallback;

/**
 * 用户相关接口
 */
public class UserApi {

    /**
     * The configuration is process-wide, so these values also apply to later Http requests; the
     * base URL reaches Retrofit only if it is set before RetrofitClient is first created.
     */
    public void requestUser() {
        // 设置基础的 Url
        Http.getConfig()
                .setBaseUrl("http://www.store.example/store/")
                .setErrorCode(Integer.MAX_VALUE)
                .setErrorMessage("Failed to request data.")
                .addParam("format", "json");

        // An empty relative URL resolves to the configured base URL itself.
        Http.get("", User.class)
                .addParam("name", "hello")
                .enqueue(new HttpCallback<User>() {

                    @Override
                    public void onSuccess(@NonNull User result, Object tag) {

                    }

                    @Override
                    public void onError(int code, String message, Object tag) {

                    }

                    @Override
                    public void onStart(Object tag) {

                    }

                    @Override
                    public void onFinish(Object tag) {

                    }
                });

        Http.cancel("");

    }

}
