/*
 * Builds the discover tab: a text entry that opens another screen, an auto-scrolling banner
 * carousel and a grid of food categories, all filled from one HTTP request. initData sends that
 * request with request code 100 and right away sets up the carousel with the still-empty banner
 * list. onHttpRequestSuccess parses the reply with Gson, appends the banners, sets a fresh adapter
 * and then builds the category grid. Tapping a category opens a class screen with that category's
 * id and name.
 */
package com.fenrevik.project.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tmall.ultraviewpager.UltraViewPager;
import com.umeng.analytics.MobclickAgent;
import com.fenrevik.project.R;
import com.fenrevik.project.activity.home.discover.DiscoverClassActivity;
import com.fenrevik.project.activity.home.home.HomeTableActivity;
import com.fenrevik.project.adapt.SearchGridViewAdapter;
import com.fenrevik.project.adapt.UltraPagerAdapter;
import com.fenrevik.project.bean.DiscoverBean;
import com.fenrevik.project.utils.DialogToast;
import com.fenrevik.project.utils.HttpJsonRusult;
import com.fenrevik.project.utils.TitleBarUtils;
import com.fenrevik.project.utils.UltraScaleTransformer;
import com.fenrevik.project.view.IconGridView;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseFragment;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.util.CommonUtil;

/**
 * Description(发现)
 */
public class DiscoverFragment extends BaseFragment implements HttpManager.OnHttpResponseListener, View.OnClickListener {

    private IconGridView gridView;
    private DiscoverBean discoverBean;
    private TextView discover_edittext;
    private UltraViewPager ultraViewPager;
    private PagerAdapter adapter;
    private UltraViewPager.Orientation gravity_indicator;
    /**
     * Banner data handed to the carousel adapter. It stays empty until the request returns.
     */
    private List<DiscoverBean.ResultBean.BannerBean> list = new ArrayList<DiscoverBean.ResultBean.BannerBean>();
    // 你要展示那几列
    private int NUM = 5;
    // 列与列之间的距离
    private int hSpacing = 20;
    DisplayMetrics dm;
    private ScrollView scrollView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.search_fragment_activity, null);
        TitleBarUtils.initSpace(view, R.id.ll_space);
        initView();
        initData();
        initListener();
        return view;
    }

    @Override
    public void initView() {
        discover_edittext = (TextView) $(R.id.discover_edittext, this);
        gridView = (IconGridView) $(R.id.gridview);
        scrollView = (ScrollView) $(R.id.is_scrollview);
        // Made non-focusable so the grid does not take focus inside the scroll view.
        gridView.setFocusable(false);
        ultraViewPager = (UltraViewPager) $(R.id.ultra_viewpager);
    }

    @Override
    public void initData() {
        // Request code 100 is the value onHttpRequestSuccess checks to handle this reply.
        HttpJsonRusult.httpFoodFindPage(getActivity(), 100, this);
        initViewPager();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Must only run after discoverBean is parsed, because it reads the category list from it.
     */
    private void Icon() {
        // The same list is given to the grid adapter and captured by the click listener, so a
        // clicked position maps to the category shown there.
        final List<DiscoverBean.ResultBean.FoodclassBean> listclass = new ArrayList<DiscoverBean.ResultBean.FoodclassBean>();
        listclass.addAll(discoverBean.getResult().getFoodclass());
        dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        SearchGridViewAdapter adapter = new SearchGridViewAdapter(listclass.size(), listclass, getActivity());
        gridView.setAdapter(adapter);
        //获取项数
        int count = adapter.getCount();
        int hPos = 0;
        // hPos is half the item count rounded up, which is the row count for two columns. For
        // example, 7 items give 4.
        if (count % 2 == 0) {
            hPos = count / 2;
        } else {
            hPos = (count / 2) + 1;
        }
        // Width is hPos fifths of the screen width. With 4 rows on a 1080px screen that is
        // 4*1080/5 = 864px.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(hPos * (dm.widthPixels) / NUM, LinearLayout.LayoutParams.WRAP_CONTENT);
        gridView.setNumColumns(2);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Logs a Classification analytics event before navigating.
                MobclickAgent.onEvent(getActivity(), "Classification");
                CommonUtil.toActivity(getActivity(),
                        new Intent(getActivity(), DiscoverClassActivity.class)
                                .putExtra("foodclass",
                                        listclass.get(position).getId())
                                .putExtra("foodname",
                                        listclass.get(position).getName()), true);
            }
        });

    }

    private void initViewPager() {
        ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        adapter = new UltraPagerAdapter(getActivity(), true, list);
        ultraViewPager.setAdapter(adapter);
        //设置多界面，不是android本身的ViewPager，允许左右滑动界面
        //0.1-1.0值
        ultraViewPager.setMultiScreen(0.86f);
        //界面比例
        ultraViewPager.setItemRatio(1.7f);
        //true：高永远为最矮那个界面高
        ultraViewPager.setAutoMeasureHeight(true);
        //横向
        gravity_indicator = UltraViewPager.Orientation.HORIZONTAL;
        //设置缩放切换动画
        ultraViewPager.setPageTransformer(false, new UltraScaleTransformer());
        //初始化指示标
        ultraViewPager.initIndicator();
        ultraViewPager.getIndicator().setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                //设置获得焦点图像id
                .setFocusResId(R.mipmap.disicover_lunbo1)
                //设置正常图像id
                .setNormalResId(R.mipmap.disicover_lunbo2)
                //圆点半径
                .setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        //设置指示器位置，底部中间
        ultraViewPager.getIndicator().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        //设置margin值
        ultraViewPager.getIndicator().setMargin(0, 0, 35, 0);
        // Called after all indicator settings so they are applied when the indicator is built.
        ultraViewPager.getIndicator().build();
        //设置无限循环
        ultraViewPager.setInfiniteLoop(true);
        // Advances the carousel every 5000ms.
        ultraViewPager.setAutoScroll(5000);
    }

    @Override
    public void onHttpRequestSuccess(int requestCode, int resultCode, String resultData, String resultJson) {
        if (requestCode == 100) {
            // Logs the raw JSON at error level.
            Log.e("result+100", resultJson);
            Gson gson = new Gson();
            discoverBean = gson.fromJson(resultJson, DiscoverBean.class);
            // Banners are appended to the list the carousel adapter reads.
            list.addAll(discoverBean.getResult().getBanner());
            // A new adapter is set so the carousel picks up the banners just added.
            adapter = new UltraPagerAdapter(getActivity(), true, list);
            ultraViewPager.setAdapter(adapter);
            // The category grid is built only now that discoverBean exists.
            Icon();
        }
    }

    @Override
    public void onHttpRequestError(int requestCode, Exception e) {
        // Any request error shows a connection-failed toast, whatever the request code.
        DialogToast.toast("网络连接失败", getActivity());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The text entry was registered for clicks in initView by the two-argument lookup.
            case R.id.discover_edittext:
                CommonUtil.toActivity(getActivity(), new Intent(getActivity(), HomeTableActivity.class), true);
                break;
        }
    }
}
