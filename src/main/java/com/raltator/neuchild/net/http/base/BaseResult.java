/*
 * Lets ResponseHandler, after parsing a body, pick onSuccess or onError and fill onError's code
 * and message.
 */
package com.raltator.neuchild.net.http.base;

/**
 * 请求结果，由每个 Model 实现
 */
public interface BaseResult {

    boolean isSuccessful();

    int statusCode();

    String message();
}
