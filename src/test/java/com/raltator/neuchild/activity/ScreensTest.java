/*
 * Robolectric tests of the two screens and of ImageLoader, with every HTTP request answered by a
 * MockWebServer through the proxy that setUp installs. The launcher tests check the grid filled
 * from a book list, the launch of BookDetailActivity on a tap and the toast for an error answer;
 * the detail test builds its own intent with a series JSON.
 */
package com.raltator.neuchild.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltator.neuchild.Await;
import com.raltator.neuchild.R;
import com.raltator.neuchild.model.Book;
import com.raltator.neuchild.util.ImageLoader;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * A series of two goods books; the detail test expects its name and desc on screen and each
     * member to open its own detail.
     */
    private static final String SERIES = "{\"type\":\"s\",\"seriesName\":\"Sea\",\"desc\":\"Two\",\"books\":["
            + "{\"type\":\"g\",\"goodsName\":\"Boat\"},{\"type\":\"g\",\"goodsName\":\"Shell\"}]}";

    @Rule
    public final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() {
        // Must run before any activity is created, so the launcher's request goes to the mock
        // server.
        Await.proxyTo(server);
    }

    @Test
    public void launcherShowsTheBooksAndATapOpensOne() throws Exception {
        // A goods book then the series, so the series sits at position 1 of the grid.
        server.enqueue(new MockResponse().setBody("{\"statuscode\":0,\"books\":[{\"type\":\"g\",\"goodsName\":\"Kite\"}," + SERIES + "]}"));
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView booksView = activity.findViewById(R.id.booksRecyclerView);
        // Two children means the answer was parsed and the adapter set on the main thread.
        Await.until(() -> booksView.getChildCount() == 2);

        // Clicking an item should start BookDetailActivity with that book's JSON, read back here
        // through Book.fromJson.
        booksView.getChildAt(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Sea", Book.fromJson(detail.getStringExtra(BookDetailActivity.EXTRA_BOOK)).getName());
    }

    @Test
    public void launcherToastsAnErrorAnswer() throws Exception {
        // A non-zero statuscode makes the answer a failure, so its error text is what the launcher
        // toasts.
        server.enqueue(new MockResponse().setBody("{\"statuscode\":3,\"error\":\"No books here\"}"));
        Robolectric.setupActivity(MainActivity.class);
        Await.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No books here", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void seriesDetailShowsItsBooksAndEachOpensItsOwn() throws Exception {
        Intent intent = new Intent().putExtra(BookDetailActivity.EXTRA_BOOK, SERIES);
        // The intent carries the series JSON directly, as start would, so the screen needs no
        // network.
        BookDetailActivity activity = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        assertEquals("Sea", ((TextView) activity.findViewById(R.id.bookNameTextView)).getText().toString());
        assertEquals("Two", ((TextView) activity.findViewById(R.id.bookDescTextView)).getText().toString());
        RecyclerView seriesView = activity.findViewById(R.id.seriesBooksRecyclerView);
        Await.until(() -> seriesView.getChildCount() == 2);

        // Position 1 is Shell, the second member; its detail intent must carry that book, not the
        // series.
        seriesView.getChildAt(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("Shell", Book.fromJson(detail.getStringExtra(BookDetailActivity.EXTRA_BOOK)).getName());
    }

    @Test
    public void imageLoaderLoadsIntoAnImageViewAndABackground() throws Exception {
        // Read once into a Buffer; the path is relative to the directory the tests run in.
        Buffer png = new Buffer().write(Files.readAllBytes(new File("stubs/store/covers/red.png").toPath()));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Each answer gets a clone because sending a Buffer consumes it, and both URL
                // loads ask the server.
                return new MockResponse().setBody(png.clone());
            }
        });
        Activity activity = Robolectric.setupActivity(Activity.class);
        ImageView imageView = new ImageView(activity);
        // Fixed layout params give Glide a size for the image without a layout pass.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(90, 120));
        View view = new View(activity);
        String url = server.url("/red.png").toString();

        ImageLoader.with(activity).load(url).into(imageView);
        ImageLoader.with(activity).load(url).loadBackground(view);
        ImageView resourceView = new ImageView(activity);
        resourceView.setLayoutParams(new ViewGroup.LayoutParams(90, 120));
        ImageLoader.with(activity).loadResource(android.R.drawable.ic_delete).into(resourceView);
        // Finishes only when the URL image, the background and the resource image have all
        // arrived.
        Await.until(() -> imageView.getDrawable() != null && view.getBackground() != null
                && resourceView.getDrawable() != null);
    }
}
