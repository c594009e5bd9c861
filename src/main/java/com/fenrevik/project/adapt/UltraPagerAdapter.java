/*
 * Turns a list of banner beans into ViewPager pages. Each page is an ImageView cropped to fill,
 * loaded by Glide from the banner's thumbimg. A tap on a page opens HomeVideoMore with that
 * banner's id. The pager asks for pages through instantiateItem and drops them through
 * destroyItem, with the ImageView itself as the page key.
 */
package com.fenrevik.project.adapt;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenrevik.project.R;
import com.fenrevik.project.activity.home.home.HomeVideoMore;
import com.fenrevik.project.bean.FoodBean;

import java.util.List;

import zuo.biao.library.util.CommonUtil;

/**
 * 轮播图适配器：点击打开菜品详情
 */
public class UltraPagerAdapter extends PagerAdapter {
    private Activity activity;
    /**
     * The wildcard lets lists of BannerBean subclasses be passed in, such as DiscoverBean's
     * banners.
     */
    private List<? extends FoodBean.ResultBean.BannerBean> list;

    public UltraPagerAdapter(Activity activity, boolean isMultiScr, List<? extends FoodBean.ResultBean.BannerBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the ImageView itself as the page key.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        //刷新时重建每一页
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The final local lets the click listener below keep this page's banner.
        final FoodBean.ResultBean.BannerBean banner = list.get(position);
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The same no_image picture is shown while loading and when the load fails.
        Glide.with(activity).load(banner.getThumbimg()).placeholder(R.mipmap.no_image).dontAnimate().error(R.mipmap.no_image).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner id is passed as the "id" extra.
                CommonUtil.toActivity(activity, new Intent(activity, HomeVideoMore.class).putExtra("id", banner.getId()), true);
            }
        });
        // The view must be added to the container before it is returned as the key, or the page
        // never appears.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same ImageView that instantiateItem added and returned.
        container.removeView((View) object);
    }
}
