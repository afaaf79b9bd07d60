/*
 * The app's start here (README): Robolectric, the app's host, runs the launcher activity against
 * the store stand-in, prints the books it shows and saves the screen to target/screen.png.
 * Run with: mvn -B -ntp test -Dtest=Start
 */
package store;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.raltator.neuchild.R;
import com.raltator.neuchild.activity.BookDetailActivity;
import com.raltator.neuchild.activity.MainActivity;
import com.raltator.neuchild.model.Book;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        StoreStandIn store = StoreStandIn.start();
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(store.port()));
        try {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            RecyclerView booksView = activity.findViewById(R.id.booksRecyclerView);
            // A still shot: drawn outside a window's frames, the covers' fade-in would stay at its first frame
            booksView.setLayoutAnimation(null);
            for (int i = 0; i < 200 && !coversShown(booksView) && ShadowToast.getLatestToast() == null; i++) {
                Thread.sleep(50);
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("The launcher shows: " + ShadowToast.getTextOfLatestToast());
            }
            System.out.println("The launcher shows " + booksView.getChildCount() + " covers:");
            for (int i = 0; i < booksView.getChildCount(); i++) {
                booksView.getChildAt(i).performClick();
                Intent detail = shadowOf(activity).getNextStartedActivity();
                Book book = Book.fromJson(detail.getStringExtra(BookDetailActivity.EXTRA_BOOK));
                System.out.println("  " + (i + 1) + ". " + book.getName() + " (" + book.getCover() + ")"
                        + (book.isSeries() ? ", a series of " + book.getBooks().size() : ""));
            }
            View screen = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen saved to target/screen.png");
        } finally {
            store.stop();
        }
    }

    private static boolean coversShown(RecyclerView booksView) {
        if (booksView.getAdapter() == null || booksView.getChildCount() < booksView.getAdapter().getItemCount()) {
            return false;
        }
        for (int i = 0; i < booksView.getChildCount(); i++) {
            if (((ImageView) booksView.getChildAt(i)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }
}
