/*
 * Sends a request without waiting for its result: the path and parameters go through Http with no
 * callback handler, so nothing here sees the response.
 */
package com.raltator.neuchild.net;

import com.raltator.neuchild.net.http.Http;
import com.raltator.neuchild.net.http.base.BaseResult;

import java.util.Map;

/**
 * 请求发送
 */
public class RequestSender {

    public void post(String path, Map<String, String> params) {
        Http.get(path, BaseResult.class, null)
                .addParams(params)
                .enqueue(null);
    }

}
