/*
 * Static entry point to the HTTP layer. get and post ask the configured RequestFactory for a
 * Request, which callers fill with parameters and enqueue; cancel passes a tag to RequestManager.
 * Config is a single eagerly created object holding the base URL, global parameters, log tag,
 * debug flag, default error code and message, and the request factory. Its setters return the same
 * instance so calls chain. If no factory has been set, the first get or post installs
 * CallFactory's instance.
 */
package com.raltator.neuchild.net.http;

import com.raltator.neuchild.net.http.api.CallFactory;
import com.raltator.neuchild.net.http.base.BaseResult;
import com.raltator.neuchild.net.http.base.Request;
import com.raltator.neuchild.net.http.base.RequestFactory;
import com.raltator.neuchild.net.http.base.RequestManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求操作类
 */
public class Http {

    public static Config getConfig() {
        return Config.getInstance();
    }

    /**
     * cacheResult is optional varargs passed through unchanged; calling without it passes an empty
     * array.
     */
    public static <T extends BaseResult> Request<T> get(String url, Class<T> clazz, boolean... cacheResult) {
        return Config.getInstance().getRequestFactory().createGetCall(url, clazz, cacheResult);
    }

    /**
     * Unlike get, POST requests take no cache flag.
     */
    public static <T extends BaseResult> Request<T> post(String url, Class<T> clazz) {
        return Config.getInstance().getRequestFactory().createPostCall(url, clazz);
    }

    public static void cancel(Object tag) {
        RequestManager.getInstance().cancel(tag);
    }

    /**
     * 网络框架配置，单例
     */
    public static class Config {

        private static Config instance = new Config();

        private String baseUrl;
        /**
         * Static, unlike the other fields, so it belongs to the class rather than the instance. It
         * stays null until addParam or addParams first runs, so getGlobalParams can return null
         * before then.
         */
        private static Map<String, String> globalParams;
        private String tag = "Http";
        private boolean debug = false;
        private RequestFactory requestFactory = null;
        private String errorMessage = "Failed to request data";
        private int errorCode = Integer.MIN_VALUE;

        private Config() {

        }

        public static Config getInstance() {
            return instance;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public Config setErrorCode(int errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public Config setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public Config setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Config addParam(String key, String value) {
            if (globalParams == null) {
                globalParams = new HashMap<>();
            }
            // Adding a key that already exists overwrites its earlier value.
            globalParams.put(key, value);
            return this;
        }


        public Config addParams(Map<String, String> params) {
            if (globalParams == null) {
                globalParams = new HashMap<>();
            }
            globalParams.putAll(params);
            return this;
        }


        public Config setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Config setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }


        public Map<String, String> getGlobalParams() {
            return globalParams;
        }

        public String getTag() {
            return tag;
        }

        public boolean isDebug() {
            return debug;
        }

        public Config setRequestFactory(RequestFactory requestFactory) {
            this.requestFactory = requestFactory;
            return this;
        }

        /**
         * Falls back to CallFactory on first use; a factory set later through setRequestFactory
         * replaces it for subsequent requests.
         */
        private RequestFactory getRequestFactory() {
            if (requestFactory == null) {
                requestFactory = CallFactory.getInstance();
            }
            return requestFactory;
        }
    }

}
