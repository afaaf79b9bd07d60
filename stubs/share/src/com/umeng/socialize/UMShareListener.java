/*
 * Stand-in for the share SDK, which no registry serves (see README): only what ShareHelper calls.
 * It offers the platforms in a plain list dialog and hands what is shared to Android's ACTION_SEND.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {

    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable throwable);

    void onCancel(SHARE_MEDIA platform);
}
