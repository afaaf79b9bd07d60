/*
 * Wraps Glide request building in a short fluent chain. A static with(...) picks the request
 * manager from a view, context, activity or fragment, then load or loadResource stores a request,
 * and into or loadBackground starts it. Calls must come in that order, since requestBuilder stays
 * null until a load method runs. into takes its scaling from the ImageView's scale type and adds a
 * thumbnail; loadBackground applies neither and sets the result as the view's background.
 */
package com.raltator.neuchild.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide 链式调用的封装
 */
public final class ImageLoader {

    private ImageRequests requestManager;
    /**
     * Replaced by every load call and reassigned by into, so a loader reused without a new load
     * keeps the earlier scaling.
     */
    private ImageRequest<Drawable> requestBuilder;

    private ImageLoader(View view) {
        requestManager = Glides.with(view);
    }

    private ImageLoader(Context context) {
        requestManager = Glides.with(context);
    }

    private ImageLoader(Activity activity) {
        requestManager = Glides.with(activity);
    }

    private ImageLoader(Fragment fragment) {
        requestManager = Glides.with(fragment);
    }

    public static ImageLoader with(View view) {
        return new ImageLoader(view);
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public static ImageLoader with(Activity activity) {
        return new ImageLoader(activity);
    }

    public static ImageLoader with(Fragment fragment) {
        return new ImageLoader(fragment);
    }

    public ImageLoader load(String uri) {
        requestBuilder = requestManager.load(uri);
        return this;
    }

    public ImageLoader loadResource(@DrawableRes int resId) {
        requestBuilder = requestManager.load(resId);
        return this;
    }

    public void into(ImageView imageView) {
        // Only FIT_CENTER, CENTER_CROP and CENTER_INSIDE add a transform; any other scale type
        // leaves the request as loaded.
        switch (imageView.getScaleType()) {
            case FIT_CENTER:
                requestBuilder = requestBuilder.fitCenter();
                break;
            case CENTER_CROP:
                requestBuilder = requestBuilder.centerCrop();
                break;
            case CENTER_INSIDE:
                requestBuilder = requestBuilder.centerInside();
                break;
        }
        // The 0.25 multiplier asks Glide for a thumbnail at a quarter of the target size, shown
        // until the full image is ready.
        requestBuilder
                .thumbnail(0.25f)
                .into(imageView);
    }

    public void loadBackground(View view) {
        requestBuilder.into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }
        });
    }
}
