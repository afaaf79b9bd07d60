/*
 * Keyboard helpers that look up the InputMethodManager from a view's context, and that log and
 * return when the view is null, plus inflate shortcuts that use the parent's context.
 */
package com.raltator.neuchild.util;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

public final class ViewUtils {

    private ViewUtils() {
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            ShuffleUtils.logError("view is null!!!");
            return;
        }
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            ShuffleUtils.logError("view is null!!!");
            return;
        }

        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Hiding works from the window token, so any view attached to the window will do; a
            // detached view has a null token.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static View inflate(ViewGroup parent, @LayoutRes int layoutResId) {
        // Defaults attachToRoot to false: the view gets layout params from parent but is not
        // added. With true, LayoutInflater adds it and returns parent instead.
        return inflate(parent, layoutResId, false);
    }

    public static View inflate(ViewGroup parent, @LayoutRes int layoutResId, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, attachToRoot);
    }
}
