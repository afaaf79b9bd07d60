/*
 * Stand-in for the share SDK, which no registry serves (see README): only what ShareHelper calls.
 * It offers the platforms in a plain list dialog and hands what is shared to Android's ACTION_SEND.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    /** The request code of the ACTION_SEND that a share starts. */
    public static final int REQUEST_CODE = 0x5348;

    private static final UMShareAPI instance = new UMShareAPI();

    private SHARE_MEDIA pendingPlatform;
    private UMShareListener pendingListener;

    public static UMShareAPI get(Context context) {
        return instance;
    }

    void share(Activity activity, SHARE_MEDIA platform, Intent send, UMShareListener listener) {
        pendingPlatform = platform;
        pendingListener = listener;
        activity.startActivityForResult(send, REQUEST_CODE);
    }

    /**
     * The share's outcome: RESULT_OK is a result, anything else a cancel.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || pendingListener == null) {
            return;
        }
        UMShareListener listener = pendingListener;
        SHARE_MEDIA platform = pendingPlatform;
        release();
        // Success here rests only on RESULT_OK from whatever app took the ACTION_SEND, unlike the
        // library, which gets its result from the chosen platform.
        if (resultCode == Activity.RESULT_OK) {
            listener.onResult(platform);
        } else {
            listener.onCancel(platform);
        }
    }

    public void release() {
        pendingPlatform = null;
        pendingListener = null;
    }
}
