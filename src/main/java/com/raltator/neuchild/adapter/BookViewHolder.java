/*
 * Holds one cover row: the constructor binds coverImageView from the item view by its id, so the
 * adapter can load images into it as soon as the holder exists.
 */
package com.raltator.neuchild.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltator.neuchild.R;

/**
 * 书籍封面项
 */
public class BookViewHolder extends RecyclerView.ViewHolder {

    /**
     * Package-private so the binding class in the same package can assign it.
     */
    @BindView(R.id.bookCoverImageView)
    ImageView coverImageView;

    public BookViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
