/*
 * Stand-in for the share SDK, which no registry serves (see README): only what ShareHelper calls.
 * It offers the platforms in a plain list dialog and hands what is shared to Android's ACTION_SEND.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {

    private final Activity activity;
    private String text;
    private UMWeb web;
    private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... displayList) {
        this.displayList = displayList;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Shows the platforms; the one picked gets the share.
     */
    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = displayList[i].name();
        }
        new AlertDialog.Builder(activity)
                .setItems(names, (dialog, which) -> share(displayList[which]))
                .show();
    }

    private void share(SHARE_MEDIA platform) {
        if (listener != null) {
            listener.onStart(platform);
        }
        // Whichever platform is picked, this stub sends the same plain-text ACTION_SEND, whereas
        // the library hands the UMWeb to that platform as a link. Here the title becomes the
        // subject and the text, description and URL become lines: text "Hi" with URL "u" gives
        // "Hi\nu".
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        List<String> lines = new ArrayList<>();
        if (text != null) {
            lines.add(text);
        }
        if (web != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
            if (web.getDescription() != null) {
                lines.add(web.getDescription());
            }
            lines.add(web.getUrl());
        }
        send.putExtra(Intent.EXTRA_TEXT, TextUtils.join("\n", lines));
        try {
            UMShareAPI.get(activity).share(activity, platform, send, listener);
        } catch (ActivityNotFoundException e) {
            UMShareAPI.get(activity).release();
            if (listener != null) {
                listener.onError(platform, e);
            }
        }
    }
}
