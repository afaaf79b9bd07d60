/*
 * Launcher screen: lays out a three-column grid, points the shared Http config at the store base
 * URL and asks for the book list. A successful answer fills the grid through BookAdapter and
 * replays the layout animation; a failed one becomes a toast with the message from the callback.
 */
package com.raltator.neuchild.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;

import com.raltator.neuchild.R;
import com.raltator.neuchild.adapter.BookAdapter;
import com.raltator.neuchild.model.Books;
import com.raltator.neuchild.net.ApiConstants;
import com.raltator.neuchild.net.http.Http;
import com.raltator.neuchild.net.http.base.HttpCallback;
import com.raltator.neuchild.util.ToastUtils;
import com.raltator.neuchild.widget.GridAnimRecyclerView;

/**
 * 启动页：书城的全部书籍封面
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Package-visible so BookDetailActivity's series grid uses the same column count.
     */
    static final int COLUMNS = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        GridAnimRecyclerView booksView = findViewById(R.id.booksRecyclerView);
        booksView.setLayoutManager(new GridLayoutManager(this, COLUMNS));

        // Set before Http.get, because BOOKS_PATH is only a path and the request's host comes from
        // this config.
        Http.getConfig().setBaseUrl(ApiConstants.STORE_BASE_URL);
        Http.get(ApiConstants.BOOKS_PATH, Books.class).enqueue(new HttpCallback<Books>() {

            @Override
            public void onSuccess(@NonNull Books result, Object tag) {
                booksView.setAdapter(new BookAdapter(result.getBooks()));
                // The adapter is set only after the network answer, so the layout animation is
                // scheduled again to play over the new items.
                booksView.scheduleLayoutAnimation();
            }

            @Override
            public void onError(int code, String message, Object tag) {
                // message is the answer's own error text for a non-zero status, or the config's
                // generic error message when the request itself fails.
                ToastUtils.show(MainActivity.this, message);
            }

            @Override
            public void onStart(Object tag) {

            }

            @Override
            public void onFinish(Object tag) {

            }
        });
    }
}
