/*
 * Builds the single OkHttp client and Retrofit instance shared by all requests. Every outgoing
 * request passes through an interceptor that appends the ApiConstants common parameters to the
 * URL, and for form-encoded POSTs also puts them in front of the body fields. Retrofit reads its
 * base URL from Http's Config once, when the instance is created, so later changes to the base URL
 * do not reach it.
 */
package com.raltator.neuchild.net.http.api;

import android.os.Build;

import com.raltator.neuchild.net.ApiConstants;
import com.raltator.neuchild.net.http.Http;
import com.raltator.neuchild.util.ChannelUtil;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import retrofit2.Retrofit;

/**
 * 使用 Retrofit 实现的请求客户端
 */
public class RetrofitClient {

    /**
     * volatile so the double-checked creation in getInstance publishes a fully built instance.
     */
    private static volatile RetrofitClient instance;
    private volatile Retrofit retrofit;
    private OkHttpClient okHttpClient;

    /**
     * Adds the common values to every request. Statistics URLs get them as query parameters. All
     * other URLs get key and value joined by a slash and added as path segments.
     */
    private Interceptor interceptor = chain -> {
        // 处理请求的出参，添加公共参数，兼容 form 提交
        Request request = chain.request();
        HttpUrl url = request.url();

        HttpUrl newUrl;

        // 如果是统计接口则走另一种规则
        if (url.toString().startsWith(ApiConstants.STATISTICS_BASE_URL)) {
            // Statistics requests also get the device model with its OS release and the current
            // local time, which the path branch does not add.
            newUrl = url.newBuilder()
                    .addQueryParameter(ApiConstants.PARAM_FORMAT, ApiConstants.FORMAT_JSON)
                    .addQueryParameter(ApiConstants.PARAM_CAT_ID, ApiConstants.CAT_ID_VALUE)
                    .addQueryParameter(ApiConstants.PARAM_CLIENT, ApiConstants.CLIENT_NAME)
                    .addQueryParameter(ApiConstants.PARAM_PLATFORM, ApiConstants.PLATFORM_ANDROID)
                    .addQueryParameter(ApiConstants.PARAM_VERSION, "1.0.0")
                    .addQueryParameter(ApiConstants.PARAM_CHANNEL, ChannelUtil.getChannel())
                    .addQueryParameter("device", Build.MODEL + "_" + Build.VERSION.RELEASE)
                    .addQueryParameter("date", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).format(new Date()))
                    .build();
        } else {
            // addPathSegments splits each string on the slash, so key and value become separate
            // segments. Example: a path ending in /books becomes
            // /books/format/json/cat_id/1018/client/neuchildnew/platform/android/version/1.0.0/channel/
            // followed by the channel.
            newUrl = url.newBuilder()
                    .addPathSegments(ApiConstants.PARAM_FORMAT + "/" + ApiConstants.FORMAT_JSON)
                    .addPathSegments(ApiConstants.PARAM_CAT_ID + "/" + ApiConstants.CAT_ID_VALUE)
                    .addPathSegments(ApiConstants.PARAM_CLIENT + "/" + ApiConstants.CLIENT_NAME)
                    .addPathSegments(ApiConstants.PARAM_PLATFORM + "/" + ApiConstants.PLATFORM_ANDROID)
                    .addPathSegments(ApiConstants.PARAM_VERSION + "/" + "1.0.0")
                    .addPathSegments(ApiConstants.PARAM_CHANNEL + "/" + ChannelUtil.getChannel())
                    .build();
        }

        // Only the URL changes; the method, headers and body carry over.
        Request newRequest = request.newBuilder()
                .url(newUrl)
                .build();

        // 如果是以表单的形式提交则单独处理
        Request postForm = null;
        // Only a POST with a non-null body whose subtype is x-www-form-urlencoded gets the form
        // merge; any other request proceeds with the rewritten URL alone.
        if (newRequest.method().equals("POST")) {

            // 先判断下表单的格式
            RequestBody oldFormBody = newRequest.body();
            if (oldFormBody != null) {

                MediaType contentType = oldFormBody.contentType();
                if (contentType != null) {
                    if (contentType.subtype().equals("x-www-form-urlencoded")) {

                        // 公共参数以表单方式提交
                        RequestBody newFormBody = new FormBody.Builder()
                                .add(ApiConstants.PARAM_FORMAT, ApiConstants.FORMAT_JSON)
                                .add(ApiConstants.PARAM_CAT_ID, ApiConstants.CAT_ID_VALUE)
                                .add(ApiConstants.PARAM_CLIENT, ApiConstants.CLIENT_NAME)
                                .add(ApiConstants.PARAM_PLATFORM, ApiConstants.PLATFORM_ANDROID)
                                .add(ApiConstants.PARAM_VERSION, "1.0.0")
                                .build();

                        // One buffer serves both bodies: readUtf8 drains it after the new fields
                        // are written, so the second read holds only the old body's bytes.
                        BufferedSink sink = Okio.buffer(Okio.sink(new ByteArrayOutputStream()));
                        // 先将新的参数转为字符串
                        newFormBody.writeTo(sink);
                        String newFormString = sink.buffer().readUtf8();
                        // 再将老的参数转为字符串
                        oldFormBody.writeTo(sink);
                        String oldFormString = sink.buffer().readUtf8();

                        // The strings are then joined with an ampersand, common fields first.
                        // Example: an old body "id=5" becomes
                        // format=json&cat_id=1018&client=neuchildnew&platform=android&version=1.0.0&id=5.
                        // A key the caller also sent appears twice, and the form gets no channel
                        // field.
                        sink.close();

                        // 最后，将新老参数字符串合并，一起重新创建 Body
                        RequestBody body = RequestBody
                                .create(contentType, newFormString + (newFormString.length() > 0 ? "&" : "") + oldFormString);
                        // 最终处理好的请求
                        postForm = newRequest.newBuilder().post(body).build();
                    }
                }
            }
        }

        // postForm is non-null only when the form merge ran.
        return chain.proceed(postForm != null ? postForm : newRequest);
    };

    /**
     * Field initialisers run before this body, so the interceptor already exists when it is added
     * to the builder.
     */
    private RetrofitClient() {
        // 初始化 OkhttpClient
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .build();

        // 实例化 Retrofit
        retrofit = new Retrofit.Builder()
                .baseUrl(Http.getConfig().getBaseUrl())
                .client(okHttpClient)
                .build();
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    /**
     * Each call asks Retrofit to create an ApiService proxy, and all of them share this instance's
     * client and interceptor.
     */
    public ApiService getApiService() {
        return retrofit.create(ApiService.class);
    }

}
