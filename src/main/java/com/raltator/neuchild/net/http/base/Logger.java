/*
 * Writes a debug line of prefix followed by message under the shared Http config's tag; the config
 * is read on every call, so switching debug off silences later lines at once.
 */
package com.raltator.neuchild.net.http.base;

import android.util.Log;

import com.raltator.neuchild.net.http.Http;

/**
 * Logs under the Config's tag, only in debug.
 */
public final class Logger {

    private Logger() {
    }

    public static void log(String prefix, String message) {
        if (Http.getConfig().isDebug()) {
            Log.d(Http.getConfig().getTag(), prefix + message);
        }
    }
}
