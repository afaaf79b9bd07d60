/*
 * Shows a single book handed over as JSON in the launching intent: its name, its cover loaded
 * through ImageLoader, its description and, for a series, a grid of the series' own books. start
 * serializes the book with toJson and onCreate rebuilds it with fromJson under the same EXTRA_BOOK
 * key, so the two must stay in step.
 */
package com.raltator.neuchild.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltator.neuchild.R;
import com.raltator.neuchild.adapter.BookAdapter;
import com.raltator.neuchild.model.Book;
import com.raltator.neuchild.util.ImageLoader;
import com.raltator.neuchild.widget.GridAnimRecyclerView;

/**
 * 书籍详情：书名、封面与简介，套装还有其中每本书的封面
 */
public class BookDetailActivity extends AppCompatActivity {

    public static final String EXTRA_BOOK = "book";

    public static void start(Activity activity, Book book) {
        activity.startActivity(new Intent(activity, BookDetailActivity.class)
                .putExtra(EXTRA_BOOK, book.toJson()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);
        Book book = Book.fromJson(getIntent().getStringExtra(EXTRA_BOOK));

        ((TextView) findViewById(R.id.bookNameTextView)).setText(book.getName());
        ImageView coverView = findViewById(R.id.bookCoverImageView);
        ImageLoader.with(coverView).load(book.getCover()).into(coverView);
        ((TextView) findViewById(R.id.bookDescTextView)).setText(book.getDesc());

        // Only a series gets the member grid; for a single book the series view keeps no adapter
        // and so shows no items.
        if (book.isSeries()) {
            GridAnimRecyclerView seriesView = findViewById(R.id.seriesBooksRecyclerView);
            seriesView.setLayoutManager(new GridLayoutManager(this, MainActivity.COLUMNS));
            seriesView.setAdapter(new BookAdapter(book.getBooks()));
        }
    }
}
