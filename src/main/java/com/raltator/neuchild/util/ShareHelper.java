/*
 * Builds a share panel with the Umeng social library. with(activity) starts a fluent builder whose
 * setters store text, title, link, description and one thumbnail source, and shareText or shareWeb
 * opens the panel for five platforms. Platform callbacks reach a ShareResultCallback through
 * ShareListenerAdapter, which turns each SHARE_MEDIA into one of the int MEDIA_ constants and
 * shows a toast for error messages. The activity is held only weakly, so setTitleRes and the share
 * calls need it still alive. The static onActivityResult and release forward straight to
 * UMShareAPI for the given activity.
 */
package com.raltator.neuchild.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.ref.WeakReference;

public class ShareHelper {

    /**
     * Platforms offered in the panel; these are exactly the five that toMediaType maps to a known
     * constant.
     */
    private static final SHARE_MEDIA[] DISPLAY_MEDIA_LIST = {
            SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE
    };
    /**
     * Weak so that a builder kept past the activity's life does not hold it; get() returns null
     * once the activity is collected.
     */
    private WeakReference<Activity> activityRef;
    private String text;
    private String title, url, description;
    private String imageUrl;
    @DrawableRes
    private int imageResId;
    private Bitmap bitmap;

    /**
     * Marker for ints that hold one of the MEDIA_ constants below; it carries no checks of its
     * own.
     */
    @interface ShareMediaType {
    }

    /**
     * 未知
     */
    public static final int MEDIA_UNKNOWN = -1;
    /**
     * 新浪
     */
    public static final int MEDIA_SINA = 0;
    /**
     * QQ
     */
    public static final int MEDIA_QQ = 1;
    /**
     * QQ空间
     */
    public static final int MEDIA_QZONE = 2;
    /**
     * 微信
     */
    public static final int MEDIA_WEIXIN = 3;
    /**
     * 微信朋友圈
     */
    public static final int MEDIA_WEIXIN_CIRCLE = 4;

    private ShareHelper(@NonNull Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public static ShareHelper with(@NonNull Activity activity) {
        return new ShareHelper(activity);
    }

    /**
     * Static so that the host activity can pass its result to UMShareAPI without keeping a helper
     * instance.
     */
    public static void onActivityResult(@NonNull Activity activity, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    public static void release(@NonNull Activity activity) {
        UMShareAPI.get(activity).release();
    }

    public ShareHelper setText(String text) {
        this.text = text;
        return this;
    }

    /**
     * Resolves the string at once through the activity, so the activity must still be reachable
     * here.
     */
    public ShareHelper setTitleRes(@StringRes int titleResId) {
        this.title = activityRef.get().getString(titleResId);
        return this;
    }

    public ShareHelper setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareHelper setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public ShareHelper setImageResId(@DrawableRes int imageResId) {
        this.imageResId = imageResId;
        return this;
    }

    public ShareHelper setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public ShareHelper setUrl(String url) {
        this.url = url;
        return this;
    }

    public ShareHelper setDescription(String description) {
        this.description = description;
        return this;
    }

    /**
     * Shares only the stored text; the title, link and image setters have no effect on this path.
     */
    public ShareHelper shareText(ShareResultCallback callback) {
        new ShareAction(activityRef.get())
                .withText(text)
                .setDisplayList(DISPLAY_MEDIA_LIST)
                .setCallback(new ShareListenerAdapter(activityRef.get(), callback))
                .open();
        return this;
    }

    /**
     * The thumbnail source is chosen in the order imageUrl, then imageResId above zero, then
     * bitmap. With both a URL and a bitmap set, only the URL is used, and with none the web item
     * goes out without a thumbnail.
     */
    public void shareWeb(ShareResultCallback callback) {
        UMImage umImage = null;
        if (imageUrl != null) {
            umImage = new UMImage(activityRef.get(), imageUrl);
        } else if (imageResId > 0) {
            umImage = new UMImage(activityRef.get(), imageResId);
        } else if (bitmap != null) {
            umImage = new UMImage(activityRef.get(), bitmap);
        }
        UMWeb web = new UMWeb(url);
        // Title, description and text are attached only when set, and are otherwise left out of
        // the share.
        if (title != null) {
            web.setTitle(title);
        }
        if (umImage != null) {
            web.setThumb(umImage);
        }
        if (description != null) {
            web.setDescription(description);
        }
        ShareAction action = new ShareAction(activityRef.get())
                .withMedia(web);
        action.setDisplayList(DISPLAY_MEDIA_LIST);
        action.setCallback(new ShareListenerAdapter(activityRef.get(), callback));
        if (text != null) {
            action.withText(text);
        }
        action.open();
    }

    public interface ShareResultCallback {
        void onShareStart(@ShareMediaType int mediaType);

        void onShareError(@ShareMediaType int mediaType, Throwable error);

        void onShareResult(@ShareMediaType int mediaType);

        void onCancel(@ShareMediaType int mediaType);
    }

    /**
     * Adapts UMShareListener to ShareResultCallback; every method tolerates a null callback.
     */
    private static class ShareListenerAdapter implements UMShareListener {
        private WeakReference<Activity> activityRef;
        private ShareResultCallback callback;

        ShareListenerAdapter(@NonNull Activity activity, ShareResultCallback callback) {
            this.activityRef = new WeakReference<>(activity);
            this.callback = callback;
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            if (callback != null) {
                callback.onShareStart(toMediaType(share_media));
            }
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            if (callback != null) {
                callback.onShareResult(toMediaType(share_media));
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // The toast appears only when the error has a non-empty message, and it is shown
            // before the callback is told.
            if (throwable != null && !StringUtils.isEmpty(throwable.getMessage())) {
                ToastUtils.show(activityRef.get(), throwable.getMessage());
            }
            if (callback != null) {
                callback.onShareError(toMediaType(share_media), throwable);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            if (callback != null) {
                callback.onCancel(toMediaType(share_media));
            }
        }

        /**
         * Any platform outside the five listed maps to MEDIA_UNKNOWN, which is -1.
         */
        @ShareMediaType
        private int toMediaType(SHARE_MEDIA share_media) {
            switch (share_media) {
                case SINA:
                    return MEDIA_SINA;
                case QQ:
                    return MEDIA_QQ;
                case QZONE:
                    return MEDIA_QZONE;
                case WEIXIN:
                    return MEDIA_WEIXIN;
                case WEIXIN_CIRCLE:
                    return MEDIA_WEIXIN_CIRCLE;
                default:
                    return MEDIA_UNKNOWN;
            }
        }
    }

}
