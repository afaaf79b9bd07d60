/*
 * Robolectric tests for the app's helper classes: the saved user, the shared toast, network state,
 * the soft keyboard and layout inflation. Each test calls a helper and then reads the outcome back
 * from Robolectric's shadow state (the latest toast, the connectivity manager's networks, the
 * input manager's visibility, the log), not only from the helper's return value. Robolectric
 * resets application state between tests, so each test starts with no saved preferences, toasts or
 * log entries.
 */
package com.raltator.neuchild.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.raltator.neuchild.R;
import com.raltator.neuchild.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * JUnit makes a new test instance for each test and Robolectric a new application, so every
     * test gets a context with empty preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savedUserComesBackAndNoneBeforeASave() {
        // This runs before any save, so getUser must give null when nothing is stored.
        assertNull(UserPrefs.getUser(context));
        // A freshly constructed User is saved, and afterwards only its presence is checked, not
        // its field values.
        new User().save(context);
        assertNotNull(UserPrefs.getUser(context));
    }

    @Test
    public void toastsReuseOneToastAndCancel() {
        ToastUtils.show(context, "first");
        // The toast from the first show is kept so that the second show can be compared with it by
        // identity.
        Toast toast = ShadowToast.getLatestToast();
        ToastUtils.show(context, R.string.app_name);
        // This uses assertSame rather than assertEquals: the second call, with a string resource
        // id, must reuse the same Toast object and not create a new one.
        assertSame(toast, ShadowToast.getLatestToast());
        // The reused toast must now carry the resource's text, so show replaces the text and does
        // not add to it.
        assertEquals(context.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());

        // cancel takes no argument, so the helper has to hold the toast itself, and the reference
        // kept above proves that it cancelled that toast.
        ToastUtils.cancel();
        assertTrue(shadowOf(toast).isCancelled());
    }

    @Test
    public void networkConnectedOnlyWithAConnectedNetwork() {
        // Robolectric's default connectivity manager reports an active, connected network, so the
        // helper should give true before anything changes.
        assertTrue(NetworkUtils.isNetworkConnected(context));
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        // With every network removed there is no active network left.
        connectivity.clearAllNetworks();
        assertFalse(NetworkUtils.isNetworkConnected(context));
        // a network that dropped after it was listed has no info
        connectivity.addNetwork(ShadowNetwork.newInstance(7), null);
        assertFalse(NetworkUtils.isNetworkConnected(context));
    }

    @Test
    public void keyboardShowsAndHidesAndANullViewIsLogged() {
        // A started activity gives the EditText a window, which the input method manager needs in
        // order to show or hide the keyboard for it.
        Activity activity = Robolectric.setupActivity(Activity.class);
        EditText editText = new EditText(activity);
        activity.setContentView(editText);
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        List<Boolean> changes = new ArrayList<>();
        // Each visibility change the shadow sees is recorded, with true meaning shown, so the
        // first entry shows what showKeyboard did.
        shadowOf(manager).setSoftInputVisibilityHandler(changes::add);
        ViewUtils.showKeyboard(editText);
        // Robolectric's toggleSoftInput flips what showSoftInput showed, whatever its flags
        assertTrue(changes.get(0));
        // The keyboard is shown directly here, so the hide below starts from a known visible state
        // whatever the toggle left.
        manager.showSoftInput(editText, 0);
        ViewUtils.hideKeyboard(editText);
        assertFalse(shadowOf(manager).isSoftInputVisible());

        // A null view must not throw; the helper logs an error instead.
        ViewUtils.hideKeyboard(null);
        // The newest entry is taken because earlier steps may also have logged.
        ShadowLog.LogItem item = ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1);
        assertEquals(Log.ERROR, item.type);
        assertEquals("view is null!!!", item.msg);
    }

    @Test
    public void inflateAttachesOnlyWhenAsked() {
        FrameLayout parent = new FrameLayout(context);
        // The root of item_series_book is an ImageView, and the two-argument inflate returns that
        // root without adding it to the parent.
        View item = ViewUtils.inflate(parent, R.layout.item_series_book);
        assertTrue(item instanceof ImageView);
        assertEquals(0, parent.getChildCount());

        // With attach set to true, inflate returns the parent itself, as LayoutInflater does when
        // it attaches, and the parent gains exactly one child.
        assertSame(parent, ViewUtils.inflate(parent, R.layout.item_series_book, true));
        assertEquals(1, parent.getChildCount());
    }
}
