/*
 * Sizes every child to the largest rectangle with the camera frame's aspect ratio that fits inside
 * the measured parent, lays all children on that same rectangle, and records the leftover margins.
 * onMeasure reads the camera size from the renderer held by DataManager, swapping width and height
 * in portrait, and stores the result in childWidth and childHeight. onLayout, which the framework
 * runs after measuring, reads those fields back. The four margins are kept in insets in left, top,
 * right, bottom order, the order CropView.setInsets reads.
 */
package com.rentatix.rentatix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.rentatix.rentatix.application.AppConfig;
import com.rentatix.rentatix.application.DataManager;
import com.rentatix.rentatix.application.Logger;
import com.rentatix.rentatix.interfaces.ArTracker;

public class AspectFrameLayout extends ViewStackController {

    private static final Logger logger = new Logger("aspectFrame");
    /**
     * Margins around the child rectangle in left, top, right, bottom order, rewritten on every
     * layout pass; getInsets returns this live array itself.
     */
    private final int[] insets;
    /**
     * Child size chosen by onMeasure and reused by onLayout; both stay zero until the first
     * measure.
     */
    int childHeight;
    int childWidth;

    public AspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        insets = new int[4];
        insets[0] = 0;
        insets[1] = 0;
        insets[2] = 0;
        insets[3] = 0;
    }

    public AspectFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        insets = new int[4];
        insets[0] = 0;
        insets[1] = 0;
        insets[2] = 0;
        insets[3] = 0;
    }

    public final int[] getInsets() {
        return insets;
    }

    @Override
    public void onLayout(boolean z, int l, int o, int r, int t) {
        // Margins default to zero, which pins the children to the top-left corner. With centring
        // on, a width of 1920 and a childWidth of 1440 give (1920 - 1440) / 2 = 240, and the right
        // inset becomes 1920 - 240 - 1440 = 240.
        int width = r - l;
        int height = t - o;
        int w = childWidth;
        int width2 = 0;
        if (AppConfig.centerHorizontally) {
            width2 = ((width - w) / 2);
        }
        int horizontalMargin = width2;
        int h = childHeight;
        int height2 = 0;
        if (AppConfig.centerVertically) {
            height2 = ((height - h) / 2);
        }
        int verticalMargin = height2;
        int i = 0;
        insets[i] = horizontalMargin;
        int i2 = 1;
        insets[i2] = verticalMargin;
        int i3 = 2;
        insets[i3] = ((width - horizontalMargin) - childWidth);
        int i4 = 3;
        insets[i4] = ((height - verticalMargin) - childHeight);
        // Every child gets the same rectangle, so the children stack exactly on top of one
        // another.
        while (i < getChildCount()) {
            View child = getChildAt(i);
            String message = (new StringBuilder()).append("child ").append(i).append(" has")
                    .append(" been updated with childWidth ").append(childWidth)
                    .append(" and childHeight ").append(childHeight).toString();
            child.layout(horizontalMargin, verticalMargin, horizontalMargin + childWidth,
                    verticalMargin + childHeight);
            i++;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ((WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // After the swap below, portrait leaves parentWidth as the spec width and parentHeight
        // as the spec height. Otherwise parentWidth is the larger of the two spec sizes and
        // parentHeight the smaller.
        int parentHeight = android.view.View.MeasureSpec.getSize(widthMeasureSpec);
        int parentWidth = android.view.View.MeasureSpec.getSize(heightMeasureSpec);
        if (parentWidth <= parentHeight || AppConfig.portrait) {
            int tmp = parentWidth;
            parentWidth = parentHeight;
            parentHeight = tmp;
        }
        Object[] sizeArgs = {parentWidth, parentHeight};
        // The layout itself claims the full, possibly swapped, parent size; only its children are
        // shrunk to the frame ratio.
        setMeasuredDimension(parentWidth, parentHeight);
        ArTracker tracker = DataManager.get().getRenderer();

        int frameWidth;
        if (AppConfig.portrait) {
            frameWidth = tracker.getCamHeight();
        } else {
            frameWidth = tracker.getCamWidth();
        }
        int frameHeight;
        if (AppConfig.portrait) {
            frameHeight = tracker.getCamWidth();
        } else {
            frameHeight = tracker.getCamHeight();
        }
        // Compares the two aspect ratios by cross-multiplying to avoid fractions. With a 1920 x
        // 1080 parent and a 640 x 480 frame, 1920*480 exceeds 1080*640, so height is the limit and
        // childWidth = 1080*640/480 = 1440. Both camera sizes must be non-zero or the integer
        // division throws.
        if (parentWidth * frameHeight > parentHeight * frameWidth) {
            childWidth = parentHeight * frameWidth / frameHeight;
            childHeight = parentHeight;
        } else {
            childWidth = parentWidth;
            childHeight = parentWidth * frameHeight / frameWidth;
        }
        int i = 0;
        while (i < getChildCount()) {
            View child = getChildAt(i);
            if (child.getVisibility() != 8) {
                measureChildWithMargins(child,
                        android.view.View.MeasureSpec.makeMeasureSpec(childWidth, 0x40000000), 0,
                        android.view.View.MeasureSpec.makeMeasureSpec(childHeight, 0x40000000), 0);
            }
            i++;
        }
    }

}
