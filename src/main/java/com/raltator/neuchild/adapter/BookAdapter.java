/*
 * Feeds a RecyclerView with book covers. Each row inflates the series book item layout and loads
 * the book's cover into the holder's ImageView. Tapping a row opens the detail screen for that
 * book. The list is kept by reference as passed in and may be null, in which case no rows are
 * shown.
 */
package com.raltator.neuchild.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.raltator.neuchild.R;
import com.raltator.neuchild.activity.BookDetailActivity;
import com.raltator.neuchild.model.Book;
import com.raltator.neuchild.util.ActivityUtil;
import com.raltator.neuchild.util.ImageLoader;

import java.util.List;

/**
 * 书籍适配器，展示套装内的所有书籍封面
 */
public class BookAdapter extends RecyclerView.Adapter<BookViewHolder> {

    private List<Book> books;

    public BookAdapter(List<Book> books) {
        this.books = books;
    }

    @NonNull
    @Override
    public BookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BookViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_series_book, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BookViewHolder holder, int position) {
        // The click listener captures this book, and each rebind of a recycled holder replaces the
        // listener, so a tap opens the book last bound to that row.
        final Book book = books.get(position);
        ImageLoader.with(holder.coverImageView).load(book.getCover()).into(holder.coverImageView);
        holder.itemView.setOnClickListener(v -> {
            // The view's context may not resolve to an Activity; when ActivityUtil returns null
            // the tap is ignored.
            Activity activity = ActivityUtil.getActivity(v.getContext());
            if (activity != null) {
                BookDetailActivity.start(activity, book);
            }
        });
    }

    @Override
    public int getItemCount() {
        return books == null ? 0 : books.size();
    }

}
