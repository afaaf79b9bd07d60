/*
 * Converts objects to and from JSON with Gson, building a fresh Gson for every call.
 */
package com.raltator.neuchild.util;

import com.google.gson.Gson;

public final class JsonUtils {

    public static String toJson(Object src) {
        return new Gson().toJson(src);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return new Gson().fromJson(json, classOfT);
    }
}
