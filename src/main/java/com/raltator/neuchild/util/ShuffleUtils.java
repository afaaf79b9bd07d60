/*
 * Writes error-level lines under one fixed tag, with no debug check, unlike Logger.
 */
package com.raltator.neuchild.util;

import android.util.Log;

public final class ShuffleUtils {

    private static final String TAG = "ShuffleUtils";

    private ShuffleUtils() {
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
