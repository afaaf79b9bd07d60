/*
 * Produced by Glides around Glide's RequestManager, which is not the network RequestManager of the
 * same name; each load starts a new ImageRequest of Drawable from a URI string or a drawable
 * resource.
 */
package com.raltator.neuchild.util;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;

import com.bumptech.glide.RequestManager;

/**
 * Wraps Glide's RequestManager.
 */
public final class ImageRequests {

    private final RequestManager requestManager;

    ImageRequests(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public ImageRequest<Drawable> load(String uri) {
        return new ImageRequest<>(requestManager.load(uri));
    }

    public ImageRequest<Drawable> load(@DrawableRes int resId) {
        return new ImageRequest<>(requestManager.load(resId));
    }
}
