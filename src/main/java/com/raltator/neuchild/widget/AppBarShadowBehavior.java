/*
 * Keeps an ImageView directly under any AppBarLayout in the same CoordinatorLayout: each time the
 * bar moves or resizes, the image's Y is set to the bar's bottom edge.
 */
package com.raltator.neuchild.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class AppBarShadowBehavior extends CoordinatorLayout.Behavior<ImageView> {

    public AppBarShadowBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, ImageView child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, ImageView child, View dependency) {
        child.setY(dependency.getBottom());
        // True tells the coordinator that the child's position changed.
        return true;
    }

}
