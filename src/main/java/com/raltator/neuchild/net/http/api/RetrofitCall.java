/*
 * Runs one request through Retrofit. enqueue first lets the base Request process the callback,
 * then chooses GET or POST from the request type and builds the call from the shared ApiService.
 * The response goes to a RetrofitCallback carrying this request's callback, result class and tag.
 * The built call is kept so that cancel can stop it.
 */
package com.raltator.neuchild.net.http.api;

import com.raltator.neuchild.net.http.base.BaseResult;
import com.raltator.neuchild.net.http.base.HttpCallback;
import com.raltator.neuchild.net.http.base.Request;

import okhttp3.ResponseBody;
import retrofit2.Call;

public class RetrofitCall<T extends BaseResult> extends Request<T> {

    private Call<ResponseBody> call;

    public RetrofitCall(@Request.RequestType int requestType, String url, Class<T> clazz, boolean... cacheResult) {
        super(requestType, url, clazz, cacheResult);
    }

    /**
     * 取消请求
     */
    @Override
    public void cancel() {
        // Before enqueue no call exists, so cancel does nothing.
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * 异步请求
     *
     * @param callback 回调实例
     */
    @Override
    public void enqueue(HttpCallback<T> callback) {
        super.enqueue(callback);
        // 0：GET 请求；1：POST 请求
        if (requestType == 0) {
            enqueueGet(callback);
        } else if (requestType == 1) {
            enqueuePost(callback);
        }
    }

    private void enqueueGet(HttpCallback<T> callback) {
        // withParams comes from the base Request and selects the query-map overload; otherwise the
        // URL is sent as is.
        if (this.withParams) {
            call = RetrofitClient.getInstance().getApiService()
                    .get(getUrl(), getParams());
        } else {
            call = RetrofitClient.getInstance().getApiService()
                    .get(getUrl());
        }
        call.enqueue(new RetrofitCallback<T>(callback, clazz, this.tag));
    }

    private void enqueuePost(HttpCallback<T> callback) {
        call = RetrofitClient.getInstance().getApiService()
                .postForm(getUrl(), getParams());
        call.enqueue(new RetrofitCallback<T>(callback, clazz, this.tag));
    }

}
