/*
 * Runs a keyword search for content items and shows the results in a paged pull-to-refresh list.
 * The keyword arrives in the "lable" intent extra and is placed in the search box. Every search
 * goes through HttpJsonRusult.httpFoodFindSearchLst with the box text, the current page and
 * request code 100; that covers the first load, a keyboard search, a refresh and a load more.
 * onHttpRequestSuccess parses each response and appends the items to both mList and the adapter,
 * so the two hold the same rows in the same order. Tapping a row opens HomeVideoMore with that
 * row's id.
 */
package com.fenrevik.project.activity.home.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.joooonho.SelectableRoundedImageView;
import com.fenrevik.project.R;
import com.fenrevik.project.adapter.baseadapter.BaseAdapterHelper;
import com.fenrevik.project.adapter.baseadapter.QuickAdapter;
import com.fenrevik.project.bean.FoodLstBean;
import com.fenrevik.project.utils.DialogToast;
import com.fenrevik.project.utils.Gone_input;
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
 * 首页搜索
 */
public class HomeSearchActivity extends BaseActivity implements HttpManager.OnHttpResponseListener, View.OnClickListener {
    private XListView xListView;
    private QuickAdapter<FoodLstBean.ResultBean> mAdapter;
    private List<FoodLstBean.ResultBean> mList;
    /**
     * One-based page number sent with each request. Load more raises it before sending, and a
     * network error lowers it again.
     */
    int page = 1;
    private View headerview;
    private FoodLstBean foodLstBean;
    private EditText editText;
    private ImageView back;

    @NonNull
    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_search_main_activity);
        LinearLayout layout=findViewById(R.id.ll_space);
        layout.setBackgroundColor(Color.WHITE);
        setImmersiveStatusBar(true, Color.WHITE, layout);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        back = $(R.id.fragment_left_btn, this);
        xListView = $(R.id.xlv_show);
        // The null check keeps the header from being added a second time if initView runs again.
        if (headerview == null) {
            headerview = View.inflate(getActivity(), R.layout.home_search_listview_headerview, null);
            xListView.addHeaderView(headerview, null, false);
        }
        editText = $(R.id.home_edittext);

    }

    String table = "";

    @Override
    public void initData() {
        table = getIntent().getStringExtra("lable");
        editText.setText(table);
        // The page is sent as a string, and 100 is the request code that onHttpRequestSuccess
        // checks for.
        HttpJsonRusult.httpFoodFindSearchLst(getActivity(), editText.getText().toString().trim(), page + "", 100, this);
        mList = new ArrayList<>();
        xinwen();
    }

    private void xinwen() {
        // Binds each result row: the thumbnail loads through Glide with the no_image picture shown
        // while loading and on failure, then the title and the video time are set.
        mAdapter = new QuickAdapter<FoodLstBean.ResultBean>(getActivity(), R.layout.home_fragment_listview_item, mList) {
            @Override
            protected void convert(BaseAdapterHelper helper, FoodLstBean.ResultBean item) {
                View view = helper.getView();
                SelectableRoundedImageView view_img = view.findViewById(R.id.tv_img);
                Glide.with(HomeSearchActivity.this.getActivity()).load(item.getThumbimg()).placeholder(R.mipmap.no_image).dontAnimate().error(R.mipmap.no_image).into(view_img);
                helper.setText(R.id.tv_title, item.getContent_name());
                helper.setText(R.id.tv_time, item.getVideo_time());
            }
        };
        xListView.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // A keyboard search starts over at page 1 and empties both mList and the adapter,
                // so old results are not mixed with new ones. Returning false also leaves the
                // action to the default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    mList.clear();
                    mAdapter.clear();
                    HttpJsonRusult.httpFoodFindSearchLst(getActivity(), editText.getText().toString().trim(), page + "", 100, HomeSearchActivity.this);
                }
                return false;
            }
        });
        xListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Gone_input.jianpan is called on every touch, and returning false still lets the
                // list handle the touch and scroll.
                Gone_input.jianpan(getActivity());
                return false;
            }
        });
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh turns load more back on, then restarts at page 1 with an empty list, the
                // same as a new search.
                xListView.setPullLoadEnable(true);
                page = 1;
                mList.clear();
                mAdapter.clear();
                HttpJsonRusult.httpFoodFindSearchLst(getActivity(), editText.getText().toString().trim(), page + "", 100, HomeSearchActivity.this);
                // The refresh and load indicators are stopped right after the request is sent, not
                // when its response comes back.
                onLoadEnd();

            }

            @Override
            public void onLoadMore() {
                // Example: after the first page, page becomes 2 and the next response is appended
                // below the existing rows. If that request fails, onHttpRequestError sets page
                // back to 1.
                page++;
                HttpJsonRusult.httpFoodFindSearchLst(getActivity(), editText.getText().toString().trim(), page + "", 100, HomeSearchActivity.this);
                onLoadEnd();
            }
        });
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Subtracting 2 turns the list position, which counts the rows ahead of the data
                // including headerview, into an index into mList.
                CommonUtil.toActivity(getActivity(), new Intent(getActivity(), HomeVideoMore.class).putExtra("id", mList.get(i - 2).getId()), true);
            }
        });
    }

    private void onLoadEnd() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime("刚刚");
    }

    @Override
    public void onHttpRequestSuccess(int requestCode, int resultCode, String resultData, String resultJson) {
        // Only request code 100 is handled, which is the code every search in this class uses.
        if (requestCode == 100) {
            Log.e("result+100", resultJson);
            LoadingDialog.guanbi();
            JSONObject json;
            try {
                json = new JSONObject(resultJson);
                String status = json.getString("status");
                // Status "10001" marks success. Any other status shows a toast asking for search
                // input and adds nothing to the list.
                if (status.equals("10001")) {//请求成功
                    //解析json
                    Gson gson = new Gson();
                    foodLstBean = gson.fromJson(resultJson, FoodLstBean.class);
                    mList.addAll(foodLstBean.getResult());
                    mAdapter.addAll(foodLstBean.getResult());
                    // Fewer than 10 items calls showFooter(true), and 10 or more calls
                    // showFooter(false). For example, 7 results show the footer and 100 results
                    // hide it.
                    if (foodLstBean.getResult().size()<10) {
                        xListView.showFooter(true);
                    } else {
                        xListView.showFooter(false);
                    }
                } else {
                    DialogToast.toast("请输入搜索条件", this);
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
        // Undoes the page++ from onLoadMore, so the next load more asks for the same page again.
        page--;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_left_btn:
                // The back button calls Gone_input.jianpan before finish.
                Gone_input.jianpan(this);
                finish();
                break;
        }

    }

}
