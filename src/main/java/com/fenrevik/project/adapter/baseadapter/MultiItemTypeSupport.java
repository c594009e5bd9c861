/*
 * Lets a list adapter pick a layout per item by mapping each item to a view type and each type to
 * a layout id.
 */
package com.fenrevik.project.adapter.baseadapter;

/**
 *ListView多布局支持
 */

public interface MultiItemTypeSupport<T> {
    int getLayoutId(int itemType, T t);

    int getViewTypeCount();

    int getItemViewType(int position, T t);
}
