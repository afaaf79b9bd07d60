/*
 * Persists a User as one JSON string under the key "user" in the default SharedPreferences and
 * reads it back through JsonUtils.
 */
package com.raltator.neuchild.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.raltator.neuchild.model.User;

public class UserPrefs {

    private static final String USER_KEY = "user";

    public static SharedPreferences getPreferences(@NonNull Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void saveUser(@NonNull Context context, @NonNull User user) {
        // apply() writes to disk in the background; a getUser right after still sees the new value
        // in memory.
        getPreferences(context).edit().putString(USER_KEY, JsonUtils.toJson(user)).apply();
    }

    @Nullable
    public static User getUser(@NonNull Context context) {
        String json = getPreferences(context).getString(USER_KEY, null);
        // Null when no user was ever saved.
        return json != null ? JsonUtils.fromJson(json, User.class) : null;
    }
}
