/*
 * A fluent wrapper: fitCenter, centerCrop, centerInside and thumbnail change the one
 * RequestBuilder in place and return this, and into starts the load into a view or a target.
 */
package com.raltator.neuchild.util;

import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * Wraps Glide's RequestBuilder; each step changes this request and returns it.
 */
public final class ImageRequest<T> {

    private final RequestBuilder<T> requestBuilder;

    ImageRequest(RequestBuilder<T> requestBuilder) {
        this.requestBuilder = requestBuilder;
    }

    public ImageRequest<T> fitCenter() {
        requestBuilder.apply(RequestOptions.fitCenterTransform());
        return this;
    }

    public ImageRequest<T> centerCrop() {
        requestBuilder.apply(RequestOptions.centerCropTransform());
        return this;
    }

    public ImageRequest<T> centerInside() {
        requestBuilder.apply(RequestOptions.centerInsideTransform());
        return this;
    }

    /**
     * Loads a reduced copy first at sizeMultiplier times the target size, e.g. 0.25 on a 400x400
     * view gives a 100x100 preview; Glide accepts only values from 0 to 1.
     */
    public ImageRequest<T> thumbnail(float sizeMultiplier) {
        requestBuilder.thumbnail(sizeMultiplier);
        return this;
    }

    public void into(ImageView imageView) {
        requestBuilder.into(imageView);
    }

    public <Y extends Target<T>> Y into(Y target) {
        return requestBuilder.into(target);
    }
}
