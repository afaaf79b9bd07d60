/*
 * Sizes a dialog's content to a fixed aspect ratio that fits the screen, then resizes the host
 * window to match. The constructor reads the "x:y" ratio and four insets from XML attributes. The
 * first onMeasure with a nonzero ratio computes the size, measures with exact specs and copies
 * that size into the activity window's attributes. Later measures, or any made with no ratio, fall
 * through to ConstraintLayout's own measuring.
 */
package com.raltator.neuchild.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.raltator.neuchild.R;
import com.raltator.neuchild.util.ActivityUtil;
import com.raltator.neuchild.util.ScreenUtils;

/**
 * 设置的布局时,使用指定宽高比
 */
public class DialogLayout extends ConstraintLayout {

    private int bottomInset, topInset, leftInset, rightInset;
    private int ratioWidth, ratioHeight;
    private WindowManager.LayoutParams windowParams;
    /**
     * Set on the first ratio pass so that the window is resized once; later passes use whatever
     * specs the parent sends.
     */
    private boolean measured;

    public DialogLayout(Context context) {
        this(context, null);
    }

    public DialogLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialogLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Top falls back to dialogMarginTop and bottom to dialogMarginBottom when unset.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DialogLayout);
        String ratio = typedArray.getString(R.styleable.DialogLayout_dialogRatio);
        leftInset = typedArray.getDimensionPixelOffset(R.styleable.DialogLayout_dialogInsetLeft, 0);
        rightInset = typedArray.getDimensionPixelOffset(R.styleable.DialogLayout_dialogInsetRight, 0);
        topInset = typedArray.getDimensionPixelOffset(R.styleable.DialogLayout_dialogInsetTop, typedArray.getDimensionPixelOffset(R.styleable.DialogLayout_dialogMarginTop, 0));
        bottomInset = typedArray.getDimensionPixelOffset(R.styleable.DialogLayout_dialogInsetBottom, typedArray.getDimensionPixelOffset(R.styleable.DialogLayout_dialogMarginBottom, 0));
        if (ratio != null) {
            // 按照格式 ,x:y 来获取宽和高的比例等
            try {
                // A ratio with no colon makes indexOf return -1 and substring throw, and
                // non-numbers fail parsing; both become the RuntimeException. A zero part does not
                // throw; it only turns ratio sizing off in onMeasure.
                int index = ratio.indexOf(':');
                ratioWidth = Integer.parseInt(ratio.substring(0, index));
                ratioHeight = Integer.parseInt(ratio.substring(index + 1));
            } catch (Exception e) {
                throw new RuntimeException("Ratio Format must be x:y, and both must not be zero.");
            }
        }
        typedArray.recycle();

        windowParams = new WindowManager.LayoutParams();
        measured = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratioWidth == 0 || ratioHeight == 0 || measured) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            measured = true;
            // The cast requires a FrameLayout parent, whose vertical margins are cleared here.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
            layoutParams.bottomMargin = 0;
            layoutParams.topMargin = 0;
            int screenHeight = ScreenUtils.getScreenHeight(getContext());
            int screenWidth = ScreenUtils.getScreenWidth(getContext());
            int height, width;
            // Compares ratioWidth/ratioHeight with screenWidth/screenHeight without dividing. For
            // 4:3 on 1080x1920, 7680 >= 3240, so width leads: with 60 px side insets, width is 960
            // and height is 960/4*3 = 720. For 1:3, 1920 < 3240, so height leads: with 100 px top
            // and bottom insets, height is 1720 and width is 1720/3, truncated to 573.
            if (ratioWidth * screenHeight >= ratioHeight * screenWidth) { // 宽度为准
                // Each branch subtracts only the insets on its leading axis; the other axis
                // follows from the ratio.
                width = screenWidth - leftInset - rightInset;
                height = (int) (width * 1f / ratioWidth * ratioHeight);
            } else { // 高度为准
                height = screenHeight - topInset - bottomInset;
                width = (int) (height * 1f / ratioHeight * ratioWidth);
            }
            int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            super.onMeasure(widthSpec, heightSpec);
            Activity activity = ActivityUtil.getActivity(getContext());
            if (activity != null) {
                windowParams.copyFrom(activity.getWindow().getAttributes());
                windowParams.width = width;
                windowParams.height = height;
                activity.getWindow().setAttributes(windowParams);
            }
        }
    }
}
