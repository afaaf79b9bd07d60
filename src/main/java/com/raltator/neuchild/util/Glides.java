/*
 * Each overload hands its argument to the matching Glide.with, which ties loads to that view's,
 * context's, activity's or fragment's lifecycle, and wraps the returned Glide RequestManager in
 * ImageRequests for the load calls.
 */
package com.raltator.neuchild.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bumptech.glide.Glide;

/**
 * Glide's entry points, handing out ImageRequests.
 */
public final class Glides {

    private Glides() {
    }

    public static ImageRequests with(View view) {
        return new ImageRequests(Glide.with(view));
    }

    public static ImageRequests with(Context context) {
        return new ImageRequests(Glide.with(context));
    }

    public static ImageRequests with(Activity activity) {
        return new ImageRequests(Glide.with(activity));
    }

    public static ImageRequests with(Fragment fragment) {
        return new ImageRequests(Glide.with(fragment));
    }
}
