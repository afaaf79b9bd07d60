/*
 * Walks from a Context down through its base contexts until it meets an Activity or a context that
 * wraps nothing.
 */
package com.raltator.neuchild.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public final class ActivityUtil {

    private ActivityUtil() {
    }

    /**
     * The Activity behind a Context or its ContextWrappers, else null.
     */
    public static Activity getActivity(Context context) {
        // An Activity is itself a ContextWrapper, so it is caught inside the loop; a
        // ContextThemeWrapper around an Activity returns the Activity after one step, while the
        // application context ends at a base context that wraps nothing and gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
