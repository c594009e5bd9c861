/*
 * Sizes a placeholder view to the system status bar height, so fragment content starts below the
 * bar.
 */
package com.fenrevik.project.utils;

import android.view.View;

/**
 * 沉浸式状态栏：碎片顶部留出状态栏高度
 */
public class TitleBarUtils {
    public static void initSpace(View view, int id) {
        View space = view.findViewById(id);
        // getIdentifier returns 0 when the resource is not found; the ternary then sets the height
        // to 0 instead of failing.
        int resourceId = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The layout params must already exist, so the space view needs to be inflated inside a
        // parent.
        space.getLayoutParams().height = resourceId > 0 ? view.getResources().getDimensionPixelSize(resourceId) : 0;
        // Changing the height in place does not relayout the view by itself, so this call is
        // needed for it to take effect.
        space.requestLayout();
    }
}
