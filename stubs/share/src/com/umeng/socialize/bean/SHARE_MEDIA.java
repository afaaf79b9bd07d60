/*
 * Stand-in for the share SDK, which no registry serves (see README): only what ShareHelper calls.
 * It offers the platforms in a plain list dialog and hands what is shared to Android's ACTION_SEND.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * The library's SHARE_MEDIA has many more platforms than these six.
     */
    SINA, QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, EMAIL
}
