package com.raltator.neuchild.net.http.base;

/**
 * 创建请求，Http 通过它得到 GET 与 POST 请求
 */
public interface RequestFactory {

    <T extends BaseResult> Request<T> createGetCall(String url, Class<T> clazz, boolean... cacheResult);

    <T extends BaseResult> Request<T> createPostCall(String url, Class<T> clazz);
}
