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

    private static volatile RetrofitClient instance;
    private volatile Retrofit retrofit;
    private OkHttpClient okHttpClient;

    /**
     * Adds the common values to every request. Statistics URLs get them as key and value through
     * a(). All other URLs get key and value joined by a slash and passed to h().
     */
    private Interceptor interceptor = chain -> {
        // 处理请求的出参，添加公共参数，兼容 form 提交
        Request request = chain.a();
        HttpUrl url = request.a();

        HttpUrl newUrl;

        // 如果是统计接口则走另一种规则
        if (url.toString().startsWith(ApiConstants.STATISTICS_BASE_URL)) {
            newUrl = url.v()
                    .a(ApiConstants.PARAM_FORMAT, ApiConstants.FORMAT_JSON)
                    .a(ApiConstants.PARAM_CAT_ID, ApiConstants.CAT_ID_VALUE)
                    .a(ApiConstants.PARAM_CLIENT, ApiConstants.CLIENT_NAME)
                    .a(ApiConstants.PARAM_PLATFORM, ApiConstants.PLATFORM_ANDROID)
                    .a(ApiConstants.PARAM_VERSION, "1.0.0")
                    .a(ApiConstants.PARAM_CHANNEL, ChannelUtil.getChannel())
                    .a("device", Build.MODEL + "_" + Build.VERSION.RELEASE)
                    .a("date", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).format(new Date()))
                    .c();
        } else {
            newUrl = url.v()
                    .h(ApiConstants.PARAM_FORMAT + "/" + ApiConstants.FORMAT_JSON)
                    .h(ApiConstants.PARAM_CAT_ID + "/" + ApiConstants.CAT_ID_VALUE)
                    .h(ApiConstants.PARAM_CLIENT + "/" + ApiConstants.CLIENT_NAME)
                    .h(ApiConstants.PARAM_PLATFORM + "/" + ApiConstants.PLATFORM_ANDROID)
                    .h(ApiConstants.PARAM_VERSION + "/" + "1.0.0")
                    .h(ApiConstants.PARAM_CHANNEL + "/" + ChannelUtil.getChannel())
                    .c();
        }

        // The request is rebuilt with the new URL before the method is checked, so non-POST
        // requests still get the common values.
        Request.Builder newRequestBuild = request.f()
                .url(newUrl);

        // 如果是以表单的形式提交则单独处理
        Request newRequest = newRequestBuild.d();
        Request postForm = null;
        // Only POST bodies whose content subtype is x-www-form-urlencoded are rewritten; other
        // requests keep their body and change only in URL.
        if (newRequest.b().equals("POST")) {

            // 先判断下表单的格式
            RequestBody oldFormBody = newRequest.d();
            if (oldFormBody != null) {

                MediaType contentType = oldFormBody.b();
                if (contentType != null) {
                    if (contentType.b().equals("x-www-form-urlencoded")) {

                        // 公共参数以表单方式提交
                        RequestBody newFormBody = new FormBody.Builder()
                                .a(ApiConstants.PARAM_FORMAT, ApiConstants.FORMAT_JSON)
                                .a(ApiConstants.PARAM_CAT_ID, ApiConstants.CAT_ID_VALUE)
                                .a(ApiConstants.PARAM_CLIENT, ApiConstants.CLIENT_NAME)
                                .a(ApiConstants.PARAM_PLATFORM, ApiConstants.PLATFORM_ANDROID)
                                .a(ApiConstants.PARAM_VERSION, "1.0.0")
                                .a();

                        // The common fields are written out first so they come before the caller's
                        // fields.
                        BufferedSink t = Okio.buffer(Okio.sink(new ByteArrayOutputStream()));
                        // 先将新的参数转为字符串
                        newFormBody.writeTo(t);
                        String newFormString = t.c().t();
                        // 再将老的参数转为字符串
                        oldFormBody.writeTo(t);
                        String oldFormString = t.c().t();

                        t.close();

                        // 最后，将新老参数字符串合并，一起重新创建 Body
                        RequestBody body = RequestBody
                                .create(contentType, newFormString + (newFormString.length() > 0 ? "&" : "") + oldFormString);
                        // 最终处理好的请求
                        postForm = newRequest.f().a(body).d();
                    }
                }
            }
        }

        // Sends the form-rewritten request if one was built, otherwise the request with only the
        // new URL.
        return chain.proceed(postForm != null ? postForm : newRequest);
    };

    /**
     * The base URL is read once here; changing Config later does not affect this client.
     */
    private RetrofitClient() {
        // 初始化 OkhttpClient
        okHttpClient = new OkHttpClient.Builder()
                .a(interceptor)
                .c();

        // 实例化 Retrofit
        retrofit = new Retrofit.Builder()
                .baseUrl(Http.getConfig().getBaseUrl())
                .c();
    }

    /**
     * One client is created lazily and shared by every request.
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

    public ApiService getApiService() {
        // Creates a new service proxy on every call.
        return retrofit.create(ApiService.class);
    }

}
