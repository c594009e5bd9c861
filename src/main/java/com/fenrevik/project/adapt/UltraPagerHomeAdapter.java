/*
 * Banner adapter for the home page; it only narrows the list type to FoodBean banners and passes
 * everything on to UltraPagerAdapter.
 */
package com.fenrevik.project.adapt;

import android.app.Activity;

import com.fenrevik.project.bean.FoodBean;

import java.util.List;

/**
 * 首页轮播图适配器
 */
public class UltraPagerHomeAdapter extends UltraPagerAdapter {
    public UltraPagerHomeAdapter(Activity activity, boolean isMultiScr, List<FoodBean.ResultBean.BannerBean> list) {
        super(activity, isMultiScr, list);
    }
}
