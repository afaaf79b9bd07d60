/*
 * Stand-in for the share SDK, which no registry serves (see README): only what ShareHelper calls.
 * It offers the platforms in a plain list dialog and hands what is shared to Android's ACTION_SEND.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * An image from a URL, a drawable id or a bitmap; ACTION_SEND takes text only, so it is not sent.
 */
public class UMImage {

    /**
     * Unlike the library's UMImage, no constructor in this stub stores or loads its source, and
     * the context is ignored.
     */
    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }
}
