/*
 * Robolectric tests for three custom widgets: how DialogLayout sizes itself from its ratio and
 * insets and resizes the window, which grid cells GridAnimRecyclerView assigns for its layout
 * animation, and where AppBarShadowBehavior places a view under an app bar. Each test builds its
 * widget in a plain Activity started in setUp. It then drives a single measure,
 * animation-parameter or dependency pass by hand and checks the numbers that come out.
 */
package com.raltator.neuchild.widget;

import android.app.Activity;
import android.content.ContextWrapper;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.GridLayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.raltator.neuchild.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * A new activity is started for each test, so window attributes changed by one test do not
     * carry over to the next.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
    }

    @Test
    public void dialogLayoutSizesToItsRatioOnFirstMeasureAndResizesTheWindow() {
        // On a 320px wide, 470px high screen, a tall ratio fills the height less its insets
        DialogLayout tall = measuredDialogLayout(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.dialogRatio, "1:3")
                .addAttribute(R.attr.dialogMarginTop, "20px")
                .addAttribute(R.attr.dialogInsetBottom, "30px")
                .build());
        // The expected values follow from the insets: 470 less the 20 top margin and the 30 bottom
        // inset leaves 420 high, and a 1:3 ratio makes the width 420 / 3 = 140.
        assertEquals(140, tall.getMeasuredWidth());
        assertEquals(420, tall.getMeasuredHeight());
        // The measure must also have written its size into the activity's window attributes, so
        // the window matches the layout.
        WindowManager.LayoutParams window = activity.getWindow().getAttributes();
        assertEquals(140, window.width);
        assertEquals(420, window.height);

        // and a wide one fills the width less its insets
        DialogLayout wide = measuredDialogLayout(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.dialogRatio, "3:1")
                .addAttribute(R.attr.dialogInsetLeft, "20px")
                .build());
        // 320 wide less the 20 left inset leaves 300, and a 3:1 ratio gives 300 / 3 = 100 high.
        assertEquals(300, wide.getMeasuredWidth());
        assertEquals(100, wide.getMeasuredHeight());

        // A ratio with no colon, such as "31", must already fail in the constructor with a
        // RuntimeException, before any measuring.
        AttributeSet badRatio = Robolectric.buildAttributeSet().addAttribute(R.attr.dialogRatio, "31").build();
        assertThrows(RuntimeException.class, () -> new DialogLayout(activity, badRatio));
    }

    private DialogLayout measuredDialogLayout(AttributeSet attrs) {
        // The activity is wrapped in a ContextWrapper, which checks that the layout still reaches
        // the activity's window when its context is only a wrapper around it.
        DialogLayout layout = new DialogLayout(new ContextWrapper(activity), attrs);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(layout);
        // Both specs are UNSPECIFIED, so the parent sets no limit and the expected sizes follow
        // from the screen size, the ratio and the insets.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        layout.measure(unspecified, unspecified);
        return layout;
    }

    @Test
    public void gridAnimRecyclerViewCountsCellsBackFromTheLastChild() {
        GridAnimRecyclerView grid = new GridAnimRecyclerView(activity);
        // Five items in three columns need ceil(5 / 3) = 2 rows, so one row is only partly filled.
        grid.setLayoutManager(new GridLayoutManager(activity, 3));
        grid.setLayoutAnimation(new GridLayoutAnimationController(new AlphaAnimation(0, 1)));
        // Cells are counted back from the last child: index 4 is row 1, column 2, so index 0 lands
        // on row 0, column 1 and row 0, column 0 stays empty. The partial row is therefore the
        // first one.
        int[][] rowAndColumn = {{0, 1}, {0, 2}, {1, 0}, {1, 1}, {1, 2}};
        for (int index = 0; index < 5; index++) {
            // New LayoutParams are made on every pass, so the parameters read back must have been
            // made by this call.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(10, 10);
            // attachLayoutAnimationParameters is called directly with each index and a count of 5,
            // so no adapter or layout pass is needed.
            grid.attachLayoutAnimationParameters(new View(activity), params, index, 5);
            GridLayoutAnimationController.AnimationParameters cell =
                    (GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;
            assertEquals(3, cell.columnsCount);
            assertEquals(2, cell.rowsCount);
            assertEquals(rowAndColumn[index][0], cell.row);
            assertEquals(rowAndColumn[index][1], cell.column);
        }
    }

    @Test
    public void appBarShadowSitsOnTheAppBarsBottomEdge() {
        // AppBarLayout requires an AppCompat theme and fails to build without one, so the theme is
        // set before the app bar is created.
        activity.setTheme(R.style.Theme_AppCompat_Light);
        CoordinatorLayout parent = new CoordinatorLayout(activity);
        AppBarLayout appBar = new AppBarLayout(activity);
        // The app bar is 100px tall at the top of the parent, so its bottom edge is at y = 100.
        parent.addView(appBar, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        ImageView shadow = new ImageView(activity);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 8);
        params.setBehavior(new AppBarShadowBehavior(activity, null));
        parent.addView(shadow, params);
        activity.setContentView(parent);
        // Idling the main looper lets the layout pass run, and that pass places the shadow through
        // its behavior.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(100f, shadow.getY(), 0);

        // Moving the app bar up by 40 puts its bottom edge at 60. dispatchDependentViewsChanged
        // then tells the dependent behaviors, so the shadow follows without waiting for another
        // layout pass.
        appBar.offsetTopAndBottom(-40);
        parent.dispatchDependentViewsChanged(appBar);
        assertEquals(60f, shadow.getY(), 0);
    }
}
