/*
 * Holds one call's method type, URL, result class and own parameters for subclasses, which also
 * implement cancel. getParams lays the config's global parameters in front of the request's own,
 * and enqueue fires onStart, records whether any parameters exist, then registers the request with
 * RequestManager under its tag, the URL, which is how it is later removed or canceled.
 */
package com.raltator.neuchild.net.http.base;

import android.support.annotation.IntDef;

import com.raltator.neuchild.net.http.Http;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一个请求：地址、参数与回调；tag 为请求的地址
 */
public abstract class Request<T extends BaseResult> {

    /**
     * 0 为 GET，1 为 POST
     */
    @IntDef({0, 1})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RequestType {
    }

    protected final int requestType;
    protected final Class<T> clazz;
    protected final Object tag;
    protected boolean withParams;
    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    /**
     * No cache is kept, so cacheResult (which may be null) changes nothing.
     */
    public Request(@RequestType int requestType, String url, Class<T> clazz, boolean... cacheResult) {
        this.requestType = requestType;
        this.url = url;
        this.clazz = clazz;
        // Using the URL as the tag groups every request to the same URL, so one cancel by URL
        // reaches them all.
        this.tag = url;
    }

    public Request<T> addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public Request<T> addParams(Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Config's global params, then this request's own, which win on a repeated key.
     */
    public Map<String, String> getParams() {
        // A fresh map each call, so callers can change it freely; with global format=json and own
        // format=xml the result holds format=xml, kept at format's first position because
        // LinkedHashMap keeps a key's place when it is put again.
        Map<String, String> all = new LinkedHashMap<>();
        Map<String, String> globalParams = Http.getConfig().getGlobalParams();
        if (globalParams != null) {
            all.putAll(globalParams);
        }
        all.putAll(params);
        return all;
    }

    public void enqueue(HttpCallback<T> callback) {
        // Computed at enqueue, so it counts params added before then and is true even when only
        // global params exist.
        withParams = !getParams().isEmpty();
        if (callback != null) {
            callback.onStart(tag);
        }
        // Registration is what lets RequestManager.cancel reach this request and ResponseHandler's
        // finish take it out again.
        RequestManager.getInstance().add(tag, this);
    }

    public abstract void cancel();
}
