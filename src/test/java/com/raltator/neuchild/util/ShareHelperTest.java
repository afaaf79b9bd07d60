/*
 * Robolectric tests of ShareHelper's share flow: a share call shows a dialog of platforms, a click
 * at a place starts an ACTION_SEND for result, and the result fed back through
 * ShareHelper.onActivityResult decides the callback. The callback writes each event, with its
 * media type, into events in order.
 */
package com.raltator.neuchild.util;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

    private final List<String> events = new ArrayList<>();
    private final ShareHelper.ShareResultCallback callback = new ShareHelper.ShareResultCallback() {
        @Override
        public void onShareStart(int mediaType) {
            events.add("start " + mediaType);
        }

        @Override
        public void onShareError(int mediaType, Throwable error) {
            // Records the latest toast at the moment of the error, so the test can prove the toast
            // came first.
            events.add("error " + mediaType + " " + error.getMessage() + ", toasted: " + ShadowToast.getTextOfLatestToast());
        }

        @Override
        public void onShareResult(int mediaType) {
            events.add("result " + mediaType);
        }

        @Override
        public void onCancel(int mediaType) {
            events.add("cancel " + mediaType);
        }
    };
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
    }

    /** Picks the platform at this place in the panel, then answers the ACTION_SEND it started. */
    private Intent pick(int place, int resultCode) {
        // Places follow the dialog's order; the tests use 0 for MEDIA_SINA, 1 for MEDIA_QQ and 4
        // for MEDIA_WEIXIN_CIRCLE.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(place);
        ShadowActivity.IntentForResult send = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SEND, send.intent.getAction());
        // Answers with the request code the helper chose, so it matches the pending share; the
        // data intent is null.
        ShareHelper.onActivityResult(activity, send.requestCode, resultCode, null);
        return send.intent;
    }

    @Test
    public void shareTextReachesActionSendAndReportsTheResult() {
        ShareHelper.with(activity).setText("Read this").shareText(callback);
        Intent send = pick(1, Activity.RESULT_OK);
        assertEquals("Read this", send.getStringExtra(Intent.EXTRA_TEXT));
        // RESULT_OK after start becomes onShareResult for the same media type.
        assertEquals(Arrays.asList("start " + ShareHelper.MEDIA_QQ, "result " + ShareHelper.MEDIA_QQ), events);
    }

    @Test
    public void shareWebSendsThePageAndReportsACancel() {
        ShareHelper.with(activity).setUrl("http://www.store.example/book").setTitle("Kite")
                .setDescription("A kite").setImageUrl("http://www.store.example/kite.png").shareWeb(callback);
        Intent send = pick(4, Activity.RESULT_CANCELED);
        assertEquals("Kite", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // A web share puts the title in EXTRA_SUBJECT and the description and URL, one per line,
        // in EXTRA_TEXT.
        assertEquals("A kite\nhttp://www.store.example/book", send.getStringExtra(Intent.EXTRA_TEXT));
        // RESULT_CANCELED becomes onCancel.
        assertEquals(Arrays.asList("start " + ShareHelper.MEDIA_WEIXIN_CIRCLE, "cancel " + ShareHelper.MEDIA_WEIXIN_CIRCLE), events);
    }

    @Test
    public void anErrorIsToastedBeforeTheCallback() {
        // Makes starting an activity with no matching receiver throw, which drives ShareHelper
        // into its error path.
        shadowOf(activity.getApplication()).checkActivities(true);
        ShareHelper.with(activity).setText("Read this").shareText(callback);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

        // The toast text and the error's message must be the same string, and the toast must
        // already be showing when onShareError runs.
        String message = ShadowToast.getTextOfLatestToast();
        assertEquals(Arrays.asList("start " + ShareHelper.MEDIA_SINA,
                "error " + ShareHelper.MEDIA_SINA + " " + message + ", toasted: " + message), events);
    }
}
