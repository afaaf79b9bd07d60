/*
 * Retrofit service whose endpoints take a full or relative URL at call time: a GET with or without
 * a query map, and a form-encoded POST whose map becomes the body fields. Responses stay as raw
 * ResponseBody for the caller to parse.
 */
package com.raltator.neuchild.net.http.api;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 利用 Retrofit 管理网络请求
 */
public interface ApiService {

    @GET
    Call<ResponseBody> get(@Url String url);

    @GET
    Call<ResponseBody> get(@Url String url, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> postForm(@Url String url, @FieldMap Map<String, String> params);

}
