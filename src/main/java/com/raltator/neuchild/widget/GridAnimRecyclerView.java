/*
 * Feeds GridLayoutAnimationController the row and column of each child, so that grid layout
 * animations work in a RecyclerView, taking the column count from the GridLayoutManager's span
 * count. Other layout animations go to RecyclerView's default handling.
 */
package com.raltator.neuchild.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

public class GridAnimRecyclerView extends RecyclerView {

    public GridAnimRecyclerView(Context context) {
        super(context);
    }

    public GridAnimRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GridAnimRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index, int count) {
        if (getLayoutAnimation() instanceof GridLayoutAnimationController) {
            GridLayoutAnimationController.AnimationParameters animationParams = (GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;

            // The parameters object is made once per child's layout params and reused on later
            // layouts.
            if (animationParams == null) {
                animationParams = new GridLayoutAnimationController.AnimationParameters();
                params.layoutAnimationParameters = animationParams;
            }

            // Assumes a GridLayoutManager whenever a grid animation is set; the cast fails
            // otherwise.
            int columns = ((GridLayoutManager) getLayoutManager()).getSpanCount();

            animationParams.count = count;
            animationParams.index = index;
            animationParams.columnsCount = columns;
            animationParams.rowsCount = (count + columns - 1) / columns;

            // Cells are counted back from the last child, so it sits bottom-right: count 6 in 3
            // columns gives 2 rows, index 0 at row 0 column 0, index 5 at row 1 column 2; a part row
            // counts as a row, so count 5 gives 2 rows too.
            int invertedIndex = count - 1 - index;
            // With count 5 in 3 columns the short row lands on top: index 0 is row 0 column 1,
            // index 1 is row 0 column 2, and index 2 is row 1 column 0, leaving row 0 column 0
            // empty.
            animationParams.column = columns - 1 - (invertedIndex % columns);
            animationParams.row = animationParams.rowsCount - 1 - invertedIndex / columns;
        } else {
            super.attachLayoutAnimationParameters(child, params, index, count);
        }
    }
}
