/*
 * Binds and releases a BookViewHolder's cover view. The constructor looks the ImageView up by id
 * in the source view and stores it in the holder. unbind clears both the holder's field and this
 * object's own target reference.
 */
package com.raltator.neuchild.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltator.neuchild.R;

public class BookViewHolder_ViewBinding implements Unbinder {
  private BookViewHolder target;

  @UiThread
  public BookViewHolder_ViewBinding(BookViewHolder target, View source) {
    this.target = target;

    // The required lookup expects a view with this id that is an ImageView, so the row layout must
    // contain one.
    target.coverImageView = Utils.findRequiredViewAsType(source, R.id.bookCoverImageView, "field 'coverImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookViewHolder target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverImageView = null;
  }
}
