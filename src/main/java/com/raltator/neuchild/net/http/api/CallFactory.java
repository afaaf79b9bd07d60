/*
 * Default RequestFactory that builds Retrofit-backed requests, encoding the request type as 0 for
 * GET and 1 for POST, which RetrofitCall uses to pick its branch.
 */
package com.raltator.neuchild.net.http.api;

import com.raltator.neuchild.net.http.base.BaseResult;
import com.raltator.neuchild.net.http.base.Request;
import com.raltator.neuchild.net.http.base.RequestFactory;

/**
 * 实例化对应的请求引擎
 */
public class CallFactory implements RequestFactory {

    private static CallFactory instance;

    public static CallFactory getInstance() {
        if (instance == null) {
            instance = new CallFactory();
        }
        return instance;
    }

    private CallFactory() {

    }

    // 请求类型：0 为 GET，1 为 POST
    @Override
    public <T extends BaseResult> Request<T> createGetCall(String url, Class<T> clazz, boolean... cacheResult) {
        // The cacheResult flags are passed on to the base Request unchanged.
        return new RetrofitCall<>(0, url, clazz, cacheResult);
    }

    @Override
    public <T extends BaseResult> Request<T> createPostCall(String url, Class<T> clazz) {
        return new RetrofitCall<>(1, url, clazz);
    }
}
