/*
 * Lists the items of one category, taking the category key from the "foodclass" extra and the
 * title from "foodname", and fetches pages through HttpJsonRusult with request code 100. Each
 * successful response is parsed into FoodLstBean, and its results are appended both to mList and
 * to the adapter. The two must be kept in step because item clicks read from mList.
 * Pull-to-refresh clears both and restarts at page 1, load-more advances the page, and tapping an
 * item opens HomeVideoMore with that item's id.
 */
package com.fenrevik.project.activity.home.discover;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.joooonho.SelectableRoundedImageView;
import com.fenrevik.project.R;
import com.fenrevik.project.activity.home.home.HomeVideoMore;
import com.fenrevik.project.adapter.baseadapter.BaseAdapterHelper;
import com.fenrevik.project.adapter.baseadapter.QuickAdapter;
import com.fenrevik.project.bean.FoodLstBean;
import com.fenrevik.project.utils.DialogToast;
import com.fenrevik.project.utils.HttpJsonRusult;
import com.fenrevik.project.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.ui.XListView;
import zuo.biao.library.util.CommonUtil;

/**
 * 搜索查看页面
 */
public class DiscoverClassActivity extends BaseActivity implements View.OnClickListener, HttpManager.OnHttpResponseListener {
    private LinearLayout is_edittext;
    private ImageView back;
    private QuickAdapter<FoodLstBean.ResultBean> mAdapter;
    private List<FoodLstBean.ResultBean> mList;
    private XListView xListView;
    private FoodLstBean foodLstBean;
    /**
     * Page number of the most recent request, sent as a string. It starts at 1, is incremented by
     * load-more and is decremented after a failed request.
     */
    int page = 1;
    private String foodclass = "";
    private TextView title;

    @Override
    @NonNull
    public BaseActivity getActivity() {
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_search_main_activity);
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll_space);
        ll.setBackgroundColor(Color.WHITE);
        setImmersiveStatusBar(true, Color.WHITE, ll);

        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        //标题名
        title = $(R.id.title);
        title.setVisibility(View.VISIBLE);
        //搜索框
        is_edittext = $(R.id.is_edittext);
        is_edittext.setVisibility(View.GONE);
        //返回按钮
        back = $(R.id.fragment_left_btn, this);
        xListView = $(R.id.xlv_show);
    }

    @Override
    public void initData() {
        //网络请求
        foodclass = getIntent().getStringExtra("foodclass");
        title.setText(getIntent().getStringExtra("foodname"));
        // The last argument, 100, is the request code that onHttpRequestSuccess checks before
        // handling the response.
        HttpJsonRusult.httpFoodFoodLst(DiscoverClassActivity.this, foodclass, "" + page, 100, DiscoverClassActivity.this);
        mList = new ArrayList<>();
        xinwen();
    }

    private void xinwen() {
        // Each row shows the item's thumbnail, with the no_image picture while loading or on
        // error, plus the item's content name and video time.
        mAdapter = new QuickAdapter<FoodLstBean.ResultBean>(getActivity(), R.layout.home_fragment_listview_item, mList) {
            @Override
            protected void convert(BaseAdapterHelper helper, FoodLstBean.ResultBean item) {
                SelectableRoundedImageView bt = (SelectableRoundedImageView) helper.getView().findViewById(R.id.tv_img);
                Glide.with(DiscoverClassActivity.this.getActivity()).load(item.getThumbimg()).placeholder(R.mipmap.no_image).dontAnimate().error(R.mipmap.no_image).into(bt);
                helper.setText(R.id.tv_title, item.getContent_name());
                helper.setText(R.id.tv_time, item.getVideo_time());
            }
        };
        xListView.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        //下拉刷新
        xListView.setPullRefreshEnable(true);
        //上拉加载
        xListView.setPullLoadEnable(true);
        //设置xlistview刷新和加载事件
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                xListView.setPullLoadEnable(true);
                page = 1;
                // Both the backing list and the adapter are cleared so the page-1 response does
                // not append to old rows.
                mList.clear();
                mAdapter.clear();
                HttpJsonRusult.httpFoodFoodLst(DiscoverClassActivity.this, foodclass, "" + page, 100, DiscoverClassActivity.this);
                //刷新停止
                onLoadEnd();
            }

            @Override
            public void onLoadMore() {
                page++;
                HttpJsonRusult.httpFoodFoodLst(DiscoverClassActivity.this, foodclass, "" + page, 100, DiscoverClassActivity.this);
                onLoadEnd();
            }
        });

        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //视频详情
                CommonUtil.toActivity(DiscoverClassActivity.this.getActivity(), new Intent(getActivity(), HomeVideoMore.class).putExtra("id", mList.get(position - 1).getId()), true);
            }
        });
    }

    @Override
    public void onHttpRequestSuccess(int requestCode, int resultCode, String resultData, String resultJson) {
        // Responses for other request codes are ignored.
        if (requestCode == 100) {
            Log.e("result+100", resultJson);
            LoadingDialog.guanbi();
            try {
                JSONObject json = new JSONObject(resultJson);
                // Only a status of "10001" is treated as success. Any other status leaves the list
                // unchanged, and malformed JSON is only logged.
                if (json.getString("status").equals("10001")) {
                    Gson gson = new Gson();
                    foodLstBean = gson.fromJson(resultJson, FoodLstBean.class);
                    mList.addAll(foodLstBean.getResult());
                    mAdapter.addAll(foodLstBean.getResult());


                    // A page with fewer than 10 results, for example 7, calls showFooter(true); 10
                    // or more calls showFooter(false).
                    if (foodLstBean.getResult().size()<10){
                        xListView.showFooter(true);
                    }else {
                        xListView.showFooter(false);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onHttpRequestError(int requestCode, Exception e) {
        LoadingDialog.guanbi();
        DialogToast.toast("网络连接失败", this);
        // A failure on page 3 leaves page at 2, so the next load-more requests page 3 again.
        page--;
    }

    //刷新加载结束后
    private void onLoadEnd() {
        // Ends both the refresh and the load-more indicators and sets the refresh-time label to 刚刚
        // ("just now").
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime("刚刚");//设置时间
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回按钮
            case R.id.fragment_left_btn:
                finish();
                break;
        }
    }


}
