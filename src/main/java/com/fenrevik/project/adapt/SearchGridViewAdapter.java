/*
 * Fills a grid with one centred text cell for each food class. Each cell shows that class's name.
 */
package com.fenrevik.project.adapt;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrevik.project.bean.DiscoverBean;

import java.util.List;

/**
 * 发现页菜品分类格子
 */
public class SearchGridViewAdapter extends BaseAdapter {
    /**
     * The cell count comes from the caller and is separate from list.size(). With count 8 and a
     * list of 12 classes, only the first 8 show. It must not exceed the list size, or getView's
     * list.get throws IndexOutOfBoundsException.
     */
    private int count;
    private List<DiscoverBean.ResultBean.FoodclassBean> list;
    private Activity activity;

    public SearchGridViewAdapter(int count, List<DiscoverBean.ResultBean.FoodclassBean> list, Activity activity) {
        this.count = count;
        this.list = list;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids are stable only while the list order stays
        // the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are always TextViews made below, so the cast holds for views this adapter
        // created.
        TextView textView = (TextView) convertView;
        // Gravity and padding are set only on new cells; recycled ones keep theirs and just get
        // new text.
        if (textView == null) {
            textView = new TextView(activity);
            textView.setGravity(Gravity.CENTER);
            // The padding is 30 pixels above and below, in raw pixels rather than dp.
            textView.setPadding(0, 30, 0, 30);
        }
        textView.setText(list.get(position).getName());
        return textView;
    }
}
