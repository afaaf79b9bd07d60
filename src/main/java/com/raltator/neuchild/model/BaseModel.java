/*
 * Common base for parsed server results: a status code of 0 means success, and message returns the
 * error text only when the code is nonzero.
 */
package com.raltator.neuchild.model;

import com.raltator.neuchild.net.http.base.BaseResult;

/**
 * Model 基类
 */
public class BaseModel implements BaseResult {

    private int statuscode;
    private String error;

    @Override
    public boolean isSuccessful() {
        return statusCode() == 0;
    }

    @Override
    public int statusCode() {
        return statuscode;
    }

    @Override
    public String message() {
        return isSuccessful() ? "" : error;
    }
}
