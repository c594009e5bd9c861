/*
 * Builds the home tab as one list view whose header holds an auto-scrolling banner pager and a
 * column of horizontal recommendation rows, with a paged list of items below them. Two requests
 * share one callback and are told apart by request code: 100 returns the banners and
 * recommendations, and 200 returns one page of list items. Pull-to-refresh resets the page counter
 * to 1, clears the list and requests both again. Loading more raises the page and requests only
 * the list, and a failed list request lowers the page again.
 */
package com.fenrevik.project.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.joooonho.SelectableRoundedImageView;
import com.tmall.ultraviewpager.UltraViewPager;
import com.fenrevik.project.R;
import com.fenrevik.project.activity.home.home.HomeTableActivity;
import com.fenrevik.project.activity.home.home.HomeVideoMore;
import com.fenrevik.project.adapt.GalleryAdapter;
import com.fenrevik.project.adapt.UltraPagerHomeAdapter;
import com.fenrevik.project.adapter.baseadapter.BaseAdapterHelper;
import com.fenrevik.project.adapter.baseadapter.QuickAdapter;
import com.fenrevik.project.bean.FoodBean;
import com.fenrevik.project.bean.FoodLstBean;
import com.fenrevik.project.utils.DialogToast;
import com.fenrevik.project.utils.HttpJsonRusult;
import com.fenrevik.project.utils.TitleBarUtils;
import com.fenrevik.project.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseFragment;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.ui.XListView;
import zuo.biao.library.util.CommonUtil;

/**
 * 首页页面
 */
public class HomeFragment extends BaseFragment implements HttpManager.OnHttpResponseListener, View.OnClickListener {
    public static final String TAG = "ListNormalAdapter";
    private UltraViewPager ultraViewPager;
    private UltraPagerHomeAdapter adapter;
    private UltraViewPager.Orientation gravity_indicator;

    private View headerview;
    private LinearLayout home_linear;
    private TextView editText;
    private XListView xListView;

    /**
     * Each successful page is appended to both the adapter and mList, and both are cleared on
     * refresh, so the click handler can read an item's id from mList by row index.
     */
    private QuickAdapter<FoodLstBean.ResultBean> mAdapter;
    private List<FoodLstBean.ResultBean> mList;

    private FoodBean foodBean;
    private FoodLstBean foodLstBean;
    /**
     * Holds the index of the first visible row, updated by the scroll listener.
     */
    int position = -1;
    /**
     * One-based page number, sent as a string with each list request (code 200).
     */
    int page = 1;
    /**
     * Banner items shown by the pager; the pager adapter is built over this list, and a successful
     * code 100 response refills it.
     */
    private List<FoodBean.ResultBean.BannerBean> list = new ArrayList<FoodBean.ResultBean.BannerBean>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home_fragment_activity, null);
        TitleBarUtils.initSpace(view, R.id.ll_space);
        // The order matters: initData needs headerview and xListView from initView, and
        // initListener uses mList and mAdapter, which initData creates.
        initView();
        initData();
        initListener();
        return view;
    }


    @Override
    public void initView() {
        xListView = (XListView) $(R.id.xlv_show);
        // onDestroyView nulls headerview, so a recreated view inflates a fresh header, while this
        // check stops a second header from being added to the same list.
        if (headerview == null) {
            headerview = View.inflate(getActivity(), R.layout.home_listview_headerview, null);
            xListView.addHeaderView(headerview, null, false);
        }
        home_linear = (LinearLayout) headerview.findViewById(R.id.home_linear);

        editText = (TextView) $(R.id.home_edittext);
        editText.setOnClickListener(this);
    }

    @Override
    public void initData() {
        initViewPager();

        // Code 100 fetches banner and recommendation data, and code 200 fetches the current list
        // page; both responses arrive in onHttpRequestSuccess.
        HttpJsonRusult.httpFoodIndex(getActivity(), 100, this);
        HttpJsonRusult.httpFoodFood_List(getActivity(), "" + page, 200, this);
        mList = new ArrayList<FoodLstBean.ResultBean>();
        xinwen();
    }


    private void xinwen() {
        // Each row shows the item's thumbnail through Glide, with no_image as both placeholder and
        // error image, followed by its title and video time.
        mAdapter = new QuickAdapter<FoodLstBean.ResultBean>(getActivity(), R.layout.home_fragment_listview_item, mList) {   // item布局
            @Override
            protected void convert(BaseAdapterHelper holder, FoodLstBean.ResultBean item) {
                SelectableRoundedImageView imageView = (SelectableRoundedImageView) holder.getView().findViewById(R.id.tv_img);
                Glide.with(HomeFragment.this.getActivity()).load(item.getThumbimg()).error(R.mipmap.no_image).placeholder(R.mipmap.no_image).dontAnimate().into(imageView);
                holder.setText(R.id.tv_title, item.getContent_name());
                holder.setText(R.id.tv_time, item.getVideo_time());
            }
        };

        xListView.setAdapter(mAdapter);

    }


    @Override
    public void initListener() {
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        // onLoadEnd runs right after the requests are issued, so the refresh and load indicators
        // stop without waiting for the responses.
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                xListView.setPullLoadEnable(true);
                // Both the page counter and the cleared list are reset before the requests go out,
                // so the code 200 response fills the list from page 1.
                page = 1;
                mList.clear();
                mAdapter.clear();
                HttpJsonRusult.httpFoodIndex(getActivity(), 100, HomeFragment.this);
                HttpJsonRusult.httpFoodFood_List(getActivity(), "" + page, 200, HomeFragment.this);
                onLoadEnd();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request is sent, e.g. page 1 asks for "2";
                // onHttpRequestError lowers it again if that request fails.
                page++;
                HttpJsonRusult.httpFoodFood_List(getActivity(), "" + page, 200, HomeFragment.this);
                onLoadEnd();
            }
        });

        // For example, a click on row position 2 opens the item at mList index 0.
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // two header rows precede the list data
                CommonUtil.toActivity(getActivity(), new Intent(getActivity(), HomeVideoMore.class).putExtra("id", mList.get(position - 2).getId()), true);
            }
        });
        xListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // position changes only when the adapter has rows and the first visible row
                // differs from the stored one.
                if (xListView.getAdapter().getCount() > 0 && position != firstVisibleItem) {
                    position = firstVisibleItem;
                }
            }
        });
    }


    /**
     * xListView停止刷新和加载更多
     */
    private void onLoadEnd() {
        // Stops both the pull-to-refresh and load-more indicators and sets the refresh time label.
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime("刚刚");
    }


    /**
     * 初始化轮播图
     */
    private void initViewPager() {
        // The pager lives inside the list header, so headerview must be inflated before this runs.
        ultraViewPager = (UltraViewPager) headerview.findViewById(R.id.ultra_viewpager);   //初始化
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        int width = dm.widthPixels;

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ultraViewPager.getLayoutParams();
        // The height is set to the screen width, e.g. 1080 px wide gives 1080 px tall; automatic
        // height measurement is turned on later as well.
        params.height = width;

        ultraViewPager.setLayoutParams(params);

        //initialize UltraPagerAdapter，and add child view to UltraViewPager
        ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        Log.e("size--->", list.size() + "aaaa");

        // The adapter is built over the shared banner list; a successful code 100 response
        // replaces it with a new adapter.
        adapter = new UltraPagerHomeAdapter(getActivity(), true, list);
        ultraViewPager.setAdapter(adapter);

        ultraViewPager.setAutoMeasureHeight(true);

        //initialize built-in indicator
        gravity_indicator = UltraViewPager.Orientation.HORIZONTAL;
        //configure the indicator
        ultraViewPager.initIndicator();

        // Places the page indicator at the bottom centre; build() applies the configuration.
        ultraViewPager.getIndicator().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL) //画灰色点点的位置
                .build();

        // Looping is switched on here and decided again from the banner count once data arrives.
        ultraViewPager.setInfiniteLoop(true);

        // Advances the banner automatically every 5000 ms.
        ultraViewPager.setAutoScroll(5000);
    }


    /**
     * Rebuilds the recommendation rows: each entry gets one inflated row with its name and a
     * horizontal RecyclerView over that entry's info list. Clearing home_linear first stops a
     * refresh from stacking a second set of rows.
     */
    private void setLinear() {
        home_linear.removeAllViews();
        for (int i = 0; i < foodBean.getResult().getRecommend().size(); i++) {
            View rb = View.inflate(getActivity(), R.layout.home_listview_headerview_linear, null);

            RecyclerView recyclerView = (RecyclerView) rb.findViewById(R.id.home_recycler);
            TextView textView = (TextView) rb.findViewById(R.id.home_text);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);

            GalleryAdapter mAdapter = new GalleryAdapter(getActivity(), foodBean.getResult().getRecommend().get(i).getInfo());
            recyclerView.setAdapter(mAdapter);

            textView.setText(foodBean.getResult().getRecommend().get(i).getName());
            home_linear.addView(rb);
        }
    }

    @Override
    public void onHttpRequestSuccess(int requestCode, int resultCode, String resultData, String resultJson) {
        Gson gson = new Gson();
        if (requestCode == 100) {
            LoadingDialog.guanbi();
            Log.e("result+100->", resultJson);
            foodBean = gson.fromJson(resultJson, FoodBean.class);
            // Banners and recommendations are updated only when the status equals "10001"; any
            // other status leaves the header as it was.
            if (foodBean.getStatus().equals("10001")) {
                list.clear();
                list.addAll(foodBean.getResult().getBanner());
                Log.e("size--->", list.size() + "aaaa");
                adapter = new UltraPagerHomeAdapter(getActivity(), true, list);
                ultraViewPager.setAdapter(adapter);
                // Looping is turned off when there are fewer than two banners, e.g. 1 banner gives
                // false and 3 give true.
                if (list.size() < 2) {
                    ultraViewPager.setInfiniteLoop(false);
                } else {
                    ultraViewPager.setInfiniteLoop(true);
                }
                setLinear();
            }
        } else if (requestCode == 200) {
            LoadingDialog.guanbi();
            Log.e("result+200->", resultJson);
            // The list response is appended with no status check, to both mList and the adapter,
            // keeping the two in step.
            foodLstBean = gson.fromJson(resultJson, FoodLstBean.class);
            mList.addAll(foodLstBean.getResult());
            mAdapter.addAll(foodLstBean.getResult());
            // A page with fewer than 10 items calls showFooter(true), e.g. 7 items give true and
            // 10 give false.
            if (foodLstBean.getResult().size() < 10) {
                xListView.showFooter(true);
            } else {
                xListView.showFooter(false);
            }

        }

    }

    @Override
    public void onHttpRequestError(int requestCode, Exception exception) {
        // Only a failed list request lowers the page. After a failed refresh the page drops from 1
        // to 0, so the next load-more asks for page 1 again.
        LoadingDialog.guanbi();
        DialogToast.toast("网络连接失败", getActivity());
        if (requestCode == 200) {
            page--;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the header reference makes the next onCreateView inflate a new header for its
        // new list.
        headerview = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_edittext:
                CommonUtil.toActivity(getActivity(), new Intent(getActivity(), HomeTableActivity.class), true);
                break;
        }
    }
}
