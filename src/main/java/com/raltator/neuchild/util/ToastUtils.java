/*
 * Shows toasts through one shared Toast. The first call creates it, and later calls change its
 * text and duration and show it again, so each message replaces the current one.
 */
package com.raltator.neuchild.util;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Created with the first caller's context and never cleared; contexts passed later are
     * ignored.
     */
    private static Toast currentToast;

    public static void show(Context context, @StringRes int messageResId) {
        show(context, messageResId, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, @StringRes int messageResId, int duration) {
        show(context, context.getString(messageResId), duration);
    }

    public static void show(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, CharSequence message, int duration) {
        if (currentToast != null) {
            currentToast.setText(message);
            currentToast.setDuration(duration);
            currentToast.show();
        } else {
            currentToast = Toast.makeText(context, message, duration);
            currentToast.show();
        }
    }

    /**
     * Hides the toast but keeps the instance, so the next show reuses it.
     */
    public static void cancel() {
        if (currentToast != null) {
            currentToast.cancel();
        }
    }
}
