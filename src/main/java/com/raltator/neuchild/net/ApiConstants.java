/*
 * Constants shared by the HTTP layer: the store and statistics base URLs, the keys and values of
 * the common parameters that RetrofitClient's interceptor adds to requests, a share page URL built
 * on the store base, and request paths relative to that base.
 */
package com.raltator.neuchild.net;

/**
 * 网络常量
 */
public final class ApiConstants {

    /**
     * Private constructor so the class holds only static constants and is never instantiated.
     */
    private ApiConstants() {

    }

    // Base Url
    public static final String STORE_BASE_URL = "http://www.store.example/store/";

    // 统计的 Base Url
    public static final String STATISTICS_BASE_URL = "http://statistics.store.example/";

    // Params Key
    public static final String PARAM_FORMAT = "format";
    public static final String PARAM_PLATFORM = "platform";
    public static final String PARAM_CAT_ID = "cat_id";
    public static final String PARAM_CLIENT = "client";
    public static final String PARAM_VERSION = "version";
    public static final String PARAM_CHANNEL = "channel";

    // Params Value
    public static final String FORMAT_JSON = "json";
    public static final String PLATFORM_ANDROID = "android";
    public static final String CAT_ID_VALUE = "1018";
    public static final String CLIENT_NAME = "neuchildnew";

    // 分享的 Url
    public static final String SHARE_URL = STORE_BASE_URL + "web/bamboo/bamboo_share.html";

    // Uri Path
    public static final String SWITCH_PATH_NEW_CHILD = "switches/iosControl/client/newchild";
    public static final String BOOKS_PATH = "bookstoreserver/newChild_books/format/json";
    public static final String SINGLE_BOOK_PATH = "bookstoreserver/newChild_singleBook/format/json";

}
